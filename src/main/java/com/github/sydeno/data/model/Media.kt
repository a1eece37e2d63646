package com.github.sydeno.data.model

import com.github.sydeno.FileType
import java.io.File

/**
 * 存储下的一个文件及其类型
 */
data class Media(
    val file: File,
    val fileType: FileType
)
