/*
 * Keeps one lazily created, empty, mutable map per resource kind (drawables, strings, string
 * arrays, plurals, fonts), keyed by name, and exposes each one on Res as a read-only Map property.
 * The maps are private to this file and no code here adds to them, so every lookup through these
 * properties finds no entry.
 */
package elretra.core.ui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The lazy delegate creates the map on first read and hands back that same instance on every later
 * read.
 */
private val allDrawableResources: MutableMap<String, DrawableResource> by lazy {
    mutableMapOf()
}

/**
 * The getter returns the private map itself, typed as Map, so callers cannot add to it.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = elretra.core.ui.generated.resources.allDrawableResources

private val allStringResources: MutableMap<String, StringResource> by lazy {
    mutableMapOf()
}

public val Res.allStringResources: Map<String, StringResource>
    get() = elretra.core.ui.generated.resources.allStringResources

private val allStringArrayResources: MutableMap<String, StringArrayResource> by lazy {
    mutableMapOf()
}

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = elretra.core.ui.generated.resources.allStringArrayResources

private val allPluralStringResources: MutableMap<String, PluralStringResource> by lazy {
    mutableMapOf()
}

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = elretra.core.ui.generated.resources.allPluralStringResources

private val allFontResources: MutableMap<String, FontResource> by lazy {
    mutableMapOf()
}

public val Res.allFontResources: Map<String, FontResource>
    get() = elretra.core.ui.generated.resources.allFontResources
