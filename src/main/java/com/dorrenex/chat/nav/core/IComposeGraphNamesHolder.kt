/*
 * Supplies the module names that are used to find each module's graph holder class.
 */
package com.dorrenex.chat.nav.core

interface IComposeGraphNamesHolder {
    val names: List<String>?
}
