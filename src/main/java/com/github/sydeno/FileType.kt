/*
 * The three kinds of stored file; a Media tags its file with one.
 */
package com.github.sydeno

/**
 * 存储文件类型
 */
enum class FileType {
    IMAGE,
    VIDEO,
    AUDIO
}
