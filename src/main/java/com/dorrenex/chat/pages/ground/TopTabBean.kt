/*
 * Holds a top tab's label, drawable icon and color as an Int.
 */
package com.dorrenex.chat.pages.ground

import org.jetbrains.compose.resources.DrawableResource

data class TopTabBean(val name:String,val icon:DrawableResource,val colorInt:Int){

}
