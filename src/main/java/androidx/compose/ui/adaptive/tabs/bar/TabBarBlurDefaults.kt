package androidx.compose.ui.adaptive.tabs.bar

/**
 * TabBar background blur default values
 */
object TabBarBlurDefaults {

    /** Background blur attenuation (standard thickness, thickness 500) */
    const val ComponentRegularAlpha = 0.5f

    /** Background blur attenuation (thickness 550) */
    const val ComponentThickAlpha = 0.6f

    /** Background blur attenuation (thickness 450) */
    const val ComponentThinAlpha = 0.4f

    /** Background blur attenuation (thickness 600) */
    const val ComponentUltraThickAlpha = 0.7f

    /** Background blur attenuation (thickness 400) */
    const val ComponentUltraThinAlpha = 0.3f

    /** Background blur attenuation (blur >= standard thickness, overlap state) */
    const val OverlapBlurAttenuation = 0.8f

    /** Background blur attenuation (blur >= standard thickness, non-overlap state) */
    const val OverlapNormalAttenuation = 0.9f
}
