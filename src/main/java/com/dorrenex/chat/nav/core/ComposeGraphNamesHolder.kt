package com.dorrenex.chat.nav.core

/**
 * Supplies a fixed list of graph names, building a new list on each read.
 */
class ComposeGraphNamesHolder : IComposeGraphNamesHolder {
    override val names: List<String>
        get() = listOf("app","moduleSetting","moduleContact","")
}
