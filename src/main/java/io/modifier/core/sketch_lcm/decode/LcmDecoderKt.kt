/*
 * Adds an extension that registers the LCM decoder factory on a registry builder.
 */
package io.modifier.core.sketch_lcm.decode

import com.github.panpf.sketch.ComponentRegistry

public fun ComponentRegistry.Builder.supportLcm(): ComponentRegistry.Builder = apply {
    addDecoder(LcmDecoder.Factory())
}
