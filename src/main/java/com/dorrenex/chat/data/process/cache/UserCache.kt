/*
 * Resolves user profiles for the current account through three levels: an in-memory LRU keyed by
 * (account, uid), that account's Room database, then the HTTP user map. Each call first takes the
 * account from accountForOperation and returns empty or null when there is none. The batch gets
 * drives most reads, while cacheUser writes both memory and disk only while the same session is
 * still active and the key equals the uid. The signed-in user's own profile comes from KVHolder
 * and is refreshed through updateSelf.
 */
package com.dorrenex.chat.data.process.cache

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.pbs.toPbUserInfoResp
import com.dorrenex.chat.data.pbs.userEntity
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.mayakapps.kache.InMemoryKache
import com.mayakapps.kache.KacheStrategy
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

/**
 * 用户信息缓存，按当前账号分别保存在内存和数据库中。
 */
object UserCache :
    TripleCache<String, PbUserInfoResp>,
    ISource by baseSourceImpl(),
    IRepository by baseRepositoryImpl(),
    KoinComponent {

    /**
     * Pairing the account with the uid keeps entries of different accounts apart; the capacity
     * passed is 64 * 1024 * 1024 = 67,108,864.
     */
    private val userCacheMem = InMemoryKache<Pair<AccountSession, String>, PbUserInfoResp>(64 * 1024 * 1024L) {
        this.strategy = KacheStrategy.LRU
        /** 内存缓存 3 分钟 */
        this.expireAfterWriteDuration = 3.minutes
    }

    /**
     * Example: keys [a, b, c] with a in memory and b in the database leaves missing = {c}; with
     * isNeedNetWork false only a and b are returned.
     */
    override suspend fun gets(keys: List<String>, isNeedNetWork: Boolean): Map<String, PbUserInfoResp> {
        if (keys.isEmpty()) {
            return emptyMap()
        }
        val account = accountForOperation() ?: return emptyMap()
        return withContext(account) {
            val cache = LinkedHashMap<String, PbUserInfoResp>()
            val missing = keys.toMutableSet()
            for (key in keys) {
                userCacheMem.get(account to key)?.let {
                    cache[key] = it
                    missing.remove(key)
                }
            }
            // Only ids not found in memory are queried, and database hits are not copied back into
            // memory.
            RoomDb.get(account).userDao.findByIds(missing.toTypedArray()).forEach {
                val value = it.toPbUserInfoResp()
                cache[it.id] = value
                missing.remove(it.id)
            }

            if (!isNeedNetWork || missing.isEmpty()) {
                return@withContext cache
            }

            // A failed request yields null and is treated as an empty map, so every missing uid
            // then gets a deregistered placeholder that is returned but never stored.
            val remote = DorrenexHttp.apiResource.userMap(missing.toList()) ?: emptyMap()
            for (key in missing) {
                val value = remote[key]
                if (value == null) {
                    // 服务端没有返回的用户视为已注销
                    cache[key] = PbUserInfoResp(uid = key, nickname = "已注销")
                } else {
                    cacheUser(account, key, value)
                    cache[key] = value
                }
            }
            cache
        }
    }

    override suspend fun get(key: String): PbUserInfoResp? {
        val account = accountForOperation() ?: return null
        return withContext(account) {
            val myself = KVHolder.myUserinfo.asStateFlow().value
            // The KV profile is used only while this account is still the active session and both
            // uids match the key; otherwise it falls back to a network-enabled batch lookup.
            if (KVHolder.session.value === account && key == account.uid && myself.uid == key) return@withContext myself
            gets(listOf(key), true)[key]
        }
    }


    override suspend fun fromMemory(key: String): PbUserInfoResp? {
        val account = accountForOperation() ?: return null
        return userCacheMem.get(account to key)
    }

    override suspend fun updateMemory(key: String, value: PbUserInfoResp) {
        val account = accountForOperation() ?: return
        userCacheMem.put(account to key, value)
    }

    override suspend fun fromDiskCache(key: String): PbUserInfoResp? {
        val account = accountForOperation() ?: return null
        return RoomDb.get(account).userDao.findUser(key)?.toPbUserInfoResp()
    }

    override suspend fun toDiskCache(key: String, value: PbUserInfoResp) {
        val account = accountForOperation() ?: return
        // Rejecting a mismatched pair keeps each stored row's id equal to the key it is looked up
        // by.
        if (key != value.uid) return
        RoomDb.get(account).userDao.insert(userEntity(value))
    }

    override suspend fun fromMemoryDisk(key: String): PbUserInfoResp? {
        return fromMemory(key) ?: fromDiskCache(key)
    }

    override suspend fun fromNetwork(key: String): PbUserInfoResp? {
        val account = accountForOperation() ?: return null
        return withContext(account) {
            DorrenexHttp.apiResource.userMap(listOf(key))?.get(key)?.also { cacheUser(account, key, it) }
        }
    }

    private suspend fun cacheUser(account: AccountSession, key: String, value: PbUserInfoResp) {
        // Skips writing when the session switched during a suspended call, so a late response
        // cannot land in another account's cache.
        if (KVHolder.session.value !== account || key != value.uid) return
        userCacheMem.put(account to key, value)
        RoomDb.get(account).userDao.insert(userEntity(value))
    }

    override suspend fun update(key: String, value: PbUserInfoResp) {
        val account = accountForOperation() ?: return
        cacheUser(account, key, value)
    }

    override suspend fun removeFromMemory(key: String): PbUserInfoResp? {
        val account = accountForOperation() ?: return null
        return userCacheMem.remove(account to key)
    }

    override suspend fun clearMemory() {
        // Evicts entries of every account, not only the current one.
        userCacheMem.evictAll()
    }


    /**
     * Caches the value re-read from KVHolder, not the profile argument, and reports true only if
     * KV accepted it and the account is still active.
     */
    internal suspend fun updateSelf(account: AccountSession, profile: PbUserInfoResp): Boolean {
        if (!KVHolder.updateProfile(account, profile)) return false
        val userinfo = KVHolder.myUserinfo.asStateFlow().value
        if (userinfo.uid == account.uid) {
            cacheUser(account, account.uid, userinfo)
        }
        return KVHolder.session.value === account
    }

    /**
     * Returns null when there is no account, the request fails, updateSelf returns false, or the
     * stored uid differs from the account's.
     */
    suspend fun refreshSelfByNet(): PbUserInfoResp? {
        val account = accountForOperation() ?: return null
        return withContext(account) {
            DorrenexHttp.apiResource.myInfo()?.let {
                if (updateSelf(account, it)) {
                    val userinfo = KVHolder.myUserinfo.asStateFlow().value
                    userinfo.takeIf { it.uid == account.uid }
                } else null
            }
        }
    }
}
