/*
 * Setup function for an image loader's component registry that adds the PaletteDecodeInterceptor.
 * It can be passed anywhere a builder lambda is expected.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import com.github.panpf.sketch.ComponentRegistry
import com.dorrenex.chat.basic.compose.mediaPreview.image.PaletteDecodeInterceptor

internal object PaletteComponentsConfig: (ComponentRegistry.Builder) -> Unit {
    override fun invoke(components: ComponentRegistry.Builder) {
        components.addDecodeInterceptor(PaletteDecodeInterceptor())
    }
}
