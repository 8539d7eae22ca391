// Stand-in for Flow Updater's option types (fr.flowarg:flowupdater is served by no registry here).
package fr.flowarg.flowupdater.utils

/** When enabled, mods that the mods list doesn't name are deleted from the mods folder. */
class ModFileDeleter(val isUseFileDeleter: Boolean)

class UpdaterOptions private constructor(val javaPath: String?, val versionChecker: Boolean) {
    class UpdaterOptionsBuilder {
        private var javaPath: String? = null
        private var versionChecker = true

        fun withJavaPath(javaPath: String) = apply { this.javaPath = javaPath }
        fun withVersionChecker(versionChecker: Boolean) = apply { this.versionChecker = versionChecker }
        fun build() = UpdaterOptions(javaPath, versionChecker)
    }
}
