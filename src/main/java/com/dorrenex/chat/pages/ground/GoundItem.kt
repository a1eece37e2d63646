/*
 * Renders three card-style list items for the ground page: a task card with a candy red-packet
 * panel, an invite card and a location-mark card. Each card takes a task or timeline bean paired
 * with an optional user. When that user is null, all three cards show a placeholder PbUserInfoResp
 * whose only field set is the nickname 已注销. The cards share the same padded, shadowed, rounded
 * surface styling from AppThemeHolder. Taps leave the card through navigation helpers: task
 * detail, user info, chat by uid and an amap route for the timeline location.
 */
package com.dorrenex.chat.pages.ground

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.onAppColor
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.markCorner
import com.dorrenex.chat.comm.ui.UserHeaderWithName
import com.dorrenex.chat.comm.ui.UserNickWithTag
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.descPrefix
import com.dorrenex.chat.data.pbs.descSuffix
import com.dorrenex.chat.pages.ground.task.toTaskDetail
import com.dorrenex.chat.pages.msg.im.chat.toChatScreenByUid
import com.dorrenex.chat.pages.user.navToUserInfo
import com.dorrenex.chat.platform.amapRoute
import com.dorrenex.chat.platform.formatDistanceDes
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.inviteFmt
import com.dorrenex.chat.shared.niceFmt
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import com.dorrenex.chat.shared.beans.TimelineRespWithUser

import io.modifier.kmp.chat.pb.PbReviewStatus
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * Lays out one task card: the poster's header, the description with its review marker, the
 * red-packet panel and, in list mode, a trailing row. isFullScreen narrows the horizontal gap to
 * 10.dp and disables the panel's tap. onClick receives the whole data object, not only the task.
 */
@Composable
internal fun TaskItem(
    data: TaskItemWithUserInfo,
    isFullScreen: Boolean = false,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onClick: ((TaskItemWithUserInfo) -> Unit)? = null,
) {
    val task = data.task
    // 用户不存在时显示为已注销
    val userInfo = data.userInfo ?: PbUserInfoResp(nickname = "已注销")
    // 设置内外边距
    val gap = if (isFullScreen) 10.dp else AppThemeHolder.config.gap
    // 设置base修饰符
    val baseModifier = Modifier.padding(vertical = 6.dp)
        .padding(horizontal = gap)
        .fillMaxWidth()
        .shadow(3.dp, commCorner)
        .background(AppThemeHolder.colors.surface, commCorner)
        .clip(commCorner)
        .clickableWithoutRipple(enabled = onClick != null) {
            // The whole item is handed back to the caller. When onClick is null, enabled is
            // false.
            onClick?.invoke(data)
        }.padding(horizontal = 12.dp)
        .padding(top = 15.dp, bottom = 15.dp).let { it ->
            if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                // sharedElement and rememberSharedContentState are members of
                // SharedTransitionScope, so they can only be called inside this with block. Any
                // element that should animate together with this card must use the same key,
                // task.tid.
                with(sharedTransitionScope) {
                    it.sharedElement(
                        sharedContentState = rememberSharedContentState(key = task.tid),
                        animatedVisibilityScope = animatedVisibilityScope
                    )
                }
            } else {
                // If either scope is null, the padded chain is returned unchanged and no
                // shared-element transition is set up.
                it
            }
        }
    // 主体Column
    Column(
        modifier = baseModifier,
    ) {
        // 头像以及名字
        UserHeaderWithName(userInfo)
        // 留一点缝隙
        V(10)
        // 内容区域
        Text(
            task.taskDescription + when (task.status) {
                // A suffix is added only for pending and rejected. Every other status value leaves
                // the description bare.
                PbReviewStatus.pending -> "(待审核)"
                PbReviewStatus.rejected -> "(审核未通过)"
                else -> ""
            },
            style = AppThemeHolder.textStyle.content,
            modifier = Modifier.padding(start = 50.dp).clickableWithoutRipple {
                // The description opens task detail even in full-screen mode, unlike the panel
                // below, whose tap is limited to list mode.
                task.toTaskDetail()
            }
        )
        // 中间留缝隙
        V(12)
        // 红包状态区域
        Column(
            modifier = Modifier
                .padding(start = 50.dp, end = 40.dp)
                .aspectRatio(2.0f)
                .height(100.dp)
                .clip(markCorner)
                .background(
                    if (KVHolder.isMale || task.passPeopleCount >= task.peopleCount) {
                        // The first colour is used when the viewer is male or when no slots
                        // remain. For example, 5 of 5 passed gives the first colour. With 3 of 5
                        // passed and a non-male viewer, the second colour is used.
                        Color(0xFFFFE8EF)
                    } else {
                        Color(0xFFFFA5BE)
                    }
                )
                .clickableWithoutRipple {
                   // This when has a single branch, so in full-screen mode tapping the panel does
                   // nothing.
                   when {
                       !isFullScreen -> task.toTaskDetail()
                   }
                },
        ) {
            // weight(1f) gives this row whatever height the panel has left after the fixed 20.dp
            // strip below it.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                H(20)
                ImgRes(KmpRes.drawable.icon_candy, 60)
                H(10)
                // singleCandyNum is interpolated as-is, ahead of the label.
                Text(
                    "${task.singleCandyNum} 任务红包",
                    style = AppThemeHolder.textStyle.title.surfaceColor(),
                )
                H(20)
            }
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(20.dp)
                    .background(Color(0xFFFFF3D6))
                    .padding(end = 10.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The hint checks conditions in the same order as the panel colour. Being male
                // wins first (仅女性用户可评论, women only). Next come open slots where passPeopleCount <
                // peopleCount, otherwise the packet is shown as used up. For example, a non-male
                // viewer with 2 of 4 passed sees the invitation to comment.
                Text(
                    if (KVHolder.isMale) {
                        "仅女性用户可评论"
                    } else if (task.passPeopleCount < task.peopleCount) {
                        "参与评论，有机会获得红包"
                    } else {
                        "红包已领完"
                    },
                    style =  AppThemeHolder.textStyle.tag.color(Color(0xFFC9955C)),
                )
            }
        }
        // 留一点缝隙
        V(12)
        // 列表参与评论部分
        if (!isFullScreen) {
            // This row is composed only when isFullScreen is false.
            Row(verticalAlignment = Alignment.Top) {
                HS()
            }
        }
    }
}

