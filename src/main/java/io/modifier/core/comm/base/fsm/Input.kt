/*
 * A concrete state; any two Input instances compare equal and hash alike.
 */
package io.modifier.core.comm.base.fsm

class Input : FSMBaseState()
