/*
 * Fetches app configuration from Firebase Remote Config at splash time. It then answers later
 * questions about maintenance, updates, ad switches, ad unit ids and a list of other apps. The
 * two-argument constructor starts the fetch, and its completion callback parses the APP_CONFIG and
 * MORE_APPS strings into the companion's shared JSON fields. The callback stores maintenance,
 * update, isMoreApps and custom-ad state in the "DATA" preferences file, then calls a
 * SplashInterface method. Instances made with the one-argument constructor read the same companion
 * fields and preferences, so their ad checks depend on what the fetch callback parsed.
 */
package com.dalvatix.firebaseandadsutils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.dalvatix.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.security.SecureRandom
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetData {

    private var context: Context
    private var versionCode: Int = 0
    private var splashInterface: SplashInterface? = null

    var preferences: SharedPreferences
    var editor: SharedPreferences.Editor

    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    var configSettings: FirebaseRemoteConfigSettings? = null

    /**
     * Splash constructor: c must implement SplashInterface (cast here) and be an Activity (cast
     * when the listener is attached), or a ClassCastException follows. The fetch starts last,
     * after preferences and editor exist, because its callback writes through them.
     */
    constructor(c: Context, versionCode: Int) {
        context = c
        this.versionCode = versionCode
        splashInterface = c as SplashInterface
        preferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE)
        editor = preferences.edit()

        fetchRemoteConfig()
    }

    /**
     * Reader constructor: it starts no fetch, versionCode stays 0 and splashInterface stays null,
     * so only the getters and checks apply to such an instance.
     */
    constructor(c: Context) {
        context = c
        preferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    /**
     * Offline fallbacks persist the outcome of the last fetch that stored them, and default to
     * false on a fresh install.
     */
    fun checkOfflineUpdate(): Boolean {
        return preferences.getBoolean("UPDATE", false)
    }

    fun checkOfflineMaintenance(): Boolean {
        return preferences.getBoolean("MAINTENANCE", false)
    }

    /**
     * Returns -1 before any custom_ad_flag is stored, so the first successful fetch refreshes the
     * ad unless the remote flag is itself -1.
     */
    private fun getCustomAdsFlag(): Int {
        return preferences.getInt("CUSTOM_ADS", -1)
    }

    /**
     * A null payload clears the three fields to empty strings. An unparseable payload, or one
     * lacking name, url or logo, throws before apply, so nothing queued on the shared editor is
     * written here.
     */
    private fun setCustomAds(data: String?) {
        try {
            if (data == null) {
                editor.putString("ad_name", "")
                editor.putString("ad_url", "")
                editor.putString("ad_logo", "")
            } else {
                val obj = JSONObject(data)
                editor.putString("ad_name", obj.getString("name"))
                editor.putString("ad_url", obj.getString("url"))
                editor.putString("ad_logo", obj.getString("logo"))
            }
            editor.apply()
            editor.commit()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Returns name, url and logo in that order; each is empty until setCustomAds has stored a
     * value.
     */
    val customAdsData: ArrayList<String?> get() {

        val data = ArrayList<String?>()

        data.add(preferences.getString("ad_name", ""))
        data.add(preferences.getString("ad_url", ""))
        data.add(preferences.getString("ad_logo", ""))

        return data
    }

    /**
     * False until the fetch callback stores whether MORE_APPS_ARRAY was non-null.
     */
    val isMoreApps: Boolean
        get() = preferences.getBoolean("isMoreApps", false)

    private fun fetchRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A one-second minimum fetch interval means nearly every launch fetches fresh values
        // instead of reusing cached ones.
        configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings!!)
        // The XML defaults answer any key that has no remote value.
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        // Binding the listener to the Activity ties its delivery to that Activity's lifecycle.
        mFirebaseRemoteConfig!!.fetchAndActivate()
            .addOnCompleteListener(context as Activity) { task ->
                if (task.isSuccessful) {

                    // The raw strings are kept in the companion, so every instance sees the same
                    // values.
                    APP_CONFIG = mFirebaseRemoteConfig!!.getString("APP_CONFIG")
                    MORE_APPS = mFirebaseRemoteConfig!!.getString("MORE_APPS")
                    URL = mFirebaseRemoteConfig!!.getString("URL")

                    // Maintenance wins if either JSON key is the string "0" or MAINTENANCE is "1".
                    // The parsed JSON is cleared, so every check that tests APP_CONFIG_JSON for
                    // null returns false.
                    if (APP_CONFIG == "0" || MORE_APPS == "0" || mFirebaseRemoteConfig!!.getString("MAINTENANCE") == "1"
                    ) {
                        editor.putBoolean("MAINTENANCE", true)
                        editor.apply()
                        editor.commit()
                        APP_CONFIG_JSON = null
                        MORE_APPS_ARRAY = null
                        splashInterface!!.handleShowMaintenanceDialog()
                    } else {
                        try {
                            // Only queued here; it reaches disk through the apply in whichever
                            // branch or catch runs next.
                            editor.putBoolean("MAINTENANCE", false)

                            // Either parse may throw and land in the catch. If only the array
                            // parse fails, APP_CONFIG_JSON keeps the new object and
                            // MORE_APPS_ARRAY keeps its previous value.
                            APP_CONFIG_JSON = JSONObject(APP_CONFIG)
                            MORE_APPS_ARRAY = JSONArray(MORE_APPS)

                            // Any mismatch, higher or lower, asks for an update: installed 12
                            // against configured 13 or 11 both trigger it. The dialog receives the
                            // configured package field.
                            if (versionCode != APP_CONFIG_JSON!!.getInt("version_code")) {
                                editor.putBoolean("UPDATE", true)
                                editor.apply()
                                editor.commit()
                                splashInterface!!.handleShowUpdateDialog(APP_CONFIG_JSON!!.getString("package"))
                            } else {
                                editor.putBoolean("UPDATE", false)

                                // Sets the divisor used by the interstitial checks; a missing ads
                                // key throws here and skips the rest of this branch into the
                                // catch.
                                AdsManager.adsModulo = APP_CONFIG_JSON!!.getJSONObject("ads").getInt("interstitial_click_modulo")
                                AdsManager.customAds = APP_CONFIG_JSON!!.getJSONObject("ads").optBoolean("custom_banner_show")

                                if (MORE_APPS_ARRAY != null && MORE_APPS != null) {
                                    editor.putBoolean("isMoreApps", true)
                                } else {
                                    editor.putBoolean("isMoreApps", false)
                                }
                                // One write stores MAINTENANCE, UPDATE and isMoreApps together.
                                editor.apply()
                                editor.commit()

                                // Refresh the stored custom ad only when the remote flag changed
                                if (getCustomAdsFlag() != APP_CONFIG_JSON!!.getInt("custom_ad_flag")) {
                                    // Queued before setCustomAds, whose own apply writes it along
                                    // with the ad fields.
                                    editor.putInt("CUSTOM_ADS", APP_CONFIG_JSON!!.getInt("custom_ad_flag"))
                                    setCustomAds(mFirebaseRemoteConfig!!.getString("CUSTOM_ADS_DATA"))
                                }
                                splashInterface!!.handleStartApp()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()


                            // After a parse or key error, isMoreApps reflects whichever array is
                            // present, and the app starts with the ad state reached so far.
                            if (MORE_APPS_ARRAY != null && MORE_APPS != null) {
                                editor.putBoolean("isMoreApps", true)
                            } else {
                                editor.putBoolean("isMoreApps", false)
                            }
                            editor.apply()
                            editor.commit()

                            splashInterface!!.handleStartApp()
                        }

                    }
                } else if (checkOfflineMaintenance()) {
                    // The fetch failed (offline or throttled): the last stored state decides.
                    splashInterface!!.handleShowMaintenanceDialog()
                } else {
                    // A failed fetch with no stored maintenance starts the app; the stored UPDATE
                    // flag is not consulted on this path.
                    splashInterface!!.handleStartApp()
                }
            }
    }

    //*****************************************************************************************
    //*****************************************************************************************
    //*************************          MORE APPS       ***************************************
    //*****************************************************************************************

    val moreAppsData: ArrayList<MoreAppsModel>
        get() {
            // Builds one model per MORE_APPS_ARRAY entry, in order, and returns an empty list when
            // no array was parsed. An entry missing name, package or logo is skipped, so three
            // entries with the second lacking logo yield two models.
            val moreAppsModels = ArrayList<MoreAppsModel>()

            if (MORE_APPS_ARRAY == null) {
                return moreAppsModels
            }

            val length = MORE_APPS_ARRAY!!.length()

            for (i in 0 until length) {
                try {
                    moreAppsModels.add(
                        MoreAppsModel(
                            MORE_APPS_ARRAY!!.getJSONObject(i).getString("name"),
                            MORE_APPS_ARRAY!!.getJSONObject(i).getString("package"),
                            MORE_APPS_ARRAY!!.getJSONObject(i).getString("logo")
                        )
                    )

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            return moreAppsModels
        }

    //*****************************************************************************************
    //*****************************************************************************************
    //**************************          ADS STATUS       ***************************************
    //*****************************************************************************************

    @Throws(JSONException::class)
    fun checkAds(): Boolean {
        // A null config gives false without touching JSON; a config without ads or ads_status
        // throws JSONException to the caller.
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_status") == ("1")
    }

    /**
     * ads_priority "1", "2" and "3" select among these three getters. Unlike the check methods,
     * they dereference APP_CONFIG_JSON directly, so they throw NullPointerException before a
     * config is parsed.
     */
    @get:Throws(JSONException::class)
    val isFacebook: Boolean get() {
        return APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_priority") == ("1")
    }

    @get:Throws(JSONException::class)
    val isAdmob: Boolean get() {
        return APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_priority") == ("2")
    }

    @get:Throws(JSONException::class)
    val isGameAdZone: Boolean get() {
        return APP_CONFIG_JSON!!.getJSONObject("ads").getString("ads_priority") == ("3")
    }

    //**************************          FACEBOOK ADS         ************************************
    //*********************************************************************************************************


    val gameAdZoneId: String get() {
        // Read directly from ads.game_ad_zone, with none of the list-and-random pick the other id
        // getters use.
        return APP_CONFIG_JSON!!.getJSONObject("ads").getString("game_ad_zone")
    }

    

    @Throws(JSONException::class)
    fun checkFacebookBanner(): Boolean {
        // Each status check passes only when the section's status string is exactly "1".
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_banner").getString("status") == ("1")
    }

    // Lets an interstitial through only on about one in adsModulo calls
    @Throws(JSONException::class)
    fun checkFacebookInterstitial(): Boolean {
        // With adsModulo 4, 250 of the 1000 possible draws (0, 4, … 996) pass the gate. The draw
        // happens before the status test and on every call.
        return APP_CONFIG_JSON != null && SecureRandom().nextInt(1000) % AdsManager.adsModulo == 0  && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_interstitial").getString("status") == ("1")
    }
    @Throws(JSONException::class)
    fun checkFacebookInterstitialForceFully(): Boolean {
        // Same status test without the random gate, so it passes whenever the interstitial status
        // is "1".
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_interstitial").getString("status") == ("1")
    }

    @Throws(JSONException::class)
    fun checkFacebookNative(): Boolean {
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_native").getString("status") == ("1")
    }

    val facebookBannerId: String
        get() {
            // Collects every id string under ads.fb_banner.id before one is chosen.
            val ids = ArrayList<String>()

            try {
                val array = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_banner").getJSONArray("id")
                val length = array.length()

                for (i in 0 until length) {
                    ids.add(array.getString(i))
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Picks one configured id uniformly. If the array is missing or empty, this throws
            // JSONException, which the ad loaders catch. If parsing stops partway, the pick uses
            // only the ids read so far.
            if (ids.isEmpty()) throw JSONException("No id")
            return ids[Random().nextInt(ids.size)]
        }

    val facebookInterstitialId: String
        get() {
            val ids = ArrayList<String>()

            try {
                // Same selection as facebookBannerId over ads.fb_interstitial.id: with ids a, b
                // and c, each is returned about one time in three.
                val array = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_interstitial").getJSONArray("id")
                val length = array.length()

                for (i in 0 until length) {
                    ids.add(array.getString(i))
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (ids.isEmpty()) throw JSONException("No id")
            return ids[Random().nextInt(ids.size)]
        }

    val facebookNativeId: String
        get() {
            val ids = ArrayList<String>()

            try {
                // Same selection over ads.fb_native.id.
                val array = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("fb_native").getJSONArray("id")
                val length = array.length()

                for (i in 0 until length) {
                    ids.add(array.getString(i))
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (ids.isEmpty()) throw JSONException("No id")
            return ids[Random().nextInt(ids.size)]
        }


    //************************          ADMOB ADS         ********************************************
    //*********************************************************************************************************

    @Throws(JSONException::class)
    fun checkAdmobBanner(): Boolean {
        // Same "1" status rule, applied to the admob_banner section.
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_banner").getString("status") == ("1")
    }

    // Lets an interstitial through only on about one in adsModulo calls
    @Throws(JSONException::class)
    fun checkAdmobInterstitial(): Boolean {
        // Same draw as checkFacebookInterstitial: with adsModulo 1 every draw passes, so only the
        // status decides.
        return APP_CONFIG_JSON != null && SecureRandom().nextInt(1000) % AdsManager.adsModulo == 0 && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_interstitial").getString("status") == ("1")
    }

    @Throws(JSONException::class)
    fun checkAdmobInterstitialForceFully(): Boolean {
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_interstitial").getString("status") == ("1")
    }

    @Throws(JSONException::class)
    fun checkAdmobNative(): Boolean {
        return APP_CONFIG_JSON != null && APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_native").getString("status") == ("1")
    }

    /**
     * Same selection over ads.admob_banner.id. A null APP_CONFIG_JSON raises NullPointerException,
     * which the JSONException catch does not handle.
     */
    val admobBannerId: String get() {
        val ids = ArrayList<String>()

        try {
            val array = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_banner").getJSONArray("id")
            val length = array.length()

            for (i in 0 until length) {
                ids.add(array.getString(i))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ids.isEmpty()) throw JSONException("No id")
        return ids[Random().nextInt(ids.size)]
    }

    val admobInterstitialId: String get() {
        val ids = ArrayList<String>()

        try {
            // Same selection over ads.admob_interstitial.id.
            val array = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_interstitial").getJSONArray("id")
            val length = array.length()

            for (i in 0 until length) {
                ids.add(array.getString(i))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ids.isEmpty()) throw JSONException("No id")
        return ids[Random().nextInt(ids.size)]
    }

    val admobNativeId: String get() {
        val ids = ArrayList<String>()

        try {
            // Same selection over ads.admob_native.id.
            val array = APP_CONFIG_JSON!!.getJSONObject("ads").getJSONObject("admob_native").getJSONArray("id")
            val length = array.length()

            for (i in 0 until length) {
                ids.add(array.getString(i))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ids.isEmpty()) throw JSONException("No id")
        return ids[Random().nextInt(ids.size)]
    }

    /**
     * Implemented by the Activity given to the splash constructor; the fetch callback reports its
     * outcome through these methods.
     */
    interface SplashInterface {
        fun handleShowUpdateDialog(pkgName: String)
        fun handleStartApp()
        fun handleShowMaintenanceDialog()
    }

    companion object {
        /**
         * Shared by every instance for the life of the process; the strings stay "NONE" until a
         * successful fetch overwrites them.
         */
        var APP_CONFIG = "NONE"
        var MORE_APPS: String? = "NONE"
        var URL: String? = null

        @JvmField
        var MORE_APPS_ARRAY: JSONArray? = null
        @JvmField
        var APP_CONFIG_JSON: JSONObject? = null
    }
}
