/*
 * Sends candy actions to the API, suspending until DorrenexHttp.apiResource answers. Both calls
 * take a PbCandyRequest: pay returns a ChatActionResult and exchangeVip a Boolean.
 */
package com.dorrenex.chat.data.feature.candy

import androidx.lifecycle.ViewModel

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.api.ktrofit.dorrenex.ChatActionResult
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl

import io.modifier.kmp.chat.pb.PbCandyRequest

/**
 * Repository and source behaviour is delegated to new base instances, which neither method below
 * uses.
 */
class CandyVM: ViewModel() , IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
      suspend fun pay(req: PbCandyRequest): ChatActionResult =  DorrenexHttp.apiResource.candyPay(req)
      suspend fun exchangeVip(req: PbCandyRequest): Boolean =  DorrenexHttp.apiResource.candyExchangeVip(req)
}
