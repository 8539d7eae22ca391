/*
 * Caches the text of every Compose string resource by key, so that code outside composition can
 * read it through plain String properties. initStringResources must run inside a composition
 * first: it resolves each resource and stores the text. Each property getter then looks up its
 * resource's key in that map.
 */
package gg.galrazo.arceus.ui.theme.resource

import androidx.compose.runtime.Composable
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.allStringResources
import gg.galrazo.arceus.ui.config_url
import gg.galrazo.arceus.ui.java_version
import gg.galrazo.arceus.ui.launcher_name
import gg.galrazo.arceus.ui.launchers_url
import gg.galrazo.arceus.ui.title
import org.jetbrains.compose.resources.StringResource as ComposeStringResource
import org.jetbrains.compose.resources.stringResource

object StringResource {

    private val stringResources: Map<String, ComposeStringResource> = Res.allStringResources
    /**
     * This map is filled only by initStringResources. Until that runs, every property getter
     * throws, because value() asserts that the lookup is non-null.
     */
    private val stringResourcesInit: MutableMap<String, String> = mutableMapOf()

    val launcherName: String get() = Res.string.launcher_name.value()
    val windowTitle: String get() = Res.string.title.value()

    val javaVersion: String get() = Res.string.java_version.value()

    val configURL: String get() = Res.string.config_url.value()
    val launchersURL: String get() = Res.string.launchers_url.value()

    @Composable
    fun initStringResources() {
        stringResources.forEach { (key, resource) ->
            stringResourcesInit[key] = stringResource(resource)
        }
    }

    // Resolved text, available once initStringResources has run
    private fun ComposeStringResource.value(): String = stringResourcesInit[key]!!
}
