/*
 * Describes one transition from an event to a target state; applyTransition runs the registered
 * actions in order, passing each one this edge, and then turns the target into an FSMState through
 * the caller's lookup function.
 */
package io.modifier.core.comm.base.fsm

class FSMEdge(
    private val event: FSMBaseEvent,
    private val targetState: FSMBaseState
) {
    private val actionList = mutableListOf<(FSMEdge) -> Unit>()

    fun action(action: (FSMEdge) -> Unit) {
        actionList.add(action)
    }

    fun applyTransition(getNextFSMState: (FSMBaseState) -> FSMState): FSMState {
        actionList.forEach { action -> action(this) }
        return getNextFSMState(targetState)
    }

    override fun toString() = "Edge to ${targetState::class.simpleName} on ${event::class.simpleName}"
}
