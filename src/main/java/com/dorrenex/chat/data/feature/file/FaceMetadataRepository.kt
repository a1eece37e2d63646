/*
 * Resolves face-detection metadata for image URLs through an in-memory cache, a per-key table of
 * shared deferred results and one background batch fetcher, with an optional disk mirror. A call
 * to get loads the disk store once, then each key either returns a live cache entry, joins an
 * existing deferred, or registers a new deferred and queues the key. The drain coroutine waits the
 * merge delay, then takes up to 50 queued keys per round, fetches them, caches each outcome with a
 * status-dependent lifetime and completes the waiters. All shared maps and flags are changed only
 * under the mutex.
 */
package com.dorrenex.chat.data.feature.file

import androidx.compose.ui.geometry.Offset
import io.modifier.core.comm.data.cache.expiry.ExpireAfterWriteCachePolicy
import io.modifier.core.ui.images.face.FaceImageMetadata
import io.modifier.core.ui.images.face.FaceLandmarks
import io.modifier.core.ui.images.face.FaceMetadataProvider
import io.modifier.core.ui.images.face.FaceRect
import io.modifier.kmp.chat.pb.PbImageFaceMetadata
import io.modifier.kmp.chat.pb.PbImageFacePoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Bounded LRU cache of face metadata.
 * Lookups for the same image share one in-flight request, and pending lookups are merged into batched fetches.
 * Only unexpired results with a final status are written to the optional disk store.
 */
