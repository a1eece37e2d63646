/*
 * Serializable, mutable response envelope whose success depends only on the status code, with a
 * JSON-like string form.
 */
package io.modifier.core.net.bean

import kotlinx.serialization.Serializable

@Serializable
class MBaseModel<T> : IBaseModel<T> {
    override var code: Int = 0
    override var msg: String? = null
    override var data: T? = null
    override var apiUrl: String? = null

    override fun isSuccess(): Boolean {
        // Only exactly 200 counts as success, so the default code of 0 reports failure.
        return code == 200
    }

    /**
     * apiUrl is left out; a null msg prints as "null" inside quotes, and data is inserted unquoted
     * using its own toString.
     */
    override fun toString(): String {
        val quote = "\""
        return "{" +
                "\"code\":$code" +
                ", \"msg\":${quote}${msg}${quote}" +
                ", \"data\":${data}" +
                "}"
    }
}
