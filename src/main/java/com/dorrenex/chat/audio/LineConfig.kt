package com.dorrenex.chat.audio

//正弦算法参数配置
internal data class LineConfig(
    val start: Float,
    val end: Float, //值域为0-1
    val duration: Int,  //频率
    val delay: Int //相位
)
