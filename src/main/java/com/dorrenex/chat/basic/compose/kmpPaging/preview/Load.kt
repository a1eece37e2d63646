/*
 * Lists three load states as enum constants: List, Error and Empty.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.preview

enum class Load {
    List,
    Error,
    Empty
}
