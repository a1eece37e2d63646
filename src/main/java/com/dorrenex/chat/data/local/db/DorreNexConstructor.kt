package com.dorrenex.chat.data.local.db

import androidx.room3.RoomDatabaseConstructor

/**
 * Each platform supplies the actual constructor Room uses to build DorreNexDatabase.
 */
expect object DorreNexConstructor: RoomDatabaseConstructor<DorreNexDatabase> {
    override fun initialize(): DorreNexDatabase
}
