/*
 * Represents a parsed media query as an immutable tree whose Feature leaves keep name, operator
 * and value as raw strings.
 */
package androidx.compose.ui.adaptive.mediaquery

/**
 * Sealed hierarchy for media query conditions
 */
sealed class MediaCondition {
    data class Feature(val name: String, val operator: String, val value: String) : MediaCondition() {
        override fun toString(): String = "($name $operator $value)"
    }

    data class And(val left: MediaCondition, val right: MediaCondition) : MediaCondition() {
        override fun toString(): String = "($left and $right)"
    }

    data class Or(val left: MediaCondition, val right: MediaCondition) : MediaCondition() {
        override fun toString(): String = "($left or $right)"
    }

    data class Not(val condition: MediaCondition) : MediaCondition() {
        /**
         * A Feature inside Not prints with doubled parentheses, e.g. not ((width > 600dp)).
         */
        override fun toString(): String = "not ($condition)"
    }
}
