/*
 * Holds the one logger the launcher shares, writing to launcher.log inside APP_PATH.
 */
package gg.galrazo.arceus.core

import fr.flowarg.flowlogger.Logger

object ErrorHandler {
    val logger = Logger("[ArceusAcademy]", Paths.APP_PATH.resolve("launcher.log"))
}
