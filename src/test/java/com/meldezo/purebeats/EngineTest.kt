/*
 * Checks Engine on a short spec: the order and length of the stems, rising progress, the same
 * output for the same seed, and the pad ducking under the kick.
 */
package com.meldezo.purebeats

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric, like the app: kotlin.random reads android.os.Build, which only the sandbox serves. */
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    /**
     * Two 2-bar sections make 4 bars; at 150 bpm step16 is 44100*60/150/4 = 4410, so samples =
     * 4*16*4410 = 282240.
     */
    private val spec = BeatSpec(3, "dorian", "sad", 150, 7, form = linkedMapOf("verse" to 2, "hook" to 2))

    @Test
    fun stemsComeInOrderAtTheSpecsLengthAndProgressEndsAtOne() {
        val names = ArrayList<String>()
        val steps = ArrayList<Float>()
        val mix = Engine(spec).render({ name, x -> names.add(name); assertEquals(name, spec.samples, x.size) }, { steps.add(it) })
        assertEquals(STEMS, names)
        assertEquals(spec.samples, mix.size)
        assertEquals((44100 * 60.0 / 150 * 4 * 4).toInt(), spec.samples)
        // Equality with its own sorted, deduplicated copy means each progress value is strictly
        // greater than the one before.
        assertEquals(steps.sorted().distinct(), steps)
        assertEquals(1f, steps.last())
    }

    @Test
    fun sameSpecRendersTheSameMixAndAnotherSeedAnother() {
        val mix = Engine(spec).render({ _, _ -> })
        // A tolerance of 0 demands bit-identical output for the same spec.
        assertArrayEquals(mix, Engine(spec).render({ _, _ -> }), 0f)
        assertFalse(mix.contentEquals(Engine(spec.copy(seed = 8)).render({ _, _ -> })))
    }

    @Test
    fun padIsDuckedBehindTheKick() {
        val engine = Engine(spec)
        val stems = HashMap<String, FloatArray>()
        engine.render({ name, x -> stems[name] = x })
        // plain is the unducked pad that the pad stem from the render is checked against.
        val plain = engine.stem("pad", null)
        // The verse's first kick lands on sample 0: the pad keeps 45% under it.
        for (i in 128 until 256) assertEquals(plain[i] * 0.45f, stems.getValue("pad")[i], 1e-6f)
        assertTrue(stems.getValue("kick")[200] != 0f)
    }
}
