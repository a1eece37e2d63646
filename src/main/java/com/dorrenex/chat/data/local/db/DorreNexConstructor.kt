package com.dorrenex.chat.data.local.db

import androidx.room3.RoomDatabaseConstructor

/**
 * The constructor Room uses to build DorreNexDatabase: the checked-in DorreNexDatabase_Impl (no
 * annotation processor runs here).
 */
object DorreNexConstructor: RoomDatabaseConstructor<DorreNexDatabase> {
    override fun initialize(): DorreNexDatabase = DorreNexDatabase_Impl()
}
