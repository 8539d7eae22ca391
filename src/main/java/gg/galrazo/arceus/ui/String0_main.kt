/*
 * Declares lazy StringResource handles whose values all sit in one packed file,
 * values/application.main.cvr, each read from a byte offset and length rather than as the whole
 * file, plus a collector that registers them by key for Res.allStringResources. Each constructor
 * also takes the bare key as its second argument, matching the collector key.
 */
@file:OptIn(InternalResourceApi::class)

package gg.galrazo.arceus.ui

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/gg.galrazo.arceus.ui/"

/**
 * Offset 10 with size 78 covers bytes 10 through 87; the next entry starts at 89, and each later
 * pair leaves the same one-byte gap (89+24=113, 114+41=155, 156+85=241), so the ranges never
 * overlap.
 */
public val Res.string.config_url: StringResource by 
        lazy { StringResource(
        "string:config_url", "config_url",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}values/application.main.cvr", 10, 78),
            )
        ) }
public val Res.string.java_version: StringResource by 
        lazy { StringResource(
        "string:java_version", "java_version",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}values/application.main.cvr", 89, 24),
            )
        ) }
public val Res.string.launcher_name: StringResource by 
        lazy { StringResource(
        "string:launcher_name", "launcher_name",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}values/application.main.cvr", 114, 41),
            )
        ) }
public val Res.string.launchers_url: StringResource by 
        lazy { StringResource(
        "string:launchers_url", "launchers_url",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}values/application.main.cvr", 156, 85),
            )
        ) }
public val Res.string.title: StringResource by 
        lazy { StringResource(
        "string:title", "title",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}values/application.main.cvr", 242, 33),
            )
        ) }

/**
 * Same put-based filling as the drawable and font collectors, keyed by the bare string name.
 */
@InternalResourceApi
internal fun _collectMainString0Resources(map: MutableMap<String, StringResource>) {
    map.put("config_url", Res.string.config_url)
    map.put("java_version", Res.string.java_version)
    map.put("launcher_name", Res.string.launcher_name)
    map.put("launchers_url", Res.string.launchers_url)
    map.put("title", Res.string.title)
}
