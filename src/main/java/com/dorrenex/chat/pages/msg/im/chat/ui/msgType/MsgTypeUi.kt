/*
 * Draws one chat message as a Compose bubble picked by its runtime type: RenderMessage matches the
 * MessageUiBean subtype and passes it to one private composable per kind (text, image, audio, red
 * packet, gift, WeChat card). Each renderer reads only its bean and AppThemeHolder theme values,
 * and none keeps state of its own. The isOwnMessage flag on the bean's detail sets alignment,
 * colors and status text. Clicks go back through the onClick callback with the bean unchanged, and
 * only the image, audio and WeChat card renderers receive that callback.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui.msgType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.goldenColor
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.themeBg
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.ext.mask
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.pages.msg.im.imExtFunc.giftList
import com.dorrenex.chat.pages.msg.im.models.AudioMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.GiftMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.RedPacketMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.TextMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.WechatCardMessageUiBean
import com.dorrenex.chat.res.KmpRes

import io.modifier.kmp.chat.pb.PbGender

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Text bubble with a small curved tail at the top corner: right for own messages, left for others.
 * The bubble and tail are painted behind the text rather than built as separate layout nodes.
 */
@Composable
private fun TextMessageUI(bean: TextMessageUiBean) {

    // SelectionContainer lets the user select and copy the message text.
    SelectionContainer {

        val bubbleRadius = 8.dp
        // With an 8dp radius the tail strip is 4dp wide. That strip sits inside the 8dp horizontal
        // padding, so it never overlaps the glyphs.
        val arrowWidth = bubbleRadius / 2
        val isOwnMessage = bean.detail.isOwnMessage
        val bubbleColor = if (isOwnMessage) Color(0xFFcefdaf) else AppThemeHolder.colors.dividerColor


        // Modifier order matters here. drawWithContent comes before padding, so the size it draws
        // into includes the 8dp horizontal and 6dp vertical padding around the text.
        Text(
            text = bean.formatMessage,
            modifier = Modifier
                .drawWithContent {
                    val radius = bubbleRadius.toPx()                  // 圆角半径
                    val arrowWidth = arrowWidth.toPx()        // 箭头宽度
                    val width = size.width
                    val height = size.height

                    // The bubble body is narrowed by arrowWidth, and the freed strip holds the
                    // tail. Own messages start the body at 0 and leave the right strip free;
                    // others start it at arrowWidth and leave the left strip free.
                    val originX = if (isOwnMessage) 0f else arrowWidth
                    val textWidth = width - arrowWidth

                    // 绘制气泡主体（限制区域避让箭头）
                    drawRoundRect(
                        color = bubbleColor,
                        topLeft = Offset(originX, 0f),
                        size = Size(textWidth, height),
                        cornerRadius = CornerRadius(radius, radius)
                    )

                    // 绘制箭头并填充背景色
                    val arrowPath = Path().apply {

                        // Example at 2x density: radius 16px, arrowWidth 8px, width 200px,
                        // textWidth 192px. The path moves to (192, 48), curves through control
                        // (188, 3.2) to the corner (200, 0), then runs along the top edge to (176,
                        // 0). close() then returns to (192, 48), which fills a wedge joining the
                        // bubble to the right corner.
                        if (isOwnMessage) {
                            moveTo(textWidth, radius * 3)
                            // 右上角箭头的斜边
                            quadraticTo(
                                x1 = textWidth - arrowWidth * 0.5f,
                                y1 = radius / 5,
                                x2 = width,
                                y2 = 0f
                            )
                            // 沿顶边连接（形成三角形底边）
                            lineTo(width - arrowWidth * 3, 0f)
                            close()
                        } else {
                            // Same example for others: the path moves to (8, 32), curves through
                            // control (12, 8) to the corner (0, 0), then runs along the top edge
                            // to (24, 0). close() fills the wedge into the left strip.
                            moveTo(arrowWidth, radius * 2)

                            // 左上角箭头的斜边
                            quadraticTo(
                                arrowWidth + arrowWidth * 0.5f,
                                radius / 2,
                                0f,
                                0f
                            )
                            // 沿顶边连接
                            lineTo(arrowWidth * 3, 0f)
                            close()
                        }

                    }
                    drawPath(arrowPath, bubbleColor)
                    // drawContent runs last, so the text is painted over the bubble and tail
                    // instead of being covered by them.
                    drawContent()

                }.wrapContentWidth(if (isOwnMessage) Alignment.End else Alignment.Start)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            color = AppThemeHolder.colors.txtColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            lineHeight = 24.sp,
            softWrap = true
        )
    }

}