class FaceMetadataRepository(
    private val scope: CoroutineScope,
    private val fetchBatch: suspend (List<String>) -> List<PbImageFaceMetadata>,
    private val now: () -> Long,
    private val disk: FaceMetadataDisk? = null,
    private val mergeDelayMillis: Long = 60,
    private val maximumEntries: Int = 256,
) : FaceMetadataProvider {
    private val mutex = Mutex()
    /**
     * Insertion-ordered, so the first key is the least recently written entry and is evicted
     * first.
     */
    private val cache = LinkedHashMap<String, Entry>()
    /**
     * One deferred per key being fetched; every waiter for that key awaits the same instance, and
     * drain compares identity to detect invalidation.
     */
    private val inFlight = LinkedHashMap<String, CompletableDeferred<PbImageFaceMetadata?>>()
    /**
     * Keys queued for the next batch, kept in arrival order.
     */
    private val pending = LinkedHashSet<String>()
    /**
     * True from the launch of a drain until it finds the queue empty, so at most one drain loop
     * runs at a time.
     */
    private var draining = false
    private var loaded = false

    override suspend fun get(urls: List<String>): List<FaceImageMetadata> = coroutineScope {
        loadDisk()
        val keys = urls.mapNotNull { imageKey(it) }.distinct().take(50)
        keys.map { key -> async { getOne(key)?.toMetadata() } }.awaitAll().filterNotNull()
    }

    suspend fun invalidate(url: String) {
        val key = imageKey(url) ?: return
        mutex.withLock {
            cache.remove(key)
            // Completing with null frees current waiters, and the identity check in drain then
            // discards the fetched value.
            inFlight.remove(key)?.complete(null)
            pending.remove(key)
            persist()
        }
    }

    private suspend fun loadDisk(): Unit = mutex.withLock {
        if (loaded) return
        // Set before reading, so a failed read is not retried.
        loaded = true
        val stored = try {
            disk?.read().orEmpty()
        } catch (err: CancellationException) {
            throw err
        } catch (err: Exception) {
            emptyList()
        }
        // Later stored items overwrite earlier ones with the same key.
        stored.takeLast(maximumEntries).forEach { item ->
            val key = imageKey(item.value.image_url) ?: return@forEach
            if (!ExpireAfterWriteCachePolicy.isExpired(item.expiresAt, now()) && item.value.status in finalStatuses) {
                cache[key] = Entry(item.value, item.expiresAt)
            }
        }
    }

    private suspend fun getOne(url: String): PbImageFaceMetadata? {
        val deferred = mutex.withLock {
            // A live entry whose value is null is returned too, which keeps failed lookups cached
            // until they expire.
            cache[url]?.let { entry ->
                if (!ExpireAfterWriteCachePolicy.isExpired(entry.expiresAt, now())) return entry.value
            }
            inFlight[url] ?: run {
                // When maximumEntries keys are already in flight, new keys get null without being
                // queued.
                if (inFlight.size >= maximumEntries) return null
                CompletableDeferred<PbImageFaceMetadata?>().also {
                    inFlight[url] = it
                    pending += url
                    if (!draining) {
                        draining = true
                        // Runs in the repository's scope, so the fetch continues if the requesting
                        // call is cancelled.
                        scope.launch { drain() }
                    }
                }
            }
        }
        return deferred.await()
    }

    private suspend fun drain() {
        // Lookups arriving within this window join the first batch.
        delay(mergeDelayMillis)
        while (true) {
            // An empty queue clears draining under the lock, so a concurrent getOne starts a new
            // drain.
            val batch = mutex.withLock {
                pending.take(50).also { pending.removeAll(it) }
                    .associateWith { inFlight.getValue(it) }
                    .ifEmpty { draining = false; return }
            }
            val keys = batch.keys.toList()
            val fetched = try {
                // Keys missing from the response map to null.
                fetchBatch(keys).associateBy { imageKey(it.image_url) }
            } catch (err: CancellationException) {
                // Cancellation fails every in-flight waiter, not only this batch, and resets the
                // queue.
                mutex.withLock {
                    inFlight.values.forEach { it.cancel(err) }
                    inFlight.clear()
                    pending.clear()
                    draining = false
                }
                throw err
            } catch (err: Exception) {
                // Other errors leave every key in the batch cached as failed for one minute.
                emptyMap()
            }
            mutex.withLock {
                batch.forEach { (key, lease) ->
                    val metadata = fetched[key]?.takeIf { it.status in knownStatuses }
                    // A mismatch means invalidate replaced or removed this deferred; its waiter
                    // gets null and nothing is cached.
                    if (inFlight[key] === lease) {
                        inFlight.remove(key)
                        // For example, "processing" is refetched after 4 s, "ready" is kept for 15
                        // min, and "failed" or a missing result for 1 min.
                        val policy = when (metadata?.status) {
                            "pending", "processing" -> pendingExpiry
                            "ready", "no_face" -> finalExpiry
                            else -> failedExpiry
                        }
                        // Removing first moves the key to the end of the eviction order.
                        cache.remove(key)
                        cache[key] = Entry(metadata, policy.expiresAtMillis(now()))
                        while (cache.size > maximumEntries) cache.remove(cache.keys.first())
                        lease.complete(metadata)
                    } else {
                        lease.complete(null)
                    }
                }
                persist()
            }
        }
    }

    private suspend fun persist() {
        val storage = disk ?: return
        try {
            // Only final, unexpired values are written; the filtered snapshot of the whole cache
            // goes out on each write.
            storage.write(cache.mapNotNull { (_, entry) ->
                entry.value
                    ?.takeIf { it.status in finalStatuses && !ExpireAfterWriteCachePolicy.isExpired(entry.expiresAt, now()) }
                    ?.let { StoredFaceMetadata(it, entry.expiresAt) }
            })
        } catch (err: CancellationException) {
            throw err
        } catch (err: Exception) {
            // Disk write failures are ignored; the in-memory cache stays authoritative.
        }
    }

    /**
     * A null value records a failed fetch, a missing result or an unknown status.
     */
    private data class Entry(val value: PbImageFaceMetadata?, val expiresAt: Long)

    /**
     * Keeps at most 100 faces; landmarks are set only when exactly five points are present.
     */
    private fun PbImageFaceMetadata.toMetadata() = FaceImageMetadata(
        imageUrl = image_url.substringBefore('#'),
        status = status,
        imageWidth = image_width,
        imageHeight = image_height,
        detectorVersion = detector_version,
        imageVersion = image_version,
        faces = faces.take(100).map { face ->
            FaceRect(
                left = face.left,
                top = face.top,
                right = face.right,
                bottom = face.bottom,
                score = face.score,
                landmarks = face.landmarks.takeIf { it.size == 5 }?.let {
                    FaceLandmarks(
                        it[0].point(), it[1].point(), it[2].point(), it[3].point(), it[4].point(),
                    )
                },
            )
        },
    )

    private fun PbImageFacePoint.point() = Offset(x, y)

    private companion object {
        private val finalExpiry = ExpireAfterWriteCachePolicy(15 * 60_000L)
        private val pendingExpiry = ExpireAfterWriteCachePolicy(4_000L)
        private val failedExpiry = ExpireAfterWriteCachePolicy(60_000L)
        private val finalStatuses = setOf("ready", "no_face")
        // Any other status is treated as no result.
        private val knownStatuses = finalStatuses + setOf("pending", "processing", "failed")

        fun imageKey(url: String): String? = url.substringBefore('#')
            .takeIf { it.length <= 4096 && (it.startsWith("https://") || it.startsWith("http://")) }
    }
}
