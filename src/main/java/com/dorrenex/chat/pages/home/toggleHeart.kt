/*
 * Flips isHearted for entries matching the item's user uid.
 */
package com.dorrenex.chat.pages.home

import io.modifier.kmp.chat.pb.PbHomeListItem

/** 点爱心或取消喜欢 */
fun toggleHeart(
    list: List<PbHomeListItem>, item: PbHomeListItem
): List<PbHomeListItem> {
    return list.map {
        if (it.user?.uid == item.user?.uid)
            // Copies the tapped item rather than the list entry, so the item's fields replace the
            // entry's.
            item.copy(
                isHearted = !item.isHearted
            )
        else it
    }
}
