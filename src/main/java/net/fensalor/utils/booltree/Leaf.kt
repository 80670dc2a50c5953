package net.fensalor.utils.booltree

/**
 * An interface for tree nodes that can return their boolean value and
 * can be evaluated. The Leaf interface is split into two classes:
 * ValueLeaf and ExpressionLeaf.
 */
interface Leaf {

    var negated: Boolean

    /**
     * Evaluates as if the node's negation were the given flag.
     */
    fun evaluate(negated: Boolean, variables: Map<String, Boolean>): Boolean

    /**
     * Uses the node's own stored negation.
     */
    fun evaluate(variables: Map<String, Boolean>): Boolean
            = this.evaluate(negated, variables)

}
