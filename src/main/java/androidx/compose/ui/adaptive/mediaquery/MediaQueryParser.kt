package androidx.compose.ui.adaptive.mediaquery

/**
 * Parser for CSS Media Query syntax
 */
object MediaQueryParser {

    /**
     * Parse a media query string into a condition tree
     */
    fun parse(condition: String): MediaCondition? {
        // Any exception thrown while parsing also yields null, so callers cannot tell it apart
        // from a rejected query.
        return try {
            parseInternal(condition.trim())
        } catch (e: Exception) {
            null
        }
    }

    private fun parseInternal(str: String): MediaCondition? {
        if (str.isEmpty()) return null

        var text = str.trim()

        // Remove outer parentheses if they wrap the entire expression
        if (text.startsWith("(") && text.endsWith(")") && hasMatchingOuterParens(text)) {
            // Only one wrapping layer is removed here; "(a) and (b)" keeps its parentheses because
            // they do not wrap the whole text.
            text = text.substring(1, text.length - 1).trim()
        }

        // Handle "not" operator
        if (text.startsWith("not ") && findTopLevelOperator(text, ",") == -1) {
            val innerCondition = parseInternal(text.substring(4).trim()) ?: return null
            return MediaCondition.Not(innerCondition)
        }

        // Logical operators have lowest priority - split only at top level (outside parentheses)
        // 1. Handle comma as OR at top level only
        var operatorIndex = findTopLevelOperator(text, ",")
        if (operatorIndex != -1) {
            val left = text.substring(0, operatorIndex).trim()
            val right = text.substring(operatorIndex + 1).trim()
            // If either side fails to parse, the whole query is null.
            val leftCondition = parseInternal(left) ?: return null
            val rightCondition = parseInternal(right) ?: return null
            return MediaCondition.Or(leftCondition, rightCondition)
        }

        // 2. Handle "or" at top level only
        operatorIndex = findTopLevelOperator(text, " or ")
        if (operatorIndex != -1) {
            val left = text.substring(0, operatorIndex).trim()
            val right = text.substring(operatorIndex + 4).trim()
            val leftCondition = parseInternal(left) ?: return null
            val rightCondition = parseInternal(right) ?: return null
            return MediaCondition.Or(leftCondition, rightCondition)
        }

        // 3. Handle "and" at top level only
        operatorIndex = findTopLevelOperator(text, " and ")
        if (operatorIndex != -1) {
            val left = text.substring(0, operatorIndex).trim()
            val right = text.substring(operatorIndex + 5).trim()
            val leftCondition = parseInternal(left) ?: return null
            val rightCondition = parseInternal(right) ?: return null
            return MediaCondition.And(leftCondition, rightCondition)
        }

        // No logical operator at top level, try parsing as range or feature
        // Try parsing as a range query (e.g., "100dp <= width < 600dp")
        val rangeCondition = parseRangeQuery(text)
        if (rangeCondition != null) {
            return rangeCondition
        }

        // Parse as a single feature
        return parseFeature(text)
    }

    private fun findTopLevelOperator(text: String, operator: String): Int {
        var depth = 0
        // The loop ends operator.length - 1 characters before the end, so text shorter than the
        // operator returns -1. A stray ")" drives depth negative, and no match is taken until
        // depth is back at 0.
        for (i in 0..text.length - operator.length) {
            when (text[i]) {
                '(' -> depth++
                ')' -> depth--
            }
            if (depth == 0 && text.substring(i).startsWith(operator)) {
                return i
            }
        }
        return -1
    }

    /**
     * Check if the outer parentheses match (i.e., they wrap the entire expression)
     */
    private fun hasMatchingOuterParens(text: String): Boolean {
        if (!text.startsWith("(") || !text.endsWith(")")) {
            return false
        }

        var depth = 0
        for (i in text.indices) {
            when (text[i]) {
                '(' -> depth++
                ')' -> depth--
            }
            // If depth reaches 0 before the end, these aren't outer parentheses
            if (depth == 0 && i < text.length - 1) {
                return false
            }
        }
        return depth == 0
    }

    /**
     * Parse a single feature expression
     * Format: feature-name operator value
     */
    private fun parseFeature(text: String): MediaCondition.Feature? {
        var str = text.trim()

        // Remove outer parentheses if present
        if (str.startsWith("(") && str.endsWith(")") && hasMatchingOuterParens(str)) {
            str = str.substring(1, str.length - 1).trim()
        }

        // Match pattern: name op value
        // Note: hyphen (-) must be at the start or end of character class to avoid being treated as range operator
        val operatorRegex = Regex("^([a-z-]+)\\s*([><=:]+)\\s*(.+)$")

        val operatorMatch = operatorRegex.find(str) ?: return null

        val name = operatorMatch.groupValues[1].trim()
        val operator = operatorMatch.groupValues[2].trim()
        val value = operatorMatch.groupValues[3].trim()

        return MediaCondition.Feature(name, operator, value)
    }

    /**
     * Parse a range query syntax like "1px <= width < 10px"
     */
    private fun parseRangeQuery(text: String): MediaCondition? {
        // Match patterns like:
        // - "100dp <= width < 600dp"
        // - "1.5px < height <= 10px"
        val rangeRegex =
            Regex("^(\\d+(?:\\.\\d+)?[a-z]*)\\s*(<=|<)\\s*([a-z-]+)\\s*(<=|<)\\s*(\\d+(?:\\.\\d+)?[a-z]*)$")
        val match = rangeRegex.find(text) ?: return null

        val leftValue = match.groupValues[1]
        val leftOp = match.groupValues[2]
        val feature = match.groupValues[3]
        val rightOp = match.groupValues[4]
        val rightValue = match.groupValues[5]

        // Convert to AND of two conditions
        val leftCondition = MediaCondition.Feature(
            name = feature,
            operator = if (leftOp == "<=") ">=" else ">",
            value = leftValue,
        )
        val rightCondition = MediaCondition.Feature(
            name = feature,
            operator = rightOp,
            value = rightValue,
        )
        return MediaCondition.And(leftCondition, rightCondition)
    }
}
