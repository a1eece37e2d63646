// Stand-in for Sketch 4 (not served here): the decoders and decode interceptors added to a Sketch or a request.
package com.github.panpf.sketch

import com.github.panpf.sketch.decode.DecodeInterceptor
import com.github.panpf.sketch.decode.Decoder

/**
 * Holds only decoders and decode interceptors, unlike Sketch's registry, which also registers
 * fetchers and request interceptors.
 */
class ComponentRegistry internal constructor(
    internal val decoderFactories: List<Decoder.Factory>,
    internal val decodeInterceptors: List<DecodeInterceptor>,
) {
    internal operator fun plus(other: ComponentRegistry?): ComponentRegistry =
        if (other == null) this
        else ComponentRegistry(other.decoderFactories + decoderFactories, decodeInterceptors + other.decodeInterceptors)

    class Builder {
        private val decoders = mutableListOf<Decoder.Factory>()
        private val interceptors = mutableListOf<DecodeInterceptor>()

        fun addDecoder(factory: Decoder.Factory): Builder = apply { decoders += factory }

        fun addDecodeInterceptor(interceptor: DecodeInterceptor): Builder = apply { interceptors += interceptor }

        fun build(): ComponentRegistry = ComponentRegistry(decoders.toList(), interceptors.sortedBy { it.sortWeight })
    }
}
