package com.dorrenex.chat.data.api.ktrofit.dorrenex

// The route marks on DorrenexApi; nothing reads them: DorrenexApiKtor names the paths it calls.
annotation class RemoteApi(val baseUrl: String)

annotation class Http(val method: String, val path: String)

annotation class Query(val value: String)

annotation class Path(val value: String)
