package com.dallazo.resaca

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dallazo.resaca.ScopedViewModelContainer.ExternalKey
import com.dallazo.resaca.ScopedViewModelContainer.InternalKey
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Returns the object built by [builder] and keeps it across recompositions and configuration
 * changes for as long as this call stays in the composition. When it leaves, the object is released:
 * a CoroutineScope or Job is cancelled, an AutoCloseable closed.
 */
@Composable
fun <T : Any> rememberScoped(builder: () -> T): T {
    val positionalMemoizationKey = InternalKey(rememberSaveable { UUID.randomUUID().toString() })
    val container = scopedViewModelContainer(positionalMemoizationKey)
    return container.getOrBuildObject(positionalMemoizationKey, builder)
}

/**
 * Returns the [ViewModel] built by [builder], kept like [rememberScoped]: across recompositions and
 * configuration changes, cleared when this call leaves the composition. A new [key] clears the old
 * [ViewModel] and builds another.
 */
@Composable
inline fun <reified T : ViewModel> viewModelScoped(key: Any?, noinline builder: () -> T): T =
    viewModelScoped(T::class, key, builder)

@PublishedApi
@Composable
internal fun <T : ViewModel> viewModelScoped(modelClass: KClass<T>, key: Any?, builder: () -> T): T {
    val positionalMemoizationKey = InternalKey(rememberSaveable { UUID.randomUUID().toString() })
    val container = scopedViewModelContainer(positionalMemoizationKey)
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner in this composition" }
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            @Suppress("UNCHECKED_CAST")
            return builder() as VM
        }
    }
    return container.getOrBuildViewModel(
        modelClass = modelClass,
        positionalMemoizationKey = positionalMemoizationKey,
        externalKey = ExternalKey.from(key),
        factory = factory,
        viewModelStoreOwner = owner,
        creationExtras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    )
}

/**
 * The container of the current [androidx.lifecycle.ViewModelStoreOwner], told when the call at
 * [positionalMemoizationKey] leaves the composition.
 */
@Composable
private fun scopedViewModelContainer(positionalMemoizationKey: InternalKey): ScopedViewModelContainer {
    val container: ScopedViewModelContainer = viewModel { ScopedViewModelContainer() }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val activity = LocalActivity.current
    DisposableEffect(container, positionalMemoizationKey) {
        lifecycle.addObserver(container)
        onDispose {
            container.onDisposedFromComposition(
                positionalMemoizationKey,
                isChangingConfigurations = activity?.isChangingConfigurations == true,
                isHostResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            )
        }
    }
    return container
}
