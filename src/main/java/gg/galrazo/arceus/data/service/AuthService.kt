/*
 * Logs a player in to Minecraft through MinecraftAuth's device-code flow, keeps the session as
 * JSON in a "sessions" file under the app path, and exposes the result as launcher AuthInfos.
 * authentication first tries the stored session and only falls back to an interactive login when
 * that fails. Both it and refreshAuthentication write the refreshed session back to the file and
 * set authInfos. The profile name saved in the internal config is what isLoggedIn checks, and
 * logout clears the in-memory session, that name and the file.
 */
package gg.galrazo.arceus.data.service

import fr.theshark34.openlauncherlib.minecraft.AuthInfos

import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.data.config.ConfigManager

import java.nio.file.StandardOpenOption
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.io.path.createFile
import kotlin.io.path.deleteIfExists
import kotlin.io.path.exists
import kotlin.io.path.inputStream
import kotlin.io.path.notExists
import kotlin.io.path.outputStream

import com.google.gson.JsonParser

import net.lenni0451.commons.httpclient.HttpClient
import net.raphimc.minecraftauth.MinecraftAuth
import net.raphimc.minecraftauth.step.java.session.StepFullJavaSession.FullJavaSession
import net.raphimc.minecraftauth.step.msa.StepMsaDeviceCode.MsaDeviceCodeCallback

object AuthService {
    private val httpClient: HttpClient by lazy { MinecraftAuth.createHttpClient() }
    private val sessionsPath = Paths.APP_PATH.resolve("sessions")

    var authInfos: AuthInfos? = null
        private set

    /**
     * Reads the config rather than authInfos, so this can be true after a restart while authInfos
     * is still null until a refresh runs.
     */
    fun isLoggedIn(): Boolean = ConfigManager.internalConfig.username.isNotBlank()

    fun authentication(callback: (url: String, code: String) -> Unit) {
        // Any failure reading, parsing or refreshing the stored session is swallowed here and
        // leads to a fresh device-code login; the callback gets the verification URL and user code
        // to show the user.
        val session = runCatching { readSessionFromFile() }.getOrNull() ?: MinecraftAuth.JAVA_DEVICE_CODE_LOGIN.getFromInput(
            httpClient,
            MsaDeviceCodeCallback { response ->
                val url = response.directVerificationUri
                val code = response.userCode

                callback(url, code)
            }
        )

        saveSessionInFile(session)
        authInfos = session.toAuthInfos()
    }

    fun refreshAuthentication() {
        // With no file but a session already in memory, nothing changes; a missing file or a
        // failed refresh also returns early and keeps the current authInfos.
        val session = if (sessionsPath.notExists() && authInfos != null) {
            return
        } else runCatching { readSessionFromFile() }.getOrNull() ?: return

        authInfos = session.toAuthInfos()
        saveSessionInFile(session)
    }

    fun logout() {
        authInfos = null
        // Copies the config with a blank first field, undoing the name written by
        // saveSessionInFile so isLoggedIn turns false.
        ConfigManager.internalConfig.copy("").save()
        sessionsPath.deleteIfExists()
    }

    private fun saveSessionInFile(javaSession: FullJavaSession) {
        val sessionJson = MinecraftAuth.JAVA_DEVICE_CODE_LOGIN.toJson(javaSession)

        if (sessionsPath.notExists()) sessionsPath.createFile()
        // TRUNCATE_EXISTING makes sure a shorter new JSON fully replaces the old one.
        sessionsPath.outputStream(StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING).bufferedWriter()
            .use { bw ->
                bw.write(sessionJson.toString())
            }

        // Storing the profile name here is what makes isLoggedIn report true.
        ConfigManager.internalConfig.copy(javaSession.mcProfile.name).save()
    }

    // Loads the stored session, if any, and refreshes its tokens.
    private fun readSessionFromFile(): FullJavaSession? {
        if (sessionsPath.exists()) sessionsPath.inputStream().bufferedReader().use { br ->
            val sessionJson = JsonParser.parseReader(br).asJsonObject
            val session: FullJavaSession = MinecraftAuth.JAVA_DEVICE_CODE_LOGIN.fromJson(sessionJson)
            // The refreshed session is only returned; callers persist it via saveSessionInFile.
            return MinecraftAuth.JAVA_DEVICE_CODE_LOGIN.refresh(httpClient, session)
        }

        return null
    }

    /**
     * The last field is the UTF-8 name in Base64, so "Ab" becomes "QWI=".
     */
    @OptIn(ExperimentalEncodingApi::class)
    private fun FullJavaSession.toAuthInfos(): AuthInfos = AuthInfos(
        mcProfile.name,
        mcProfile.mcToken.accessToken,
        mcProfile.id.toString(),
        mcProfile.mcToken.xblXsts.userHash,
        Base64.Default.encode(mcProfile.name.toByteArray(Charsets.UTF_8))
    )
}
