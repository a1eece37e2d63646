/*
 * Exposes an integer view attribute as an animatable Float property through given getter and
 * setter lambdas.
 */
package com.dorrenex.chat.basic.core.animatorx

import android.util.Property
import android.view.View

internal class PropertyImpl(
    name: String,
    val setFunc: (View, Int) -> Unit,
    val getFunc: (View) -> Int,
) : Property<View, Float>(Float::class.java, name) {
    override fun get(view: View): Float {
        return getFunc(view).toFloat()
    }

    override fun set(view: View, value: Float) {
        // toInt truncates, so 7.9f sets 7.
        setFunc(view, value.toInt())
    }
}
