package net.fensalor.utils.booltree

/**
 * A binary operator; either a disjunction or a conjunction.
 */
internal enum class Operator {
    /**
     * Both operators share one precedence level in Parser.
     */
    AND, OR,
}
