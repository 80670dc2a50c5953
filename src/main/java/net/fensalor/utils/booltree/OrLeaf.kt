/*
 * Disjunction node: ORs both children, each evaluated with its own negation flag, then inverts the
 * result when the negated argument is true.
 */
package net.fensalor.utils.booltree

internal class OrLeaf constructor(
    left: Leaf, right: Leaf, negated: Boolean = false
) : ExpressionLeaf(left, right, negated) {

    /**
     * Infix or evaluates both sides, so a missing variable on the right throws even when the left
     * is already true.
     */
    override fun evaluate(negated: Boolean, variables: Map<String, Boolean>): Boolean {
        return if (negated)
            !(left.evaluate(variables) or right.evaluate(variables))
        else left.evaluate(variables) or right.evaluate(variables)
    }

    override fun toString(): String
            = "${if (negated) "!" else ""}($left | $right)"

    override fun equals(other: Any?): Boolean {
        if (other !is OrLeaf) return false
        return this.left == other.left
                && this.right == other.right
                && this.negated == other.negated
    }

    override fun hashCode(): Int
        = this::class.java.hashCode()

}
