/*
 * The launched activity's decor view is drawn into an ARGB_8888 bitmap of its own size and written
 * as PNG to the path in the screenshot system property, or to target/screenshot.png by default.
 */
package com.oblenia.gremath

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: launches the app under Robolectric and saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = AppHost.launch()
        println("Resumed: " + activity.javaClass.name)
        val view = activity.window.decorView
        // createBitmap throws if the decor view has a width or height of 0, so the view must
        // already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
