/*
 * Exposes one integer margin of a view's MarginLayoutParams as an animatable Float property, using
 * the given getter and setter lambdas.
 */
package com.dorrenex.chat.basic.core.animatorx

import android.util.Property
import android.view.View
import android.view.ViewGroup

internal class MarginPropertyImpl(
    name: String,
    val setParamFunc: (ViewGroup.MarginLayoutParams, Int) -> Unit,
    val getParamFunc: (ViewGroup.MarginLayoutParams) -> Int,
) : Property<View, Float>(Float::class.java, name) {
    override fun get(view: View): Float {
        return getParamFunc(view.layoutParams as ViewGroup.MarginLayoutParams).toFloat()
    }

    override fun set(view: View, value: Float) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        setParamFunc(params, value.toInt())
        // Reassigning layoutParams makes the view request layout, so the new margin takes effect.
        view.layoutParams = params
    }
}
