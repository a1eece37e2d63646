package com.dorrenex.chat.copy.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToLong
import kotlin.ranges.coerceAtMost

/**
 * 数据存储大小值，支持不同的数据单位（字节、KB、MB等）
 */
@JvmInline
value class DataSize private constructor(private val rawBytes: Long) : Comparable<DataSize> {

    /**
     * 获取字节数
     */
    val inWholeBytes: Long get() = toLong(DataUnit.BYTES)

    /**
     * 获取千字节数
     */
    val inWholeKilobytes: Long get() = toLong(DataUnit.KILOBYTES)

    /**
     * 获取兆字节数
     */
    val inWholeMegabytes: Long get() = toLong(DataUnit.MEGABYTES)

    /**
     * 获取吉字节数
     */
    val inWholeGigabytes: Long get() = toLong(DataUnit.GIGABYTES)

    /**
     * 获取太字节数
     */
    val inWholeTerabytes: Long get() = toLong(DataUnit.TERABYTES)

    /**
     * 获取拍字节数
     */
    val inWholePetabytes: Long get() = toLong(DataUnit.PETABYTES)

    /**
     * 将数据大小转换为指定单位的双精度数值
     */
    fun toDouble(unit: DataUnit): Double {
        // Converts as a Double, so a fractional result such as part of a kilobyte is kept for
        // formatting.
        return rawBytes.toDouble().convertDataUnit(DataUnit.BYTES, unit)
    }

    /**
     * 将数据大小转换为指定单位的长整型数值
     */
    fun toLong(unit: DataUnit): Long {
        // The Long form returns only what the conversion yields in whole units, so the inWhole
        // properties rely on it.
        return rawBytes.convertDataUnit(DataUnit.BYTES, unit)
    }

    /**
     * 负数据大小
     */
    operator fun unaryMinus(): DataSize = DataSize(-rawBytes)

    /**
     * 加法操作
     */
    operator fun plus(other: DataSize): DataSize {
        // addExact throws ArithmeticException on Long overflow instead of wrapping, and minus also
        // goes through this check.
        return DataSize(Math.addExact(rawBytes, other.rawBytes))
    }

    /**
     * 减法操作
     */
    operator fun minus(other: DataSize): DataSize = this + -other

    /**
     * 乘法操作
     */
    operator fun times(scale: Int): DataSize {
        // multiplyExact throws ArithmeticException when the scaled byte count would overflow Long.
        return DataSize(Math.multiplyExact(rawBytes, scale.toLong()))
    }

    /**
     * 除法操作
     */
    operator fun div(scale: Int): DataSize {
        // Long division truncates toward zero, so 7 bytes divided by 2 gives 3 bytes; a scale of 0
        // throws ArithmeticException.
        return DataSize(rawBytes / scale)
    }

    /**
     * 乘法操作（双精度）
     */
    operator fun times(scale: Double): DataSize {
        // roundToLong rounds to the nearest byte with ties toward positive infinity, so 3 bytes
        // times 0.5 gives 2 bytes; a NaN product throws IllegalArgumentException.
        return DataSize((rawBytes * scale).roundToLong())
    }

    /**
     * 除法操作（双精度）
     */
    operator fun div(scale: Double): DataSize {
        // 5 bytes divided by 2.0 is 2.5 and rounds to 3; dividing by 0.0 gives an infinite
        // quotient, which roundToLong clamps to a Long bound.
        return DataSize((rawBytes / scale).roundToLong())
    }

    /**
     * 比较操作
     */
    override fun compareTo(other: DataSize): Int = rawBytes.compareTo(other.rawBytes)

    /**
     * 转换为指定单位的字符串表示
     * @param unit 目标单位
     * @param decimals 小数位数
     */
    fun toString(unit: DataUnit, decimals: Int = 2): String {
        // A negative decimals value is rejected with IllegalArgumentException before any
        // conversion.
        require(decimals >= 0) { "decimals must be not negative, but was $decimals" }
        val value = toDouble(unit)
        // An infinite value is returned as Double's own text, with no unit suffix.
        if (value.isInfinite()) return value.toString()

        // The "0" pattern keeps at least one integer digit and no grouping, and the decimal
        // separator follows the default locale.
        val df = DecimalFormat("0").apply {
            // A minimum above the pattern's maximum raises that maximum too, so exactly this many
            // digits are shown, capped at 12: 1.5 with decimals 2 prints "1.50".
            minimumFractionDigits = decimals.coerceAtMost(12)
            roundingMode = RoundingMode.HALF_UP
        }
        return df.format(value) + unit.shortName
    }

    /**
     * 默认字符串表示（字节）
     */
    override fun toString(): String = String.format("%dB", rawBytes)

    /**
     * These extensions are the only way to build a DataSize, because the constructor is private.
     */
    companion object {
        /**
         * 将Long转换为DataSize
         */
        fun Long.toDataSize(unit: DataUnit): DataSize {
            return DataSize(this.convertDataUnit(unit, DataUnit.BYTES))
        }

        /**
         * 将Double转换为DataSize
         */
        fun Double.toDataSize(unit: DataUnit): DataSize {
            // The fractional byte count is rounded to the nearest whole byte, so 1.5 bytes becomes
            // 2 bytes.
            return DataSize(this.convertDataUnit(unit, DataUnit.BYTES).roundToLong())
        }

        /**
         * 字节数
         */
        val Long.bytes: DataSize get() = toDataSize(DataUnit.BYTES)

        /**
         * 千字节数
         */
        val Long.kb: DataSize get() = toDataSize(DataUnit.KILOBYTES)

        /**
         * 兆字节数
         */
        val Long.mb: DataSize get() = toDataSize(DataUnit.MEGABYTES)

        /**
         * 吉字节数
         */
        val Long.gb: DataSize get() = toDataSize(DataUnit.GIGABYTES)

        /**
         * 太字节数
         */
        val Long.tb: DataSize get() = toDataSize(DataUnit.TERABYTES)

        /**
         * 拍字节数
         */
        val Long.pb: DataSize get() = toDataSize(DataUnit.PETABYTES)

        /**
         * Int类型的扩展（便捷写法）
         */
        val Int.bytes: DataSize get() = toLong().toDataSize(DataUnit.BYTES)
        // The Int is widened to Long first, so conversion to bytes works on a Long.
        val Int.kb: DataSize get() = toLong().toDataSize(DataUnit.KILOBYTES)
        val Int.mb: DataSize get() = toLong().toDataSize(DataUnit.MEGABYTES)
        val Int.gb: DataSize get() = toLong().toDataSize(DataUnit.GIGABYTES)
        val Int.tb: DataSize get() = toLong().toDataSize(DataUnit.TERABYTES)
        val Int.pb: DataSize get() = toLong().toDataSize(DataUnit.PETABYTES)

        /**
         * Double类型的扩展（便捷写法）
         */
        val Double.bytes: DataSize get() = toDataSize(DataUnit.BYTES)
        // These go through the Double conversion, so 0.5.kb gives whole bytes after rounding.
        val Double.kb: DataSize get() = toDataSize(DataUnit.KILOBYTES)
        val Double.mb: DataSize get() = toDataSize(DataUnit.MEGABYTES)
        val Double.gb: DataSize get() = toDataSize(DataUnit.GIGABYTES)
        val Double.tb: DataSize get() = toDataSize(DataUnit.TERABYTES)
        val Double.pb: DataSize get() = toDataSize(DataUnit.PETABYTES)
    }
}
