/*
 * Keeps one app-wide cached location, initially null. Callers set it through cacheLocation and
 * observe it through a read-only StateFlow.
 */
package com.dorrenex.chat.pages.ground.timeline

import io.modifier.core.platform.LocationItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object TimelineAddLocationHolder {
  
  //当前缓存的位置
  private val _locationItemFlow = MutableStateFlow<LocationItem?>(null)
  val locationFlow = _locationItemFlow.asStateFlow()
  
  //设置位置
  fun cacheLocation(location: LocationItem?) {
    // Passing null clears the cache, and an equal value causes no new emission.
    _locationItemFlow.value = location
  }
  
}
