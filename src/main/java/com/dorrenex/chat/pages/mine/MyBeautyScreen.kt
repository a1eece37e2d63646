/*
 * Shows a checklist of conditions the user must meet, built from a status response loaded once
 * when the screen mounts. MyBeautyScreen keeps that response in local state that starts as null,
 * and AnimatedContent shows LoadingPage until the state holds a value, then builds the list. Each
 * row is a BeautyItemBean drawn by BeautyItem, which falls back to a default status text and
 * colour when the bean gives none. The video row picks and uploads a file, adds it to the album,
 * then reloads the status into the same state so the list redraws.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.TipWatcher
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BgPage
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.pickVideoAndUpload
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.data.feature.album.AlbumVM
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.user.MineVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.file.rememberFileUtils
import io.modifier.core.ui.widget.comm.LoadingPage
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbBeautyStatusResp

import org.jetbrains.compose.resources.DrawableResource
import org.koin.compose.koinInject

/**
 * Red, green and gray colour row titles; yellow marks a met condition and the error red an unmet
 * one when a row sets no explicit description colour.
 */
private val beautyColorRed = Color(0xFFE2517A)
private val beautyColorYellow = Color(0xFFFF9E34)
private val beautyColorGreen = Color(0xFF00D330)
private val beautyColorError = Color(0xFFFF0000)
private val beautyColorGray = Color(0xFF8D8D8D)

/**
 * Draws one row: icon, title, optional subtitle and a right-aligned status text. The throttled
 * click is enabled only when the bean has an onClick, so rows without one ignore taps.
 */
@Composable
private fun BeautyItem(bean: BeautyItemBean) {
    Row(modifier = Modifier.dorrenexShadow()
        .clip(commCorner)
        .background(AppThemeHolder.colors.surface)
        .throttleClick(enabled = bean.onClick!=null,onClick = { bean.onClick?.invoke()})
        .padding(10.dp)
        , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        ImgRes(bean.iconRes,42)
        H(12)
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(bean.title, style = AppThemeHolder.textStyle.content.color(bean.titleColor))
            // The same blank check guards both the spacer and the subtitle, so the gap appears
            // only when there is a subtitle under it.
            if(bean.subTitle.isNotBlank())
                V(3)
            if(bean.subTitle.isNotBlank())
                Text(bean.subTitle, style = AppThemeHolder.textStyle.content.size(10).color(bean.titleColor))
        }
        HS()
        H(35)
        // A null des falls back to text chosen by enable, and a null desColor falls back the same
        // way. For example, an unverified real-auth row has des null and enable false, so it shows
        // "未达成" in beautyColorError.
        Text(bean.des?:(if(bean.enable)"符合要求" else "未达成"), style = AppThemeHolder.textStyle.content.color(bean.desColor?: if(bean.enable) beautyColorYellow else beautyColorError))
    }
}

