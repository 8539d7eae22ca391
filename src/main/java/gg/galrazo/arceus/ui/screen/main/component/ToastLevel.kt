/*
 * The kind of a toast, given with its text to showToast.
 */
package gg.galrazo.arceus.ui.screen.main.component

enum class ToastLevel { Information, Error, Success }
