package io.modifier.core.database.kv.cache.dataStore
