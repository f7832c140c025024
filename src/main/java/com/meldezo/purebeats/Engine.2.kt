package com.meldezo.purebeats

/**
 * Index is the semitone offset from C, so there are twelve entries.
 */
val KEYS = listOf("C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B")

/**
 * Semitone offsets from the root. Each has seven entries, so any mood degree 0..6 is a valid
 * index.
 */
val SCALES = linkedMapOf(
    "minor" to intArrayOf(0, 2, 3, 5, 7, 8, 10),
    "harmonic" to intArrayOf(0, 2, 3, 5, 7, 8, 11),
    "phrygian" to intArrayOf(0, 1, 3, 5, 7, 8, 10),
    "dorian" to intArrayOf(0, 2, 3, 5, 7, 9, 10),
)

// mood -> chord progression as scale degrees
val MOODS = linkedMapOf(
    "dark" to intArrayOf(0, 5, 3, 4),
    "sad" to intArrayOf(0, 3, 5, 4),
    "menace" to intArrayOf(0, 1, 0, 6),
    "float" to intArrayOf(0, 5, 2, 3),
)

val STEMS = listOf("kick", "snare", "hats", "808", "lead", "pad", "fx")
