package com.dorrenex.chat.nav

import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {
    @Serializable
    sealed class Home: Destinations() {
        @Serializable
        data object HomeConfigScreenRoute: Home()
    }

    // 选择地点屏幕路由
    @Serializable
    data class  LocationChooseScreenRoute(
        val params: String,
    ): Destinations()

}
