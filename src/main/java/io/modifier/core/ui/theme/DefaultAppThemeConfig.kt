/*
 * Theme config that uses every shape and gap default from AppThemeConfig unchanged.
 */
package io.modifier.core.ui.theme

object DefaultAppThemeConfig : AppThemeConfig
