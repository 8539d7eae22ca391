@file:OptIn(InternalResourceApi::class)

package gg.galrazo.arceus.ui

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * A regular map containing all resources of type [DrawableResource] of the main source set, keyed by name.
 */
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    // Built once on first read and then shared. mutableMapOf keeps insertion order, so iteration
    // follows the order the collector adds names.
    val map = mutableMapOf<String, DrawableResource>()
    _collectMainDrawable0Resources(map)
    map
}

/**
 * A regular map containing all resources of type [StringResource] of the main source set, keyed by name.
 */
public val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    _collectMainString0Resources(map)
    map
}

/**
 * A regular map containing all resources of type [StringArrayResource] of the main source set, keyed by name.
 */
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    // Nothing is ever added here, so this map is always empty.
    val map = mutableMapOf<String, StringArrayResource>()
    map
}

/**
 * A regular map containing all resources of type [PluralStringResource] of the main source set, keyed by name.
 */
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    // Also always empty, since no collector fills it.
    val map = mutableMapOf<String, PluralStringResource>()
    map
}

/**
 * A regular map containing all resources of type [FontResource] of the main source set, keyed by name.
 */
public val Res.allFontResources: Map<String, FontResource> by lazy {
    // Keys are the exact font names, case included, such as "EditUndo".
    val map = mutableMapOf<String, FontResource>()
    _collectMainFont0Resources(map)
    map
}
