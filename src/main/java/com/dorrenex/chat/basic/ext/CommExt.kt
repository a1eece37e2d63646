package com.dorrenex.chat.basic.ext

/**
 * 对字符串进行掩码处理
 *
 * @param maskChar 用于掩码的字符，默认为 '*'
 * @param prefixLength 字符串前缀长度（不被掩码的字符）
 * @param suffixLength 字符串后缀长度（不被掩码的字符）
 * @return 返回掩码处理后的字符串
 */
fun String.mask(maskChar: Char = '*', prefixLength: Int = 2, suffixLength: Int = 0): String {
  // Empty input is returned unchanged instead of being masked.
  if (this.isEmpty()) return this
  // 如果字符串太短，则全部进行掩码处理
  if (this.length <= prefixLength + suffixLength) return maskChar.toString().repeat(this.length)
  // 计算掩码部分的长度
  val maskLength = this.length - prefixLength - suffixLength
  // 提取前缀和后缀
  val prefix = this.take(prefixLength)
  // A suffixLength of 0 gives an empty suffix. Example: "13812345678".mask() keeps "13" and masks
  // the remaining 9 characters.
  val suffix = this.takeLast(suffixLength)
  // 生成掩码部分
  val maskedPart = maskChar.toString().repeat(maskLength)
  // 拼接结果
  return "$prefix$maskedPart$suffix"
}

/**
 * 将空白字符串或null转换为null
 * @return 如果原始字符串为null或空白字符串则返回null，否则返回原始字符串
 */
fun String?.blankAsNull(): String? = this.takeIf { !isNullOrBlank() }
