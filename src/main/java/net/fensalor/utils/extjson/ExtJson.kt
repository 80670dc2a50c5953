package net.fensalor.utils.extjson

import java.util.regex.Matcher
import java.util.regex.Pattern

object ExtJson {

    /**
     * The lazy body pairs each opening triple quote with the nearest closing one.
     */
    private val multilineStringRegex = Pattern.compile("(?:\"{3}[\\s]*([\\S\\s]*?)[\\s]*\"{3})")

    fun toJson(extJson: String) : String {

        val matcher = multilineStringRegex.matcher(extJson)

        val buffer = StringBuffer(extJson.length)

        while(matcher.find()) {
            // the text between the quotes, without the whitespace around it
            val captured = matcher.group(1)

            // escape backslashes, quotes, line breaks and tabs, then put it in one pair of quotes
            val replacement = captured.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t").replace("\r", "\\r").let { "\"" + it + "\"" }

            // Without quoteReplacement, appendReplacement would treat the inserted backslashes as
            // escapes and drop them.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement))
        }

        matcher.appendTail(buffer)

        return buffer.toString()
    }

}
