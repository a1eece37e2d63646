/*
 * Exercises KVHolder's session store and the per-account Room database. One test starts two
 * sessions in turn to show that only the current session can be closed. Closing it empties the
 * uid, the token and the cached user info. The other test writes UserEntity rows through the dao
 * of an AccountSession and reads them back by id, by id list and after a deletion.
 */
package com.dorrenex.chat.data

import android.app.Application
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.db.user.UserEntity
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import io.modifier.core.comm.context.AppContext
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The session store (KVHolder over DataStore) and the account's Room3 database.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStoreTest {
    /**
     * Gives AppContext the Robolectric Application before each test, ahead of any KVHolder or
     * RoomDb call.
     */
    @Before
    fun context() = AppContext.init(RuntimeEnvironment.getApplication())

    @Test
    fun sessionStartsAndOnlyTheCurrentOneCloses() {
        val first = KVHolder.startSession("13800000001", "token-1", "refresh-1", PbUserInfoResp(uid = "u1", nickname = "Lin"))!!
        assertEquals(listOf("u1", "token-1", "Lin"), listOf(KVHolder.uid, KVHolder.token, KVHolder.myUserinfo.asStateFlow().value.nickname))

        val second = KVHolder.startSession("13800000002", "token-2", "refresh-2", PbUserInfoResp(uid = "u2"))!!
        // first is no longer the current session, so closing it returns false and leaves second in
        // place.
        assertFalse(KVHolder.closeSession(first))
        assertSame(second, KVHolder.session.value)

        assert(KVHolder.closeSession(second))
        assertNull(KVHolder.session.value)
        assertEquals(listOf("", "", ""), listOf(KVHolder.uid, KVHolder.token, KVHolder.myUserinfo.asStateFlow().value.uid))
    }

    @Test
    fun userRowsComeBackFromTheAccountDatabase() = runBlocking {
        val dao = RoomDb.get(AccountSession("u1", "13800000003", "token")).userDao
        val user = UserEntity("u7", gender = PbGender.female, nickname = "Ann", location = PbLocation(name = "Chengdu", latitude = 30.6))
        dao.insert(user)
        dao.insert(UserEntity("u8"))

        assertEquals(user, dao.findUser("u7"))
        // u9 was never inserted, so findByIds returns only the two stored rows.
        assertEquals(setOf("u7", "u8"), dao.findByIds(arrayOf("u7", "u8", "u9")).map { it.id }.toSet())
        // deleteByIds returns how many rows it removed, which is one here.
        assertEquals(1, dao.deleteByIds(arrayOf("u8")))
        assertNull(dao.findUser("u8"))
    }
}
