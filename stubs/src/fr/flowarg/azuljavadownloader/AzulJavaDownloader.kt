// Stand-in for fr.flowarg:azuljavadownloader: Azul's JRE builds can't be had here, so "installing" one
// lays out <path>/zulu<version>-<os>_<arch>/bin/java as a link to the running JVM's java.
package fr.flowarg.azuljavadownloader

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

enum class AzulJavaType { JDK, JRE }

enum class AzulJavaOS(val id: String) { WINDOWS("win"), MACOS("macosx"), LINUX("linux") }

enum class AzulJavaArch(val id: String) { X64("x64"), AARCH64("aarch64") }

class RequestedJavaInfo(val javaVersion: String, val javaType: AzulJavaType, val os: AzulJavaOS, val arch: AzulJavaArch)

class AzulJavaBuildInfo(val name: String)

class AzulJavaDownloader {
    /**
     * Builds the name locally with no network request, unlike the library, which looks the build
     * up through Azul's API.
     */
    fun getBuildInfo(info: RequestedJavaInfo) = AzulJavaBuildInfo("zulu${info.javaVersion}-${info.os.id}_${info.arch.id}")

    fun downloadAndInstall(buildInfo: AzulJavaBuildInfo, path: Path): Path {
        val bin = Files.createDirectories(path.resolve(buildInfo.name).resolve("bin"))
        val java = bin.resolve("java")
        Files.deleteIfExists(java)
        Files.createSymbolicLink(java, Paths.get(System.getProperty("java.home"), "bin", "java"))
        return path.resolve(buildInfo.name)
    }
}
