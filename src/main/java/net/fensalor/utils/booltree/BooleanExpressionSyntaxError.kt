/*
 * Parse error whose message quotes the expression with a caret beneath the fault.
 */
package net.fensalor.utils.booltree

class BooleanExpressionSyntaxError(
    index: Int,
    expected: String,
    found: String,
    expression: String
) : Exception("""
Boolean expression syntax error at index "$index".
Expected "$expected", got "$found" in expression:
"$expression".
${drawSpaces(index)}^""")
{
    companion object {
        /**
         * The expression line opens with a quote mark, so n spaces put the caret under character
         * n-1, which is why several callers pass index + 1.
         */
        private fun drawSpaces(n: Int): String {
            val stringBuilder = StringBuilder()
            for (i in 0 until n) stringBuilder.append(' ')
            return stringBuilder.toString()
        }
    }
}
