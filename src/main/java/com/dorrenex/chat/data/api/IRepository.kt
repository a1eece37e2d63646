/*
 * Supplies a default IApiResource whose work runs on Dispatchers.IO.
 */
package com.dorrenex.chat.data.api

import kotlinx.coroutines.Dispatchers

fun baseApiResourceImpl(): IApiResource = object : IApiResource {

    override val ioDispatcher = Dispatchers.IO
}
