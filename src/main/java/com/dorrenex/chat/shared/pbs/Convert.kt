/*
 * Converts four protobuf message types to and from Base64 strings. Each encoder serializes the
 * message through the type's ADAPTER and then Base64-encodes the bytes, and each decoder reverses
 * those two steps.
 */
package com.dorrenex.chat.shared.pbs

import com.dorrenex.chat.shared.resp.toNetBytes
import com.dorrenex.chat.shared.resp.toNetString
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbCandyRespItem
import io.modifier.kmp.chat.pb.PbHeartResp
import io.modifier.kmp.chat.pb.PbUserInfoResp

fun PbUserInfoResp.toNetString(): String {
    // The resulting string can be read back with toPbUserInfoResp.
    return PbUserInfoResp.ADAPTER.encode(this).toNetString()
}

fun String.toPbUserInfoResp(): PbUserInfoResp? {
    // Any exception from Base64 decoding or protobuf parsing is caught and becomes null, so
    // callers must handle a missing result.
    return runCatching { PbUserInfoResp.ADAPTER.decode(this.toNetBytes()) }.getOrNull()
}

fun PbAlbumItemResp.toNetString(): String {
    return PbAlbumItemResp.ADAPTER.encode(this).toNetString()
}

fun String.toPbAlbumItemResp(): PbAlbumItemResp? {
    return runCatching { PbAlbumItemResp.ADAPTER.decode(this.toNetBytes()) }.getOrNull()
}

fun PbCandyRespItem.toNetString(): String {
    return PbCandyRespItem.ADAPTER.encode(this).toNetString()
}

fun String.toPbCandyRespItem(): PbCandyRespItem? {
    return runCatching { PbCandyRespItem.ADAPTER.decode(this.toNetBytes()) }.getOrNull()
}

fun PbHeartResp.toNetString(): String {
    return PbHeartResp.ADAPTER.encode(this).toNetString()
}

fun String.toPbHeartResp(): PbHeartResp? {
    return runCatching { PbHeartResp.ADAPTER.decode(this.toNetBytes()) }.getOrNull()
}
