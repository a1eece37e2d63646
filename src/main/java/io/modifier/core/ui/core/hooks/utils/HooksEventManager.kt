/*
 * Keeps one process-wide registry of callbacks, keyed either by a KClass or by a string alias.
 * Register adds a callback to the list for its key and returns a lambda that removes it again.
 * Post calls every callback in that list synchronously, in registration order.
 */
package io.modifier.core.ui.core.hooks.utils

import kotlin.reflect.KClass

object HooksEventManager {

    private val subscriberMap = mutableMapOf<KClass<*>, MutableList<(Any) -> Unit>>()
    private val aliasSubscriberMap = mutableMapOf<String, MutableList<(Any) -> Unit>>()

    /**
     * Lookup uses the exact class key, so a subscriber to a supertype is not called for a subclass
     * event.
     */
    fun <T : Any> post(event: T, clazz: KClass<*>) {
        subscriberMap[clazz]?.forEach { it(event) }
    }

    inline fun <reified T : Any> post(event: T) {
        post(event, T::class)
    }

    internal fun <T> post(alias: String, event: T) {
        aliasSubscriberMap[alias]?.forEach { (it as (T) -> Unit)(event) }
    }

    fun <T : Any> register(clazz: KClass<*>, subscriber: (T) -> Unit): () -> Unit {

        subscriberMap.getOrPut(clazz) {
            mutableListOf()
        }.add(subscriber as (Any) -> Unit)

        // The returned lambda removes one matching entry, and an emptied list stays in the map.
        return {
            subscriberMap[clazz]?.remove(subscriber)
        }
    }

    inline fun <reified T : Any> register(noinline subscriber: (T) -> Unit): () -> Unit {
        return register(T::class, subscriber)
    }

    internal fun <T : Any> register(alias: String, subscriber: (T) -> Unit): () -> Unit {

        aliasSubscriberMap.getOrPut(alias) {
            mutableListOf()
        }.add(subscriber as (Any) -> Unit)

        return {
            aliasSubscriberMap[alias]?.remove(subscriber)
        }
    }

}
