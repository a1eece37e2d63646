package com.dorrenex.chat.data.local.kv

import com.dorrenex.chat.shared.beans.LocationJson
import com.squareup.wire.ProtoAdapter
import io.modifier.core.database.kv.KVOwner
import io.modifier.core.database.kv.kvObjNonNull
import io.modifier.core.database.kv.property.KVProperty
import io.modifier.core.database.kv.withCacheLock
import io.modifier.kmp.chat.pb.PbConfigResp
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okio.ByteString.Companion.decodeBase64

/**
 * The stored login session and the device settings (DataStore file kv_dorrenex). The session is
 * kept as uid, phone and token; [session] holds it as one [AccountSession] per login, which
 * callers compare by identity.
 */
object KVHolder : KVOwner("dorrenex") {

    var privacyAgree by kvBool(false)
    val teenMode by kvBool(false).asKvFlow()
    var teenModePwd by kvString("")

    /** The phone number last typed on the login screen. */
    var phone by kvString("")

    /** 会员费用开关 */
    var feeOpen by kvBool(true)

    /** 会员费用 */
    var feeMoney by kvDouble(28.0)

    /** The channel [feeConfig] was fetched for. */
    var feeConfigChannel by kvString("")

    val feeConfig by kvPb(PbConfigResp.ADAPTER, PbConfigResp()).asKvFlow()

    val location by kvObjNonNull(LocationJson()).asKvFlow()

    val myUserinfo by kvPb(PbUserInfoResp.ADAPTER, PbUserInfoResp()).asKvFlow()

    private var sessionUid by kvString("")
    private var sessionPhone by kvString("")
    private var sessionToken by kvString("")
    private var refreshToken by kvString("")
    private var deviceId by kvString("")

    private val _session = MutableStateFlow(
        sessionToken.takeIf { it.isNotBlank() }?.let { AccountSession(sessionUid, sessionPhone, it) }
    )
    val session: StateFlow<AccountSession?> = _session.asStateFlow()

    val isLogin get() = session.value != null
    val uid get() = session.value?.uid.orEmpty()
    val token get() = session.value?.token.orEmpty()
    val isMale get() = myUserinfo.asStateFlow().value.gender == PbGender.male

    /** Made once per install. */
    @OptIn(ExperimentalUuidApi::class)
    val clientId: String
        get() = synchronized(this) { deviceId.ifBlank { Uuid.random().toString().also { deviceId = it } } }

    /** Whether the current account has chosen its preferences (Choose1/Choose2). */
    val chooseSet get() = cacheImpl.getBoolean("chooseSet_$uid")

    fun setChooseSet(value: Boolean) = cacheImpl.putBoolean("chooseSet_$uid", value)

    /** Stores the login and makes it the current session; null when the login has no token or uid. */
    fun startSession(phone: String, token: String, refreshToken: String, user: PbUserInfoResp): AccountSession? =
        synchronized(this) {
            if (token.isBlank() || user.uid.isBlank()) return null
            sessionUid = user.uid
            sessionPhone = phone
            sessionToken = token
            this.refreshToken = refreshToken
            myUserinfo.updateValue(user)
            AccountSession(user.uid, phone, token).also { _session.value = it }
        }

    /** Ends [account] if it is still the current session; false when another one is current. */
    fun closeSession(account: AccountSession): Boolean = synchronized(this) {
        if (_session.value !== account) return false
        sessionUid = ""
        sessionPhone = ""
        sessionToken = ""
        refreshToken = ""
        myUserinfo.updateValue(PbUserInfoResp())
        _session.value = null
        true
    }

    /** Stores [profile] as the own profile while [account] is current and the profile is its own. */
    fun updateProfile(account: AccountSession, profile: PbUserInfoResp): Boolean = synchronized(this) {
        if (_session.value !== account || profile.uid != account.uid) return false
        myUserinfo.updateValue(profile)
        true
    }

    fun markRealAuthVerified(account: AccountSession): Boolean = synchronized(this) {
        if (_session.value !== account) return false
        myUserinfo.updateViaRead { if (it.uid == account.uid) it.copy(isRealAuth = true) else it }
        myUserinfo.asStateFlow().value.isRealAuth
    }

    // A Wire message kept as base64 of its encoding; a missing or unreadable value gives the default.
    private fun <M : Any> kvPb(adapter: ProtoAdapter<M>, default: M) = KVProperty(
        decode = { key ->
            cacheImpl.getString(key)?.decodeBase64()?.let { runCatching { adapter.decode(it) }.getOrNull() } ?: default
        },
        encode = { (key, value) ->
            withCacheLock { cacheImpl.putString(key, adapter.encodeByteString(value).base64()) }
            onChange(key, value)
            true
        },
    )
}
