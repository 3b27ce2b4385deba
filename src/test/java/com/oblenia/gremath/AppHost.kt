package com.oblenia.gremath

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.dalvatix.firebaseandadsutils.AdsManager
import com.dalvatix.firebaseandadsutils.GetData
import com.oblenia.gremath.activity.MainActivity
import org.json.JSONObject
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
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

    /** Points the remote-config stand-in at a JSON file of these keys; with none the defaults serve. */
    fun remoteConfig(vararg entries: Pair<String, String>) {
        if (entries.isEmpty()) return System.clearProperty("remoteconfig.file").let {}
        val file = File.createTempFile("remote", ".json")
        file.writeText(JSONObject(mapOf(*entries)).toString())
        System.setProperty("remoteconfig.file", file.path)
    }

    fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    /** Settles and draws a few frames, which runs view animations and pager scrolls. */
    fun frames(activity: Activity) {
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        repeat(3) { settle(); activity.window.decorView.draw(canvas) }
    }
}

/** Base of the app's tests: statics that outlive one test are set back as a fresh process has them. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshProcess() {
        AppHost.remoteConfig()
        GetData.APP_CONFIG_JSON = null
        GetData.MORE_APPS_ARRAY = null
        AdsManager.customAds = true
        AdsManager.adsModulo = 3
        MainActivity.navItemIndex = 0
        for ((type, field) in listOf("GameADzone" to "activity", "GameADzoneInterstitialAdListener" to "listener"))
            Class.forName("com.sdk.gameadzone.$type").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
