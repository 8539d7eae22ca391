/*
 * Declares a two-constant enum, Primary and Secondary, for choosing a button style.
 */
package gg.galrazo.arceus.ui.component

/**
 * Declaration order gives Primary ordinal 0 and Secondary ordinal 1.
 */
enum class ButtonStyle { Primary, Secondary }
