// Stand-in for the Baidu facelive SDK (not served here): its configuration and result types.
package com.baidu.idl.facelive.api.entity

import android.content.Context
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.liantian.ac.RequestInfo

/** Licence settings handed to FaceLiveManager.init. */
class InitOption {
    @JvmField var licenseKey: String? = null
    @JvmField var licenseFileName: String? = null
}

/** Liveness thresholds and the action list. */
class LivenessValueModel {
    @JvmField var actionList: MutableList<LivenessTypeEnum> = ArrayList()
    @JvmField var actionRandomNumber: Int = 0
    @JvmField var livenessScore: Float = 0f
}

/** The liveness page's settings. */
class FaceLiveConfig {
    private var showResultView = false
    private var sound = true
    private var name: String? = null
    private var idcardNumber: String? = null
    private var showLanguageSwitch = false
    private var livenessLanguage = "ZH_CN"
    private var livenessValueModel = LivenessValueModel()
    private var showTimeoutDialog = true
    private var openActionLive = false
    private var openColorLive = false
    private var openDistanceLive = false
    private var activeStrict = false
    private var qualityLevel = 0

    fun isShowResultView(): Boolean = showResultView
    fun isSound(): Boolean = sound
    fun getName(): String? = name
    fun getIdcardNumber(): String? = idcardNumber
    fun isShowLanguageSwitch(): Boolean = showLanguageSwitch

    /** The language code, "ZH_CN" or "EN". */
    fun isLivenessLanguage(): String = livenessLanguage
    fun setLivenessLanguage(language: String) {
        livenessLanguage = language
    }

    fun getLivenessValueModel(): LivenessValueModel = livenessValueModel
    fun setLivenessValueModel(model: LivenessValueModel?) {
        livenessValueModel = model ?: LivenessValueModel()
    }

    fun isShowTimeoutDialog(): Boolean = showTimeoutDialog

    fun isOpenActionLive(): Boolean = openActionLive
    fun setIsOpenActionLive(open: Boolean) {
        openActionLive = open
    }

    fun isOpenColorLive(): Boolean = openColorLive
    fun setIsOpenColorLive(open: Boolean) {
        openColorLive = open
    }

    fun isOpenDistanceLive(): Boolean = openDistanceLive
    fun setIsOpenDistanceLive(open: Boolean) {
        openDistanceLive = open
    }

    fun isActiveStrict(): Boolean = activeStrict
    fun setActiveStrict(strict: Boolean) {
        activeStrict = strict
    }

    fun getQualityLevel(): Int = qualityLevel
    fun setQualityLevel(context: Context, level: Int) {
        qualityLevel = level
    }
}

/** A liveness status event. */
class LivenessStatus {
    var eventName: String? = null
    var eventTime: Long = 0
    var qualityRemind: String? = null
    var currentValue: Float = 0f
    var thresholdValue: Float = 0f
}

/** The end result of a liveness check; safety code 1 means passed. */
class LivenessResult(
    val safetyCode: Int,
    val requestInfo: RequestInfo?,
)
