/*
 * Covers reading and writing the config and the ExternalConfig rules on required and default
 * fields. It also covers player counts read from the services' status data and opening links in a
 * JVM without a desktop.
 */
package gg.galrazo.arceus

import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.config.ExternalConfig
import gg.galrazo.arceus.data.config.InternalConfig
import gg.galrazo.arceus.data.config.Server
import gg.galrazo.arceus.data.web.ServerPlayer
import gg.galrazo.arceus.data.web.WebHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import java.io.File

class ConfigAndWebTest {
    companion object {
        /** This JVM has no desktop, as on a minimal Linux setup. */
        @JvmStatic
        @BeforeClass
        fun withoutDesktop() {
            // Set before any test in the class runs, so AWT code in this JVM treats itself as
            // headless.
            System.setProperty("java.awt.headless", "true")
        }
    }

    @Test
    fun malformedConfigGivesDefaultsAndSaveReadsBack() {
        TestSupport.start()
        val file = File(TestSupport.appFolder, "config.json")
        file.writeText("{ram: oops")
        // A malformed file gives the defaults and is left as it was, not rewritten.
        assertEquals(InternalConfig(), ConfigManager.internalConfig)
        assertEquals("{ram: oops", file.readText())

        // save writes the file that the decode below reads, so the values must round-trip.
        InternalConfig(username = "Steve", ram = 7, isFirstRun = false).save()
        assertEquals(InternalConfig("Steve", 7, false), ConfigManager.json.decodeFromString<InternalConfig>(file.readText()))
    }

    @Test
    fun externalConfigNeedsVersionAndResources() {
        val resources = """"resources": {"mods": "https://localhost/mods.json"}"""
        val version = """"version": {"minecraft": "1.20.1", "fabric": "0.16.10"}"""
        // Leaving out either version or resources fails to decode; server and resources.assets
        // fall back to the defaults asserted below.
        assertThrows(Exception::class.java) { ConfigManager.json.decodeFromString<ExternalConfig>("{$resources}") }
        assertThrows(Exception::class.java) { ConfigManager.json.decodeFromString<ExternalConfig>("{$version}") }
        val config = ConfigManager.json.decodeFromString<ExternalConfig>("{$version, $resources}")
        assertEquals(Server("hypixel.net", 25565), config.server)
        assertEquals("", config.resources.assets)
    }

    @Test
    fun serverPlayersReadFieldsOneAndTwo() {
        TestSupport.start()
        fun players(ip: String, port: Int) = WebHelper.getServerPlayers(Server(ip, port)).get()
        // Traced: localhost gives 12 of 100 and an unknown host gives 0/0. "short:1,5" has one
        // field, giving 5 players with limit 0. In "odd:2,x,7" the unreadable first field reads as
        // 0, so the result is 0 players with limit 7.
        assertEquals(ServerPlayer(12, 100), players("localhost", 25565))
        assertEquals(ServerPlayer(0, 0), players("unknown", 25565))
        assertEquals(ServerPlayer(5, 0), players("short", 1))
        assertEquals(ServerPlayer(0, 7), players("odd", 2))
    }

    @Test
    fun linksOpenWithXdgOpenWithoutADesktop() {
        TestSupport.start()
        val link = "https://localhost/arceusacademy/discord"
        // The check waits until the link appears in the file that TestSupport.openedUrls names.
        WebHelper.openBrowser(link)
        TestSupport.waitFor { TestSupport.openedUrls.exists() && link in TestSupport.openedUrls.readLines() }
    }
}
