/*
 * Builds random Chinese nicknames from fixed character pools: one prefix drawn from a shared
 * prefix list, then characters drawn from a male or female pool chosen by the caller. The single
 * entry point, randomNickname, picks a target length, subtracts the prefix's length and fills the
 * rest by independent draws, so a character can repeat within one name. No state changes between
 * calls, and every result comes from the default kotlin.random.Random.
 */
package com.dorrenex.chat.shared

import kotlin.random.Random

/**
 * Stateless helper; its lists are read-only List values, and randomNickname only reads them.
 */
object NickHelper {
    // 男性常用元素
    private val maleElements = listOf(
        "\u5e05", "\u9177", "\u52c7", "\u4fa0", "\u6218", "\u96c4", "\u6770", "\u9738", "\u9f99", "\u864e",
        "\u98ce", "\u96f7", "\u4e91", "\u5b87", "\u8f69", "\u4fca", "\u6bc5", "\u50b2", "\u8c6a", "\u731b",
        "\u521a", "\u9038", "\u6668", "\u5cf0", "\u8000", "\u8f89", "\u708e", "\u9e4f", "\u7fd4", "\u65ed",
        "\u5a01", "\u701a", "\u54f2", "\u535a", "\u777f", "\u806a", "\u667a", "\u8bda", "\u8c26", "\u6717",
        "\u9716", "\u6d0b", "\u6d69", "\u822a", "\u94ed", "\u5251", "\u950b", "\u9a8f", "\u52cb", "\u5353",
        "\u5764", "\u607a", "\u715c", "\u665f", "\u97ec", "\u51a0", "\u9f0e", "\u9a70", "\u6602", "\u5f70",
        "\u5dcd", "\u4f26", "\u5f66", "\u5f6c", "\u67cf", "\u9e64", "\u9e9f", "\u9e3f", "\u9aa5", "\u9a9e",
        "\u58a8", "\u7b19", "\u94a7", "\u7ff0", "\u98a2", "\u715c", "\u741b", "\u749f", "\u73dd", "\u7426",
        "\u73ae", "\u7430", "\u742e", "\u7405", "\u747e", "\u745c", "\u745e", "\u7476", "\u7487", "\u7457",
        "\u7fca", "\u9a81", "\u8d6b", "\u79b9", "\u8f69", "\u7fca", "\u542f", "\u94ed", "\u6cfd", "\u4f51",
        "\u7199", "\u777f", "\u54f2", "\u4fca", "\u6717", "\u5b87", "\u8fb0", "\u9038", "\u8d24", "\u535a",
        "\u7ff0", "\u9716", "\u6977", "\u745e", "\u7965", "\u5eb7", "\u5b81", "\u5b89", "\u5e73", "\u987a",
        "\u52c7", "\u6bc5", "\u521a", "\u5f3a", "\u5065", "\u58ee", "\u4f1f", "\u7855", "\u5b8f", "\u9614",
        "\u5e7f", "\u5927", "\u9ad8", "\u6df1", "\u8fdc", "\u667a", "\u6167", "\u806a", "\u9896", "\u654f",
        "\u6377", "\u7075", "\u5de7", "\u777f", "\u54f2", "\u660e", "\u609f", "\u89c9", "\u9192", "\u6653",
        "\u8bda", "\u4fe1", "\u5fe0", "\u4e49", "\u4ec1", "\u7231", "\u5584", "\u826f", "\u6148", "\u7965",
        "\u548c", "\u987a", "\u8c26", "\u606d", "\u656c", "\u793c", "\u4eea", "\u5ec9", "\u803b", "\u8282",
        "\u64cd", "\u54c1", "\u5fb7", "\u884c", "\u4e3a", "\u98ce", "\u8303", "\u89c4", "\u77e9", "\u5219"
    )

    // 女性常用元素
    private val femaleElements = listOf(
        "\u751c", "\u7f8e", "\u67d4", "\u5a07", "\u96c5", "\u9759", "\u8431", "\u7476", "\u6615", "\u60a6",
        "\u840c", "\u742a", "\u7490", "\u8bd7", "\u6db5", "\u4e3d", "\u5a49", "\u6dd1", "\u60e0", "\u5de7",
        "\u73ca", "\u84c9", "\u8587", "\u9896", "\u7433", "\u6676", "\u971e", "\u857e", "\u83f2", "\u5029",
        "\u68a6", "\u4f9d", "\u5a9b", "\u60a0", "\u6c81", "\u6f9c", "\u7476", "\u7487", "\u7d2b", "\u83f1",
        "\u9edb", "\u971c", "\u6a31", "\u5170", "\u83ca", "\u5349", "\u82b7", "\u828d", "\u9e43", "\u83ba",
        "\u71d5", "\u8776", "\u51f0", "\u51e4", "\u9e43", "\u5a75", "\u5a49", "\u59a9", "\u5a07", "\u5a06",
        "\u60a0", "\u60a0", "\u6d9f", "\u6f2a", "\u6ee2", "\u6f46", "\u6f9c", "\u6edf", "\u6e05", "\u6f88",
        "\u6cd3", "\u6d93", "\u6eaa", "\u6e58", "\u6f13", "\u7434", "\u68cb", "\u4e66", "\u753b", "\u9526",
        "\u7ee3", "\u7eeb", "\u7f57", "\u7ea8", "\u7d20", "\u7eee", "\u7f26", "\u7f28", "\u7f18", "\u7ead",
        "\u8389", "\u5a1c", "\u9759", "\u654f", "\u6167", "\u5170", "\u82b3", "\u971e", "\u8273", "\u743c",
        "\u7476", "\u7433", "\u73b2", "\u7434", "\u73cd", "\u73e0", "\u7389", "\u7fe0", "\u5b9d", "\u742a",
        "\u745b", "\u7476", "\u73af", "\u73ca", "\u745a", "\u7483", "\u73d1", "\u73b3", "\u7441", "\u748b",
        "\u84c9", "\u8587", "\u83ba", "\u71d5", "\u9e43", "\u51e4", "\u51f0", "\u8776", "\u8749", "\u8713",
        "\u873b", "\u86d9", "\u9ca4", "\u9cab", "\u9c88", "\u82b1", "\u8349", "\u6811", "\u6728", "\u6797",
        "\u68ee", "\u679d", "\u53f6", "\u6839", "\u830e", "\u82bd", "\u857e", "\u82b1", "\u679c", "\u5b9e",
        "\u4e91", "\u971e", "\u8679", "\u9713", "\u96fe", "\u972d", "\u971c", "\u9732", "\u96ea", "\u51b0",
        "\u96f9", "\u96f7", "\u7535", "\u95ea", "\u5149", "\u6625", "\u590f", "\u79cb", "\u51ac", "\u6668",
        "\u660f", "\u663c", "\u591c", "\u65e5", "\u6708", "\u661f", "\u8fb0", "\u5929", "\u5730", "\u5b87"
    )

