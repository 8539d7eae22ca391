/*
 * Both paths are fixed once, from user.home as it stands when the object first loads.
 */
package gg.galrazo.arceus.core

import java.nio.file.Path

/**
 * The launcher's folder, which is also the game folder, and its runtime folder.
 */
object Paths {
    val APP_PATH: Path = Path.of(System.getProperty("user.home"), ".arceusacademy")
    val RUNTIME_PATH: Path = APP_PATH.resolve("runtime")
}
