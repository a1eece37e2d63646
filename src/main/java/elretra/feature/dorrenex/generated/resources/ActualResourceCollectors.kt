/*
 * Builds this feature module's name-to-resource maps on first access and exposes each one on Res
 * as a read-only Map. Each map is filled by handing it to collector functions that put entries
 * into it. Drawables have two collectors and strings have one. String arrays, plurals and fonts
 * have none, so those maps stay empty.
 */
package elretra.feature.dorrenex.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResources: MutableMap<String, DrawableResource> by lazy {
            mutableMapOf<String, DrawableResource>().apply {
                // Both drawable collectors write into the same map, and put overwrites, so a name
                // present in both keeps the value from the second call. The call order therefore
                // decides which value wins.
                _collectCommonMainDrawable0Resources(this)
                _collectCommonMainDrawable1Resources(this)
            }
        }

@OptIn(InternalResourceApi::class)
private val allStringResources: MutableMap<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>().apply {
        // Puts the nine string resources into the map, keyed by their plain names without the
        // "string:" id prefix.
        _collectCommonMainString0Resources(this)
    }
}

/**
 * The apply block is empty, so this map is always empty, and so are the plural and font maps
 * below.
 */
private val allStringArrayResources: MutableMap<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().apply {
        
    }
}

private val allPluralStringResources: MutableMap<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().apply {
        
    }
}

private val allFontResources: MutableMap<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().apply {
        
    }
}

/**
 * Reading any of these properties for the first time runs the matching lazy initializer above, and
 * with it that map's collectors.
 */
@OptIn(InternalResourceApi::class)
public val Res.allDrawableResources: Map<String, DrawableResource> get() = elretra.feature.dorrenex.generated.resources.allDrawableResources

@OptIn(InternalResourceApi::class)
public val Res.allStringResources: Map<String, StringResource> get() = elretra.feature.dorrenex.generated.resources.allStringResources

@OptIn(InternalResourceApi::class)
public val Res.allStringArrayResources: Map<String, StringArrayResource>
            get() = elretra.feature.dorrenex.generated.resources.allStringArrayResources

@OptIn(InternalResourceApi::class)
public val Res.allPluralStringResources: Map<String, PluralStringResource>
            get() = elretra.feature.dorrenex.generated.resources.allPluralStringResources

@OptIn(InternalResourceApi::class)
public val Res.allFontResources: Map<String, FontResource>
            get() = elretra.feature.dorrenex.generated.resources.allFontResources
