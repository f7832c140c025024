/*
 * Synthesises a complete beat from a BeatSpec by placing short synthesised hits and notes at
 * sample offsets derived from bar indices and the spec's samples-per-sixteenth step, walking the
 * sections in spec.form. The kick stem is reduced to a windowed peak envelope, and the pad stem
 * reads that envelope to duck itself, so the sidechain only works because render runs stems in
 * STEMS order. Randomness comes from per-stem seeded generators, so the same seed and take
 * reproduce the same audio. The mix sums the unmuted stems, scales them against a loud-percentile
 * RMS level and saturates them with tanh.
 */
package com.meldezo.purebeats

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tanh
import kotlin.random.Random

/**
 * The composer + mix engine: renders a [BeatSpec] as separate stems, each a
 * {@code FloatArray} of the same length, and sums the unmuted ones into a
 * loudness-normalised, soft-clipped mix.
 */
class Engine(private val spec: BeatSpec) {
    /**
     * Throws NoSuchElementException at construction if spec.scale or spec.mood is not a key of
     * SCALES or MOODS.
     */
    private val scale: IntArray = SCALES.getValue(spec.scale)
    private val prog: IntArray = MOODS.getValue(spec.mood)
    /**
     * Samples per sixteenth step: the code divides it by 44100 to get seconds and adds multiples
     * of it to sample offsets.
     */
    private val s16: Double = spec.step16
    private val n: Int = spec.samples

    /**
     * Equal-tempered MIDI note to Hz: hz(69)=440, hz(81)=880, hz(57)=220.
     */
    private fun hz(m: Int): Double = 440.0 * 2.0.pow((m - 69) / 12.0)

    private fun midi(deg: Int, octave: Int): Int {
        // floorDiv and floorMod keep negative degrees valid: deg -2 gives o=-1 and d=5, so with
        // the minor scale, octave 1 and key 0 the result is 12*0+8=8, while plain % would give a
        // negative index.
        val o = Math.floorDiv(deg, 7)
        val d = Math.floorMod(deg, 7)
        return 12 * (octave + o) + spec.key + scale[d]
    }

    /** one seeded rng per stem, so stems never reshuffle each other. */
    private fun rnd(stem: Int): Random = Random(spec.seed * 1009 + stem * 7919 + 17)

    /** pitch-swept sine kick with a short noise click. */
    private fun kickHit(r: Random): FloatArray {
        val dur = 0.45
        // 19845 samples at 44.1 kHz.
        val len = (44100 * dur).toInt()
        val body = FloatArray(len)
        var ph = 0.0
        for (i in 0 until len) {
            val t = i / 44100.0
            // Pitch falls from 156 Hz at t=0 toward 46 Hz with a 28 ms time constant, and phase is
            // accumulated per sample so the sweep stays continuous.
            val f = 46 + 110 * exp(-t / 0.028)
            ph += 2 * PI * f / 44100
            body[i] = (sin(ph) * exp(-t / 0.22)).toFloat()
        }
        // a few ms of high-passed noise click for definition
        var click = Dsp.hp(Dsp.noise(len, r), 3000.0)
        click = Dsp.mul(click, Dsp.env(len, 0.002), 0.5f)
        val out = FloatArray(len)
        for (i in 0 until len) {
            // Drive 1.8 then scaling by 0.9 saturates body and click together and keeps the hit
            // within ±0.9.
            out[i] = (tanh((body[i] + click[i]) * 1.8) * 0.9).toFloat()
        }
        return out
    }

    /** noise + a short tonal body + a three-layer clap. */
    private fun snareHit(r: Random): FloatArray {
        val dur = 0.35
        val len = (44100 * dur).toInt()
        val nz = Dsp.mul(Dsp.bp(Dsp.noise(len, r), 1200.0, 9000.0), Dsp.env(len, 0.09))
        val clap = FloatArray(len)
        // Three clap layers start 0, 11 and 23 ms in; the first two use the shorter 0.018 envelope
        // at 0.7 gain, the last the 0.06 one at full gain, each drawing fresh noise from r.
        for ((i, delta) in doubleArrayOf(0.0, 0.011, 0.023).withIndex()) {
            Dsp.add(
                clap,
                Dsp.mul(
                    Dsp.bp(Dsp.noise((44100 * 0.12).toInt(), r), 900.0, 5000.0),
                    Dsp.env((44100 * 0.12).toInt(), if (i < 2) 0.018 else 0.06),
                    if (i < 2) 0.7f else 1.0f,
                ),
                44100 * delta,
            )
        }
        val out = FloatArray(len)
        for (idx in 0 until len) {
            val t = idx / 44100.0
            val tone = sin(2 * PI * 190.0 * t) * exp(-t / 0.045)
            // Mixes band-passed noise, a 190 Hz sine decaying over 45 ms and the clap, then
            // saturates to within ±0.75.
            out[idx] = (tanh((nz[idx] * 0.8 + 0.5 * tone + clap[idx] * 0.9) * 1.4) * 0.75).toFloat()
        }
        return out
    }

    /** hi-hat: closed clicks short decay, open hiss longer. */
    private fun hatHit(r: Random, open: Boolean, vel: Float): FloatArray {
        // Closed hats last 0.06 s (2646 samples), open ones 0.32 s; each call draws new noise, so
        // repeated hits differ.
        val len = ((if (open) 0.32 else 0.06) * 44100).toInt()
        return Dsp.mul(Dsp.hp(Dsp.noise(len, r), 7000.0, 4), Dsp.env(len, if (open) 0.11 else 0.012), 0.33f * vel)
    }

    /** 808 on the root, with optional glide into the note and a tiny upper harmonic. */
    private fun bass(freq: Double, dur: Double, glideFrom: Double?): FloatArray {
        val tailSpan = 0.25
        // Buffer covers the note plus a 0.25 s tail.
        val len = ((dur + tailSpan) * 44100).toInt()
        val out = FloatArray(len)
        var ph = 0.0
        for (i in 0 until len) {
            val t = i / 44100.0
            val f0: Double = if (glideFrom != null) {
                // With a glide, pitch moves linearly from glideFrom to freq over the first 70 ms
                // and then holds at freq.
                glideFrom + (freq - glideFrom) * (t / 0.07).coerceIn(0.0, 1.0)
            } else {
                freq
            }
            // A decaying upward pitch offset sharpens the attack: at t=0 the pitch is 1.6 times
            // f0, fading over about 12 ms.
            val f = f0 * (1 + 0.6 * exp(-t / 0.012))
            ph += 2 * PI * f / 44100
            // a long-tailing body so neighbouring 808 notes overlap
            val tail = exp(-dur / (dur * 1.6 + 0.2))
            // A 3 ms linear fade-in times a decay with time constant dur*1.6+0.2 s up to dur, then
            // a 60 ms release.
            val env = (t / 0.003).coerceIn(0.0, 1.0) * (
                if (t < dur) exp(-t / (dur * 1.6 + 0.2)) else exp(-(t - dur) / 0.06) * tail
            )
            // The second harmonic at 0.18 and tanh drive 2.2 add grit; output stays within ±0.85.
            out[i] = (tanh((sin(ph) + sin(2 * ph) * 0.18) * env * 2.2) * 0.85).toFloat()
        }
        return out
    }

    /** bright head, metallic plucked body — the lead. */
    private fun bell(freq: Double, dur: Double, bright: Double): FloatArray {
        val len = ((dur + 1.2) * 44100).toInt()
        val out = FloatArray(len)
        for (i in 0 until len) {
            val t = i / 44100.0
            // FM modulator at 3.5 times the carrier, its depth scaled by bright and decaying over
            // 0.35 s, so the attack is brighter than the ring-out.
            val mod = sin(2 * PI * freq * 3.5 * t) * 1.6 * bright * exp(-t / 0.35)
            val v = sin(2 * PI * freq * t + mod) * exp(-t / 0.9) +
                sin(2 * PI * freq * 2 * t) * 0.25 * exp(-t / 0.4)
            // A 2 ms fade-in avoids a click at the onset.
            out[i] = (v * (t / 0.002).coerceIn(0.0, 1.0) * 0.35).toFloat()
        }
        return out
    }

