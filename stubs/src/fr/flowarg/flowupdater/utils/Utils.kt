// Stand-in for Flow Updater's option types (fr.flowarg:flowupdater is served by no registry here).
package fr.flowarg.flowupdater.utils

/** When enabled, mods that the mods list doesn't name are deleted from the mods folder. */
class ModFileDeleter(val isUseFileDeleter: Boolean)

/** The stand-in neither checks versions nor starts Java itself, so it keeps none of these options. */
class UpdaterOptions private constructor() {
    class UpdaterOptionsBuilder {
        fun withJavaPath(javaPath: String) = this
        fun withVersionChecker(versionChecker: Boolean) = this
        fun build() = UpdaterOptions()
    }
}
