/*
 * Example of a feature-specific HandError, kept beside the data errors.
 */
package com.dorrenex.chat.basic.core.data.hand

//针对本项目不同的业务场景进行专项错误设计
interface XxxUseCaseError : HandError {
    //示例
    enum class FinalError : XxxUseCaseError {
        ABC_ERROR, CHUNK_ERROR
    }
}