    // 常用前缀
    private val commonPrefixes = listOf(
        "\u5c0f", "\u963f", "", "\u5927", "\u8001", "\u9753", "\u4fcf", "\u4e56", "\u840c", "\u9177",
        "\u5e05", "\u751c", "\u7f8e", "\u96c5", "\u5a07", "\u7075", "\u5999", "\u99a8", "\u6696", "\u707f",
        "\u5f69", "\u9753", "\u4e3d", "\u8273", "\u9999", "\u79c0", "\u7eaf", "\u771f", "\u5584", "\u6148",
        "\u67d4", "\u6e29", "\u99a8", "\u6021", "\u60a6", "\u6b23", "\u6b22", "\u559c", "\u798f", "\u7984",
        "\u5bff", "\u7965", "\u745e", "\u5409", "\u7965", "\u8d24", "\u6167", "\u654f", "\u777f", "\u806a",
        "\u9896", "\u667a", "\u5de7", "\u7075", "\u4fd0", "\u6377", "\u5065", "\u5eb7", "\u5b89", "\u5b81",
        "\u4fca", "\u4fcf", "\u5a07", "\u8273", "\u7f8e", "\u4e3d", "\u4fca", "\u96c5", "\u79c0", "\u6d01",
        "\u7d20", "\u51c0", "\u6e05", "\u7eaf", "\u6734", "\u65b0", "\u65e7", "\u597d", "\u574f", "\u4f18",
        "\u52a3", "\u5f3a", "\u5f31", "\u9ad8", "\u4f4e", "\u957f", "\u77ed", "\u5bbd", "\u7a84", "\u539a",
        "\u8584", "\u8f7b", "\u91cd", "\u5feb", "\u6162", "\u65e9", "\u665a", "\u5148", "\u540e", "\u591a",
        "\u5c11", "\u5927", "\u5c0f", "\u5168", "\u7f3a", "\u6ee1", "\u7a7a", "\u660e", "\u6697", "\u4eae",
        "\u6697", "\u9c9c", "\u8273", "\u6de1", "\u96c5", "\u6d53", "\u6de1", "\u9999", "\u81ed", "\u751c",
        "\u9178", "\u82e6", "\u8fa3", "\u54b8", "\u9ebb", "\u6da9", "\u8f6f", "\u786c", "\u51b7", "\u70ed",
        "\u6e29", "\u51c9", "\u5e72", "\u6e7f", "\u6f6e", "\u6da6", "\u6ed1", "\u7c97", "\u7ec6", "\u5149",
        "\u79c3", "\u5706", "\u6241", "\u65b9", "\u6b63", "\u6b6a", "\u659c", "\u76f4", "\u5f2f", "\u66f2",
        "\u6b63", "\u53cd", "\u5bf9", "\u9519", "\u662f", "\u975e", "\u6709", "\u65e0", "\u751f", "\u6b7b",
        "\u5b58", "\u4ea1", "\u6210", "\u8d25", "\u5f97"
    )

    /**
     * 生成随机昵称
     * @param isMale 是否为男性
     * @return 生成的昵称
     */
    fun randomNickname(isMale: Boolean): String {
        // nextInt(5) yields 0 to 4, so the target length is 2 to 6 characters; each male and
        // female entry is one escaped character, so the number of draws and the string length line
        // up.
        val length = Random.nextInt(5) + 2
        // Every prefix is at most one character long, so it uses up either none or one of the
        // target length.
        val prefix = commonPrefixes[Random.nextInt(commonPrefixes.size)]
        // Because the prefix has zero or one character, this is the target length or one less, and
        // it is never below 1 since length is at least 2. Example: nextInt(5) returns 3, so length
        // is 5; a one-character prefix leaves 4, and a zero-length prefix leaves all 5.
        val remainingLength = length - prefix.length

        // Only the body characters depend on isMale; both genders draw the prefix from the same
        // list.
        val elements = if (isMale) maleElements else femaleElements
        // Draws remainingLength characters with replacement, each index uniform over the chosen
        // pool, and joins them with no separator. Since remainingLength is at least 1, the range
        // is never empty, so at least one pool character always follows the prefix. The total
        // length then equals the target length chosen above.
        return prefix + (1..remainingLength).map { elements[Random.nextInt(elements.size)] }.joinToString("")
    }
}
