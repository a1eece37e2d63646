/*
 * Tests how JsonRpcManager pairs incoming JSON-RPC messages with pending sendRequest calls by id.
 * Each test starts sendRequest undispatched inside async, so it runs until it suspends and its
 * request is registered. It then waits for the send callback and feeds replies in through
 * handleMessage.
 */
package io.modifier.wukong.easysdk.internal

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonRpcManagerTest {

    @Test
    fun theResponseWithTheRequestsIdResolvesItAndOthersAreIgnored() = runBlocking {
        val rpc = JsonRpcManager()
        val sent = CompletableDeferred<String>()
        val request = async(start = CoroutineStart.UNDISPATCHED) {
            rpc.sendRequest(method = "send", requestId = "r1", params = null, timeoutMs = 60_000) { sent.complete(it) }
        }
        // The send callback has fired, so the request is pending before any reply is handled.
        sent.await()

        rpc.handleMessage("""{"jsonrpc":"2.0","id":"r2","result":{"messageSeq":9}}""") { _, _ -> }
        // A reply for r2 must leave r1 still waiting.
        assertFalse(request.isCompleted)

        // A success answer may carry "error": null; it is still the answer to r1.
        rpc.handleMessage("""{"jsonrpc":"2.0","id":"r1","result":{"messageSeq":7},"error":null}""") { _, _ -> }
        // The 5 s limit makes a lost reply fail the test quickly instead of hanging until the
        // request's own 60 000 ms timeout.
        val response = withTimeout(5_000) { request.await() }
        assertEquals("r1", response.id)
        assertEquals(7, response.result!!.jsonObject["messageSeq"]!!.jsonPrimitive.int)
    }

    @Test
    fun anErrorReplyThatFailsToDecodeEndsTheRequestWithThatFailure() = runBlocking {
        val rpc = JsonRpcManager()
        val sent = CompletableDeferred<String>()
        val request = async(start = CoroutineStart.UNDISPATCHED) {
            // runCatching turns the exception thrown by sendRequest into a Result, so the failing
            // async child does not cancel runBlocking and abort the test.
            runCatching { rpc.sendRequest(method = "send", requestId = "r1", params = null, timeoutMs = 60_000) { sent.complete(it) } }
        }
        sent.await()

        // The null message makes this error reply fail to decode, and that failure must end r1
        // instead of leaving it pending until its timeout.
        rpc.handleMessage("""{"jsonrpc":"2.0","id":"r1","error":{"code":500,"message":null}}""") { _, _ -> }
        assertTrue(withTimeout(5_000) { request.await() }.isFailure)
    }
}
