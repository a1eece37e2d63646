/*
 * Holds one Function2 wrapper around the empty content in ComposableSingletonsNavUtilsKt1, created
 * when this object is first used.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$NavUtilsKt` {
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-160035894, false,
      ComposableSingletonsNavUtilsKt1.lambda2) as Function2<Composer, Int, Unit>
}
