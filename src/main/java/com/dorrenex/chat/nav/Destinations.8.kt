/*
 * Declares a sealed hierarchy of serializable route types, where the user routes carry a user id
 * as their argument.
 */
package com.dorrenex.chat.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {
    sealed class Main: Destinations() {
    }

    @Serializable
    sealed class User: Destinations() {
        @Serializable
        data class UserReportTypeChooseScreenRoute(val userId: String): User()

        @Serializable
        data class UserTaskScreenRoute(val userId: String): User()
    }

    sealed class Play: Destinations() {
    }


    /**
     * The encoded name is fixed to this string instead of the object's own qualified name, so
     * serialized values of this route use it.
     */
    @SerialName("com.dorrenex.chat.nav.Destinations.VIPScreenRoute")
    @Serializable
    data object VerifiedMembershipScreenRoute: Destinations()

    /**
     * 非安卓 { Activity } 页面
     */
    sealed class NotNavActivity: Destinations()
}
