// Stand-in for Flow Updater's download types (fr.flowarg:flowupdater is served by no registry here):
// only the members that the launcher uses.
package fr.flowarg.flowupdater.download

/** The update's stages, reported in this order. */
enum class Step {
    INTEGRATION, MOD_PACK, READ, DL_LIBS, DL_ASSETS, EXTRACT_NATIVES, MOD_LOADER, MODS, EXTERNAL_FILES,
    POST_EXECUTIONS, END
}

interface IProgressCallback {
    fun step(step: Step)
    fun update(info: DownloadList.DownloadInfo)
}

class DownloadList {
    class DownloadInfo(val downloadedBytes: Long, val totalToDownloadBytes: Long)
}
