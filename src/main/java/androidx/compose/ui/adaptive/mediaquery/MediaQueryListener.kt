package androidx.compose.ui.adaptive.mediaquery

import androidx.compose.runtime.State

/**
 * Represents an object which is able to receive events related to a given media
 * query.
 */
interface MediaQueryListener {
    /**
     * Whether the media query currently matches.
     */
    val matches: State<Boolean>

    /**
     * A serialized media query.
     */
    val media: String

    /**
     * Destroy this listener and release its resources.
     */
    fun destroy()

    /**
     * Adds a listener to be notified when events of a specific type are received.
     * For example, the change event is fired when the media query's state changes.
     * @param type the type of event to listen for.
     * @param callback event receiver
     */
    fun on(type: String = "change", callback: (Boolean) -> Unit)

    /**
     * Removes a previously-registered event listener for the given type.
     * @param type the type of event to stop listening for.
     * @param callback event receiver
     */
    fun off(type: String = "change", callback: ((Boolean) -> Unit)? = null)
}
