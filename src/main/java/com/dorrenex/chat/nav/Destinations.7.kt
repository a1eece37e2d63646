package com.dorrenex.chat.nav

import io.modifier.kmp.chat.pb.PbGender
import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {

    @Serializable
    sealed class User : Destinations() {
        @Serializable
        data class UserInfoScreenRoute(val userId: String) : User()

        @Serializable
        data class UserReportScreenRoute(val userId: String, val type: Int) : User()

        /**
         * ownerGender defaults to null, so this route can be built from a user id alone.
         */
        @Serializable
        data class UserAlbumScreenRoute(val userId: String, val ownerGender: PbGender? = null) : User()
    }
}
