/*
 * Maps module-relative paths onto one fixed composeResources prefix, returning either the resource
 * bytes or its URI string.
 */
package gg.galrazo.arceus.ui

import java.net.URISyntaxException
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
    /**
     * Suspends while reading, so call it from a coroutine; "a.png" resolves to
     * "composeResources/gg.galrazo.arceus.ui/a.png".
     */
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/gg.galrazo.arceus.ui/$path")

    @Throws(URISyntaxException::class, MissingResourceException::class)
    fun getUri(path: String): String = getResourceUri("composeResources/gg.galrazo.arceus.ui/$path")

    /**
     * Each nested object has no members.
     */
    object drawable
    object string
    object array
    object plurals
    object font
}
