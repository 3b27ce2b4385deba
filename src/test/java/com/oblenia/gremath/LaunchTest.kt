/*
 * Covers what the splash screen does on launch. Online it opens home; offline, maintenance and a
 * version mismatch each show a dialog; a bad or failed config still reaches main; and ad settings
 * and custom ad data are stored. Each test shapes remote config or connectivity, then calls
 * AppHost.launch, which follows every activity of the app that gets started.
 */
package com.oblenia.gremath

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvatix.firebaseandadsutils.AdsManager
import com.dalvatix.firebaseandadsutils.GetData
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.activity.SplashActivity
import com.oblenia.gremath.fragment.HomeFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class LaunchTest : AppTest() {
    /**
     * The 19 topics in home order; the grid adds Take Exam, for 20 cells.
     */
    private val topics = listOf("Ages", "Algebra", "Area & Volume", "Average", "Coordinate Geometry", "Fractions",
        "HCF & LCM", "Inequalities", "Interest", "Mixtures", "Number Theory", "Percentage", "Permutations",
        "Probability", "Progressions", "Ratio & Proportion", "Time & Distance", "Time & Work", "Trains")
    private val prefs get() = AppHost.app.getSharedPreferences("DATA", 0)

    /**
     * ads_status 0 and custom_banner_show false are fixed; only version and custom_ad_flag vary.
     */
    private fun config(version: Int = 1, flag: Int = 1) = """{"version_code":$version,"package":"com.example.other",
        "custom_ad_flag":$flag,"ads":{"ads_status":"0","ads_priority":"2","interstitial_click_modulo":5,"custom_banner_show":false}}"""

    /** The splash's dialog: its title, and a click on its button. */
    private fun clickDialog(title: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // These ids come from the dialog library's R, not the app's.
        assertEquals(title, dialog.findViewById<TextView>(com.dalvatix.R.id.dialog_title).text.toString())
        dialog.findViewById<Button>(com.dalvatix.R.id.dialog_button).performClick()
    }

    @Test
    fun onlineLaunchOpensHomeGridOfTopicsAndExam() {
        val main = AppHost.launch() as MainActivity
        val home = main.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        assertEquals(topics + "Take Exam", home.catList)
        assertEquals(20, main.findViewById<RecyclerView>(R.id.rvMainCat).adapter!!.itemCount)
    }

    @Test
    fun offlineShowsNoNetworkDialogAndOkayCloses() {
        shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = AppHost.launch()
        assertTrue(splash is SplashActivity)
        clickDialog(splash.getString(R.string.no_network_title))
        // The button closes the splash, unlike the update dialog, which keeps it open.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun maintenanceShowsDialogAndClearsConfig() {
        AppHost.remoteConfig("MAINTENANCE" to "1")
        val splash = AppHost.launch()
        assertTrue(splash is SplashActivity)
        // The stored flag is what failedFetchOpensMainOrStoredMaintenance sets by hand to get the
        // maintenance dialog when the fetch fails.
        assertTrue(prefs.getBoolean("MAINTENANCE", false))
        assertNull(GetData.APP_CONFIG_JSON)
        clickDialog(splash.getString(R.string.maintenance_title))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun otherVersionShowsUpdateDialogOpeningStorePage() {
        AppHost.remoteConfig("APP_CONFIG" to config(version = 2))
        val splash = AppHost.launch()
        assertTrue(prefs.getBoolean("UPDATE", false))
        clickDialog(splash.getString(R.string.update_title))
        val store = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is built from the config's package, not the running app's.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", store.dataString)
        // The splash stays open after sending the user to the store.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun invalidAppConfigStillOpensMain() {
        AppHost.remoteConfig("APP_CONFIG" to "not json")
        assertTrue(AppHost.launch() is MainActivity)
    }

    @Test
    fun failedFetchOpensMainOrStoredMaintenance() {
        // An unterminated JSON file makes the fetch fail; with no stored maintenance flag, the app
        // still opens main.
        System.setProperty("remoteconfig.file", File.createTempFile("remote", ".json").apply { writeText("{") }.path)
        assertTrue(AppHost.launch() is MainActivity)
        prefs.edit().putBoolean("MAINTENANCE", true).commit()
        // Same failed fetch, now with the flag stored: the second launch must show the maintenance
        // dialog.
        clickDialog(AppHost.launch().getString(R.string.maintenance_title))
    }

    @Test
    fun startStoresAdSettingsAndChangedCustomAd() {
        AppHost.remoteConfig("APP_CONFIG" to config(flag = 7),
            "CUSTOM_ADS_DATA" to """{"name":"Quiz","url":"https://example.com/q","logo":"https://example.com/q.png"}""")
        AppHost.launch()
        // interstitial_click_modulo becomes adsModulo, custom_banner_show false turns customAds
        // off, and custom_ad_flag is saved as CUSTOM_ADS.
        assertEquals(5, AdsManager.adsModulo)
        assertFalse(AdsManager.customAds)
        assertEquals(7, prefs.getInt("CUSTOM_ADS", -1))
        assertTrue(GetData(AppHost.app).isMoreApps)
        // The custom ad is stored as name, url and logo, in that order.
        assertEquals(listOf("Quiz", "https://example.com/q", "https://example.com/q.png"), GetData(AppHost.app).customAdsData)
    }

    @Test
    fun moreAppsSkipsEntryMissingAField() {
        // The second entry lacks a logo and must be dropped, without failing the whole list.
        GetData.MORE_APPS_ARRAY = JSONArray("""[{"name":"A","package":"a.b","logo":"l"},{"name":"B","package":"c.d"}]""")
        assertEquals(listOf("a.b"), GetData(AppHost.app).moreAppsData.map { it.appPackage })
    }
}
