package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.onAppColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.res.KmpRes

@Composable
fun UpHeaderDlg(onConfirm: () -> Unit) {
    // Each pair holds an example drawable and its caption (blurry, incomplete, side face, dim);
    // the row below draws them in array order, so reordering entries reorders the row.
    val uploadErrImageList = arrayOf(
        KmpRes.drawable.icon_header_up_mask to "模糊",
        KmpRes.drawable.icon_header_up_part to "不全",
        KmpRes.drawable.icon_header_up_side to "侧脸",
        KmpRes.drawable.icon_header_up_dark to "昏暗",
    )
    // Clip comes before background so the surface colour follows the commCorner shape, and padding
    // comes last so the content sits inside the coloured area.
    CenterColumn(
        Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(28.dp)
    ) {
        Text("请按要求上传", style = AppThemeHolder.textStyle.title.onAppColor())
        V(20)
        // The fixed 176 by 198 dp box is filled by the background image, and the pass badge is
        // layered on top in the bottom-end corner, inset 15 dp.
        Box(
            modifier = Modifier.width(176.dp)
                .height(198.dp)
        ) {
            ImgRes(
                KmpRes.drawable.icon_header_up_bg,
                modifier = Modifier.fillMaxSize(),
            )
            ImgRes(
                KmpRes.drawable.icon_header_up_pass,
                21,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(15.dp)
            )
        }
        V(36)
        CenterRow {
            // The index > 0 check puts H(16) only between items, so the four examples get three
            // gaps and none at either end.
            uploadErrImageList.forEachIndexed { index, pair ->
                if (index > 0) {
                    H(16)
                }
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The layering matches the sample above at a smaller scale: a 46 dp tile with
                    // the error badge in its bottom-end corner, inset 3 dp.
                    Box(
                        Modifier.size(46.dp)
                    ) {
                        ImgRes(
                            pair.first,
                            modifier = Modifier.fillMaxSize(),
                        )
                        ImgRes(
                            KmpRes.drawable.icon_header_up_error,
                            9,
                            modifier = Modifier.align(Alignment.BottomEnd)
                                .padding(3.dp)
                        )
                    }
                    V(4)
                    Text(
                        pair.second,
                        style = AppThemeHolder.textStyle.content.onAppColor()
                    )
                }
            }
        }
        V(36)
        // The whole column, label and underline bar together, takes the tap without a ripple.
        Column(
            Modifier.clickableWithoutRipple {
                onConfirm()
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "我知道了",
                style = AppThemeHolder.textStyle.content.onAppColor()
            )
            V(2)
            // A 50 dp by 1.5 dp bar in onAppColor, drawn under the label as its underline.
            Box(
                Modifier.width(50.dp)
                    .height(1.5.dp)
                    .background(AppThemeHolder.colors.onAppColor)
            )
        }
    }
}

fun DialogState.showUpHeaderDlg(onConfirm: () -> Unit) {
    showCustom { emo ->
        AppTheme {
            UpHeaderDlg {
                // The dialog is dismissed first and the caller's onConfirm runs afterwards, so the
                // callback always follows the dismiss request.
                emo.dlgDismiss()
                onConfirm()
            }
        }
    }
}
