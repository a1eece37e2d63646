/*
 * Adds lookup maps to Res, one for each resource type, keyed by resource name and created lazily
 * on first read.
 */
package taldetec.compat.images.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Each initializer returns a new empty mutable map, but the property exposes it only as a
 * read-only Map; the default lazy delegate builds it once and shares it across threads.
 */
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
mutableMapOf<String, DrawableResource>()
}
public val Res.allStringResources: Map<String, StringResource> by lazy {
mutableMapOf<String, StringResource>()
}
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
mutableMapOf<String, StringArrayResource>()
}
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
mutableMapOf<String, PluralStringResource>()
}
public val Res.allFontResources: Map<String, FontResource> by lazy {
mutableMapOf<String, FontResource>()
}