/**
 * Invite card for one timeline entry: a header row with avatar, nickname, optional city and
 * distance, and time. Below it come the description line, then the budget with an optional chat
 * button. The card itself has no click handler; each tap target acts on its own.
 */
@Composable
fun InviteItem(
    data: TimelineRespWithUser,
    isShowButton: Boolean = true
) {
    val timeline = data.timeline
    // 用户不存在时显示为已注销
    val userInfo = data.user ?: PbUserInfoResp(nickname = "已注销")
    // 主体Column
    Column(
        modifier = Modifier.padding(vertical = 6.dp)
            .padding(horizontal = AppThemeHolder.config.gap)
            .fillMaxWidth()
            .shadow(3.dp, commCorner)
            .background(AppThemeHolder.colors.surface, commCorner)
            .clip(commCorner)
            .padding(12.dp)
    ) {
        // 第1行：使用CenterRow
        CenterRow {
            // 头像
            HeaderByPb(userInfo) {
                // The avatar opens user info by uid. For the 已注销 placeholder, the uid is whatever
                // PbUserInfoResp defaults to, since only the nickname is set.
                navToUserInfo(userInfo.uid)
            }
            // 间隔
            H(10)
            // 子标题 Column，使用Weight去占满
            Column(modifier = Modifier.weight(1f)) {
                UserNickWithTag(userInfo)
                V(6)
                Row(verticalAlignment = Alignment.Top) {
                    // The city-and-distance text and its spacer appear only when location is
                    // non-null. formatDistanceDes receives the city, latitude and longitude, and
                    // its result is joined directly after the city name.
                    timeline.location?.let {
                        Text(
                            "${it.city}${
                                formatDistanceDes(
                                    it.city,
                                    it.latitude,
                                    it.longitude
                                )
                            }",
                            style = AppThemeHolder.textStyle.des
                        )
                        H(10)
                    }
                    // Here contentMs is formatted with inviteFmt, whereas LocationMarkItem formats
                    // the same field with niceFmt.
                    Text(
                        timeline.contentMs.inviteFmt(),
                        style = AppThemeHolder.textStyle.des
                    )
                }
            }
        }
        // 第2行
        V(10)
        // 描述文案
        Text(
            buildAnnotatedString {
                // descPrefix is drawn in the content style, and descSuffix is drawn in the theme's
                // success colour. Both come from the timeline.
                append(timeline.descPrefix)
                withStyle(SpanStyle(color = AppThemeHolder.colors.success)) {
                    append(timeline.descSuffix)
                }
            },
            modifier = Modifier.padding(start = 50.dp).clickableWithoutRipple {
                // Tapping the description passes timeline.location, which may be null, straight to
                // amapRoute.
                amapRoute(timeline.location)
            },
            style = AppThemeHolder.textStyle.content
        )
        V(12)
        CenterRow {
            H(50)
            // budget is interpolated with its own string form after the label.
            Text("预算: ${timeline.budget}", style = AppThemeHolder.textStyle.des.onAppColor())
            HS()
            if (isShowButton) {
                // The chat button appears only when isShowButton is true, and it opens a chat with
                // the timeline's uid.
                BtnBlackSize("搭讪") {
                    toChatScreenByUid(timeline.uid)
                }
            }
        }
    }
}

