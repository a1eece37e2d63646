/*
 * Shows the rich-certification dialog. It resolves an OrderVM from the current Koin scope, loads
 * the user's total recharge once when the dialog first appears, and shows that total next to the
 * 998 yuan requirement, with cancel and confirm buttons. showRichDlg puts the composable inside
 * AppTheme in a custom dialog and wires both buttons to close it.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.BtnGoldenStroke
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.core.hooks.data.useState

import org.koin.compose.currentKoinScope

/**
 * 富豪认证弹窗
 */
@Composable
fun RichDlg(onCancel: () -> Unit, onConfirm: () -> Unit) {
    val scope = rememberCoroutineScope()
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope, so recompositions reuse the same OrderVM and it is looked up again
    // only when the scope changes.
    val vm = remember(koinScope) { koinScope.get<OrderVM>() }
    // Starts at 0.0, so the text shows "0.0" until the mount effect stores the real sum.
    val (chargeSum, setChargeSum) = useState(0.0)
    
    // The sum is fetched once when the dialog mounts, not on every recomposition.
    useMount {
        setChargeSum(vm.sumCharge())
    }
    
    CenterColumn(
        modifier = Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(28.dp),
    ) {
        Text(
            text = "富豪认证",
            style = AppThemeHolder.textStyle.title.bold().size(20)
        )
        V(20)
        ImgRes(KmpRes.drawable.icon_rich_big, 86)
        V(24)
        // chargeSum is a Double, so a total of 100 prints as "100.0".
        Text(
            text = "累计充值998元即可认证(您已充值${chargeSum}元)",
            style = AppThemeHolder.textStyle.content.size(14).txtGray()
        )
        V(56)
        CenterRow {
            BtnGoldenStroke("取消", false) { onCancel() }
            BtnBlack("立即认证", false) { onConfirm() }
        }
    }
}

fun DialogState.showRichDlg(onConfirm: () -> Unit) {
    showCustom { emo ->
        AppTheme {
            // Confirm closes the dialog first and then runs the caller's action, while cancel only
            // closes it.
            RichDlg(
                onCancel = { emo.dlgDismiss() },
                onConfirm = { emo.dlgDismiss(); onConfirm() },
            )
        }
    }
}
