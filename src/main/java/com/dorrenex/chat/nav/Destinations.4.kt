/*
 * Defines a closed set of serializable navigation routes, grouped by app module into nested sealed
 * classes under one root, so a `when` over Destinations or any group can be exhaustive.
 * Argument-free screens are data objects, each a single shared instance, while screens that need
 * input are classes whose constructor properties are the values kotlinx.serialization encodes. A
 * destination is built by constructing one of these types with its arguments, such as
 * ChatScreenRoute(toUid = 42), where type and sayHello fall back to 1 and an empty string.
 */
package com.dorrenex.chat.nav

import kotlinx.serialization.Serializable

/**
 * The root is annotated too, so kotlinx.serialization can handle every subclass polymorphically
 * through the root type.
 */
@Serializable
sealed class Destinations {

    // 登录模块
    @Serializable
    sealed class Login : Destinations() {
        @Serializable
        data object LoginScreenRoute : Login()

        @Serializable
        data object PwdLoginScreenRoute : Login()

        @Serializable
        data object CodeLoginScreenRoute : Login()

        /**
         * A plain class with no properties rather than a data object, so each construction is a
         * separate instance and two instances are equal only when they are the same reference.
         */
        @Serializable
        class AliLoginPageRoute() : Login()

        @Serializable
        data object AgreementScreenRoute : Login()

        /**
         * Both arguments are required strings with no defaults, so every navigation to this screen
         * must supply a key and a value.
         */
        @Serializable
        data class WebScreenRoute(
            val key: String,
            val value: String
        ) : Login()

    }


    // 注册模块
    @Serializable
    sealed class Register : Destinations() {
        @Serializable
        data object RegisterScreenRoute : Register()

        @Serializable
        data object AssistanceScreenRoute : Register()

        @Serializable
        data object UserInfoScreenRoute : Register()

    }


    // 房间
    @Serializable
    sealed class Room : Destinations(){
        /**
         * The Int id is the only argument, and with no default the caller must pass it.
         */
        @Serializable
        data class HomeScreenRoute(
            val id: Int
        ) : Room()

        @Serializable
        data class FollowScreenRoute(
            val id: Int
        ) : Room()
        // 房间内是否是全屏直播
        @Serializable
        data class RecommendScreenRoute(
            val id: Int = -1,
            val isFull: Boolean = false
        ) : Room()

        /**
         * Takes the same single required Int id as HomeScreenRoute and FollowScreenRoute, yet
         * remains a distinct type that a `when` can tell apart.
         */
        @Serializable
        data class NearlyScreenRoute(
            val id: Int
        ) : Room()

        /**
         * Carries no arguments, unlike RecommendScreenRoute, which marks full-screen mode with its
         * isFull flag.
         */
        @Serializable
        data object FullScreenRoute : Room()

        // 观众列表
        @Serializable
        data object AudienceScreenRoute : Room()

        /**
         * The id is a Long, unlike the Int ids of the other room routes, so an Int value has to be
         * converted before it is passed.
         */
        @Serializable
        data class ReportScreenRoute(
            val id: Long
        ) : Room()

    }

    // 发现
    @Serializable
    sealed class Discover : Destinations(){
        @Serializable
        data object DiscoverScreenRoute : Discover()

        @Serializable
        data object RankScreenRoute : Discover()

        /**
         * The Int type argument picks which ranking the screen shows, and RankAnchorScreenRoute
         * takes it the same way.
         */
        @Serializable
        data class RankUserScreenRoute(
            val type: Int
        ) : Discover()

        @Serializable
        data class RankAnchorScreenRoute(
            val type: Int
        ) : Discover()

        // 精彩动态
        @Serializable
        data object MomentsScreenRoute : Discover()

        // 动态详情
        @Serializable
        class DynamicsDetailsScreenRoute(
            val id: Long
        ) : Discover()

    }

    // 消息
    @Serializable
    sealed class Message : Destinations(){

        // 主页
        @Serializable
        data object MessageScreenRoute : Message()
        // 聊天
        @Serializable
        data class ChatScreenRoute(
            val toUid: Long,
            val type: Int = 1,
            val sayHello: String = ""
        ) : Message()
        // 点赞
        @Serializable
        data object StarScreenRoute : Message()
        // 访客
        @Serializable
        data object VisitorScreenRoute : Message()

        // 聊天
        @Serializable
        data class VideoChatRoute(
            val toUid: Long,
            val type: Int = 1,
            val sayHello: String = ""
        ) : Message()
    }

    // 我的
    @Serializable
    sealed class Mine : Destinations(){

        /**
         * Every route in Mine is a data object, so none of these screens takes an argument.
         */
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

}
