/*
 * Shows a centered toast popup in Compose, either from a caller-held visible flag (SToast) or from
 * a remembered ToastStateImpl (rememberSToastState). Both paths bundle title, icon, duration and
 * mask into a ToastContent and pass it to ToastPopup. ToastPopup mirrors visible into a
 * MutableTransitionState, calls onClose once the duration has elapsed, and keeps the Popup
 * composed until the exit animation ends. ToastCard draws the surface, and its size, padding and
 * text style depend on whether an icon is set.
 */
package io.modifier.core.ui.widget.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import io.modifier.core.ui.animation.LoadingSpinner

import kotlinx.coroutines.delay

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * 显式控制式 toast：调用方托管可见性，[visible] 置 true 弹出，[onClose] 回调中请将 visible 置回 false。
 */
@Composable
fun SToast(
  visible: Boolean,
  title: String,
  icon: SToastIcon = SToastIcon.NONE,
  duration: Duration = 1_500.milliseconds,
  mask: Boolean = false,
  onClose: () -> Unit,
) {
  // Remembering keeps one object across recompositions, so the LaunchedEffect keyed on content
  // restarts its timer only when title, icon, duration or mask changes.
  val content: ToastContent =
    androidx.compose.runtime.remember(title, icon, duration, mask) {
      ToastContent(title, icon, duration, mask)
    }
  ToastPopup(visible = visible, content = content, onClose = onClose)
}

/**
 * 命令式 toast 状态：记住一个 ToastState 实例，当其持有内容时渲染对应的 toast 弹层。
 */
@Composable
fun rememberSToastState(): ToastState {
  // The popup is composed here, in the caller's composition, so the toast exists only while this
  // call site stays composed.
  val state = androidx.compose.runtime.remember { ToastStateImpl() }
  val currentContent = state.content
  if (currentContent != null) {
    ToastPopup(
      visible = state.visible,
      content = currentContent,
      onClose = androidx.compose.runtime.remember(currentContent) {
        {
          // 仅当当前内容仍是同一条 toast 才关闭，防止延迟关闭误关下一条
          if (state.content === currentContent) {
            state.hide()
          }
        }
      },
    )
  }
  return state
}

@Composable
private fun ToastPopup(
  visible: Boolean,
  content: ToastContent,
  onClose: () -> Unit,
) {
  val transition = androidx.compose.runtime.remember { MutableTransitionState(false) }
  // The delayed call always uses the latest onClose, and a new lambda does not restart the timer.
  val currentOnClose by rememberUpdatedState(onClose)

  // The target is written only after a composition commits, and each write drives
  // AnimatedVisibility in or out.
  SideEffect {
    transition.targetState = visible
  }

  // This effect is keyed on visible and content. Setting visible to false cancels the wait, and
  // new content restarts the full duration. For example, with 1500 ms and visible set to true,
  // onClose runs about 1500 ms later. INFINITE skips the timer, so only the caller can close the
  // toast.
  LaunchedEffect(visible, content) {
    if (visible && content.duration != Duration.INFINITE) {
      delay(content.duration)
      // delay 结束前若外部已撤下 visible，协程被取消、不执行此处，故仍仅靠调用侧撤 visible 即可退场
      currentOnClose()
    }
  }

  // The Popup stays composed while the exit runs. After visible becomes false, currentState is
  // still true and the transition is not idle for about 150 ms. Only then is the Popup removed.
  if (visible || transition.currentState || !transition.isIdle) {
    Popup(
      popupPositionProvider = CenteredToastPosition,
    ) {
      // mask 为真时铺满全屏并消费所有指针事件，实现模态遮罩；内容再按安全区内缩
      val maskModifier = if (content.mask) {
        Modifier
          .fillMaxSize()
          .pointerInput(Unit) {
            // The loop never ends by itself. It is cancelled when the modifier leaves composition.
            awaitPointerEventScope {
              while (true) {
                val event = awaitPointerEvent()
                event.changes.forEach { change ->
                  change.consume()
                }
              }
            }
          }.safeDrawingPadding()
      } else {
        Modifier
      }
      Box(
        modifier = maskModifier,
        contentAlignment = Alignment.Center,
      ) {
        // Entering fades in over 150 ms while scaling from 0.8 to 1. Exiting reverses this over
        // the same time.
        AnimatedVisibility(
          visibleState = transition,
          enter = fadeIn(animationSpec = tween(150)) +
            scaleIn(animationSpec = tween(150), initialScale = 0.8f),
          exit = fadeOut(animationSpec = tween(150)) +
            scaleOut(animationSpec = tween(150), targetScale = 0.8f),
        ) {
          ToastCard(content = content)
        }
      }
    }
  }
}

@Composable
private fun ToastCard(content: ToastContent) {
  val hasIcon = content.icon != SToastIcon.NONE
  // A toast with an icon gets the medium shape, and text alone gets the small one.
  val shape = if (hasIcon) MaterialTheme.shapes.medium else MaterialTheme.shapes.small
  Surface(
    shape = shape,
    color = MaterialTheme.colorScheme.surfaceContainerHigh,
    contentColor = MaterialTheme.colorScheme.onSurface,
  ) {
    // Text-only toasts are at least 152 dp wide and icon toasts at least 136 dp. Both are capped
    // at 240 dp, so long titles wrap.
    Column(
      modifier = Modifier
        .widthIn(
          min = if (hasIcon) 136.dp else 152.dp,
          max = 240.dp,
        )
        .padding(horizontal = 12.dp, vertical = if (hasIcon) 16.dp else 10.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // 按图标类型渲染：加载中为转圈，成功/失败为对应图标，NONE 不显示图标
      when (content.icon) {
        SToastIcon.LOADING -> LoadingSpinner()
        SToastIcon.SUCCESS -> Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null,
          modifier = Modifier.size(43.dp),
          tint = MaterialTheme.colorScheme.primary,
        )

        SToastIcon.FAIL -> Icon(
          imageVector = Icons.Filled.Info,
          contentDescription = null,
          modifier = Modifier.size(43.dp),
          tint = MaterialTheme.colorScheme.error,
        )

        SToastIcon.NONE -> Unit
      }
      // The title uses the larger titleMedium style when an icon is shown, and bodyLarge
      // otherwise.
      Text(
        text = content.title,
        textAlign = TextAlign.Center,
        style = if (hasIcon) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyLarge,
      )
    }
  }
}