/**
 * Location-mark card: an optional photo beside a column holding the header, city and time, and the
 * description, followed by a bottom row with an optional chat button. Unlike in InviteItem, the
 * avatar here has no click handler.
 */
@Composable
fun LocationMarkItem(
    data: TimelineRespWithUser,
    isVisibleButton: Boolean = true
) {
    val timeline = data.timeline
    // 用户不存在时显示为已注销
    val userInfo = data.user ?: PbUserInfoResp(nickname = "已注销")
    // 主体Column
    Column(
        modifier = Modifier.padding(vertical = 6.dp)
            .padding(horizontal = AppThemeHolder.config.gap)
            .fillMaxWidth()
            .shadow(3.dp, commCorner)
            .background(AppThemeHolder.colors.surface, commCorner)
            .clip(commCorner)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The image is drawn only when photoUrl is non-null and longer than 10 characters.
            timeline.location?.photoUrl?.let {
                if (it.length > 10) {
                    ImgData(
                        it,
                        Modifier.size(80.dp).clip(commCorner)
                    )
                }
                H(10)
            }
            Column {
                // 第1行：使用CenterRow
                CenterRow {
                    // 头像
                    HeaderByPb(userInfo)
                    // 间隔
                    H(10)
                    // 子标题 Column，使用Weight去占满
                    Column(modifier = Modifier.weight(1f)) {
                        UserNickWithTag(userInfo)
                        V(6)
                        Row(verticalAlignment = Alignment.Top) {
                            // The time text sits inside the location null check, so with no
                            // location neither city nor time is shown. A blank city drops only the
                            // city text and its spacer.
                            timeline.location?.let {
                                if (it.city.isNotBlank()) {
                                    Text(
                                        it.city,
                                        style = AppThemeHolder.textStyle.des
                                    )
                                    H(10)
                                }
                                Text(
                                    timeline.contentMs.niceFmt(),
                                    style = AppThemeHolder.textStyle.des.txtGray()
                                )
                            }
                        }
                    }
                }
                V(8)
                // The prefix and suffix are styled as in InviteItem, but without the 50.dp start
                // inset. A tap passes the location to amapRoute.
                Text(
                    buildAnnotatedString {
                        append(timeline.descPrefix)
                        withStyle(SpanStyle(color = AppThemeHolder.colors.success)) {
                            append(timeline.descSuffix)
                        }
                    },
                    modifier = Modifier.clickableWithoutRipple {
                        amapRoute(timeline.location)
                    },
                    style = AppThemeHolder.textStyle.content
                )
            }
        }
        // 第2行
        V(12)
        // This row holds only the optional chat button.
        CenterRow {
            HS()
            if (isVisibleButton) {
                // The button appears only when isVisibleButton is true, and it opens a chat with
                // timeline.uid.
                BtnBlackSize("搭讪") {
                    toChatScreenByUid(timeline.uid)
                }
            }
        }
    }
}
