/*
 * Holds the fixed Compose content for the mine page: upload and review badge labels, the heart
 * label, the verified-member menu entry, and a two-tile row that leads to the beauty plan and
 * album screens. Each value is a lambda with a layout-scope receiver, so it runs only inside a
 * matching Box, Row or AnimatedVisibility content block. The tiles navigate straight away on tap
 * and keep no state.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.pages.vip.navToVerifiedMembershipScreen
import com.dorrenex.chat.res.KmpRes

object MinePageComposableSingletons {


    /**
     * 立即上传
     */
    internal val albumUploadLabel: @Composable BoxScope.() -> Unit = {
        Text(
            "立即上传",
            style = AppThemeHolder.textStyle.content.surfaceColor()
        )
    }

    /**
     * 立即上传
     */
    internal val uploadNowLabel: @Composable BoxScope.() -> Unit = {
        Text(
            "立即上传",
            style = AppThemeHolder.textStyle.content.surfaceColor()
        )
    }

    /***"认证会员"*/
    internal val verifiedMemberMenuItem: @Composable AnimatedVisibilityScope.() -> Unit = {
        MenuItem(
            title = "认证会员",
            icon = KmpRes.drawable.icon_vip_func_chat,
        ) {
            // The trailing lambda handed to MenuItem holds the only action, a jump to the verified
            // membership screen.
            navToVerifiedMembershipScreen()
        }
    }

    /**心动*/
    internal val heartLabel: @Composable RowScope.() -> Unit = {
        ImgRes(KmpRes.drawable.icon_mine_heart)
        H(2)
        Text("心动", style = AppThemeHolder.textStyle.des.surfaceColor())
    }

    /**
    审核中
     */
    internal val reviewingLabel: @Composable BoxScope.() -> Unit = {
        Text(
            "审核中",
            style = AppThemeHolder.textStyle.content.surfaceColor()
        )
    }

    /**
     * 女神计划与相册上传入口
     */
    internal val beautyAndAlbumEntries: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            V(20)
            // The fixed 117dp row height, together with fillMaxHeight on both children, makes the
            // two tiles equal in height whatever the images' own sizes.
            Row(
                modifier = Modifier.height(117.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // ContentScale.FillBounds stretches the picture to the tile without keeping its
                // aspect ratio, and the whole tile is the tap target for the beauty plan screen.
                ImgRes(
                    KmpRes.drawable.icon_mine_beauty,
                    modifier = Modifier.fillMaxHeight().weight(1f).noRippleClickable {
                        /**女神计划*/
                        navToMyBeautyScreen()
                    }, scale = ContentScale.FillBounds
                )

                // After this gap of 16, the remaining width is split 1 : 1.6 by weight; on a 360dp
                // row, 344dp remains, which gives about 132dp and 212dp.
                H(16)
                // The click sits on the Box, so a tap on either the background image or the badge
                // inside it opens the album screen; the badge has no handler of its own.
                Box(
                    Modifier.fillMaxHeight().weight(1.6f).noRippleClickable {
                        navToMyAlbumScreen()
                    }, contentAlignment = Alignment.TopStart
                ) {
                    ImgRes(
                        KmpRes.drawable.icon_mine_woman_upload,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds
                    )
                    // Modifier order matters here: the outer padding keeps the badge 16dp from the
                    // right edge and 10dp from the bottom edge. Clip and background then colour
                    // only the badge, and the inner padding leaves space between the text and its
                    // coloured edge.
                    CenterBox(
                        modifier = Modifier.padding(end = 16.dp, bottom = 10.dp).align(
                                Alignment.BottomEnd
                            ).clip(commCorner).background(Color(0xFF8096C1))
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                    ) { Text("立即上传", style = AppThemeHolder.textStyle.content.surfaceColor()) }
                }
            }
        }
    }
}