    /** lush, slow-bloom, dark chord. */
    private fun pad(freqs: List<Double>, dur: Double, r: Random): FloatArray {
        val len = (44100 * dur).toInt()
        val out = FloatArray(len)
        for (f in freqs) {
            // Three saw voices per frequency, detuned by -0.12, 0 and +0.11 semitones, each
            // starting at a random phase drawn from r.
            for (det in doubleArrayOf(-0.12, 0.0, 0.11)) {
                val ff = f * 2.0.pow(det / 12)
                val ph0 = r.nextDouble()
                for (i in 0 until len) {
                    // Saw from the fractional cycle count, mapped from 0..1 to -1..1.
                    out[i] += ((i * ff / 44100 + ph0) % 1.0 * 2 - 1).toFloat()
                }
            }
        }
        Dsp.lp(out, 2400.0)
        val attack = 0.6
        val rel = 0.5
        // Normalises by voice count: a four-note chord has 12 voices, so amp is 1/12.
        val amp = 1.0f / (freqs.size * 3)
        for (i in 0 until len) {
            val t = i / 44100.0
            // A 0.6 s fade-in times a 0.5 s fade-out ending at dur, at half level; both factors
            // clamp to 0..1, so short chords peak lower instead of overshooting.
            val g = (t / attack).coerceIn(0.0, 1.0) * ((dur - t) / rel).coerceIn(0.0, 1.0) * 0.5
            out[i] *= g.toFloat() * amp
        }
        return out
    }

    /** The riff: a random walk over scale degrees, seeded by seed and take. */
    private fun melody(): List<Triple<Int, Int, Int>> {
        // Seeded only by seed and take, so the riff changes with take while the per-stem
        // generators do not.
        val r = Random(spec.seed * 101 + spec.take)
        val rhythm = intArrayOf(2, 2, 3, 1, 2, 4, 2, 3, 3, 2)
        val moves = intArrayOf(-2, -1, -1, 1, 1, 2, 3, -3, 0)
        val notes = ArrayList<Triple<Int, Int, Int>>() // (step, deg, len16)
        var deg = intArrayOf(0, 2, 4, 7)[r.nextInt(4)]
        var st = 0
        // Covers 32 sixteenths (two bars); the last note starts before step 32 but may run past
        // it.
        while (st < 32) {
            val l = rhythm[r.nextInt(rhythm.size)]
            // About 18% of slots become rests, but the degree still moves and time still advances.
            if (r.nextDouble() < 0.82) notes.add(Triple(st, deg, l))
            // Degree stays within -2..9; midi turns negative and above-6 degrees into octave
            // shifts.
            deg = (deg + moves[r.nextInt(moves.size)]).coerceIn(-2, 9)
            st += l
        }
        return notes
    }

    /** render one stem. kickEnv lets the pad duck BEHIND the kick. */
    fun stem(name: String, kickEnv: FloatArray?): FloatArray {
        // Every stem buffer has exactly n samples, filled at offsets computed from bar and step.
        val buf = FloatArray(n)
        when (name) {
            "kick" -> {
                val r = rnd(0)
                // Synthesised once and reused, so every kick hit is identical.
                val k = kickHit(r)
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    for (off in 0 until nb) {
                        val bar = barIdx + off
                        // Sample offset of the bar start: bar times 16 steps times s16.
                        val beat = bar * 16 * s16
                        if (sec == "hook" || sec == "verse") {
                            // two-bar pattern in 16th steps
                            val hits = if (off % 2 == 0) {
                                intArrayOf(0, 7, 10)
                            } else {
                                intArrayOf(0, 3, 8, 11)
                            }
                            for (step16 in hits) {
                                // Downbeat at full gain, other hits at 0.95.
                                Dsp.add(buf, k, beat + step16 * s16, if (step16 == 0) 1.0f else 0.95f)
                            }
                        }
                    }
                    barIdx += nb
                }
            }

            "snare" -> {
                val r = rnd(1)
                val sn = snareHit(r)
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    for (off in 0 until nb) {
                        val bar = barIdx + off
                        val beat = bar * 16 * s16
                        if (sec == "hook" || sec == "verse") {
                            // Steps 4 and 12 are beats two and four.
                            Dsp.add(buf, sn, beat + 4 * s16)
                            Dsp.add(buf, sn, beat + 12 * s16)
                        }
                    }
                    barIdx += nb
                }
            }

