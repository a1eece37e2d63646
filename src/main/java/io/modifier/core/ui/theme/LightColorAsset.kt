/*
 * Light palette that takes every color exactly as ColorAsset defines it.
 */
package io.modifier.core.ui.theme

object LightColorAsset : ColorAsset
