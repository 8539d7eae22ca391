// Stand-in for Flow Updater's VanillaVersion (fr.flowarg:flowupdater is served by no registry here).
package fr.flowarg.flowupdater.versions

class VanillaVersion private constructor(val name: String) {
    class VanillaVersionBuilder {
        private var name = ""

        fun withName(name: String) = apply { this.name = name }
        fun build() = VanillaVersion(name)
    }
}
