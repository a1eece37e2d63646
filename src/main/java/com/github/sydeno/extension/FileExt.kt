package com.github.sydeno.extension

import java.io.File

/**
 * 文件大小（字节），文件不存在时为 0
 */
val File.size: Double
    get() = length().toDouble()
