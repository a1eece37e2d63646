package com.dorrenex.chat.nav

import io.modifier.kmp.chat.pb.PbWkChannelType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {
    @Serializable
    object SplashScreenRoute : Destinations()

    /* Root screen --------------------------------------------------------------------------- */
    @Serializable
    object RootScreenRoute : Destinations()

    /* User route class ---------------------------------------------------------------------- */
    @Serializable
    sealed class User : Destinations() {

    }

    /* Message route class ------------------------------------------------------------------- */
    @Serializable
    sealed class Msg : Destinations() {
        @Serializable
        data class ServiceScreenRoute(
            val channelId: String,
            @SerialName("channelType") val channelTypeValue: Int
        ) : Msg() {
            /**
             * Stores the enum's int so the route serializes under the key "channelType" as a plain
             * number.
             */
            constructor(channelId: String, channelType: PbWkChannelType) : this(
                channelId = channelId,
                channelTypeValue = channelType.value
            )

            /**
             * Computed on each read and has no backing field, so it is not serialized; an int with
             * no matching enum entry throws IllegalArgumentException here rather than at
             * navigation time.
             */
            val channelType: PbWkChannelType
                get() = PbWkChannelType.fromValue(channelTypeValue)
                    ?: throw IllegalArgumentException("Unknown channel type: $channelTypeValue")
        }

        @Serializable
        data object ContactScreenRoute : Msg()

        /**
         * Keeps the raw int with no enum check; omitted arguments give an empty channelId and
         * PERSONAL.
         */
        @Serializable
        data class SendRedPacketScreenRoute(
            val channelId: String = "",
            val channelType: Int = PbWkChannelType.PERSONAL.value
        ) : Msg()
    }

}
