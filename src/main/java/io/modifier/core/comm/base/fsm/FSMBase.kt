/*
 * Makes events and states compare, hash and print by concrete class alone, so any two instances of
 * one subclass are equal.
 */
package io.modifier.core.comm.base.fsm

// The FSMEvent or FSMState
abstract class FSMBase{

    final override fun toString(): String {
        return this::class.simpleName ?: ""
    }

    final override fun equals(other: Any?): Boolean {
        if (other !is FSMBase) return false
        return this::class == other::class
    }

    final override fun hashCode(): Int {
        return this::class.hashCode()
    }
}
