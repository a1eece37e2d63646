package com.dorrenex.chat.data.feature.file

/**
 * 人脸检测元数据磁盘存储接口
 */
interface FaceMetadataDisk {

    /**
     * 将条目列表写入磁盘。
     *
     * @param values 需要写入的条目
     */
    suspend fun write(values: List<StoredFaceMetadata>)

    /**
     * 读取磁盘中的条目。
     *
     * @return 条目列表
     */
    suspend fun read(): List<StoredFaceMetadata>
}
