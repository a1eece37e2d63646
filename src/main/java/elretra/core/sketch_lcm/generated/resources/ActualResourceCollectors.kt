/*
 * Exposes, as extension properties on Res, five name-keyed maps of Compose resources, one per
 * resource kind. Each map is built lazily on first read and then shared by every later read.
 */
package elretra.core.sketch_lcm.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * With lazy's default synchronized mode, this block runs once even if threads race on the first
 * read. No entries are put into the map, so every lookup returns null.
 */
private val allDrawableResourcesMap: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()

    map
}

/**
 * Returns the same cached instance on each call, typed as a read-only Map.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesMap

private val allStringResourcesMap: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()

    // return@lazy exits the lambda, which has the same effect as the bare map expression in the
    // other blocks.
    return@lazy map
}

public val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesMap

private val allStringArrayResourcesMap: Map<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()

    map
}

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesMap

private val allPluralStringResourcesMap: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()

    map
}

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesMap

private val allFontResourcesMap: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()

    map
}

public val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesMap
