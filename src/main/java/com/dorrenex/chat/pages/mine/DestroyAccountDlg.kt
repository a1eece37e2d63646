/*
 * Builds the account-deletion confirmation dialog and shows it through a DialogState.
 * DestroyAccountDlg only draws the image, warning text and two buttons and forwards their clicks,
 * while showDestroyAccountDlg wraps it in AppTheme and dismisses the dialog before the caller's
 * confirm action runs.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.BtnGoldenStroke
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.res.KmpRes

//注销账号
@Composable
fun DestroyAccountDlg(onCancel: () -> Unit, onConfirm: () -> Unit) {
    // Clip comes before background so the surface color fills only the rounded shape, and padding
    // is applied inside that shape.
    CenterColumn(
        Modifier.clip(AppThemeHolder.config.round).background(AppThemeHolder.colors.surface).padding(28.dp),
    ) {
        ImgRes(KmpRes.drawable.icon_destroy_account_bg, 104)
        V(24)
        Text(
            "注销后该账号权益将无法恢复，会员与糖果将无法使用，\n是否确认注销?",
            textAlign = TextAlign.Center,
            style = AppThemeHolder.textStyle.content.size(14)
        )
        V(56)
        CenterRow {
            // Confirm sits first in the row with the golden outline style, and cancel second in
            // black.
            BtnGoldenStroke("确定注销", false) {
                onConfirm()
            }
            BtnBlack("我再想想", false) {
                onCancel()
            }
        }
    }
}

//注销账号
fun DialogState.showDestroyAccountDlg(onConfirm: () -> Unit) {
    // Both callbacks close the dialog through emo, the handle that showCustom passes to this
    // content lambda.
    showCustom { emo ->
        AppTheme {
            DestroyAccountDlg(onCancel = {
                emo.dlgDismiss() //取消之后 关闭弹框
            }, onConfirm = {
                emo.dlgDismiss()
                onConfirm() //确定之后 关闭弹框
            })
        }
    }
}
