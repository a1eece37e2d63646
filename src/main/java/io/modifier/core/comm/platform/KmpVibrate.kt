package io.modifier.core.comm.platform

import io.modifier.core.comm.context.AppContext

/**
 * The context is fetched from AppContext on each call and never held.
 */
class KmpVibrate {
    fun vibrateShort() = io.modifier.core.comm.utils.vibrateShort(AppContext.context)
    fun vibrateLong() = io.modifier.core.comm.utils.vibrateLong(AppContext.context)
}
