/*
 * Holds one composable wrapper, built the first time this object is used, around the BoxScope
 * content that shows the error-styled 404 text.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ActivityNavKt` {
  internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> =
      composableLambdaInstance(1512249046, false, ComposableSingletonsActivityNavKt1.lambda2)
          as Function3<BoxScope, Composer, Int, Unit>
}
