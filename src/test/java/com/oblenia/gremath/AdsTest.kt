/*
 * Checks the ad flow under varied remote configs: which banner network fills, the custom ad, the
 * interstitial gate before the next screen, and the exit screen's native ad. Each test writes
 * APP_CONFIG and CUSTOM_ADS_DATA through AppHost, launches main and inspects its two banner
 * containers. config turns every ad unit on with one id each, so tests vary only status and
 * priority.
 */
package com.oblenia.gremath

import android.content.Intent
import android.net.ConnectivityManager
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dalvatix.admobnativetemplates.AdmobNativeAdView
import com.oblenia.gremath.activity.ExamActivity
import com.oblenia.gremath.activity.ExitActivity
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.activity.QuestionActivity
import com.oblenia.gremath.activity.QuestionPaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AdsTest : AppTest() {
    private val started get() = shadowOf(AppHost.app)
    /**
     * Each unit becomes a member like ,"admob_native":{"status":"1","id":["admob_native-1"]}
     * appended after game_ad_zone; the leading comma is why joinToString uses an empty separator.
     */
    private val units = listOf("fb_banner", "fb_interstitial", "fb_native", "admob_banner", "admob_interstitial", "admob_native")
        .joinToString("") { ""","$it":{"status":"1","id":["$it-1"]}""" }

    private fun config(status: String = "1", priority: String = "2") = """{"version_code":1,"package":"p","custom_ad_flag":1,
        "ads":{"ads_status":"$status","ads_priority":"$priority","interstitial_click_modulo":1,"custom_banner_show":true,"game_ad_zone":"gaz-1"$units}}"""

    private fun launch(config: String, custom: String = "{}"): MainActivity {
        AppHost.remoteConfig("APP_CONFIG" to config, "CUSTOM_ADS_DATA" to custom)
        return AppHost.launch() as MainActivity
    }

    private fun MainActivity.banners() = listOf(R.id.adView, R.id.adViewCustom).map { findViewById<LinearLayout>(it) }

    /** setNextIntent holds the intent until the interstitial is dismissed, then the next screen opens. */
    private fun movesOnAfterInterstitial(main: MainActivity): ExamActivity {
        main.setNextIntent(Intent(main, ExamActivity::class.java))
        // The null peek shows that nothing started straight away; follow then runs the looper and
        // must end on the exam screen.
        assertNull(started.peekNextStartedActivity())
        return AppHost.follow(main) as ExamActivity
    }

    @Test
    fun admobScreenShowsBannerCustomAdAndMovesOnAfterInterstitial() {
        val main = launch(config(), """{"name":"Quiz","url":"https://example.com/q","logo":"https://example.com/q.png"}""")
        val (banner, custom) = main.banners()
        assertTrue(banner.getChildAt(0) is com.google.android.gms.ads.AdView)
        assertEquals(View.GONE, custom.visibility)
        val name = custom.findViewById<TextView>(R.id.ad_view_txt)
        assertEquals("Quiz", name.text.toString())
        assertTrue(name.text is Spanned)
        // The custom ad's name is expected to be spanned while main runs and plain after onPause,
        // so pausing must undo the text effect.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        assertFalse(name.text is Spanned)
        custom.performClick()
        assertEquals("https://example.com/q", started.nextStartedActivity.dataString)
        movesOnAfterInterstitial(main)
    }

    @Test
    fun eachPriorityAddsItsNetworksBannerInPlaceOfMissingCustomAd() {
        // Priority 1 expects a Facebook banner, 2 an AdMob one and 3 a RelativeLayout; the custom
        // container stays hidden because launch gets an empty custom ad object.
        val networks = listOf("1" to com.facebook.ads.AdView::class.java,
            "2" to com.google.android.gms.ads.AdView::class.java, "3" to RelativeLayout::class.java)
        for ((priority, type) in networks) {
            val main = launch(config(priority = priority))
            val (banner, custom) = main.banners()
            assertTrue(priority, type.isInstance(banner.getChildAt(0)))
            assertEquals(priority, View.VISIBLE, banner.visibility)
            assertEquals(priority, View.GONE, custom.visibility)
            // The exam screen registered its own interstitial listener; after Back the grid still moves on.
            movesOnAfterInterstitial(main).onBackPressed()
            // Position 1 is a topic cell; its tap must also reach a question screen once follow
            // has run.
            main.findViewById<RecyclerView>(R.id.rvMainCat).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertTrue(priority, AppHost.follow(main) is QuestionActivity)
        }
    }

    @Test
    fun adsOffNoConfigNoIdsOrOfflineMoveOnAtOnce() {
        // Four cases: ads off, unparsable JSON, AdMob ids stripped by the regex, and a full config
        // with no active network. Each must start the next screen at once.
        for (config in listOf(config(status = "0"), "not json", config().replace(Regex("\"admob_[a-z]+-1\""), ""), config())) {
            val main = launch(config)
            // Only the fresh config() case is made offline after launch; the other three must show
            // neither banner.
            if (config == config()) shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            else main.banners().forEach { assertEquals(config, View.GONE, it.visibility) }
            main.setNextIntent(Intent(main, ExamActivity::class.java))
            // A non-null peek means the intent started immediately, with no interstitial in
            // between.
            assertTrue(config, started.peekNextStartedActivity() != null)
            val exam = AppHost.follow(main) as ExamActivity
            exam.findViewById<View>(R.id.btnGREExam).performClick()
            // The GRE exam button must then open the question paper at once.
            assertEquals(QuestionPaperActivity::class.java.name, started.nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun exitNativeAdFillsForFacebookAndAdmobAndHidesWithAdsOff() {
        // The cases are priority 1, the default priority 2 and ads off; Back on main reaches the
        // exit screen.
        for (config in listOf(config(priority = "1"), config(), config(status = "0"))) {
            val main = launch(config)
            main.onBackPressed()
            val box = (AppHost.follow(main) as ExitActivity).findViewById<LinearLayout>(R.id.native_ad_container)
            val template = box.findViewById<AdmobNativeAdView>(R.id.my_template)
            when (config) {
                config(priority = "1") -> assertTrue((box.getChildAt(0) as TextView).text.contains("fb_native-1"))
                config() -> assertEquals("Ad admob_native-1", template.findViewById<TextView>(R.id.native_headline).text)
                else -> assertEquals(View.GONE, box.visibility)
            }
            // A filled container holds exactly one child, and ads off leaves it empty.
            assertEquals(config, if (config == config(status = "0")) 0 else 1, box.childCount)
        }
    }
}
