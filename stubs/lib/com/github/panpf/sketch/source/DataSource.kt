// Stand-in for Sketch 4 (not served here): a readable source of image data.
package com.github.panpf.sketch.source

import okio.Source

/** Image data that can be opened more than once. */
fun interface DataSource {
    fun openSource(): Source
}
