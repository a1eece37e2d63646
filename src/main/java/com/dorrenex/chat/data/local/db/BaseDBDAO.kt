/*
 * Shared Room insert, delete and update operations that each entity DAO inherits for its type T.
 */
package com.dorrenex.chat.data.local.db

import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Update

interface BaseDBDAO<T> {
    @Insert
    suspend fun insert(data: T)

    @Delete
    suspend fun delete(data: T)

    /**
     * Rows whose update hits a constraint conflict are skipped instead of failing the call.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(data: T)

    /**
     * Unlike single insert, which aborts on conflict, the batch insert overwrites rows whose keys
     * already exist.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun inserts(datas: List<T>)
}
