package io.modifier.core.sketch_lcm.decode

import com.github.panpf.sketch.decode.internal.HelperDecoder
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.source.DataSource

/**
 * Decoder for LCM data that decodes through [LcmBitmapFactoryDecodeHelper].
 */
internal class LcmBitmapFactoryDecoder(
    requestContext: RequestContext,
    dataSource: DataSource
) : HelperDecoder(
    requestContext = requestContext,
    dataSource = dataSource,
    decodeHelperFactory = {
        LcmBitmapFactoryDecodeHelper(requestContext.request, dataSource)
    })
