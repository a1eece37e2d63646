/*
 * Contract for a response envelope holding a payload, status code, message, API URL and success
 * check.
 */
package io.modifier.core.net.bean

interface IBaseModel<T> {
    val data: T?
    val code: Int
    val msg: String?
    val apiUrl: String?
    fun isSuccess(): Boolean
}
