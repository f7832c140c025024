/*
 * Writes small buffers through Wav.write and reads the bytes back little-endian to check the
 * header and the 16-bit sample scaling.
 */
package com.meldezo.purebeats

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class WavTest {
    private fun written(x: FloatArray, peakTo: Float? = null): ByteBuffer {
        val f = File.createTempFile("wav", ".wav")
        Wav.write(f, x, peakTo)
        return ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
    }

    private fun ByteBuffer.text(at: Int) = String(array(), at, 4)

    /** The left and right samples, which must be equal. */
    private fun ByteBuffer.samples() = (44 until limit() step 4).map { assertEquals(getShort(it), getShort(it + 2)); getShort(it).toInt() }

    @Test
    fun headerIs44kStereo16BitPcm() {
        val b = written(floatArrayOf(0f, 0.5f, -1f))
        assertEquals(listOf("RIFF", "WAVE", "fmt ", "data"), listOf(b.text(0), b.text(8), b.text(12), b.text(36)))
        // Three mono samples become 3 frames of 2 channels at 2 bytes each, 12 data bytes; the
        // RIFF size is 36+12 and the byte rate 44100*4.
        assertEquals(listOf(36 + 12, 16, 44100, 176400, 12), listOf(b.getInt(4), b.getInt(16), b.getInt(24), b.getInt(28), b.getInt(40)))
        assertEquals(listOf(1, 2, 4, 16), listOf(b.getShort(20), b.getShort(22), b.getShort(32), b.getShort(34)).map { it.toInt() })
        assertEquals(56, b.limit())
    }

    @Test
    fun samplesClipWithoutPeakToAndScaleWithIt() {
        // 0.5*32767 = 16383.5 truncates to 16383, and 2 clips to 32767.
        assertEquals(listOf(16383, -32767, 32767), written(floatArrayOf(0.5f, -1f, 2f)).samples())
        // With peakTo 0.9 the loudest sample, -0.5, maps to -0.9, so 0.25 gives 0.45*32767 =
        // 14745.
        assertEquals(listOf(14745, -29490), written(floatArrayOf(0.25f, -0.5f), 0.9f).samples())
        assertEquals(listOf(0, 0), written(floatArrayOf(0f, 0f), 0.9f).samples())
    }
}
