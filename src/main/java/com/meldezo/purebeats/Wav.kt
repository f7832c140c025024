package com.meldezo.purebeats

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/** WAVE encoder: 44.1 kHz, 16-bit, stereo. */
object Wav {
    /**
     * Writes the mono buffer out as interleaved stereo (L == R). If [peakTo] is given the whole
     * file is scaled so its absolute peak lands at that value, before clipping to [-1, 1].
     */
    fun write(f: File, x: FloatArray, peakTo: Float? = null) {
        val scale = if (peakTo != null) {
            // An empty or silent buffer falls back to a peak of 1, which avoids dividing by zero.
            val peak = x.maxOfOrNull { kotlin.math.abs(it) }?.takeIf { it > 0f } ?: 1f
            peakTo / peak
        } else 1f
        BufferedOutputStream(FileOutputStream(f), 65536).use { out ->
            val dataBytes = x.size * 4
            out.write("RIFF".toByteArray())
            // RIFF size is the file length minus 8: 36 header bytes plus data.
            out.writeInt32(36 + dataBytes)
            out.write("WAVEfmt ".toByteArray())
            out.writeInt32(16)
            out.writeInt16(1)            // PCM
            out.writeInt16(2)            // channels
            out.writeInt32(44100)        // sample rate
            // 44100 × 2 channels × 2 bytes = 176400.
            out.writeInt32(176400)       // byte rate
            out.writeInt16(4)            // block align
            out.writeInt16(16)           // bits per sample
            out.write("data".toByteArray())
            out.writeInt32(dataBytes)
            for (s in x) {
                val y = (s * scale).coerceIn(-1f, 1f)
                // Truncates toward zero, so -1 maps to -32767, never -32768.
                val v = (y * 32767f).toInt()
                out.writeInt16(v)
                out.writeInt16(v)
            }
        }
    }

    /**
     * Little-endian, as WAVE requires.
     */
    private fun BufferedOutputStream.writeInt32(v: Int) {
        write(v and 0xFF)
        write((v shr 8) and 0xFF)
        write((v shr 16) and 0xFF)
        write((v shr 24) and 0xFF)
    }

    private fun BufferedOutputStream.writeInt16(v: Int) {
        write(v and 0xFF)
        write((v shr 8) and 0xFF)
    }
}
