/*
 * Drives MainActivity under Robolectric and checks the files it writes. press clicks a button and
 * pumps the main looper until the status line fills, since the render runs on its own thread and
 * posts its results back. The tests compare the mix's bytes with a direct Engine render, check
 * each stem's peak, and check that a new take keeps the drum stems and that muting changes only
 * the mix. They also check the root's inset padding and the error on empty fields.
 */
package com.meldezo.purebeats

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Presses the button [id] and runs the main looper until the render that it starts is written. */
fun MainActivity.press(id: Int) {
    val status = findViewById<TextView>(R.id.status)
    // Clearing the status first makes the loop wait for this press's render, not an earlier one.
    status.text = ""
    findViewById<View>(id).performClick()
    val end = System.currentTimeMillis() + 60_000
    while (status.text.isEmpty()) {
        check(System.currentTimeMillis() < end) { "no render finished" }
        Thread.sleep(20)
        // Idling runs the runOnUiThread posts from the render thread, including the one that sets
        // the status.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var dir: File

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dir = activity.getExternalFilesDir(null)
    }

    private fun wav(name: String) = File(dir, "$name.wav").readBytes()

    @Test
    fun renderWritesTheMixOfTheScreensSpec() {
        activity.press(R.id.render)
        val expected = File.createTempFile("mix", ".wav")
        // This spec matches the screen's starting inputs, so the byte comparison fails if the
        // layout's defaults stop matching it.
        Wav.write(expected, Engine(BeatSpec(0, "minor", "dark", 140, 1)).render({ _, _ -> }))
        assertArrayEquals(expected.readBytes(), wav("mix"))
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progress).progress)
        assertTrue(activity.findViewById<TextView>(R.id.status).text.contains(dir.path))
    }

    @Test
    fun renderWritesEachStemPeakingAtStemPeak() {
        activity.press(R.id.render)
        val size = wav("mix").size
        for (stem in STEMS) {
            // Reads from byte 44, past the header, for the mix's data length; stems have the mix's
            // sample count, so the same length applies.
            val pcm = ByteBuffer.wrap(wav(stem), 44, size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            val peak = (0 until pcm.limit()).maxOf { kotlin.math.abs(pcm[it].toInt()) }
            // 0.9 times 32767 is 29490.3, which truncates to 29490.
            assertEquals(stem, (MainActivity.STEM_PEAK * 32767).toInt(), peak)
        }
    }

    @Test
    fun newTakeKeepsTheDrumsAndChangesTheLead() {
        activity.press(R.id.render)
        val before = STEMS.associateWith { wav(it) }
        activity.press(R.id.new_take)
        // Drum stems must be byte-identical across takes, since take reseeds only the riff.
        for (drum in listOf("kick", "snare", "hats", "808")) assertArrayEquals(drum, before[drum], wav(drum))
        assertFalse(before["lead"].contentEquals(wav("lead")))
    }

    @Test
    fun mutedStemIsLeftOutOfTheMixButStillWritten() {
        activity.press(R.id.render)
        val mix = wav("mix")
        val kick = wav("kick")
        activity.findViewById<View>(R.id.mutes).findViewWithTag<CheckBox>("kick").isChecked = true
        activity.press(R.id.render)
        assertFalse(mix.contentEquals(wav("mix")))
        assertArrayEquals(kick, wav("kick"))
    }

    @Test
    fun rootIsPaddedForSystemBarsAndImeAndHoldsTheFocus() {
        val root = activity.findViewById<View>(R.id.root)
        assertTrue(root.isFocused)
        // Here the bottom padding comes out as the IME's 300, neither the bars' 48 nor the sum of
        // the two.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300))
            .build()
        ViewCompat.dispatchApplyWindowInsets(root, insets)
        assertEquals(listOf(1, 24, 3, 300), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
    }

    @Test
    fun emptyFieldShowsAnErrorAndRendersNothing() {
        for (id in listOf(R.id.bpm, R.id.seed)) {
            val field = activity.findViewById<EditText>(id)
            // Each field is emptied while the other holds a number, then reset to 1 before the
            // next, so only one field fails per click.
            field.setText("")
            activity.findViewById<View>(R.id.render).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(field.error)
            field.setText("1")
        }
        assertFalse(File(dir, "mix.wav").exists())
        assertFalse(activity.isFinishing)
    }
}
