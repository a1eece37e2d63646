/*
 * Extends Error rather than Exception, so a catch block for Exception will not catch it.
 */
package io.modifier.core.comm.base.fsm

class FSMError(e: String) : Error(e)
