/*
 * Supplies a RoomDriverFactory bound to the shared AppContext context.
 */
package io.modifier.core.database.room

import io.modifier.core.comm.context.AppContext

fun getRoomDriverFactory(): RoomDriverFactory{
   return RoomDriverFactory(context = AppContext.context)
}