fun navToMyBeautyScreen() {
    Nav.to(Destinations.Mine.MyBeautyScreenRoute)
}
@Composable
fun MyBeautyScreen(){
    val scope = rememberCoroutineScope()
    val mineVm = koinInject<MineVM>()
    // Starts as null, so the loading page shows first. If beautyStatus returns null, the state is
    // never set and the loading page stays.
    val beautyStatusState = remember{ mutableStateOf<PbBeautyStatusResp?>(null)}
    // Collected with lifecycle awareness, so a change to the stored user info recomposes the
    // screen without reloading the status.
    val myInfoState = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value
    useMountIo {
        mineVm.beautyStatus()?.let {
            beautyStatusState.value = it
        }
    }
    // This scope is handed to the upload helper and keeps the upload coroutine tied to this
    // composition.
    val scopeState = rememberCoroutineScope()
    val fileVM = koinInject<FileVM>()
    val fileUtils = rememberFileUtils()
    val albumVM = koinInject<AlbumVM>()
    BgPage({Color(0xFFFF9200)}, scrimColor = Color(0xFFEDBCC0)) {
        // Keyed on the response object, so assigning a reloaded response after an upload animates
        // the content swap.
        AnimatedContent(beautyStatusState.value) {
            it?.let { beautyStatusResp->
                Column(modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    V(30)
                    Box(modifier = Modifier.align(Alignment.End)){
                        ImgRes(KmpRes.drawable.banner_beauty)
                    }
                    V(30)
                    Box(modifier = Modifier.align(Alignment.End)
                        .padding(start = 30.dp)
                        .width(IntrinsicSize.Min)
                        .height(IntrinsicSize.Min)){
                        ImgRes(KmpRes.drawable.beauty_des_bg, modifier = Modifier.fillMaxSize(), scale = ContentScale.FillBounds)
                        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp, vertical = 12.dp)){
                            Text("排名靠前，被搭讪率大大增加", style = AppThemeHolder.textStyle.desTitle.color(Color(0xFFE84171)))
                        }
                    }
                    V(30)
                    // weight(1f) gives this panel the height left below the banners. Scrolling is
                    // applied before clip and background, so the rounded surface scrolls with its
                    // content.
                    Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).background(AppThemeHolder.colors.surface)
                        .padding(horizontal = 16.dp,vertical = 20.dp)
                        , verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("满足以下条件即可享受“女神特权”", style = AppThemeHolder.textStyle.title)
                        V(20)
                        // Verified if either the stored user info or the server response says so.
                        // The row is clickable only while unverified, leading to the real-auth
                        // screen.
                        val isRealAuth = myInfoState.isRealAuth || beautyStatusResp.realAuth
                        BeautyItem(BeautyItemBean(
                            iconRes = KmpRes.drawable.beauty_real_auth,
                            title = "真人认证",
                            titleColor = beautyColorRed,
                            enable = isRealAuth,
                            des = if(isRealAuth)"已认证" else null,
                            onClick = if(isRealAuth)null else ::navToMyRealAuthScreen
                        ))
                        V(12)
                        // enable is fixed to false, so desColor is given explicitly. The suffix
                        // depends on albumCount: 5 gives "上传照片(达成)", and 4 gives plain "上传照片".
                        BeautyItem(BeautyItemBean(
                            iconRes = KmpRes.drawable.beauty_album,
                            title = "上传5张个人照片",
                            titleColor = beautyColorGreen,
                            enable = false,
                            des = "上传照片${if(beautyStatusResp.albumCount>=5)"(达成)" else ""}",
                            desColor = beautyColorGreen,
                            onClick = ::navToMyAlbumScreen
                        ))
                        V(12)
                        // Same pattern as the album row, using videoCount >= 1. The click starts
                        // the pick-and-upload flow in place rather than navigating away.
                        BeautyItem(BeautyItemBean(
                            iconRes = KmpRes.drawable.beauty_video,
                            title = "上传1个展示女神魅力的视频",
                            titleColor = beautyColorGray,
                            enable = false,
                            subTitle = "(30秒以上)",
                            des = "上传视频${if(beautyStatusResp.videoCount>=1)"(达成)" else ""}",
                            desColor = beautyColorGray,
                            onClick = {
                                // the uploaded video is added to the album, then the status is reloaded
                                pickVideoAndUpload(fileVM,fileUtils,scopeState){
                                    // A blank URL means no file was uploaded, so nothing is added
                                    // to the album.
                                    if(it.isBlank()) return@pickVideoAndUpload
                                    // A null result from addOne stops the flow before the status
                                    // reload, so no success tip is shown.
                                    albumVM.addOne(PbAddAlbumReq(uid= KVHolder.uid, url = it, isVideo = true)) ?:return@pickVideoAndUpload
                                    // The success tip appears only when the reload returns a
                                    // status. The list then redraws with the new counts.
                                    mineVm.beautyStatus()?.let {
                                        beautyStatusState.value = it
                                        TipNotifier.notifyTipEvent("上传成功")
                                    }
                                }
                            }
                        ))
                        V(12)
                        // regDays > 29 means 30 days or more count as met. For example, 29 shows
                        // unmet and 30 shows met. This row has no onClick, so it is not tappable.
                        BeautyItem(BeautyItemBean(
                            iconRes = KmpRes.drawable.beauty_reg_time,
                            title = "注册满30天",
                            titleColor = beautyColorRed,
                            enable = beautyStatusResp.regDays>29
                        ))
                        V(12)
                        // Met while reportCount is below 10. For example, 9 passes and 10 fails.
                        BeautyItem(BeautyItemBean(
                            iconRes = KmpRes.drawable.beauty_report,
                            title = "无违规/投诉记录",
                            titleColor = beautyColorRed,
                            enable = beautyStatusResp.reportCount < 10
                        ))
                    }
                }
            }?:LoadingPage()
        }
    }
    // Placed outside BgPage and AnimatedContent, so it is composed both while the status loads and
    // after it arrives.
    TipWatcher()
}
