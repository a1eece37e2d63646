/*
 * Marker base for states; as an FSMBase, states match by subclass, not by instance.
 */
package io.modifier.core.comm.base.fsm

abstract class FSMBaseState : FSMBase() {}
