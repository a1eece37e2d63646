/*
 * Maps the list, clearing isHearted on every entry whose user uid equals the item's, including
 * when both uids are null.
 */
package com.dorrenex.chat.pages.home

import io.modifier.kmp.chat.pb.PbHomeListItem

fun unheartMatching(
    list: List<PbHomeListItem>, item: PbHomeListItem
): List<PbHomeListItem> {
    return list.map {
        if (it.user?.uid == item.user?.uid)
            it.copy(
                isHearted = false
            )
        else it
    }
}
