/*
 * Holds hue, saturation and value as plain floats with no range checks.
 */
package io.modifier.core.ui.theme

data class HsvColor(val hue: Float, val saturation: Float, val value: Float)
