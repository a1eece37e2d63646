package androidx.compose.ui.adaptive.breakpoint

/**
 * 宽度断点枚举，定义了窗口宽度的分级。
 *
 * 默认值说明 (单位: dp):
 * - xs: < 320
 * - sm: >= 320
 * - md: >= 600
 * - lg: >= 840
 * - xl: >= 1440
 *
 * @property value 断点字符串值 (xs/sm/md/lg/xl)
 */
public enum class WidthBreakpoint(public val value: String) {
    /** 超小屏幕 (320dp 以下) */
    XS("xs"),

    /** 小屏幕 (320-599dp) */
    SM("sm"),

    /** 中屏幕 (600-839dp) */
    MD("md"),

    /** 大屏幕 (840-1439dp) */
    LG("lg"),

    /** 超大屏幕 (1440dp 以上) */
    XL("xl");

    public companion object {
        public fun fromString(value: String): WidthBreakpoint {
            // An unrecognised string maps to SM rather than failing. The tier ranges above hold
            // only for the default thresholds.
            return entries.find { it.value == value } ?: SM
        }
    }
}
