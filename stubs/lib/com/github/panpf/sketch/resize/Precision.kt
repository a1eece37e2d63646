// Stand-in for Sketch 4 (not served here): how closely a decoded image must match the requested size.
package com.github.panpf.sketch.resize

enum class Precision {
    /** Fewer pixels than requested is fine, aspect ratio kept. */
    LESS_PIXELS,

    /** Each side no larger than requested. */
    SMALLER_SIZE,
}
