package com.dorrenex.chat.shared.resp

import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbNetRespCode
import io.modifier.kmp.chat.pb.PbPageWrap
import okio.ByteString.Companion.toByteString

/**
 * Pb 响应扩展（PbBaseResp）
 */

/** 以字符串为 data 的成功响应 Pb */
fun pbRespString(str: String, msg: String = "成功"): PbBaseResp = PbBaseResp(
    code = PbNetRespCode.SUCCESS.value,
    msg = msg,
    dataBytes = str.encodeToByteArray().toByteString()
)

/** 创建错误响应 Pb */
fun makePbError(
    msg: String = "失败",
    code: Int = PbNetRespCode.SERVER_ERROR.value,
    data: ByteArray? = null
): PbBaseResp = PbBaseResp(code = code, msg = msg, dataBytes = data?.toByteString())

/** 创建成功响应 Pb（data 可为空） */
fun makePbSuccess(
    data: ByteArray? = null,
    msg: String = "成功"
): PbBaseResp = PbBaseResp(code = PbNetRespCode.SUCCESS.value, msg = msg, dataBytes = data?.toByteString())

/** 创建成功响应 Pb */
fun makePb(
    data: ByteArray,
    msg: String = "成功"
): PbBaseResp = PbBaseResp(code = PbNetRespCode.SUCCESS.value, msg = msg, dataBytes = data.toByteString())


/** 创建成功响应 Pb（PbPageWrap） */
fun makePbPage(
    pageWrap: PbPageWrap,
    msg: String = "成功"
): PbBaseResp = PbBaseResp(
    code = PbNetRespCode.SUCCESS.value,
    msg = msg,
    dataBytes = PbPageWrap.ADAPTER.encodeByteString(pageWrap)
)

/** 解析 Pb 响应 */
fun parsePbResp(bytes: ByteArray): PbBaseResp = PbBaseResp.ADAPTER.decode(bytes)

/** 是否成功 */
val PbBaseResp.isSuccess: Boolean
    get() = code == PbNetRespCode.SUCCESS.value
