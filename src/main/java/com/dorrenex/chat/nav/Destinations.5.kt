/*
 * Declares the app's navigation destinations as one sealed hierarchy that kotlinx.serialization
 * can encode, so each destination and its arguments form a typed, serializable route. Routes are
 * grouped under launcher, auth, messaging, contact and mine branches. Data objects stand for
 * destinations with no arguments. Data classes carry the arguments, and parameters with defaults
 * may be left out when a route is built.
 */
package com.dorrenex.chat.nav

import io.modifier.kmp.chat.pb.PbWkChannelType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {
    // 启动相关
    @Serializable
    sealed class Launcher : Destinations() {
        @Serializable
        data object SplashScreenRoute : Launcher()

        /**
         * deepLinkPath defaults to null, so the route can be built with no path at all.
         */
        @Serializable
        data class AuthDispatcherRoute(val deepLinkPath: String? = null) : Launcher()
    }

    // 认证相关
    @Serializable
    sealed class Auth : Destinations() {
        /**
         * With no arguments this gives tabIndex 0 and a null inviteCode; the enterprise route
         * below uses the same defaults.
         */
        @Serializable
        data class LoginScreenRoute(val tabIndex: Int = 0, val inviteCode: String? = null) : Auth()

        @Serializable
        data class EnterpriseLoginScreenRoute(
            val tabIndex: Int = 0,
            val inviteCode: String? = null
        ) : Auth()

        @Serializable
        data object QrCodeScanScreenRoute : Auth()

        @Serializable
        data object RegisterScreenRoute : Auth()
    }

    // 消息相关
    @Serializable
    sealed class Msg : Destinations() {
        /**
         * The channel type is stored as a plain Int under the serial name "channelType", so the
         * encoded route holds only primitives. Reading channelType converts that value back on
         * every access and throws IllegalArgumentException when fromValue finds no match.
         */
        @Serializable
        data class ChatSingleScreenRoute(
            val channelId: String,
            @SerialName("channelType")
            val channelTypeValue: Int, // 使用Int存储枚举值
        ) : Msg() {
            // 辅助属性：自动转换为枚举值
            val channelType: PbWkChannelType
                get() = PbWkChannelType.fromValue(channelTypeValue)
                    ?: throw IllegalArgumentException("Unknown channel type: $channelTypeValue")

            /**
             * Lets callers pass the enum directly; only its value is kept, so both constructors
             * produce equal routes for the same type.
             */
            constructor(channelId: String, channelType: PbWkChannelType) :
                    this(channelId, channelType.value)
        }


    }

    // 联系人相关
    @Serializable
    sealed class Contact : Destinations() {
        @Serializable
        data object ContactScreenRoute : Contact()

        /**
         * tabIndex defaults to 0 when omitted.
         */
        @Serializable
        data class FriendSearchAddScreenRoute(val tabIndex: Int = 0) : Contact()

        // 根据 channelType 跳转到对应的详情页：
        //   uid → 人员详情（个人用户/业务系统用户）
        //   gid → 群组详情
        //   room_id → 房间详情
        @Serializable
        data class ContactDetailScreenRoute(
            val id: String,
            val type: String,            // uid, gid, or room_id
            val brNo: String = ""        // 所属BR号（连接号码时使用，加好友时需要）
        ) : Contact()

        // 违规举报
        @Serializable
        data class ViolationReportScreenRoute(
            val type: String,            // uid, gid, or room_id
            val channelId: String        // 被举报的频道ID
        ) : Contact()

        // 新朋友邀请入口
        @Serializable
        data object InvitedScreenRoute : Contact()

        // 研发中心
        @Serializable
        data object DevCenterScreenRoute : Contact()
        
        // 我的群组
        @Serializable
        data object MyGroupsScreenRoute : Contact()
    }

    // 我的相关
    @Serializable
    sealed class Mine : Destinations() {
        /**
         * Every route in this branch is an argument-free object.
         */
        @Serializable
        data object MyRealAuthScreenRoute : Mine()

        @Serializable
        data object MySettingScreenRoute : Mine()

        @Serializable
        data object MyNotificationScreenRoute : Mine()

        @Serializable
        data object MyTaskScreenRoute : Mine()

        @Serializable
        data object TaskCenterScreenRoute : Mine()

        @Serializable
        data object MyTimelineScreenRoute : Mine()
    }
}
