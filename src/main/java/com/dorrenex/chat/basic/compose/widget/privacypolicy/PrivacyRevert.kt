/*
 * Shows a confirmation popup for revoking the user agreement, driven by a remembered state holder.
 * The caller composes rememberPrivacyPolicyRevertState on each recomposition, and while the
 * holder's visible flag is true it composes PrivacyPolicyRevert. That popup runs a five-second
 * countdown before its confirm button unlocks. Confirming hides the popup and then runs onDismiss,
 * while cancel and the popup's close action only hide it.
 */
package com.dorrenex.chat.basic.compose.widget.privacypolicy

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.AppBtn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.core.ui.components.popup.WePopup
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.time.useInterval
import kotlin.time.Duration.Companion.seconds
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/** 撤回用户协议 */
@Composable
fun rememberPrivacyPolicyRevertState(onDismiss: () -> Unit = {}): PrivacyPolicyRevertState {
    // Remembered so the same holder survives recomposition; the popup appears only during
    // compositions that read state.visible as true.
    val state = remember { PrivacyPolicyRevertState() }
    if (state.visible) {
        PrivacyPolicyRevert(
            onConfirm = {
                state.hide()
                onDismiss()
            },
            onCancel = { state.hide() },
        )
    }
    return state
}

@Composable
private fun PrivacyPolicyRevert(
    onConfirm: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
) {
    // 显示倒计时
    val (countdown, setCountdown) = useState(5)
    val (isCounting, setIsCounting) = useState(true)
    // useInterval is composed only while counting. Ticks take countdown from 5 down to 0 over five
    // seconds, the sixth tick sets isCounting false, and the hook then leaves composition.
    if (isCounting) {
        // 每秒更新一次倒计时
        useInterval(
            options = {
                period = 1.seconds
            },
            isRunning = true,
        ) {
            if (countdown > 0) {
                setCountdown(countdown - 1)
                setIsCounting(true)
            } else {
                // The reset to 5 is never visible, because the label and the enabled flag depend
                // on isCounting alone.
                setCountdown(5)
                setIsCounting(false)
            }
        }
    }
    WePopup(
        true,
        title = stringResource(KmpRes.string.fhad_revoke_agreement_title),
        onClickClose = {
            onCancel?.invoke()
        },
    ) {
        V(20)
        Text(
            stringResource(KmpRes.string.fhad_revoke_agreement_1),
            style = AppThemeHolder.textStyle.content
        )
        V(20)
        CenterRow {
            AppBtn(
                text = "取消",
                modifier = Modifier.width(120.dp),
                radius = 25,
                onClick = {
                    onCancel?.invoke()
                }
            )
            HS()
            // Reads, for example, 确定(3s) while counting and plain 确定 afterwards.
            AppBtn(
                text = "确定" + if (isCounting) "(${countdown}s)" else "",
                modifier = Modifier.width(120.dp),
                enabled = !isCounting,
                radius = 25,
                onClick = {
                    if (!isCounting) {
                        // Checked again here in addition to enabled, so onConfirm cannot fire
                        // during the countdown.
                        onConfirm?.invoke()
                    }
                }
            )
        }
        V(20)
    }
}

@Preview
@Composable
private fun PreviewT() = AppTheme {
    PrivacyPolicyRevert()
}

/**
 * Renders the same themed preview as PreviewT.
 */
@Preview
@Composable
private fun PreviewLightT() = PreviewT()

@Preview
@Composable
private fun PreviewDarkT() = PreviewT()
