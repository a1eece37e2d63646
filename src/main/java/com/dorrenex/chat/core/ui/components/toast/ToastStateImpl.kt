/*
 * Holds a toast's visibility and its properties in two Compose mutable states, so composables that
 * read visible or props recompose when they change. show stores fresh props and then sets
 * visibility to true; hide only clears visibility.
 */
package com.dorrenex.chat.core.ui.components.toast

import androidx.compose.runtime.mutableStateOf
import kotlin.time.Duration

/**
 * Toast提示框 – 内部状态实现类
 *
 * 负责持有 Compose 可观察的状态，并提供给外部暴露的 [ToastState] 接口。
 */

internal class ToastStateImpl : ToastState {

    private val visibleState = mutableStateOf(false)
    /**
     * Stays null until the first show call, and hide never resets it, so the last props remain
     * readable after hiding.
     */
    private val propsState = mutableStateOf<ToastProps?>(null)

    override val visible: Boolean
        get() = visibleState.value

    fun setVisible(value: Boolean) {
        visibleState.value = value
    }

    private fun setProps(props: ToastProps) {
        propsState.value = props
    }

    /** 获取当前 props（内部使用） */
    val props: ToastProps?
        get() = propsState.value

    override fun show(
        title: String,
        icon: ToastIcon,
        duration: Duration,
        mask: Boolean
    ) {
        setProps(ToastProps(title, icon, duration, mask))
        setVisible(true)
    }

    override fun hide() {
        setVisible(false)
    }
}
