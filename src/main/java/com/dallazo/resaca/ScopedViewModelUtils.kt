package com.dallazo.resaca

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dallazo.resaca.ScopedViewModelContainer.ExternalKey
import com.dallazo.resaca.ScopedViewModelContainer.InternalKey
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Internal utility functions to help [ScopedViewModelContainer] manage objects memoized in a container
 * and disposal effect that should trigger when they get removed from the container
 */
internal object ScopedViewModelUtils {

    /**
     * Concrete implementation of [getOrBuildViewModel] that does the following: <br></br>
     * - Remove cancellation of Object disposal if there was one <br></br>
     * - Return existing [ViewModel] if it exists and external key is the same <br></br>
     * - Remove existing [ViewModel] from cache but retain it's reference to trigger disposal effects if key has changed <br></br>
     * - Cache newly created [ViewModel] under a new [ScopedViewModelOwner], so it can be cleared independently <br></br>
     * - Cache new [ExternalKey] for created [ViewModel] <br></br>
     * - Return created [ViewModel] from [ScopedViewModelOwner] <br></br>
     *
     */
    @Suppress("SameParameterValue", "DeprecatedCallableAddReplaceWith", "ObsoleteSinceKotlin")
    @Composable
    fun <T : ViewModel> getOrBuildViewModel(
        modelClass: KClass<T>,
        positionalMemoizationKey: InternalKey,
        externalKey: ExternalKey,
        factory: ViewModelProvider.Factory?,
        viewModelStoreOwner: ViewModelStoreOwner,
        creationExtras: CreationExtras,
        scopedObjectsContainer: MutableMap<ScopedViewModelContainer.InternalKey, Any>,
        scopedObjectKeys: MutableMap<ScopedViewModelContainer.InternalKey, ExternalKey>,
        cancelDisposal: (InternalKey) -> Unit,
        clearLastDisposedViewModel: (scopedViewModel: Any, objectsContainer: List<Any>) -> Unit
    ): T {
        // Cancelled before the lookup so that a disposal pending for this key cannot act on the
        // owner that is reused or replaced below.
        cancelDisposal(positionalMemoizationKey)
        val cachedScopedViewModelOwner = restoreAndUpdateScopedViewModelOwner<T>(
            positionalMemoizationKey,
            scopedObjectsContainer
        )

        // Reuse needs both a stored owner and a recorded external key; if either is missing, a new
        // owner is built.
        if (cachedScopedViewModelOwner != null && scopedObjectKeys.containsKey(positionalMemoizationKey)) {
            val cachedKey = scopedObjectKeys[positionalMemoizationKey]
            // Any change in the external key, compared with equals, discards the previous
            // ViewModel for this position.
            if (cachedKey == externalKey) {
                // Key is the same, so we can reuse the previous ViewModel
                return cachedScopedViewModelOwner.getViewModel(
                    factory = factory,
                    viewModelStoreOwner = viewModelStoreOwner,
                    creationExtras = creationExtras
                )
            }
        }

        // ViewModel with the same positionalMemoizationKey exists but it's inside a different ScopedViewModelOwner instance or has changed key

        // Clear the previous ViewModel
        scopedObjectsContainer.remove(positionalMemoizationKey)
            ?.let { // After removing it from the container of scoped objects, it gets cleared if not needed
                // The removed owner is checked against the entries that remain, so its ViewModel
                // is cleared only if no other entry holds the same instance.
                clearLastDisposedViewModel(it, scopedObjectsContainer.values.toList())
            }

        // Cache the new external key for the new ViewModel that we will build bellow
        scopedObjectKeys[positionalMemoizationKey] = externalKey

        // and build a new ViewModel using a new ScopedViewModelOwner inside the container of scoped objects:
        val newScopedViewModelOwner = ScopedViewModelOwner<T>(
            key = positionalMemoizationKey + externalKey,
            modelClass = modelClass
        )
        // The owner key joins position and external key, so a new external key gets a distinct
        // ViewModel instead of the one cached under the old key.
        scopedObjectsContainer[positionalMemoizationKey] = newScopedViewModelOwner
        return newScopedViewModelOwner.getViewModel(
            factory = factory,
            viewModelStoreOwner = viewModelStoreOwner,
            creationExtras = creationExtras
        )
    }

    /**
     * Only the raw owner type is checked at runtime, since T is erased. Returns null when the key
     * is absent or holds an object of another kind.
     */
    fun <T : ViewModel> restoreAndUpdateScopedViewModelOwner(
        positionalMemoizationKey: InternalKey,
        scopedObjectsContainer: Map<InternalKey, Any>
    ): ScopedViewModelOwner<T>? =
        (scopedObjectsContainer[positionalMemoizationKey] as? ScopedViewModelOwner<T>)

    /** Method that will clear the last disposed object correctly depending on it's type */
    fun clearLastDisposedObject(
        disposedObject: Any,
        objectsContainer: List<Any>
    ) {
        // Owners go through the ViewModel check; every other object is released only when no
        // remaining entry equals it.
        when (disposedObject) {
            is ScopedViewModelOwner<*> ->
                clearLastDisposedViewModel(scopedViewModelOwner = disposedObject, objectsContainer = objectsContainer)

            else -> {
                if (disposedObject !in objectsContainer) {
                    // The first matching branch wins, so an object that is both a CoroutineScope
                    // and AutoCloseable is cancelled, not closed. Types matching no branch are
                    // left untouched.
                    when (disposedObject) {
                        is ViewModelStore -> disposedObject.clear()
                        is CoroutineScope -> disposedObject.cancel()
                        is CoroutineContext -> disposedObject.cancel()
                        is AutoCloseable -> disposedObject.close()
                    }
                }
            }
        }
    }

    /**
     * Check container of scoped objects and if [ViewModel] inside [ScopedViewModelOwner] is not duplicated
     * it will proceed to clear it, that will trigger its [ViewModel.onCleared] method
     */
    fun <T : ViewModel> clearLastDisposedViewModel(
        scopedViewModelOwner: ScopedViewModelOwner<T>,
        objectsContainer: List<Any>
    ) {
        // Only owners can share a ViewModel, so other entries are ignored.
        val lifecycleScopedViewModelOwnerList = objectsContainer.filterIsInstance<ScopedViewModelOwner<*>>()

        // Check if we can clear the ViewModel in the provided view model owner
        if (lifecycleScopedViewModelOwnerList.isNotEmpty() &&
            // If ViewModel in the declared lifecycle owner is the same that in the evaluated owner, then we can't clear it
            lifecycleScopedViewModelOwnerList.any {
                val cachedViewModel = it.cachedViewModel
                // An owner whose ViewModel was never built (null) never blocks clearing.
                cachedViewModel != null && cachedViewModel == scopedViewModelOwner.cachedViewModel
            }
        ) {
            return // We shouldn't clear the ViewModel because it's still in use
        }

        // We should clear the ViewModel since it's not used anymore
        scopedViewModelOwner.clear()
    }
}
