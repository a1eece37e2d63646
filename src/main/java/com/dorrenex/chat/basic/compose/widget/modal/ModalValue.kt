/*
 * The two values a Modal can hold. Modal composes its Dialog only for Expanded.
 */
package com.dorrenex.chat.basic.compose.widget.modal

/**
 * 显示和关闭状态
 */
enum class ModalValue {
    Hidden,
    Expanded,
}
