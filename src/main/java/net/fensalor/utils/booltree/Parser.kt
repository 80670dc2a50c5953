/*
 * Recursive-descent parser that turns text like "!a&(b|c)" into a Condition tree of ValueLeaf,
 * AndLeaf and OrLeaf nodes, plus the set of variable names seen. parseTree strips whitespace and
 * calls parseExpression, which gets each operand from parseLeaf. parseLeaf reads runs of '!',
 * parenthesised groups and names through parseNegation and parseName. One AtomicInteger cursor is
 * shared by every helper; each advances past what it consumes and leaves terminators for its
 * caller. Malformed text raises BooleanExpressionSyntaxError.
 */
package net.fensalor.utils.booltree

import java.util.concurrent.atomic.AtomicInteger

object Parser {

    private val NEGATE_SYMBOL = '!'
    private val AND_SYMBOL = '&'
    private val OR_SYMBOL = '|'

    fun parseTree(expression: String): Condition {
        // Removing all whitespace first lets later steps treat every character as a symbol or name
        // character, so "a b" becomes the single name "ab".
        val expr = expression.replace(Regex("[\\n\\s]"), "")

        /* Keeps track of variables used in this boolean expression. */
        val allVariables = HashSet<String>()
        val index = AtomicInteger(0)
        // Empty input yields a null tree, which Condition evaluates as true.
        val tree = if (expr.isEmpty()) null
        else parseExpression(allVariables, index, expr, false)
        // Anything left over, such as a stray ')' or a '!' after a name, is an error.
        if (index.get() < expr.length)
            throw BooleanExpressionSyntaxError(index.get() + 1, "operator", expr[index.get()].toString(), expr)

        return Condition(tree, allVariables)
    }

    /**
     * Operators have no precedence and group left to right: "a|b&c" builds OrLeaf(a,b), then wraps
     * it as AndLeaf(that, c).
     */
    private fun parseExpression(variables: MutableSet<String>, index: AtomicInteger, expression: String, negate: Boolean): Leaf {
        val leaf1: Leaf = parseLeaf(variables, index, expression) ?: throw BooleanExpressionSyntaxError(
            index.get(), "expression", "null", expression
        )
        if (index.get() <= expression.length - 1) {
            val operator = parseOperator(index, expression)
            if (operator != null) {
                index.incrementAndGet()
                val leaf2: Leaf = parseLeaf(variables, index, expression) ?: throw BooleanExpressionSyntaxError(
                    index.get(), "expression", "null", expression
                )
                val expressionLeaf: ExpressionLeaf = when (operator) {
                    Operator.AND -> AndLeaf(leaf1, leaf2)
                    Operator.OR -> OrLeaf(leaf1, leaf2)
                }
                var leaf: Leaf = expressionLeaf
                var iteratedOperator: Operator? = null
                // Each pass consumes one operator and its operand; a non-operator such as ')' ends
                // the loop with the cursor left on it for parseLeaf to check.
                do {
                    if (index.get() > expression.length - 1) {
                        leaf.negated = negate
                        return leaf
                    }
                    iteratedOperator = parseOperator(index, expression)
                    // Advancing before the check and stepping back on null keeps the cursor on the
                    // non-operator character.
                    index.incrementAndGet()
                    when (iteratedOperator) {
                        null -> index.decrementAndGet()
                        Operator.OR -> leaf = OrLeaf(
                            leaf,
                            parseLeaf(variables, index, expression)
                                ?: throw BooleanExpressionSyntaxError(index.get(), "expression", "null", expression)
                        )
                        Operator.AND -> leaf = AndLeaf(
                            leaf,
                            parseLeaf(variables, index, expression)
                                ?: throw BooleanExpressionSyntaxError(index.get(), "expression", "null", expression)
                        )
                    }
                } while (iteratedOperator != null)
                // The chain is built with negated false, so assigning the caller's flag here
                // applies a "!(...)" prefix to the whole group.
                leaf.negated = negate
                return leaf
            } else {
                // A "!(" prefix on a single operand combines with the operand's own negation.
                leaf1.negated = leaf1.negated != negate
                return leaf1
            }
        } else return leaf1
    }

    /**
     * Returns one operand: a name, or a parenthesised expression whose prefix negation is handed
     * down to parseExpression.
     */
    private fun parseLeaf(variables: MutableSet<String>, index: AtomicInteger, expression: String): Leaf? {
        // Each '!' toggles the flag, so "!!a" parses as plain a.
        val negate = parseNegation(index, expression)
        if (index.get() > expression.length - 1) {
            throw BooleanExpressionSyntaxError(index.get() + 1, ")", "end of expression", expression)
        }
        return when (expression[index.get()]) {
            '(' -> {
                index.incrementAndGet()
                val expr = parseExpression(variables, index, expression, negate)
                // After the inner expression the cursor must sit on the matching ')', which is
                // then consumed.
                if (index.get() > expression.length - 1 || expression[index.get()] != ')') {
                    throw BooleanExpressionSyntaxError(
                        index.get() + 1, ")", if (index.get() > expression.length - 1) "end of expression" else expression[index.get()].toString(), expression
                    )
                }
                index.incrementAndGet()
                expr
            }
            ')', AND_SYMBOL, OR_SYMBOL, NEGATE_SYMBOL -> {
                // An operator or ')' cannot begin an operand, as in "a&|b" or "()".
                throw BooleanExpressionSyntaxError(
                    index.get() + 1, "( or variable name", expression[index.get()].toString(), expression
                )
            }
            else -> ValueLeaf(parseName(variables, index, expression), negate)
        }
    }

    /**
     * Reads name characters up to an operator, '!' or ')', stepping back so that terminator stays
     * unread, and records the name in the shared set.
     */
    private fun parseName(variables: MutableSet<String>, index: AtomicInteger, expression: String): String {
        var variableName = ""
        while (index.get() < expression.length) {
            val c = expression[index.getAndIncrement()]
            when (c) {
                AND_SYMBOL, OR_SYMBOL, NEGATE_SYMBOL, ')' -> {
                    index.decrementAndGet()
                    variables.add(variableName)
                    return variableName
                }
                else -> {
                    // Any other character, such as '(' in "a(b)", is rejected; the cursor is
                    // already one past it, which puts the caret beneath it.
                    if (!c.toString().matches(Regex("[a-zA-Z0-9\\-_]"))) {
                        throw BooleanExpressionSyntaxError(index.get(), "variable name matches [a-zA-Z0-9\\-_]", c.toString(), expression)
                    }
                    variableName += c
                }
            }
        }
        if (variableName.isEmpty()) {
            throw BooleanExpressionSyntaxError(index.get(), "variable name", "empty name", expression)
        }
        variables.add(variableName)
        return variableName
    }

    private fun parseNegation(index: AtomicInteger, expression: String): Boolean {
        var negate = false
        while (index.get() < expression.length) {
            when (expression[index.getAndIncrement()]) {
                NEGATE_SYMBOL -> negate = !negate
                else ->
                    return negate
                    .also { index.decrementAndGet() }
            }
        }
        return negate
    }

    /**
     * Peeks at the current character without moving the cursor; callers check bounds first and
     * advance past the operator themselves.
     */
    private fun parseOperator(index: AtomicInteger, expression: String): Operator? {
        return when (expression[index.get()]) {
            AND_SYMBOL -> Operator.AND
            OR_SYMBOL -> Operator.OR
            else -> null
        }
    }
}
