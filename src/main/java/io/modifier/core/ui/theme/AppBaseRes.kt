/*
 * Declares the two drawables a theme supplies and exposes the shared holder config to composables
 * as an extension on MaterialTheme.
 */
package io.modifier.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.DrawableResource

interface AppBaseRes {
    val checkedDrawable: DrawableResource
    val loadingDrawable: DrawableResource
}

val MaterialTheme.appBaseRes: AppThemeConfig
    @Composable
    get() = UiAppThemeHolder.config
