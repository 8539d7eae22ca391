/*
 * Checks that AuthService refreshes an expired stored session from the sessions file and writes
 * the saved username back. It also checks that a missing or unreadable file changes nothing.
 */
package gg.galrazo.arceus

import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.service.AuthService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File

class AuthServiceTest {
    private val sessions = File(TestSupport.appFolder, "sessions")

    @Test
    fun startRefreshesTheStoredSessionAndSavesItAgain() {
        TestSupport.login()
        val stored = sessions.readText()
        // Blanking the saved name shows that the refresh itself writes it back.
        ConfigManager.internalConfig.copy("").save()
        // Forces the stored expiry to 0 so the session must be refreshed; the regex matches the
        // field with or without a space after the colon.
        sessions.writeText(stored.replace(Regex("\"expireTimeMs\": ?\\d+"), "\"expireTimeMs\":0"))

        AuthService.refreshAuthentication()

        val authInfos = AuthService.authInfos!!
        assertEquals("ArceusPlayer", authInfos.username)
        assertEquals("5f3c7a1e-2b4d-4c8e-9a61-7d0e3b2f8c41", authInfos.uuid)
        assertEquals("ArceusPlayer", ConfigManager.internalConfig.username)
        assertNotEquals(stored, sessions.readText())
    }

    @Test
    fun refreshWithoutAUsableFileKeepsWhatItHas() {
        TestSupport.login()
        val authInfos = AuthService.authInfos
        sessions.delete()
        AuthService.refreshAuthentication()
        // assertSame: the very same object must stay, not just an equal one.
        assertSame(authInfos, AuthService.authInfos)

        sessions.writeText("{not a session")
        AuthService.refreshAuthentication()
        assertSame(authInfos, AuthService.authInfos)
    }
}
