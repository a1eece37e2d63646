package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Easing functions that determine the ease of an animation, defining how a value
 * transitions towards its final target over time. (e.g., starting fast and slowing down,
 * or accelerating from zero speed).
 */
enum class FoldSplitEasing {
    /** Moves through the animation at a constant speed. */
    LINEAR,

    /** Starts the animation slowly and then accelerates towards the end. */
    EASE_IN,

    /** Starts the animation quickly and then decelerates towards the end. */
    EASE_OUT,

    /** Combines easing in (slow start) and easing out (slow end). */
    EASE_IN_OUT,

    /**
     * Material Design's FastOutSlowIn curve. Starts fast (the "fast out" part), then slows down
     * significantly (the "slow in" part).
     */
    FAST_OUT_SLOW_IN,

    /**
     * Material Design's FastOutLinearIn curve. Starts fast (the "fast out" part), then moves
     * linearly towards the end (the "linear in" part).
     */
    FAST_OUT_LINEAR_IN,

    /**
     * Material Design's LinearOutSlowIn curve. Starts at a constant speed (the "linear out" part),
     * then slows down significantly (the "slow in" part).
     */
    LINEAR_OUT_SLOW_IN,

    /** A spring-like easing curve. */
    SPRING,
}
