package io.modifier.core.comm.base.fsm

/**
 * A node of the state machine: the [FSMBaseState] it stands for.
 */
class FSMState(val state: FSMBaseState) {
    override fun toString() = "State ${state::class.simpleName}"
}
