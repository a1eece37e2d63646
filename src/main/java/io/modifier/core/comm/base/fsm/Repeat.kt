/*
 * A concrete state; Repeat instances are interchangeable as map keys and in comparisons.
 */
package io.modifier.core.comm.base.fsm

class Repeat : FSMBaseState()
