package io.modifier.wukong.easysdk.internal

import co.touchlab.kermit.Logger
import co.touchlab.kermit.MutableLoggerConfig
import co.touchlab.kermit.Severity
import co.touchlab.kermit.mutableLoggerConfigInit
import co.touchlab.kermit.platformLogWriter

/**
 * The SDK's log. Only warnings and errors show unless debug logging is on.
 */
internal object EasySdkLogger : Logger(mutableLoggerConfigInit(platformLogWriter(), minSeverity = Severity.Warn), "WuKongEasySDK") {
    fun setDebugLogging(enabled: Boolean) {
        (config as MutableLoggerConfig).minSeverity = if (enabled) Severity.Verbose else Severity.Warn
    }
}
