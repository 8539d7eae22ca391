/*
 * Declares one lazily built DrawableResource per image in the drawable folder, each an extension
 * property on Res.drawable, plus a collector that lists them all by bare name. Each lazy block
 * runs on first access and later reads return the same handle, so the collector and direct callers
 * share one instance. Calling _collectMainDrawable0Resources reads all eighteen properties, which
 * builds every handle at once; Res.allDrawableResources does this a single time to fill its map.
 * Every entry holds one unqualified item that reads its whole file.
 */
@file:OptIn(InternalResourceApi::class)

package gg.galrazo.arceus.ui

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root prefix joined to every path below, so arrow_right resolves to this prefix followed by
 * drawable/arrow_right.svg. A private top-level constant is visible only in its own file, which
 * lets the font and string files each declare their own MD without a clash.
 */
private const val MD: String = "composeResources/gg.galrazo.arceus.ui/"

/**
 * The id has a "drawable:" prefix, while the collector keys use the bare name. The one item has no
 * qualifiers, so it serves every locale, theme and density. An offset and size of -1 mean the
 * whole file is read, here "composeResources/gg.galrazo.arceus.ui/drawable/arrow_right.svg".
 */
public val Res.drawable.arrow_right: DrawableResource by 
        lazy { DrawableResource(
        "drawable:arrow_right",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/arrow_right.svg", -1, -1),
            )
        ) }
public val Res.drawable.back_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:back_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/back_icon.svg", -1, -1),
            )
        ) }
/**
 * Unlike most entries this one points at a PNG; the extension in the path has to match the
 * packaged file exactly, because the path is a plain string that nothing here checks.
 */
public val Res.drawable.background: DrawableResource by 
        lazy { DrawableResource(
        "drawable:background",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/background.png", -1, -1),
            )
        ) }
public val Res.drawable.broadcast_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:broadcast_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/broadcast_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.close_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:close_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/close_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.discord_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:discord_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/discord_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.error_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:error_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/error_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.home_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:home_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/home_icon.svg", -1, -1),
            )
        ) }
/**
 * The bare key "icon" also ends names such as window_icon, but map keys are matched whole, so only
 * an exact "icon" lookup returns this handle.
 */
public val Res.drawable.icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/icon.png", -1, -1),
            )
        ) }
public val Res.drawable.information_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:information_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/information_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.minus_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:minus_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/minus_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.open_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:open_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/open_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.plus_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:plus_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/plus_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.reduce_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:reduce_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/reduce_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.settings_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:settings_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/settings_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.shop_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:shop_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/shop_icon.svg", -1, -1),
            )
        ) }
public val Res.drawable.success_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:success_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/success_icon.svg", -1, -1),
            )
        ) }
/**
 * The third PNG in this file, after background and icon; every other entry is an SVG.
 */
public val Res.drawable.window_icon: DrawableResource by 
        lazy { DrawableResource(
        "drawable:window_icon",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}drawable/window_icon.png", -1, -1),
            )
        ) }

/**
 * Fills the caller's map with every handle above, keyed by property name without the "drawable:"
 * prefix. MutableMap.put replaces any value already stored, so a duplicated key would keep only
 * the later handle and leave fewer than eighteen entries. With a map from mutableMapOf, as
 * allDrawableResources passes, iteration follows this insertion order, which is alphabetical.
 */
@InternalResourceApi
internal fun _collectMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
    map.put("arrow_right", Res.drawable.arrow_right)
    map.put("back_icon", Res.drawable.back_icon)
    map.put("background", Res.drawable.background)
    map.put("broadcast_icon", Res.drawable.broadcast_icon)
    map.put("close_icon", Res.drawable.close_icon)
    map.put("discord_icon", Res.drawable.discord_icon)
    map.put("error_icon", Res.drawable.error_icon)
    map.put("home_icon", Res.drawable.home_icon)
    // Each key string must equal its property name; renaming a property forces this reference to
    // change, but the quoted key stays as it was unless edited too.
    map.put("icon", Res.drawable.icon)
    map.put("information_icon", Res.drawable.information_icon)
    map.put("minus_icon", Res.drawable.minus_icon)
    map.put("open_icon", Res.drawable.open_icon)
    map.put("plus_icon", Res.drawable.plus_icon)
    map.put("reduce_icon", Res.drawable.reduce_icon)
    map.put("settings_icon", Res.drawable.settings_icon)
    map.put("shop_icon", Res.drawable.shop_icon)
    map.put("success_icon", Res.drawable.success_icon)
    // Last entry; a new drawable appears in the map only if it gets both a property above and a
    // put here.
    map.put("window_icon", Res.drawable.window_icon)
}
