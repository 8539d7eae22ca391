/*
 * Manages the launcher's settings: a local config.json in the app folder, read and written as
 * UTF-8 JSON, and a remote config fetched over HTTP. Both load on first access and are cached in
 * backing fields. Saving also replaces the local cache, so later reads see the saved value.
 * createInternalConfig should run before internalConfig is first read, because loading opens the
 * file without checking that it exists.
 */
package gg.galrazo.arceus.data.config

import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.data.web.WebHelper
import gg.galrazo.arceus.ui.theme.resource.StringResource
import kotlinx.serialization.json.Json
import java.net.http.HttpResponse
import java.nio.file.Files
import kotlin.io.path.bufferedReader
import kotlin.io.path.bufferedWriter

object ConfigManager {
    private val configPath = Paths.APP_PATH.resolve("config.json")

    val json by lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            prettyPrint = true
            encodeDefaults = true
        }
    }

    val internalConfig: InternalConfig
        get() = _internalConfig ?: loadInternalConfig().also { _internalConfig = it }

    val externalConfig: ExternalConfig
        get() = _externalConfig ?: loadExternalConfig().also { _externalConfig = it }

    private var _internalConfig: InternalConfig? = null

    private var _externalConfig: ExternalConfig? = null

    fun createInternalConfig() {
        if (Files.notExists(configPath)) {
            Files.createFile(configPath)
            saveInternalConfig()
        }
    }

    fun saveInternalConfig(config: InternalConfig = InternalConfig()) {
        val jsonContent = json.encodeToString<InternalConfig>(config)
        configPath.bufferedWriter(Charsets.UTF_8).use {
            it.write(jsonContent)
        }
        _internalConfig = config
    }

    private fun loadInternalConfig(): InternalConfig {
        val internalConfig = configPath.bufferedReader(Charsets.UTF_8).use {
            it.readText()
        }

        // Content that cannot be parsed falls back to defaults, and the file is not rewritten.
        return runCatching {
            json.decodeFromString<InternalConfig>(internalConfig)
        }.getOrElse {
            InternalConfig()
        }
    }

    private fun loadExternalConfig(): ExternalConfig {
        val response = WebHelper.request(StringResource.configURL, HttpResponse.BodyHandlers.ofString())
        // Any status other than 200 throws, and the cache stays empty, so the next access retries
        // the request.
        if (response.statusCode() == 200) {
            return json.decodeFromString<ExternalConfig>(response.body())
        } else throw RuntimeException("Failed to load external config: ${response.statusCode()}")
    }
}
