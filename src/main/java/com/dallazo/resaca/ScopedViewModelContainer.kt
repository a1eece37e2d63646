package com.dallazo.resaca

import androidx.compose.runtime.Composable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

/**
 * Keeps the objects of [rememberScoped] and the view models of [viewModelScoped] for the composables
 * of one [ViewModelStoreOwner] (an Activity, a Fragment or a navigation entry). Being a [ViewModel]
 * itself, it outlives configuration changes; an object is released when its composable leaves the
 * composition for good, or when this container is cleared.
 */
class ScopedViewModelContainer : ViewModel(), LifecycleEventObserver {

    /** Position of a scoped call in the composition, kept across configuration changes. */
    @JvmInline
    value class InternalKey(val value: String) {
        /** Key of the [ViewModel] built for this position and [externalKey]. */
        operator fun plus(externalKey: ExternalKey): String = "$value:${externalKey.value}"
    }

    /** The key the caller passes; a new one replaces the object kept for the same position. */
    @JvmInline
    value class ExternalKey(val value: Int) {
        companion object {
            fun from(key: Any?): ExternalKey = ExternalKey(key.hashCode())
        }
    }

    private val scopedObjectsContainer = mutableMapOf<InternalKey, Any>()
    private val scopedObjectKeys = mutableMapOf<InternalKey, ExternalKey>()

    /** Positions that left the composition during a configuration change and may come back. */
    private val markedForDisposal = mutableSetOf<InternalKey>()

    fun <T : Any> getOrBuildObject(positionalMemoizationKey: InternalKey, builder: () -> T): T {
        cancelDisposal(positionalMemoizationKey)
        @Suppress("UNCHECKED_CAST")
        return scopedObjectsContainer.getOrPut(positionalMemoizationKey, builder) as T
    }

    @Composable
    fun <T : ViewModel> getOrBuildViewModel(
        modelClass: KClass<T>,
        positionalMemoizationKey: InternalKey,
        externalKey: ExternalKey,
        factory: ViewModelProvider.Factory?,
        viewModelStoreOwner: ViewModelStoreOwner,
        creationExtras: CreationExtras
    ): T = ScopedViewModelUtils.getOrBuildViewModel(
        modelClass = modelClass,
        positionalMemoizationKey = positionalMemoizationKey,
        externalKey = externalKey,
        factory = factory,
        viewModelStoreOwner = viewModelStoreOwner,
        creationExtras = creationExtras,
        scopedObjectsContainer = scopedObjectsContainer,
        scopedObjectKeys = scopedObjectKeys,
        cancelDisposal = ::cancelDisposal,
        clearLastDisposedViewModel = ScopedViewModelUtils::clearLastDisposedObject
    )

    /**
     * Called when the composable at [key] leaves the composition. During a configuration change, or
     * when its host is no longer resumed (a navigation entry that another page covers), the object is
     * only marked: the composition that shows the host again takes it back, and what it does not take
     * back is released once the host has resumed (a popped entry clears this container).
     */
    fun onDisposedFromComposition(key: InternalKey, isChangingConfigurations: Boolean, isHostResumed: Boolean) {
        if (isChangingConfigurations || !isHostResumed) markedForDisposal += key else dispose(key)
    }

    private fun cancelDisposal(key: InternalKey) {
        markedForDisposal -= key
    }

    private fun dispose(key: InternalKey) {
        markedForDisposal -= key
        scopedObjectKeys.remove(key)
        scopedObjectsContainer.remove(key)?.let {
            ScopedViewModelUtils.clearLastDisposedObject(it, scopedObjectsContainer.values.toList())
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME || markedForDisposal.isEmpty()) return
        // The recreated content composes after its host resumes, lazy items a frame later still.
        viewModelScope.launch(AndroidUiDispatcher.Main) {
            repeat(2) { withFrameNanos { } }
            markedForDisposal.toList().forEach(::dispose)
        }
    }

    override fun onCleared() {
        scopedObjectsContainer.keys.toList().forEach(::dispose)
    }
}
