package com.dorrenex.chat.nav

import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {
    @Serializable
    object RootScreenRoute : Destinations()

    @Serializable
    object SplashScreenRoute : Destinations()

    @Serializable
    data object DiamondVipScreenRoute : Destinations()
}
