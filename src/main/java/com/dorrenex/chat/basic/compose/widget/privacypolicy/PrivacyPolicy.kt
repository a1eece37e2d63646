/*
 * Shows a consent dialog that cannot be dismissed by back press or outside taps: a title, a
 * scrollable body of fixed height with link spans, a full-width agree button and a plain disagree
 * text. The caller's ModalState controls whether it is visible. Inside this dialog only the
 * Modal's onClose hides it, and neither choice does, so callers must hide the state in their own
 * callbacks. Both callbacks are read through updated-state holders, so the click handlers always
 * call the latest lambdas.
 */
package com.dorrenex.chat.basic.compose.widget.privacypolicy

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.annotatedtext.AnnotatedAction
import com.dorrenex.chat.basic.compose.widget.annotatedtext.AnnotatedText
import androidx.compose.material.ContentAlpha
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.modal.Modal
import com.dorrenex.chat.basic.compose.widget.modal.ModalState
import com.dorrenex.chat.basic.compose.widget.modal.ModalValue
import com.dorrenex.chat.basic.compose.widget.modal.rememberModalState
import kotlinx.coroutines.launch

/**
 * 隐私政策
 */
@Composable
fun PrivacyPolicy(
    modifier: Modifier = Modifier,
    state: ModalState = rememberModalState(),
    text: String,
    textColor: Color = AppThemeHolder.colors.onSurface,
    titleStyle: TextStyle = AppThemeHolder.textStyle.title
        .copy(fontWeight = FontWeight.Medium),
    secondaryText: String,
    secondaryColor: Color = AppThemeHolder.colors.onSurface.copy(alpha = ContentAlpha.medium),
    contentStyle: TextStyle = AppThemeHolder.textStyle.content
        .copy(color = secondaryColor),
    annotations: List<AnnotatedAction> = listOf(),
    linkStyle: SpanStyle = SpanStyle(color = AppThemeHolder.colors.appColor),
    agreeText: String = "同意",
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    disagreeText: String = "不同意",
    agreeStyle: TextStyle = contentStyle.copy(color = AppThemeHolder.colors.surface),
    onAgree: (() -> Unit)? = null,
    onDisagree: (() -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()
    // rememberUpdatedState lets the click lambdas below call the newest onAgree and onDisagree
    // passed on recomposition, without those lambdas being rebuilt.
    val onAgreeState by rememberUpdatedState(newValue = onAgree)
    val onDisagreeState by rememberUpdatedState(newValue = onDisagree)

    // Back press and outside taps are turned off so the user must choose an option. The platform
    // default width is off so that the 0.75 width fraction below sets the card width. onClose
    // hides the state in a coroutine launched on this composable's scope.
    Modal(
        state = state,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
        onClose = {
            coroutineScope.launch { state.hide() }
        }
    ) {
        // The caller's modifier is chained after the background and padding, so it acts inside the
        // padded card and not on the card's outer size.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .background(AppThemeHolder.colors.surface, RoundedCornerShape(10.dp))
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp)
                .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // textColor is passed on its own and overrides any color set in titleStyle.
            Text(
                modifier = Modifier
                    .padding(bottom = 15.dp),
                text = text,
                color = textColor,
                style = titleStyle,
            )

            // The body is capped at 200dp and scrolls. Because the padding comes after
            // verticalScroll, the 15dp bottom gap belongs to the scrolled content and shows only
            // when the text is scrolled to its end.
            AnnotatedText(
                modifier = Modifier
                    .height(200.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 15.dp),
                text = secondaryText,
                style = contentStyle,
                spanStyle = linkStyle,
                actions = annotations
            )

            V(12)

            // A click only calls onAgree. When onAgree is null, the button stays enabled but does
            // nothing.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onAgreeState?.invoke()
                },
                colors = colors
            ) {
                // agreeStyle defaults to contentStyle recolored to the surface color, so changing
                // contentStyle also changes this label unless agreeStyle is given.
                Text(text = agreeText, style = agreeStyle)
            }

            V(10)

            // A remembered interaction source with a null indication gives the disagree text no
            // ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The disagree text is clickable only when a callback is given. Its color uses the
            // disabled alpha in both cases.
            val enabled = onDisagreeState != null
            Text(
                text = disagreeText,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = {
                        onDisagreeState?.invoke()
                    }
                ),
                color = textColor.copy(alpha = ContentAlpha.disabled),
                textAlign = TextAlign.Center,
                style = contentStyle
            )
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewT() {
    // AppTheme wraps the preview because the parameter defaults read colors and styles from
    // AppThemeHolder.
    AppTheme {
        // The Expanded initial state makes the dialog visible in the preview. No callbacks are
        // passed, so agree does nothing and disagree is not clickable.
        PrivacyPolicy(
            text = "隐私政策",
            secondaryText = "智能算法推荐，开启后服务商和合作伙伴可能会推荐你可能感兴趣的模特信息。\n\n" +
                    "开启隐私保护授权，服务商将不会自动采集您的手机号，手机IMEI及Android ID。\n\n" +
                    "如果您同意，请点击“同意”开始接受我们服务",
            contentStyle = AppThemeHolder.textStyle.content.copy(
                fontSize = AppThemeHolder.textStyle.title.fontSize,
                lineHeight = 22.sp
            ),
            linkStyle = SpanStyle(
                color = AppThemeHolder.colors.appColor,
                textDecoration = TextDecoration.Underline,
            ),
            state = rememberModalState(ModalValue.Expanded)
        )
    }
}

/**
 * Renders PreviewT under the default light mode.
 */
@Preview
@Composable
private fun PreviewLightT() = PreviewT()

/**
 * Renders PreviewT with night mode set.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDarkT() = PreviewT()
