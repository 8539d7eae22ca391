/*
 * Declares lazy FontResource handles for the two TrueType files in the font folder, plus a
 * collector that registers both by bare name so Res.allFontResources can fill its map.
 */
@file:OptIn(InternalResourceApi::class)

package gg.galrazo.arceus.ui

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/gg.galrazo.arceus.ui/"

public val Res.font.EditUndo: FontResource by 
        lazy { FontResource(
        "font:EditUndo",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}font/EditUndo.ttf", -1, -1),
            )
        ) }
public val Res.font.Minecraft: FontResource by 
        lazy { FontResource(
        "font:Minecraft",
    setOf(
                    ResourceItem(setOf(),
                    "${MD}font/Minecraft.ttf", -1, -1),
            )
        ) }

/**
 * Keys keep the capitalised file names, so lookups must use "EditUndo" and "Minecraft" exactly,
 * since map keys are case-sensitive.
 */
@InternalResourceApi
internal fun _collectMainFont0Resources(map: MutableMap<String, FontResource>) {
    map.put("EditUndo", Res.font.EditUndo)
    map.put("Minecraft", Res.font.Minecraft)
}
