/*
 * Holds one ACPro instance shared by the platform filter functions.
 */
package com.dorrenex.chat.pages.msg.im.helper

import com.dorrenex.chat.utils.sensitiveWordFiltering.ac.ACPro

object FilterIns {

    val acPro = ACPro()

}
