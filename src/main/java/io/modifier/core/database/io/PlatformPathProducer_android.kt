/*
 * Builds a new PlatformPathProducer from the app context each time it is read.
 */
package io.modifier.core.database.io

import io.modifier.core.comm.context.AppContext

val platformPathProducer get() = PlatformPathProducer(AppContext.context)
