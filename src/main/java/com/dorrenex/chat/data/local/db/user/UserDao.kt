/*
 * Room DAO for the user table, keyed by uid; it adds lookups, a bulk delete and an observable
 * single-row query to the operations inherited from the base DAO.
 */
package com.dorrenex.chat.data.local.db.user

import androidx.room.Dao
import androidx.room.Query
import com.dorrenex.chat.data.local.db.BaseDBDAO
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao : BaseDBDAO<UserEntity> {

    @Query("SELECT * FROM user")
    suspend fun getAllUsers(): List<UserEntity>

    @Query("SELECT * FROM user WHERE uid= :id LIMIT 1")
    suspend fun findUser(id: String): UserEntity?

    @Query("DELETE FROM user WHERE uid IN (:ids)")
    suspend fun deleteByIds(ids: Array<String>): Int

    @Query("SELECT * FROM user WHERE uid IN (:ids)")
    suspend fun findByIds(ids: Array<String>): List<UserEntity>

    /**
     * Room emits again on each change to the user table; the value is null while no row has this
     * uid.
     */
    @Query("SELECT * FROM user WHERE uid = :id LIMIT 1")
    fun observerById(id: String): Flow<UserEntity?>
}
