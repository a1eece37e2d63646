package io.modifier.core.ui.widget.views.util

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.Flow

val color333 = Color(0xFF333333)
val color999 = Color(0xFF999999)
val colorF5 = Color(0xFFF5F5F5)

/** How many items may be selected. */
sealed class SelectMode {
    /** At most one. */
    data object Radio : SelectMode()

    /** At most [max]. */
    data class MultipleChoice(val max: Int = Int.MAX_VALUE) : SelectMode()
}

@Composable
fun <T> rememberMutableStateOf(value: T): MutableState<T> = remember { mutableStateOf(value) }

/**
 * An interaction source that also hands every interaction emitted into it (e.g. the drag start and
 * stop of a scrollable) to [onInteraction].
 */
class DragInteractionSource(private val onInteraction: (Interaction) -> Unit) : MutableInteractionSource {
    private val source = MutableInteractionSource()

    override val interactions: Flow<Interaction> get() = source.interactions

    override suspend fun emit(interaction: Interaction) {
        onInteraction(interaction)
        source.emit(interaction)
    }

    override fun tryEmit(interaction: Interaction): Boolean {
        onInteraction(interaction)
        return source.tryEmit(interaction)
    }
}