/**
 * Shows the image at a width taken from the container and the original pixel size, and keeps the
 * original aspect ratio.
 */
@Composable
private fun ImageMessageUI(bean: ImageMessageUiBean, gender: PbGender?, onClick: (MessageUiBean) -> Unit) {

    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = Modifier,
        contentAlignment = if (bean.detail.isOwnMessage) Alignment.TopEnd else Alignment.TopStart
    ) {

        // 默认占容器宽度的 4/10，原图更宽时最多放大到 9/10
        val defaultWidth = maxWidth.div(10f).times(4)

        val width = bean.original.width
        val height = bean.original.height

        var modifyWidth = defaultWidth

        // Width or height of zero or less falls back to a square at the default width.
        val aspectRatio = if (width > 0 && height > 0) {

            val w = width * 1.0f / height

            // Pixel width is converted to dp. At density 3, a 1080x720 image is 360dp wide, which
            // is capped to 324dp with ratio 1.5 (height 216dp). A 300px-wide image gives 100dp,
            // which is under 144dp, so it keeps the default width.
            val originalDpWidth = with(density) { width.toDp() }

            // The right-hand maxWidth still refers to the BoxWithConstraints scope, because the
            // local val is not yet in scope there.
            val maxWidth = maxWidth.div(10f).times(9)

            if (originalDpWidth > defaultWidth) {
                modifyWidth = if (originalDpWidth < maxWidth) {
                    originalDpWidth
                } else {
                    maxWidth
                }
            }
            w

        } else {
            1f
        }

        // The click is added after clip, so the touch ripple follows the 12dp rounded corners.
        ImgData(
            model = bean.original.url, modifier = Modifier.width(modifyWidth).aspectRatio(aspectRatio)
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClick(bean) },
            blurHash = bean.original.blurhash,
            alignment = Alignment.TopCenter,
            scale = ContentScale.Crop, clickable = false, gender = gender
        )

    }


}


/**
 * Audio message shown as an icon plus its duration, and the whole card is clickable.
 */
