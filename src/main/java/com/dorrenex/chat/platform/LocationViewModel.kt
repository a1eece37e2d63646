/*
 * Turns Android location updates into a StateFlow of LocationJson and saves each non-null fix to
 * KVHolder.location as it passes through. startLocation and stopLocation drive the provider, and
 * clearing the ViewModel stops it.
 */
package com.dorrenex.chat.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.shared.beans.LocationJson

import io.modifier.core.comm.context.AppContext
import io.modifier.core.platform.AndroidLocationSource

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LocationViewModel : ViewModel() {
    // 实时更新的属性
    private val provider = AndroidLocationSource(AppContext.context)

    /**
     * With Lazily, mapping and saving begin only at the first collector and then run until
     * viewModelScope ends; the value starts as null.
     */
    val locations: StateFlow<LocationJson?> = provider.locations.map {
        val location = it?.toLocationJson()
        location?.run { KVHolder.location.updateValue(this) }
        location
    }.stateIn(viewModelScope, started = SharingStarted.Lazily, null)

    fun startLocation() {
        provider.start()
    }

    fun stopLocation() {
        provider.stop()
    }

    /**
     * Stopping here keeps updates from outliving the ViewModel.
     */
    override fun onCleared() {
        provider.stop()
    }
}
