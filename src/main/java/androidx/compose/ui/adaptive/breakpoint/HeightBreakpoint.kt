package androidx.compose.ui.adaptive.breakpoint

/**
 * 高度断点枚举，按窗口高宽比定义的分级。
 *
 * 值说明:
 * - sm: 高度小于宽度
 * - md: 高度接近宽度
 * - lg: 高度大于宽度
 *
 * @property value 断点字符串值 (sm/md/lg)
 */
public enum class HeightBreakpoint(public val value: String) {
    SM("sm"),
    MD("md"),
    LG("lg");

    public companion object {
        public fun fromString(value: String): HeightBreakpoint {
            // An unrecognised string maps to LG.
            return entries.find { it.value == value } ?: LG
        }
    }
}
