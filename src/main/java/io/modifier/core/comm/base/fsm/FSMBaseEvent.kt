/*
 * Marker base for events; as an FSMBase, events match by subclass, not by instance.
 */
package io.modifier.core.comm.base.fsm

abstract class FSMBaseEvent : FSMBase() {
}
