/*
 * Downloads and launches the game. updateGame first makes sure a matching Java runtime is chosen.
 * It then has FlowUpdater fetch the vanilla version, the Fabric loader, the configured mods and
 * the extra asset files into the app folder, and finally turns on the configured resource packs in
 * options.txt. launchGame starts that installed game through NoFramework with memory and server
 * arguments, hides the launcher window while the game runs, and shows it again once the game
 * process ends or fails. launchGame relies on the files and the Java command that updateGame sets
 * up.
 */
package gg.galrazo.arceus.data.game

import fr.flowarg.flowcompat.Platform
import fr.flowarg.flowupdater.FlowUpdater
import fr.flowarg.flowupdater.download.IProgressCallback
import fr.flowarg.flowupdater.download.json.ExternalFile
import fr.flowarg.flowupdater.utils.ModFileDeleter
import fr.flowarg.flowupdater.utils.UpdaterOptions
import fr.flowarg.flowupdater.versions.VanillaVersion
import fr.flowarg.flowupdater.versions.fabric.FabricVersionBuilder
import fr.flowarg.openlauncherlib.NoFramework
import fr.theshark34.openlauncherlib.JavaUtil
import fr.theshark34.openlauncherlib.minecraft.GameFolder

import gg.galrazo.arceus.core.ErrorHandler
import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.game.updater.JavaChecker
import gg.galrazo.arceus.data.service.AuthService
import gg.galrazo.arceus.ui.window.AppWindow
import gg.galrazo.arceus.ui.window.setWindowVisible

import java.nio.file.Files
import java.util.concurrent.TimeUnit

import kotlin.io.path.writeText

object GameManager {
    private val appPath = Paths.APP_PATH
    private val resources = ConfigManager.externalConfig.resources
    private val versions = ConfigManager.externalConfig.version

    fun updateGame(progressCallback: IProgressCallback, isDebug: Boolean) {
        // Must come first: it sets JavaUtil's Java command, which the updater options below read
        // through getJavaCommand.
        JavaChecker().checkJava()

        val externals: MutableList<ExternalFile> = mutableListOf()
        // Default asset files are listed before the configured ones, and both lists go to the
        // updater together.
        externals.addAll(ExternalFile.getExternalFilesFromJson(resources.assetsDefault))
        externals.addAll(ExternalFile.getExternalFilesFromJson(resources.assets))

        val vanillaVersion = VanillaVersion.VanillaVersionBuilder()
            .withName(versions.minecraft)
            .build()

        val updaterOptions = UpdaterOptions.UpdaterOptionsBuilder()
            .withJavaPath(JavaUtil.getJavaCommand())
            .withVersionChecker(false)
            .build()

        val fabricVersion = FabricVersionBuilder()
            .withFabricVersion(versions.fabric)
            .withFileDeleter(ModFileDeleter(!isDebug))
            .withMods(resources.mods)
            .build()

        FlowUpdater.FlowUpdaterBuilder()
            .withLogger(ErrorHandler.logger)
            .withUpdaterOptions(updaterOptions)
            .withVanillaVersion(vanillaVersion)
            .withModLoaderVersion(fabricVersion)
            .withExternalFiles(externals)
            .withProgressCallback(progressCallback)
            .build()
            .update(appPath)

        // Runs only after the download, so it edits an options.txt that the game created on an
        // earlier run.
        enableDefaultPacks(ConfigManager.externalConfig.resourcePacks)
    }

    fun launchGame() {
        val serverConfiguration = ConfigManager.externalConfig.server
        val gameArgs = mutableListOf(
            "--quickPlayMultiplayer",
            "${serverConfiguration.ip}:${serverConfiguration.port}"
        )

        // The heap starts at 1 GB and is capped at the configured RAM in gigabytes, so ram = 4
        // gives -Xmx4G.
        val vmArgs = mutableListOf(
            "-Xms1G",
            "-Xmx${ConfigManager.internalConfig.ram}G"
        )

        // On macOS the game needs to run on the first thread and needs an explicit path to the
        // LWJGL native libraries in the natives folder.
        if (Platform.isOnMac()) {
            vmArgs.add("-XstartOnFirstThread")
            vmArgs.add("-Dorg.lwjgl.librarypath=${appPath.resolve("natives")}")
        }

        runCatching {
            val noFramework = NoFramework(
                appPath,
                AuthService.authInfos,
                GameFolder.FLOW_UPDATER_1_19_SUP,
                vmArgs,
                gameArgs
            )
            noFramework.launch(versions.minecraft, versions.fabric, NoFramework.ModLoader.FABRIC).apply {
                // Give the game time to start before hiding the launcher window
                TimeUnit.SECONDS.sleep(5)
                AppWindow.windowScope?.setWindowVisible(false)
                // Blocks until the game process exits, so the launcher stays hidden for the whole
                // session.
                waitFor()
            }
        }.exceptionOrNull()?.let {
            ErrorHandler.logger.printStackTrace(it)
        }

        // Runs after both success and failure, so the launcher window comes back either way; a
        // null windowScope turns both visibility calls into no-ops.
        AppWindow.windowScope?.setWindowVisible(true)
    }

    // Adds the configured resource packs to the enabled list in options.txt
    private fun enableDefaultPacks(resourcePacks: List<String>) {
        val optionsPath = appPath.resolve("options.txt")

        // Without an options file there is nothing to edit, and no file is created.
        if (Files.notExists(optionsPath)) return

        val lines = Files.readAllLines(optionsPath).map { line ->
            if (line.trim().startsWith("resourcePacks:")) {
                // Captures everything between the brackets. Entries are split on commas and
                // stripped of quotes, and empty entries are dropped, so an empty list stays empty.
                val regex = Regex("resourcePacks:\\[(.*)]")
                regex.replace(line) { match ->
                    val values = match.groupValues[1]
                        .split(",")
                        .map { it.trim().removeSurrounding("\"") }
                        .filter { it.isNotEmpty() }
                        .toMutableList()

                    // Each pack is added as file/<name> only if it is absent, so repeated runs add
                    // no duplicates; for example ["vanilla"] with pack Foo becomes
                    // ["vanilla","file/Foo"].
                    resourcePacks.forEach { pack ->
                        val packPath = "file/$pack"

                        if (!values.contains(packPath))
                            values.add(packPath)
                    }

                    "resourcePacks:[${values.joinToString(",") { "\"$it\"" }}]"
                }
            } else line
        }

        // All lines are written back joined by newlines, with every other setting unchanged.
        optionsPath.writeText(lines.joinToString("\n"))
    }
}
