/*
 * Points string lookups at the Chinese table and exposes a read-only Long StateFlow that starts at
 * 0.
 */
package com.dorrenex.chat.res

import com.dorrenex.chat.res.strings.StringsZh
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object Res {
    val string: StringsZh get() = StringsZh

    private val _refMsFlow = MutableStateFlow(0L)
    val refMsFlow: StateFlow<Long> = _refMsFlow.asStateFlow()


}
