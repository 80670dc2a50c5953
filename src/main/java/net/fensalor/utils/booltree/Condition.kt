package net.fensalor.utils.booltree

/**
 * A leaf-wrapper holding a Boolean expression tree and a set of all
 * variable names used in said tree.
 *
 * @property leaf The head of the boolean expression tree.
 * @property variables The set of all variable names used in this expression.
 */
class Condition internal constructor(val leaf: Leaf?, val variables: Set<String>) {

    /**
     * A condition with no tree is true for any variables; otherwise unknown variables throw from
     * ValueLeaf.
     */
    fun evaluate(variables: Map<String, Boolean>): Boolean
            = leaf?.evaluate(variables) ?: true

    /**
     * Both the variable set and tree shape must match; logically equivalent but differently built
     * trees are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Condition) return false
        return this.variables == other.variables
                && this.leaf == other.leaf
    }

    override fun hashCode(): Int {
        var result = leaf?.hashCode() ?: 0
        result = 31 * result + variables.hashCode()
        return result
    }

}
