/*
 * Holds fixed lists of VIP benefit entries, each with a title, a one-line description and a
 * drawable icon from the shared KmpRes resources. The three arrays are plain data with no logic,
 * and any screen that iterates one of them gets its entries in array order.
 */
package com.dorrenex.chat

import com.dorrenex.chat.res.KmpRes
import org.jetbrains.compose.resources.DrawableResource

object AppConst {
    /**
     * These four entries are shown in the order they are declared here when the array is iterated.
     */
    val vipDesList = arrayOf<VipDesBean>(
        VipDesBean("每日免费约会", "每天赠送免费次数  可用于搭讪  发起邀约", KmpRes.drawable.icon_vip_func_chat),
        VipDesBean("报名活动", "随时报名用户发起的邀约活动", KmpRes.drawable.icon_vip_func_invite),
        VipDesBean("查看心动用户", "随时查看心动用户 无需等待", KmpRes.drawable.icon_vip_func_heart),
        VipDesBean("认证会员专属配对", "自由定制推荐规划 只找最想找的人", KmpRes.drawable.icon_vip_func_pair)
    )

    val diamondVipManDes = arrayOf<VipDesBean>(
        VipDesBean("每日免费约会", "获取更多约会次数，可用于指讪，发起邀约", KmpRes.drawable.icon_vip_d_date),
        VipDesBean("报名活动", "报名用户发起的邀约活动", KmpRes.drawable.icon_vip_d_invite),
        VipDesBean("无限制看视频", "免费查看所有用户上的视频", KmpRes.drawable.icon_vip_d_video),
        VipDesBean("发起一对一专题邀约", "仅限钻石会员可发起一对一专题邀约", KmpRes.drawable.icon_vip_d_one_invte),
        VipDesBean("解锁附近用户", "随时随地查看附近的人", KmpRes.drawable.icon_vip_d_nearby),
        VipDesBean("查看新加入用户", "第一时间查看新加入用户", KmpRes.drawable.icon_vip_d_new),
        VipDesBean("专属配对", "自由定制推荐视频，只找最想找的人", KmpRes.drawable.icon_vip_d_pair),
        VipDesBean("漫游打卡", "热门地点漫游打卡，交友机会倍增", KmpRes.drawable.icon_vip_d_route)
    )

    /**
     * This is a four-entry subset of diamondVipManDes that reuses the same texts and icons, so a
     * change to a shared entry must be made in both arrays.
     */
    val diamondVipWoManDes = arrayOf<VipDesBean>(
        VipDesBean("每日免费约会", "获取更多约会次数，可用于指讪，发起邀约", KmpRes.drawable.icon_vip_d_date),
        VipDesBean("无限制看视频", "免费查看所有用户上的视频", KmpRes.drawable.icon_vip_d_video),
        VipDesBean("专属配对", "自由定制推荐视频，只找最想找的人", KmpRes.drawable.icon_vip_d_pair),
        VipDesBean("漫游打卡", "热门地点漫游打卡，交友机会倍增", KmpRes.drawable.icon_vip_d_route)
    )


    data class VipDesBean (
        val title: String,
        val des: String,
        val iconRes: DrawableResource
    )
}
