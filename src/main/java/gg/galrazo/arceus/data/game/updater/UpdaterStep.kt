/*
 * Lists the stages of the game updater, each paired with a human-readable French label held in
 * stepName.
 */
package gg.galrazo.arceus.data.game.updater

/**
 * Declaration order fixes each constant's ordinal, so reordering entries changes ordinal values
 * and compareTo results.
 */
enum class UpdaterStep(val stepName: String) {
    INTEGRATION("Préparation en cours"),
    MOD_PACK("Téléchargement du modpack"),
    READ("Chargement des données"),
    DL_LIBS("Téléchargement des librairies"),
    DL_ASSETS("Téléchargement des assets"),
    EXTRACT_NATIVES("Extraction des natives"),
    MOD_LOADER("Préparation de Fabric"),
    MODS("Téléchargement des mods"),
    EXTERNAL_FILES("Téléchargement des derniers fichiers"),
    POST_EXECUTIONS("Dernière ligne droite"),
    END("Lancement en cours")
}
