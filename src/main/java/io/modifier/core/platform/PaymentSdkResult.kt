package io.modifier.core.platform

/**
 * 결제 SDK 호출 결과.
 */
sealed class PaymentSdkResult {
    /**
     * Only Failed carries data, and the three objects are singletons.
     */
    data object Cancelled : PaymentSdkResult()

    /** [message]는 실패 사유. */
    data class Failed(val message: String) : PaymentSdkResult()

    data object Pending : PaymentSdkResult()

    data object Returned : PaymentSdkResult()
}
