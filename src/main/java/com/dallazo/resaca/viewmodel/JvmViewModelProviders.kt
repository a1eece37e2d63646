/*
 * Creates ViewModel instances by reflection through a no-argument constructor, and wraps each
 * caught reflection failure in a RuntimeException naming the class.
 */
package com.dallazo.resaca.viewmodel

import androidx.lifecycle.ViewModel

internal object JvmViewModelProviders {
    /**
     * Helper method to create object for [modelClass] using [Class.getDeclaredConstructor]
     */
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = try {
        // getDeclaredConstructor also finds non-public constructors, but newInstance then throws
        // IllegalAccessException.
        modelClass.getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
