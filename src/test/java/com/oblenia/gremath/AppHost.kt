package com.oblenia.gremath

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Plays the host's part: starts the launcher activity and every activity of this app it asks for. */
object AppHost {
    val app get() = RuntimeEnvironment.getApplication()

    fun launch(): Activity = follow(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().windowFocusChanged(true).get()

    /** Runs the main looper and opens this app's started activities until none is pending; returns the last. */
    fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            settle()
            val next = shadowOf(app).peekNextStartedActivity()
            if (next?.component?.packageName != app.packageName) return current
            current = start(shadowOf(app).nextStartedActivity)
        }
    }

    fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }
}
