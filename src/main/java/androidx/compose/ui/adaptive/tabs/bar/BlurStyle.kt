package androidx.compose.ui.adaptive.tabs.bar

/**
 * Declared thinnest to thickest; reordering changes each entry's ordinal and comparison order.
 */
enum class BlurStyle {
    COMPONENT_ULTRA_THIN,      // 超薄材质
    COMPONENT_THIN,           // 薄材质
    COMPONENT_REGULAR,        // 常规材质
    COMPONENT_THICK,          // 厚材质
    COMPONENT_ULTRA_THICK     // 超厚材质
}
