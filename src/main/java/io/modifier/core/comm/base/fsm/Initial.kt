/*
 * A concrete state; all Initial instances are equal and print as Initial.
 */
package io.modifier.core.comm.base.fsm

class Initial : FSMBaseState()
