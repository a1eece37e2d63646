/*
 * Wraps an OrderVM as a callable reference to its suspending isWechatPayAvailable check; invoke
 * casts the stored receiver back and calls it.
 */
package com.dorrenex.chat.pages.vip

import com.dorrenex.chat.data.feature.order.OrderVM

import kotlin.jvm.internal.FunctionReferenceImpl

private class IsWechatPayAvailableRef(receiver: OrderVM) :
    FunctionReferenceImpl(
        1,
        receiver,
        OrderVM::class.java,
        "isWechatPayAvailable",
        "isWechatPayAvailable(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ) {
    /**
     * The receiver is stored untyped, so the cast relies on the constructor only accepting an
     * OrderVM.
     */
    suspend fun invoke(): Boolean = (receiver as OrderVM).isWechatPayAvailable()
}
