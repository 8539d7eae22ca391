// Stand-in for Flow Updater (fr.flowarg:flowupdater is served by no registry here): only the members
// that the launcher calls. The project's own files (the mods list and the external-file lists) are
// really fetched and checked; Minecraft and Fabric, a host program, are not: update writes the files
// that openlauncherlib's NoFramework reads to start version V with Fabric loader L, naming the
// stand-in game (stubs.game.StandInGame, packed into client.jar) as main class.
package fr.flowarg.flowupdater

import fr.flowarg.flowlogger.ILogger
import fr.flowarg.flowupdater.download.DownloadList
import fr.flowarg.flowupdater.download.IProgressCallback
import fr.flowarg.flowupdater.download.Step
import fr.flowarg.flowupdater.download.json.ExternalFile
import fr.flowarg.flowupdater.utils.UpdaterOptions
import fr.flowarg.flowupdater.versions.VanillaVersion
import fr.flowarg.flowupdater.versions.fabric.FabricVersion
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.util.jar.Attributes
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import kotlin.io.path.createDirectories
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.readBytes
import kotlin.io.path.writeText

class FlowUpdater private constructor(
    private val logger: ILogger?,
    private val vanillaVersion: VanillaVersion,
    private val modLoaderVersion: FabricVersion?,
    private val externalFiles: List<ExternalFile>,
    private val callback: IProgressCallback?,
) {
    private var downloaded = 0L
    private var total = 0L

    fun update(dir: Path) {
        step(Step.INTEGRATION)
        dir.createDirectories()
        step(Step.MOD_PACK)
        step(Step.READ)
        val modsDir = dir.resolve("mods")
        val mods = modLoaderVersion?.modsUrl?.let { ExternalFile.readList(it, "mods") }.orEmpty()
        val modsToGet = mods.map { modsDir.resolve(it.path) to it }.filterNot { (target, file) -> isValid(target, file) }
        val filesToGet = externalFiles.map { dir.resolve(it.path) to it }.filterNot { (target, file) -> isValid(target, file) }
        total = (modsToGet + filesToGet).sumOf { it.second.size }
        callback?.update(DownloadList.DownloadInfo(downloaded, total))

        step(Step.DL_LIBS)
        val version = vanillaVersion.name
        writeClientJar(dir.resolve("client.jar"))
        dir.resolve("$version.json").writeText(versionJson(version, version, listOf(
            "--username", "\${auth_player_name}", "--uuid", "\${auth_uuid}",
            "--version", "\${version_name}", "--gameDir", "\${game_directory}"
        )))
        step(Step.DL_ASSETS)
        step(Step.EXTRACT_NATIVES)
        step(Step.MOD_LOADER)
        modLoaderVersion?.let {
            val id = "fabric-loader-${it.fabricVersion}-$version"
            dir.resolve("$id.json").writeText(versionJson(id, version, listOf()))
        }

        step(Step.MODS)
        modsDir.createDirectories()
        modsToGet.forEach { (target, file) -> download(target, file) }
        if (modLoaderVersion?.fileDeleter?.isUseFileDeleter == true) {
            val names = mods.map { it.path }.toSet()
            modsDir.listDirectoryEntries().filter { it.isRegularFile() && it.name !in names }.forEach {
                logger?.info("Deleting unlisted mod ${it.name}")
                Files.delete(it)
            }
        }

        step(Step.EXTERNAL_FILES)
        filesToGet.forEach { (target, file) -> download(target, file) }
        step(Step.POST_EXECUTIONS)
        step(Step.END)
    }

    private fun step(step: Step) {
        logger?.info("Step: $step")
        callback?.step(step)
    }

    private fun isValid(target: Path, file: ExternalFile) = target.isRegularFile() && sha1(target.readBytes()) == file.sha1

    private fun download(target: Path, file: ExternalFile) {
        logger?.info("Downloading ${file.downloadURL} to $target")
        val bytes = ExternalFile.download(file.downloadURL)
        if (sha1(bytes) != file.sha1) throw IOException("SHA-1 mismatch for ${file.downloadURL}")
        target.parent.createDirectories()
        Files.write(target, bytes)
        downloaded += file.size
        callback?.update(DownloadList.DownloadInfo(downloaded, total))
    }

    private fun versionJson(id: String, version: String, gameArgs: List<String>) = """
        {"id": "$id", "inheritsFrom": "$version", "assetIndex": {"id": "$version"}, "libraries": [],
         "mainClass": "stubs.game.StandInGame",
         "arguments": {"game": [${gameArgs.joinToString(", ") { "\"$it\"" }}], "jvm": []}}
    """.trimIndent()

    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    companion object {
        /** Writes a runnable jar of the stand-in game. */
        internal fun writeClientJar(jar: Path) {
            val entry = "stubs/game/StandInGame.class"
            val manifest = Manifest().apply {
                mainAttributes[Attributes.Name.MANIFEST_VERSION] = "1.0"
                mainAttributes[Attributes.Name.MAIN_CLASS] = "stubs.game.StandInGame"
            }
            JarOutputStream(Files.newOutputStream(jar), manifest).use { out ->
                out.putNextEntry(JarEntry(entry))
                FlowUpdater::class.java.classLoader.getResourceAsStream(entry)!!.use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }

    class FlowUpdaterBuilder {
        private var logger: ILogger? = null
        private var vanillaVersion: VanillaVersion? = null
        private var modLoaderVersion: FabricVersion? = null
        private var externalFiles: List<ExternalFile> = listOf()
        private var callback: IProgressCallback? = null

        fun withLogger(logger: ILogger) = apply { this.logger = logger }
        fun withUpdaterOptions(updaterOptions: UpdaterOptions) = this
        fun withVanillaVersion(vanillaVersion: VanillaVersion) = apply { this.vanillaVersion = vanillaVersion }
        fun withModLoaderVersion(modLoaderVersion: FabricVersion) = apply { this.modLoaderVersion = modLoaderVersion }
        fun withExternalFiles(externalFiles: List<ExternalFile>) = apply { this.externalFiles = externalFiles }
        fun withProgressCallback(callback: IProgressCallback) = apply { this.callback = callback }
        fun build() = FlowUpdater(logger, vanillaVersion!!, modLoaderVersion, externalFiles, callback)
    }
}
