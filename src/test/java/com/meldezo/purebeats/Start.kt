package com.meldezo.purebeats

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app on its host, Robolectric: launches MainActivity, presses Render with the screen's
 * defaults, prints the status line and the files written, and saves the screen as target/screen.png.
 * Not part of the test run: `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.press(R.id.render)
        println(activity.findViewById<TextView>(R.id.status).text)
        for (f in activity.getExternalFilesDir(null).listFiles().sorted()) println("${f.name}: ${f.length()} bytes")
        val screen = activity.findViewById<View>(R.id.root).rootView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
