package com.meldezo.purebeats

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.random.Random

/** Signal helpers for [Engine]: mono buffers at 44.1 kHz. */
object Dsp {
    /** White noise in [-1, 1). */
    fun noise(len: Int, r: Random): FloatArray = FloatArray(len) { r.nextFloat() * 2 - 1 }

    /** Exponential decay from 1 with a time constant of [tau] seconds. */
    fun env(len: Int, tau: Double): FloatArray = FloatArray(len) { exp(-it / 44100.0 / tau).toFloat() }

    fun mul(a: FloatArray, b: FloatArray, gain: Float = 1f): FloatArray = FloatArray(a.size) { a[it] * b[it] * gain }

    /**
     * Mixes [src] times [gain] into [dst] from sample [at], rounded to the nearest sample; what
     * falls outside [dst] is dropped.
     */
    fun add(dst: FloatArray, src: FloatArray, at: Double, gain: Float = 1f) {
        val o = at.roundToInt()
        for (j in max(0, -o) until min(src.size, dst.size - o)) dst[o + j] += src[j] * gain
    }

    /** One-pole high-pass at [fc] Hz, run [order] times, in place. */
    fun hp(x: FloatArray, fc: Double, order: Int = 1): FloatArray {
        val a = (1 / (1 + 2 * PI * fc / 44100)).toFloat()
        repeat(order) {
            var lastIn = 0f
            var y = 0f
            for (i in x.indices) {
                y = a * (y + x[i] - lastIn)
                lastIn = x[i]
                x[i] = y
            }
        }
        return x
    }

    /** One-pole low-pass at [fc] Hz, in place. */
    fun lp(x: FloatArray, fc: Double): FloatArray {
        val w = 2 * PI * fc / 44100
        val b = (w / (1 + w)).toFloat()
        var y = 0f
        for (i in x.indices) {
            y += b * (x[i] - y)
            x[i] = y
        }
        return x
    }

    /** Keeps [lo]..[hi] Hz, in place. */
    fun bp(x: FloatArray, lo: Double, hi: Double): FloatArray = lp(hp(x, lo), hi)

    /**
     * Schroeder reverb in place: four parallel combs that fall by 60 dB in [seconds], then two
     * allpasses; the result is added to the dry signal at [wet].
     */
    fun reverb(x: FloatArray, seconds: Double, wet: Float) {
        val tail = FloatArray(x.size)
        for (d in intArrayOf(1557, 1617, 1491, 1422)) {
            val g = 10.0.pow(-3.0 * d / (seconds * 44100)).toFloat()
            val line = FloatArray(d)
            for (i in x.indices) {
                val y = x[i] + g * line[i % d]
                line[i % d] = y
                tail[i] += y / 4
            }
        }
        for (d in intArrayOf(225, 556)) {
            val line = FloatArray(d)
            for (i in tail.indices) {
                val held = line[i % d]
                line[i % d] = tail[i] + held * 0.5f
                tail[i] = held - tail[i]
            }
        }
        for (i in x.indices) x[i] += tail[i] * wet
    }
}
