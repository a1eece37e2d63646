/*
 * Declares three states that are private to this file, so no other file can refer to them.
 */
package io.modifier.core.ui.widget

private enum class CodeState { ENTERED, INPUTTING, PENDING }
