/*
 * Variable node: looks its name up in the supplied map and returns that value, inverted when the
 * negated argument is true.
 */
package net.fensalor.utils.booltree

class ValueLeaf internal constructor(
    private val variable: String,
   override var negated: Boolean = false
) : Leaf {

    /**
     * Map values are non-null Booleans, so the elvis branch runs only for an absent key, which
     * raises IllegalArgumentException instead of defaulting.
     */
    @Throws(IllegalArgumentException::class)
    override fun evaluate(negated: Boolean, variables: Map<String, Boolean>): Boolean
        = variables[variable]?.let { if (negated) !it else it }
            ?: throw IllegalArgumentException("Variable \"$variable\" does not exist.")

    override fun toString(): String
            = "${if (negated) "!" else ""}$variable"

    override fun equals(other: Any?): Boolean {
        if (other !is ValueLeaf) return false
        return this.variable == other.variable
                && this.negated == other.negated
    }

    override fun hashCode(): Int {
        var result = variable.hashCode()
        result = 31 * result + negated.hashCode()
        return result
    }
}
