/*
 * Describes one candy top-up option and its price in fen.
 */
package com.dorrenex.chat.pages.mine.candy

data class CandyChargeItem(
    val candyNum: Int,//糖果数
    val amountFen: Int,//需要支付的金额（分）
    val des: String? = null,//条目描述
    val tag : String? = null
){
    /**
     * Example: 2990 fen gives 29.9.
     */
    val money get() = amountFen / 100.0
}
