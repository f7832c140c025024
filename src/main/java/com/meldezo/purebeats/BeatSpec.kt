package com.meldezo.purebeats

/**
 * What [Engine] renders. [key] is the semitone offset from C (an index of [KEYS]); [scale] and
 * [mood] are keys of [SCALES] and [MOODS]; [take] reseeds only the riff. [form] maps each
 * section to its bar count, in playing order.
 */
data class BeatSpec(
    val key: Int,
    val scale: String,
    val mood: String,
    val bpm: Int,
    val seed: Int,
    val take: Int = 0,
    val form: Map<String, Int> = linkedMapOf("intro" to 4, "verse" to 8, "hook" to 8, "bridge" to 4),
) {
    val bars: Int = form.values.sum()

    /** Samples per sixteenth note at 44.1 kHz; a beat holds four sixteenths. */
    val step16: Double = 44100 * 60.0 / bpm / 4

    val samples: Int = (bars * 16 * step16).toInt()
}
