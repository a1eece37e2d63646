/*
 * Upgrades the schema from 1 to 2 by adding user_entity.realAuthImg; the empty default fills
 * existing rows so NOT NULL holds.
 */
package com.dorrenex.chat.data.local.db

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration1_2: Migration(1, 2) {
    override suspend fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE user_entity ADD COLUMN realAuthImg TEXT NOT NULL DEFAULT ''")
    }
}
