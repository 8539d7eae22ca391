// Stand-in for Flow Updater's Fabric version (fr.flowarg:flowupdater is served by no registry here).
package fr.flowarg.flowupdater.versions.fabric

import fr.flowarg.flowupdater.utils.ModFileDeleter

class FabricVersion internal constructor(val fabricVersion: String, val fileDeleter: ModFileDeleter, val modsUrl: String?)

class FabricVersionBuilder {
    private var fabricVersion = ""
    private var fileDeleter = ModFileDeleter(false)
    private var modsUrl: String? = null

    fun withFabricVersion(fabricVersion: String) = apply { this.fabricVersion = fabricVersion }
    fun withFileDeleter(fileDeleter: ModFileDeleter) = apply { this.fileDeleter = fileDeleter }
    fun withMods(modsUrl: String) = apply { this.modsUrl = modsUrl }
    fun build() = FabricVersion(fabricVersion, fileDeleter, modsUrl)
}
