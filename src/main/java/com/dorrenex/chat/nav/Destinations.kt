/*
 * Defines the closed set of screen routes as a sealed, `@Serializable` hierarchy, so each
 * destination can be encoded and decoded by kotlinx.serialization. Nested sealed classes (Login,
 * Ground, Home, Mine, Msg, User) group related screens. Argument-free screens are objects, while
 * screens that need input are data classes whose properties carry the arguments. Some Msg routes
 * store an enum as its Int value and turn it back into the enum through a computed property.
 */
package com.dorrenex.chat.nav

import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbWkChannelType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Destinations {
    @Serializable
    object RootScreenRoute : Destinations()

    @Serializable
    object SplashScreenRoute : Destinations()

    @Serializable
    data object DiamondVipScreenRoute : Destinations()

    @Serializable
    sealed class Login : Destinations() {
        @Serializable
        data object PhoneInputScreenRoute : Login()

        @Serializable
        data object PhoneLoginScreenRoute : Login()

        @Serializable
        data object GenderChooseScreenRoute : Login()

        @Serializable
        data object RegSetInfoScreenRoute : Login()

        @Serializable
        data object Choose1ScreenRoute : Login()

        @Serializable
        data object Choose2ScreenRoute : Login()

        @Serializable
        data object PayFeeScreenRoute : Login()
    }

    /**
     * All arguments travel as one String, so any structure inside it must be packed by the caller
     * and unpacked by the preview screen.
     */
    @Serializable
    data class MediaPreviewScreenRoute(val params: String) : Destinations()

    @Serializable
    sealed class Ground : Destinations() {
        @Serializable
        data class TimelineAddScreenRoute(val type: String) : Ground()
        @Serializable
        data object TaskAddScreenRoute : Ground()
        @Serializable
        data object TaskCustomScreenRoute : Ground()
        @Serializable
        data class TaskDetailScreenRoute(val taskPbNetString: String) :
            Ground()
    }

    @Serializable
    data object HelpScreenRoute : Destinations()

    @Serializable
    sealed class Home: Destinations() {
        @Serializable
        data object HomeConfigScreenRoute: Home()
    }

    // 选择地点屏幕路由
    @Serializable
    data class LocationChooseScreenRoute(
        val params: String,
    ): Destinations()

    // 我的
    @Serializable
    sealed class Mine : Destinations(){

        @Serializable
        data object TaskCenterScreenRoute : Mine()

        @Serializable
        data object MyTaskScreenRoute : Mine()

        // 千层糕
        @Serializable
        data object CandyScreenRoute : Mine()

        // 蜜豆日志
        @Serializable
        data object CandyLogScreenRoute : Mine()

        // 徽章
        @Serializable
        data object HeartScreenRoute : Mine()

        // 我的徽章
        @Serializable
        data object MyHeartScreenRoute : Mine()

        // 实名认证
        @Serializable
        data object MyRealAuthScreenRoute : Mine()

        // 邀请
        @Serializable
        data object MyInviteScreenRoute : Mine()

        // 编辑资料
        @Serializable
        data object MyEditScreenRoute : Mine()

        // 相册
        @Serializable
        data object MyAlbumScreenRoute : Mine()

        // 消息通知
        @Serializable
        data object MyNotificationScreenRoute : Mine()

        // 设置
        @Serializable
        data object MySettingScreenRoute : Mine()

        //我的黑名单
        @Serializable
        data object MyBlackScreenRoute : Mine()

        //我的美化
        @Serializable
        data object MyBeautyScreenRoute : Mine()

        //反馈
        @Serializable
        data object FeedBackScreenRoute : Mine()

        //我的时间线
        @Serializable
        data object MyTimelineScreenRoute : Mine()


    }

    /* Message route class ------------------------------------------------------------------- */
    @Serializable
    sealed class Msg : Destinations() {
        /**
         * The enum is stored as its Int value under the serial name "channelType". The getter
         * below has no backing field, so it is not serialized, and it is recomputed on every
         * access.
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
             * This constructor lets callers pass the enum directly; it stores `channelType.value`,
             * which the getter later maps back through `fromValue`.
             */
            constructor(channelId: String, channelType: PbWkChannelType) :
                    this(channelId, channelType.value)
        }

        @Serializable
        data class ServiceScreenRoute(
            val channelId: String,
            @SerialName("channelType") val channelTypeValue: Int
        ) : Msg() {
            /**
             * This works like the ChatSingleScreenRoute constructor: the enum is stored as its
             * value, and the getter below converts it back.
             */
            constructor(channelId: String, channelType: PbWkChannelType) : this(
                channelId = channelId,
                channelTypeValue = channelType.value
            )

            val channelType: PbWkChannelType
                get() = PbWkChannelType.fromValue(channelTypeValue)
                    ?: throw IllegalArgumentException("Unknown channel type: $channelTypeValue")
        }

        @Serializable
        data object ContactScreenRoute : Msg()

        /**
         * Both fields have defaults, so `SendRedPacketScreenRoute()` is valid. Unlike the routes
         * above, `channelType` stays a raw Int with no enum getter.
         */
        @Serializable
        data class SendRedPacketScreenRoute(
            val channelId: String = "",
            val channelType: Int = PbWkChannelType.PERSONAL.value
        ) : Msg()
    }

    @Serializable
    sealed class User : Destinations() {
        @Serializable
        data class UserInfoScreenRoute(val userId: String) : User()

        @Serializable
        data class UserReportScreenRoute(val userId: String, val type: Int) : User()

        /**
         * `ownerGender` defaults to null, so callers may leave it out when it is not known.
         */
        @Serializable
        data class UserAlbumScreenRoute(val userId: String, val ownerGender: PbGender? = null) : User()

        @Serializable
        data class UserReportTypeChooseScreenRoute(val userId: String): User()

        @Serializable
        data class UserTaskScreenRoute(val userId: String): User()
    }

    @SerialName("com.dorrenex.chat.nav.Destinations.VIPScreenRoute")
    @Serializable
    data object VerifiedMembershipScreenRoute: Destinations()
}
