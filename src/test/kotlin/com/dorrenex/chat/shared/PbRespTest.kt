/*
 * Sends a PbBaseResp through a full round trip in both directions: built with makePb or
 * makePbError, encoded to bytes, then parsed back with parsePbResp. Success keeps the exact
 * payload bytes, and failure keeps the message with no payload.
 */
package com.dorrenex.chat.shared

import com.dorrenex.chat.shared.resp.isSuccess
import com.dorrenex.chat.shared.resp.makePb
import com.dorrenex.chat.shared.resp.makePbError
import com.dorrenex.chat.shared.resp.parsePbResp
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PbRespTest {

    @Test
    fun envelopeCarriesThePayloadAndItsStatusOverTheWire() {
        val location = PbLocation(latitude = 31.2, longitude = 121.5, city = "上海", name = "外滩")
        // The payload is encoded first and then wrapped, so decoding dataBytes has to give back an
        // equal PbLocation.
        val ok = parsePbResp(PbBaseResp.ADAPTER.encode(makePb(PbLocation.ADAPTER.encode(location))))
        assertTrue(ok.isSuccess)
        assertEquals(location, PbLocation.ADAPTER.decode(ok.dataBytes!!))

        val failed = parsePbResp(PbBaseResp.ADAPTER.encode(makePbError("验证码错误")))
        assertFalse(failed.isSuccess)
        assertEquals("验证码错误", failed.msg)
        assertNull(failed.dataBytes)
    }
}