@Composable
private fun AudioMessageUI(bean: AudioMessageUiBean, onClick: (MessageUiBean) -> Unit) {

    Row(
        Modifier.dorrenexShadow().clip(commCorner).themeBg { it.surface }.clickable { onClick(bean) }.padding(10.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        ImgRes(
            KmpRes.drawable.icon_task_type_audio, 33
        )
        H(10)

        // Duration is stored in milliseconds and shown truncated to whole seconds: 2500 shows as
        // 2s, and anything under 1000 shows as 0s.
        Text(
            text = bean.original.duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toString() + "s",
            modifier = Modifier,
            style = AppThemeHolder.textStyle.content
        )

        H(6)

    }

}

@Composable
private fun RedPacketMessageUI(bean: RedPacketMessageUiBean) {

    val density = LocalDensity.current
    // Own red packets align their lines to the end, others to the start, inside a card using the
    // theme error color as background.
    Column(
        modifier = Modifier.dorrenexShadow().clip(commCorner).themeBg { it.error }.padding(horizontal = 15.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (bean.detail.isOwnMessage) Alignment.End else Alignment.Start
    ) {
        Text(
            text = "糖果红包", modifier = Modifier.alpha(0.5f), style = AppThemeHolder.textStyle.des.surfaceColor()
        )

        V(6)

        Text(
            text = buildAnnotatedString {
                append(bean.candyNum.toString())
                // The smaller span appends a status: own packets read as deducted, received ones
                // as credited to the account.
                withStyle(
                    SpanStyle(
                        fontSize = 12.sp
                    )
                ) {
                    append(" 糖果(${if (bean.detail.isOwnMessage) "已扣除" else "已到账"})")
                }
            },
            style = AppThemeHolder.textStyle.title.size(30).surfaceColor()
        )
        V(10)
        Text(
            text = bean.text, modifier = Modifier.alpha(0.5f), style = AppThemeHolder.textStyle.content.surfaceColor()
        )

    }

}

/**
 * Gift card showing the gift icon, name, candy amount and a status colored by direction.
 */
@Composable
private fun GiftMessageUI(bean: GiftMessageUiBean) {

    Column(
        modifier = Modifier.dorrenexShadow().clip(commCorner).themeBg { it.surface }.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The icon is the first giftList entry whose name equals the bean's name. If none matches,
        // a generic gift icon is used.
        val icon = giftList.firstOrNull { it.name == bean.name }?.iconRes ?: KmpRes.drawable.icon_chat_menu_gift

        ImgRes(
            icon, 80
        )

        V(10)

        Text(
            text = bean.name, modifier = Modifier.alpha(0.5f), style = AppThemeHolder.textStyle.content
        )

        V(6)

        Text(
            text = buildAnnotatedString {
                append(bean.candyNum.toString() + "糖果")

                // Own gifts use the error color with the deducted text; others use the success
                // color with the received text.
                withStyle(SpanStyle(fontSize = 10.sp, color = if (bean.detail.isOwnMessage) AppThemeHolder.colors.error else AppThemeHolder.colors.success)) {
                    append("(${if (bean.detail.isOwnMessage) "已扣除" else "已到账"})")
                }
            },
            style = AppThemeHolder.textStyle.des
        )

        V(6)

    }

}


/**
 * WeChat contact card that shows the WeChat id and, for received cards, an add button that reports
 * the click.
 */
@Composable
private fun WechatCardMessageUI(bean: WechatCardMessageUiBean, onClick: (MessageUiBean) -> Unit) {

    val density = LocalDensity.current

    Column(
        modifier = Modifier.wrapContentWidth().dorrenexShadow().clip(commCorner).themeBg { it.surface }.padding(horizontal = 15.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        CenterRow(Modifier) {

            ImgRes(KmpRes.drawable.wechat, 38)

            H(12)

            // The sender, or a bean with forceShow set, sees the id as stored. Everyone else sees
            // it after mask().
            val displayWechat = if (bean.detail.isOwnMessage || bean.forceShow) bean.wechat else bean.wechat.mask()
            Text(text = displayWechat, modifier = Modifier, style = AppThemeHolder.textStyle.content)

            HS()

            // Only received cards get the add button, so the sender has no way to trigger onClick
            // from their own card.
            if (!bean.detail.isOwnMessage) {
                BtnBlackSize(text = "添加微信", textSize = 12) {
                    onClick(bean)
                }
            }

        }

        V(6)

        // Thin divider between the contact row and the VIP notice line.
        Box(Modifier.fillMaxWidth().height(0.5.dp).background(AppThemeHolder.colors.dividerColor))

        V(6)

        Text(
            text = "VIP用户免费查看", style = AppThemeHolder.textStyle.content.goldenColor()
        )

    }

}

/**
 * Entry point for one message. gender goes only to the image renderer, and onClickMessage only to
 * the image, audio and WeChat card renderers.
 */
@Composable
fun RenderMessage(
    messageUiBean: MessageUiBean,
    onClickMessage: (MessageUiBean) -> Unit,
    gender: PbGender? = null
) {

    when (messageUiBean) {

        is ImageMessageUiBean -> {
            ImageMessageUI(messageUiBean, gender, onClickMessage)
        }

        is TextMessageUiBean -> {
            TextMessageUI(messageUiBean)
        }

        is AudioMessageUiBean -> {
            AudioMessageUI(messageUiBean, onClickMessage)
        }

        is RedPacketMessageUiBean -> {
            RedPacketMessageUI(messageUiBean)
        }

        is GiftMessageUiBean -> {
            GiftMessageUI(messageUiBean)
        }

        is WechatCardMessageUiBean -> {
            WechatCardMessageUI(messageUiBean, onClickMessage)
        }

        else -> {
            // Any other MessageUiBean subtype draws an empty row, so unknown message kinds show
            // nothing and do not fail.
            CenterRow {

            }
        }
    }

}
