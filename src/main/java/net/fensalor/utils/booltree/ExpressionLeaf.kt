package net.fensalor.utils.booltree

/**
 * An expression leaf in a boolean expression tree. Contains two child leaves;
 * subclasses define the operator, either AND or OR. Implements Leaf.
 *
 * @property left The left child of the tree node.
 * @property right The right child of the tree node.
 */
abstract class ExpressionLeaf internal constructor(
    protected val left: Leaf,
    protected val right: Leaf,
    override var negated: Boolean = false
) : Leaf
