/*
 * Checks the boolean-expression parser and evaluator, and ExtJson's rewriting of triple-quoted
 * strings into plain JSON. eval() parses an expression and marks each of its variables true when
 * named in trueNames and false otherwise. It then evaluates the tree with that map.
 */
package net.fensalor.utils

import com.google.gson.JsonParser
import net.fensalor.utils.booltree.BooleanExpressionSyntaxError
import net.fensalor.utils.booltree.Parser
import net.fensalor.utils.extjson.ExtJson
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConditionsTest {

    private fun eval(expression: String, vararg trueNames: String): Boolean {
        val condition = Parser.parseTree(expression)
        return condition.evaluate(condition.variables.associateWith { it in trueNames })
    }

    @Test
    fun `operators chain left to right, with negation and parentheses`() {
        // (a | b) & c, not a | (b & c)
        assertFalse(eval("a | b & c", "a"))
        assertTrue(eval("a | (b & c)", "a"))
        assertTrue(eval("!a & !!b", "b"))
        // With a and b true, this is !(true) | false, which gives false.
        assertFalse(eval("!(a & b) | c", "a", "b"))
        assertTrue(eval("!(a | b)"))
        // A negation inside a group keeps its own meaning.
        assertTrue(eval("(!a)"))
        assertTrue(eval("!(!a)", "a"))
        assertTrue(eval("(!(a & b)) & c", "a", "c"))
        // Variable names may hold hyphens, underscores and digits, and a line break counts as a
        // space.
        assertEquals(setOf("NIGHT", "IN_OPEN_SPACE", "UNDER-ROOF_2"),
                Parser.parseTree("(NIGHT\n& IN_OPEN_SPACE) & !UNDER-ROOF_2").variables)
        // An empty condition always holds.
        assertTrue(eval("  "))
    }

    @Test
    fun `syntax errors and unknown variables are refused`() {
        // The third argument names the failing input in the test report.
        for (bad in listOf("a &", "(a | b", "& a", "a | $", "!!", "a & ()", "a)", "a & b) | c", "a!b"))
            assertThrows(BooleanExpressionSyntaxError::class.java, { Parser.parseTree(bad) }, bad)
        // b has no value in the map.
        assertThrows(IllegalArgumentException::class.java) { Parser.parseTree("a & b").evaluate(mapOf("a" to true)) }
    }

    @Test
    fun `triple-quoted strings become JSON strings with their inner line breaks, quotes and backslashes kept`() {
        // In Kotlin source this is {"a": """, newline, "  X", newline, "  & Y", newline, """, "b":
        // """Z "q" \ """}. The expected values show that the text is trimmed at both ends, while
        // inner indentation, quotes and the backslash are kept as escaped JSON.
        val json = ExtJson.toJson("{\"a\": \"\"\"\n  X\n  & Y\n\"\"\", \"b\": \"\"\"Z \"q\" \\ \"\"\"}")
        val parsed = JsonParser.parseString(json).asJsonObject
        assertEquals("X\n  & Y", parsed["a"].asString)
        assertEquals("Z \"q\" \\", parsed["b"].asString)
    }
}
