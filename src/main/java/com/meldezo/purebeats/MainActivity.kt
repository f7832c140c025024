/*
 * Builds the one screen, fills the key, scale and mood spinners, and adds a mute checkbox for each
 * stem. Render and New take both call render. It reads the bpm and seed fields, builds a BeatSpec
 * and renders it on a background thread. Stems are written as they arrive, progress and the status
 * line are posted back to the UI thread, and mix.wav is written last; take is the only state kept
 * between presses.
 */
package com.meldezo.purebeats

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.ComponentActivity
import java.io.File

/** The one screen: pick a beat, render it and its stems as WAV files. */
class MainActivity : ComponentActivity() {
    private var take = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        findViewById<View>(R.id.root).padForSystemBars()
        fill(R.id.key, KEYS)
        fill(R.id.scale, SCALES.keys.toList())
        fill(R.id.mood, MOODS.keys.toList())
        val mutes = findViewById<ViewGroup>(R.id.mutes)
        // The tag is the stem name, which is what render passes to findViewWithTag to read each
        // box.
        for (stem in STEMS) mutes.addView(CheckBox(this).apply { text = getString(R.string.mute, stem); tag = stem })
        findViewById<View>(R.id.render).setOnClickListener { render(take) }
        // New take renders with take plus one; the field only advances inside render, once both
        // numbers have parsed.
        findViewById<View>(R.id.new_take).setOnClickListener { render(take + 1) }
    }

    private fun fill(id: Int, items: List<String>) {
        findViewById<Spinner>(id).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
    }

    /** The field's number, or null after showing an error on it. */
    private fun number(id: Int): Int? {
        val field = findViewById<EditText>(id)
        // toIntOrNull gives null for empty, non-numeric or out-of-range text, so all three put the
        // error on the field.
        return field.text.toString().toIntOrNull().also { if (it == null) field.error = getString(R.string.required) }
    }

    private fun render(take: Int) {
        val bpm = number(R.id.bpm) ?: return
        val seed = number(R.id.seed) ?: return
        this.take = take
        // The key spinner's position is used as the semitone offset because its items are KEYS in
        // order.
        val spec = BeatSpec(
            findViewById<Spinner>(R.id.key).selectedItemPosition,
            findViewById<Spinner>(R.id.scale).selectedItem as String,
            findViewById<Spinner>(R.id.mood).selectedItem as String,
            bpm, seed, take,
        )
        val mutes = findViewById<View>(R.id.mutes)
        val mute = STEMS.filter { mutes.findViewWithTag<CheckBox>(it).isChecked }.toSet()
        val dir = getExternalFilesDir(null)
        val bar = findViewById<ProgressBar>(R.id.progress)
        val status = findViewById<TextView>(R.id.status)
        Thread {
            // Each stem file is scaled to STEM_PEAK, while mix.wav below is written without a
            // peak.
            val mix = Engine(spec).render(
                { stem, x -> Wav.write(File(dir, "$stem.wav"), x, STEM_PEAK) },
                { p -> runOnUiThread { bar.progress = (p * 100).toInt() } },
                mute,
            )
            Wav.write(File(dir, "mix.wav"), mix)
            // The status changes only after mix.wav is on disk, and the tests wait on that.
            runOnUiThread { status.text = getString(R.string.written, dir) }
        }.start()
    }

    companion object {
        /** Each stem's peak in its own file, just under full scale. */
        const val STEM_PEAK = 0.9f
    }
}