            "hats" -> {
                val r = rnd(2)
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    for (off in 0 until nb) {
                        val bar = barIdx + off
                        val beat = bar * 16 * s16
                        val isHook = sec == "hook"
                        val busy = isHook || sec == "verse"
                        if (busy) {
                            // Random draws happen in step order, so any change to this logic
                            // reshuffles every later hat for the same seed.
                            for (step in 0 until 16) {
                                val t = beat + step * s16
                                // The last four steps of every fourth bar in a section become a
                                // roll: odd steps get three hits and even steps two, spaced
                                // s16/rollHits apart.
                                if (off % 4 == 3 && step >= 12) {
                                    // turnaround roll on the 4th bar
                                    val rollHits = if (step % 2 == 1) 3 else 2
                                    for (j in 0 until rollHits) {
                                        // Velocity rises through the roll: three hits give 0.55,
                                        // about 0.683 and about 0.817.
                                        val vel = 0.55f + j * 0.4f / rollHits
                                        Dsp.add(buf, hatHit(r, false, vel), t + j * s16 / rollHits)
                                    }
                                } else if (isHook || step % 2 == 0) {
                                    val base = if (step % 4 == 0) 1.0f else 0.7f
                                    // Quarter-note steps are accented at 1.0, others at 0.7, each
                                    // scaled by a random 0.85..1.0.
                                    val vel = base * (0.85f + r.nextFloat() * 0.15f)
                                    // Timing jitter of up to ±0.002 s, about ±88 samples.
                                    Dsp.add(buf, hatHit(r, false, vel), t + (r.nextDouble() - 0.5) * 44100 * 0.004)
                                }
                                // Open hat on step 14 of odd hook bars, layered over whatever
                                // closed hit or roll that step already has.
                                if (isHook && step == 14 && off % 2 == 1) {
                                    Dsp.add(buf, hatHit(r, true, 0.8f), t)
                                }
                            }
                        }
                    }
                    barIdx += nb
                }
            }

            "808" -> {
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    for (off in 0 until nb) {
                        val bar = barIdx + off
                        val beat = bar * 16 * s16
                        // Uses the global bar index, so the chord degree changes every two bars
                        // and cycles through all four entries every eight bars.
                        val deg = prog[(bar / 2) % 4]
                        if (sec == "hook" || sec == "verse") {
                            // Octave 1: key 0 and degree 0 give MIDI 12.
                            val root = midi(deg, 1)
                            // (step, length) pairs in 16ths on the bar's root
                            val seq = if (off % 2 == 0) {
                                // Even bars play 6, 3 and 6 sixteenths at steps 0, 7 and 10,
                                // ending at steps 6, 10 and 16.
                                listOf(Pair(0, 6), Pair(7, 3), Pair(10, 6))
                            } else {
                                listOf(Pair(0, 3), Pair(3, 5), Pair(8, 3), Pair(11, 5))
                            }
                            // odd bars end an octave up, sliding in from the
                            // previous note; other sections stay silent.
                            var prevF: Double? = null
                            for ((idx, pair) in seq.withIndex()) {
                                val (step, durSteps) = pair
                                // Only the last note of odd bars is raised, and only it glides,
                                // from prevF, the previous note's root pitch.
                                val up = off % 2 == 1 && idx == seq.size - 1
                                val m = root + if (up) 12 else 0
                                val f = hz(m)
                                // Note length in seconds is durSteps*s16/44100; with its 0.25 s
                                // tail it can overlap the next note.
                                Dsp.add(buf, bass(f, durSteps * s16 / 44100, if (up) prevF else null), beat + step * s16)
                                prevF = f
                            }
                        }
                    }
                    barIdx += nb
                }
            }

            "pad" -> {
                val r = rnd(5)
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    for (off in 0 until nb) {
                        val bar = barIdx + off
                        val beat = bar * 16 * s16
                        // Same two-bar chord timing as the 808, so pad and bass share roots.
                        val deg = prog[(bar / 2) % 4]
                        // verse breathes in every 4th bar, other sections every 2nd.
                        val alive = when (sec) {
                            "verse" -> off % 4 == 0
                            else -> off % 2 == 0
                        }
                        if (!alive) continue
                        val voicing = listOf(0, 2, 4)
                        // Triad on deg, deg+2 and deg+4 in octave 4 plus the root an octave lower:
                        // four frequencies and twelve pad voices.
                        val chord = voicing.map { dg ->
                            hz(midi(deg + dg, 4))
                        } + hz(midi(deg, 3))
                        // Each chord lasts 32 steps (two bars), so outside verses chords join end
                        // to end, while verse chords leave two silent bars in every four.
                        Dsp.add(buf, pad(chord, 32 * s16 / 44100, r), beat)
                    }
                    barIdx += nb
                }
                Dsp.reverb(buf, 1.25, 0.4f)
                // Ducking follows the reverb, so the reverb tail is ducked too; with a null
                // kickEnv the pad stays unducked.
                if (kickEnv != null) {
                    // Falls back to 1 for an empty or all-zero envelope.
                    val peakRaw = kickEnv.maxOrNull() ?: 1.0f
                    val peak = if (peakRaw > 0) peakRaw else 1.0f
                    for (idx in buf.indices) {
                        // kickEnv holds one value per 256 samples; duck hits 1 once the kick
                        // reaches a third of its peak, cutting the pad to 45%, and at a sixth of
                        // the peak duck is 0.5 and the gain 0.725.
                        val duck = min(1.0f, kickEnv[idx / 256] / peak * 3.0f)
                        buf[idx] *= 1.0f - 0.55f * duck
                    }
                }
            }

            "lead" -> {
                // The same two-bar motif repeats on every playing bar; only jitter and the hook
                // lift vary.
                val motif = melody()
                val r = rnd(4)
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    for (off in 0 until nb) {
                        val bar = barIdx + off
                        val beat = bar * 16 * s16
                        // the lead plays every 2nd bar, in the verse every 4th.
                        if (off % 2 != 0 || (sec == "verse" && off % 4 != 0)) continue
                        val isHook = sec == "hook"
                        // Since only even offsets play, the lift applies only at off%8==6 in
                        // hooks, raising the riff two scale degrees.
                        val lift = isHook && off % 8 >= 6
                        for ((step, riffDeg, l16) in motif) {
                            val shift = if (lift) 2 else 0 // hook bars 6-7 of every 8 lift the riff
                            val f = hz(midi(riffDeg + shift, 5))
                            val ln = l16 * s16 / 44100
                            // Up to ±0.003 s onset jitter per note, drawn from r in note order.
                            val jitter = (r.nextDouble() - 0.5) * 44100 * 0.006
                            Dsp.add(buf, bell(f, ln, if (isHook) 1.2 else 0.8), beat + step * s16 + jitter)
                        }
                    }
                    barIdx += nb
                }
                Dsp.reverb(buf, 1.0, 0.32f)
            }

            "fx" -> {
                val r = rnd(6)
                // noise risers into the end of intro, verse and bridge sections
                val riserSections = setOf("intro", "verse", "bridge")
                var barIdx = 0
                for ((sec, nb) in spec.form) {
                    // Skips a section ending on the song's last bar.
                    if (sec in riserSections && barIdx + nb < spec.bars) {
                        val endBar = barIdx + nb
                        val start = endBar * 16 * s16
                        // One bar of noise, placed to end exactly where the next section begins.
                        val nRiser = (16 * s16).toInt()
                        val riser = Dsp.hp(Dsp.noise(nRiser, r), 2000.0)
                        for (i in 0 until nRiser) {
                            // Quadratic fade-in: halfway through, gain is 0.25*0.12=0.03.
                            val fade = (i.toFloat() / nRiser).let { it * it }
                            riser[i] *= fade * 0.12f
                        }
                        Dsp.add(buf, riser, start - nRiser)
                    }
                    barIdx += nb
                }
            }
        }
        // getValue throws for a name missing from GAINS, so an unknown stem name matches no branch
        // and then fails here.
        val g = GAINS.getValue(name)
        for (i in buf.indices) buf[i] *= g
        return buf
    }

    /** kick envelope (peak per 256 samples): the pad's sidechain key. */
    fun envelope(kick: FloatArray): FloatArray {
        val win = 256
        // size/256+1 entries so the last partial window has a slot: a 1000-sample kick gives m=3
        // and four windows.
        val m = kick.size / win
        val out = FloatArray(m + 1)
        for (idx in kick.indices) {
            val i = idx / win
            val a = abs(kick[idx])
            out[i] = max(out[i], a)
        }
        for (i in 1 until out.size) {
            // Each window is held at no less than 90% of the previous one, so the key decays
            // gradually after a hit instead of dropping to zero.
            val held = out[i - 1] * 0.9f
            out[i] = max(out[i], held)
        }
        return out
    }

    /** render the song. onStem sees renders in STEMS order (kick feeds the
     *  sidechain before the pad builds); the mix is then normalised on the
     *  90th-percentile RMS of 0.4 s windows and soft-clipped. */
    fun render(
        onStem: (String, FloatArray) -> Unit,
        progress: (Float) -> Unit = {},
        mute: Set<String> = emptySet(),
    ): FloatArray {
        val mix = FloatArray(n)
        var kEnv: FloatArray? = null
        // kEnv is only set once kick has rendered, so the pad ducks because it comes after kick in
        // STEMS.
        STEMS.forEachIndexed { k, name ->
            val buf = stem(name, kEnv)
            // Computed even when kick is muted, so the pad still ducks.
            if (name == "kick") kEnv = envelope(buf)
            // onStem receives every stem, muted or not, already scaled by its gain; muting only
            // keeps it out of the sum.
            onStem(name, buf)
            if (name !in mute) {
                for (i in 0 until n) mix[i] += buf[i]
            }
            // Seven stems report 1/8 through 7/8; the final eighth covers normalisation.
            progress((k + 1f) / (STEMS.size + 1))
        }
        var level = 1.0
        val win = (0.4 * 44100).toInt()
        // A trailing partial window is ignored. With fewer than one window, level stays 1.0.
        val m = n / win
        // RMS of each full 0.4 s window (17640 samples): a 10 s song has 25 windows.
        val rms = (0 until m).map { i ->
            var sq = 0.0
            for (idx in i * win until (i + 1) * win) sq += (mix[idx] * mix[idx]).toDouble()
            sqrt(sq / win)
        }.sorted()
        if (rms.isNotEmpty()) {
            // 90th percentile of the sorted values: with 25 windows this is index 22, so a few
            // very loud windows do not set the level.
            level = rms[(rms.size * 0.9).toInt().coerceAtMost(rms.size - 1)]
        }
        // Maps that level to 0.09 RMS before saturation; the 1e-9 avoids dividing by zero on a
        // silent mix.
        val g = 0.09 / (1e-9 + level)
        val norm = tanh(1.1)
        // Dividing by tanh(1.1) makes a sample where mix*g equals 1 come out at exactly 0.94.
        for (i in 0 until n) mix[i] = (tanh(mix[i] * g * 1.1) / norm * 0.94).toFloat()
        progress(1f)
        return mix
    }

    companion object {
        // per-stem gain staging
        private val GAINS = mapOf(
            "kick" to 0.75f, "snare" to 0.34f, "hats" to 1.05f,
            "808" to 0.45f, "lead" to 0.45f,
            "pad" to 1.50f,
            "fx" to 0.45f,
        )
    }
}

/**
 * Note names indexed by semitone from C, 0 to 11.
 */
val KEYS = listOf("C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B")

/**
 * Semitone offsets of the seven degrees, indexed in midi through floorMod(deg, 7).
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

/**
 * Order matters: kick precedes pad so the kick envelope exists when the pad renders.
 */
val STEMS = listOf("kick", "snare", "hats", "808", "lead", "pad", "fx")
