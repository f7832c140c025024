package com.meldezo.purebeats

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun renderWritesMix() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val t0 = System.nanoTime()
        a.findViewById<android.view.View>(R.id.render).performClick()
        val status = a.findViewById<TextView>(R.id.status)
        while (status.text.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        println("render ms " + (System.nanoTime() - t0) / 1e6)
        println(status.text)
        assertTrue(File(a.getExternalFilesDir(null), "mix.wav").length() > 44)
    }
}
