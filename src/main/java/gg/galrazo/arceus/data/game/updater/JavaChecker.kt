/*
 * Ensures the game gets a Java whose version matches StringResource.javaVersion. checkJava first
 * accepts the running JVM when its version matches. Otherwise it downloads an Azul Zulu JRE for
 * the detected OS and architecture into a per-version runtime folder, unless that folder already
 * has content. It then walks that folder to find the zulu directory and sets its java executable
 * as JavaUtil's Java command, which GameManager reads afterwards.
 */
package gg.galrazo.arceus.data.game.updater

import fr.flowarg.azuljavadownloader.AzulJavaArch
import fr.flowarg.azuljavadownloader.AzulJavaDownloader
import fr.flowarg.azuljavadownloader.AzulJavaOS
import fr.flowarg.azuljavadownloader.AzulJavaType
import fr.flowarg.azuljavadownloader.RequestedJavaInfo
import fr.flowarg.flowcompat.Platform
import fr.theshark34.openlauncherlib.JavaUtil

import gg.galrazo.arceus.core.ErrorHandler
import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.ui.theme.resource.StringResource

import java.nio.file.Files
import java.nio.file.Path

import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.PathWalkOption
import kotlin.io.path.deleteRecursively
import kotlin.io.path.fileSize
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.walk

class JavaChecker {
    /**
     * One runtime folder per version, e.g. java-17 under the runtime path when javaVersion is 17.
     */
    private val javaPath = Paths.RUNTIME_PATH.resolve("java-" + StringResource.javaVersion)
    /**
     * Only arm64 and aarch64 select AARCH64; any other or missing os.arch value falls back to X64.
     */
    private val arch: AzulJavaArch = System.getProperty("os.arch")?.let {
        when (it) {
            "x86" -> AzulJavaArch.X64
            "x64" -> AzulJavaArch.X64
            "arm64" -> AzulJavaArch.AARCH64
            "aarch64" -> AzulJavaArch.AARCH64
            else -> AzulJavaArch.X64
        }
    } ?: AzulJavaArch.X64

    /**
     * Every platform other than Windows and macOS is treated as Linux.
     */
    private val os: AzulJavaOS = when (Platform.getCurrentPlatform()) {
        Platform.EnumOS.WINDOWS -> AzulJavaOS.WINDOWS
        Platform.EnumOS.MAC -> AzulJavaOS.MACOS
        else -> AzulJavaOS.LINUX
    }

    fun checkJava() {
        val isJavaValidate = checkCurrentJava()
        if (!isJavaValidate) {
            // The download is skipped when the folder already has content, so an earlier install
            // is reused.
            if (Files.notExists(javaPath) || javaPath.listDirectoryEntries().isEmpty())
                downloadJava(StringResource.javaVersion, javaPath)

            defineJavaPath(javaPath)
        }
    }

    private fun downloadJava(javaVersion: String, javaPath: Path) {
        val javaDownloader = AzulJavaDownloader()
        val requestInfo = RequestedJavaInfo(javaVersion, AzulJavaType.JRE, os, arch)

        // A failed download is logged and thrown again, so the update stops with its cause.
        runCatching {
            val buildInfo = javaDownloader.getBuildInfo(requestInfo)
            javaDownloader.downloadAndInstall(buildInfo, javaPath)
        }.onFailure { ErrorHandler.logger.printStackTrace(it) }.getOrThrow()
    }

    // Locates the extracted Zulu runtime and sets it as the Java command
    @OptIn(ExperimentalPathApi::class)
    private fun defineJavaPath(javaPath: Path) {
        // Takes the first directory whose name contains zulu; first throws NoSuchElementException
        // if the walk finds none.
        val zuluDir = javaPath.walk(PathWalkOption.INCLUDE_DIRECTORIES)
            .filter { it.isDirectory() }
            .filter { it.name.contains("zulu") }
            .first()

        // Files totalling zero bytes clear the runtime folder and rerun checkJava, which downloads
        // again because the folder is now gone.
        if (zuluDir.walk().sumOf { it.fileSize() } == 0L) {
            javaPath.deleteRecursively()
            this.checkJava()
            return
        }

        if (Platform.isOnMac()) {
            // On macOS the runtime sits inside a .jre bundle, so java is found under
            // Contents/Home/bin.
            val jrePath = zuluDir.resolve("zulu-${StringResource.javaVersion}.jre/Contents/Home")
            val path = jrePath.resolve("bin").resolve("java")
            val execPath = path.toAbsolutePath().toString()

            // Sets the executable bit and waits for chmod to finish, so the binary can be run
            // before it is registered as the Java command.
            ProcessBuilder("chmod", "+x", execPath)
                .redirectErrorStream(true)
                .start()
                .waitFor()

            JavaUtil.setJavaCommand(execPath)
        } else {
            val path = zuluDir.resolve("bin").resolve("java")
            JavaUtil.setJavaCommand(path.toAbsolutePath().toString())
        }
    }

    private fun checkCurrentJava(): Boolean {
        // A prefix check: with javaVersion 17, a running 17.0.8 passes and 21.0.1 fails.
        val currentJavaVersion = System.getProperty("java.version")
        val javaHomePath = java.nio.file.Paths.get(System.getProperty("java.home"))
        val javaExecutable = javaHomePath.resolve("bin").resolve("java")

        if (!currentJavaVersion.startsWith(StringResource.javaVersion))
            return false

        // On a match the running JVM's own java binary is used and nothing is downloaded.
        JavaUtil.setJavaCommand(javaExecutable.toAbsolutePath().toString())
        return true
    }
}
