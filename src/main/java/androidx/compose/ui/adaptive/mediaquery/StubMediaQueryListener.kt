package androidx.compose.ui.adaptive.mediaquery

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

// Stub implementation that never matches
internal class StubMediaQueryListener(
    override val media: String,
) : MediaQueryListener {
    /**
     * Nothing writes this state, so matches stays false, and callbacks passed to on are never
     * stored or invoked.
     */
    override val matches: State<Boolean> = mutableStateOf(false)

    override fun on(type: String, callback: (Boolean) -> Unit) {
        // No-op stub
    }

    override fun off(type: String, callback: ((Boolean) -> Unit)?) {
        // No-op stub
    }

    override fun destroy() {
        // No-op stub
    }
}
