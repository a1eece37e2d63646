package com.dallazo.resaca

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dallazo.resaca.viewmodel.JvmViewModelProviders
import kotlin.reflect.KClass

/**
 * Owns one scoped [ViewModel] in a [ViewModelStore] of its own, so that it can be cleared without
 * touching the store of the screen that hosts it.
 */
class ScopedViewModelOwner<T : ViewModel>(
    private val key: String,
    private val modelClass: KClass<T>
) {
    private val viewModelStore = ViewModelStore()

    /**
     * The [ViewModel] last returned by [getViewModel], or null before the first call and after [clear].
     */
    internal var cachedViewModel: T? = null
        private set

    /**
     * Returns the [ViewModel] stored under [key], building it with [factory] on the first call. Without a
     * factory the default one of [viewModelStoreOwner] is used, else the no-argument constructor.
     */
    fun getViewModel(
        factory: ViewModelProvider.Factory?,
        viewModelStoreOwner: ViewModelStoreOwner,
        creationExtras: CreationExtras
    ): T {
        val viewModelFactory = factory
            ?: (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    JvmViewModelProviders.createViewModel(modelClass)
            }
        return ViewModelProvider.create(viewModelStore, viewModelFactory, creationExtras)[key, modelClass]
            .also { cachedViewModel = it }
    }

    /** Clears the [ViewModel], which calls its onCleared. */
    internal fun clear() {
        cachedViewModel = null
        viewModelStore.clear()
    }
}
