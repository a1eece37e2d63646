/*
 * Declares reg, whose body is empty, so calling it does nothing.
 */
package io.modifier.core.net.core

import android.app.Application

fun reg(app: Application) {
}
