package com.dorrenex.chat.nav

import androidx.navigation3.runtime.NavKey

/** Top-level tabs hosted by [RootTabNavHost]. */
internal enum class RootTab : NavKey {
    /**
     * Ordinals index decorated entries in RootTabNavHost. Names serve as entry content keys.
     */
    Home,
    Ground,
    Message,
    Mine,
}
