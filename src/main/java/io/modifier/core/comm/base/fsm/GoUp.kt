/*
 * A concrete event; every GoUp instance equals every other through FSMBase.
 */
package io.modifier.core.comm.base.fsm

class GoUp : FSMBaseEvent()
