package io.modifier.core.ui.core.hooks.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf

/**
 * A state that survives recomposition, starting at [default]; destructure it as
 * `val (value, setValue) = useState(default)`.
 */
@Composable
fun <T> useState(default: T): MutableState<T> = remember { mutableStateOf(default) }

/**
 * Destructures into the list state and a mutator: `val (list, mutate) = useImmutableList(...)`.
 * The mutator edits a mutable copy and publishes it as the new list.
 */
class ImmutableListHolder<T> internal constructor(initial: PersistentList<T>) {
    private val state = mutableStateOf(initial)

    operator fun component1(): State<PersistentList<T>> = state

    operator fun component2(): ((MutableList<T>) -> Unit) -> Unit = { mutation ->
        state.value = state.value.mutate(mutation)
    }
}

@Composable
fun <T> useImmutableList(vararg elements: T): ImmutableListHolder<T> =
    remember { ImmutableListHolder(persistentListOf(*elements)) }
