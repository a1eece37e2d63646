/*
 * Supplies a Composer-and-Int function that ignores both arguments, so invoking it renders
 * nothing.
 */
package com.dorrenex.chat.nav.core

import androidx.compose.runtime.Composer

internal object ComposableSingletonsNavUtilsKt1 {
  val lambda2: Function2<Composer, Int, Unit> = { it, _ -> }
}
