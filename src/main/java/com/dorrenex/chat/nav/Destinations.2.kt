package com.dorrenex.chat.nav

import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {

    @Serializable
    sealed class Ground : Destinations() {
        @Serializable
        data class TimelineAddScreenRoute(val type: String) : Ground()
        @Serializable
        data object TaskAddScreenRoute : Ground()
        @Serializable
        data object TaskCustomScreenRoute : Ground()
        /**
         * The task travels as a String because each route field is serialized into the route.
         */
        @Serializable
        data class TaskDetailScreenRoute(val taskPbNetString: String) :
            Ground()
    }

    @Serializable
    data object HelpScreenRoute : Destinations()

}
