/*
 * Chooses, loads and shows banner, interstitial and native ads from Facebook, AdMob and
 * GameADzone, plus a configurable house ad, driven by flags read through GetData. Each constructor
 * stores the context and any containers it is given, casts the context to ActivityComm, may start
 * the GameADzone SDK, then runs some of setCustomAds, showBannerAd, loadInterstitial and
 * loadNativeAds. Every load path first checks the network, that GetData.APP_CONFIG_JSON is set and
 * getData.checkAds(), then tries Facebook, then AdMob, then GameADzone. Loaded interstitials wait
 * in fields until showInterstitial picks the first ready one, and the close callbacks report back
 * through activityComm.handleAdClose(). The companion flag customAds is shared by all instances
 * and decides whether banner failures hide both banner containers.
 */
package com.dalvatix.firebaseandadsutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.dalvatix.R
import com.dalvatix.admobnativetemplates.AdmobNativeAdTemplateStyle
import com.dalvatix.admobnativetemplates.AdmobNativeAdView
import com.dalvatix.view.JumpingBeans
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sdk.gameadzone.GameADzone
import com.sdk.gameadzone.GameADzoneBanner
import com.sdk.gameadzone.GameADzoneInterstitialAd
import com.sdk.gameadzone.GameADzoneInterstitialAdListener
import com.sdk.gameadzone.GameADzoneNativeAd

import org.json.JSONException

/**
 * Which lateinit fields get set depends on the constructor used: the two-argument constructor sets
 * no container, so methods touching adView, adViewCustom or nativeAdView must only be called on
 * instances built with those views.
 */
class AdsManager {
    private lateinit var context: Context
    private lateinit var adView: LinearLayout
    private lateinit var nativeAdView: LinearLayout
    private lateinit var adViewCustom: LinearLayout
    /**
     * Exposed as a plain field to Java callers; holds a loaded AdMob interstitial until it starts
     * showing, when its callback sets it back to null so showInterstitial does not offer it again.
     */
    @JvmField
    var admobInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    /**
     * Replaced by each Facebook load; showInterstitial checks isAdLoaded rather than null, because
     * the object exists before its load finishes.
     */
    private var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    private var facebookBannerAd: com.facebook.ads.AdView? = null
    private var admobBannerAd: com.google.android.gms.ads.AdView? = null
    /**
     * Set only by startJumpingBeans, which must run before stopJumpingBeans or the lateinit access
     * throws.
     */
    private lateinit var jumpingBeans: JumpingBeans
    lateinit var getData: GetData
    lateinit var activityComm: ActivityComm

    /**
     * Every constructor casts the context to this, so the host must implement it or construction
     * throws ClassCastException. handleAdClose is the signal to carry on after an interstitial
     * closes, fails or is skipped.
     */
    interface ActivityComm {
        fun handleAdClose()
    }
    /**
     * Banner setup. When offline the house ad is hidden first; setCustomAds may still fill its
     * content but does not make it visible, and showBannerAd then does nothing without a network.
     */
    constructor(context: Context, adView: LinearLayout, adViewCustom: LinearLayout) {
        this.context = context
        this.adView = adView
        this.adViewCustom = adViewCustom
        getData = GetData(this.context)
        activityComm = this.context as ActivityComm
        if (!isNetworkConnected) {
            adViewCustom.visibility = View.GONE
        }
        // Runs only once the config JSON is loaded; the SDK is given an Activity, so the cast
        // fails for any other Context.
        if (GetData.APP_CONFIG_JSON != null && getData.isGameAdZone) {
            GameADzone.InitializeSDK(this.context as Activity, getData.gameAdZoneId)
        }
        setCustomAds()
        showBannerAd()
    }

    /**
     * Interstitial and native setup without banner containers; adView and adViewCustom stay
     * uninitialized, so setCustomAds, customAdsDisable and startJumpingBeans must not be used on
     * this instance.
     */
    constructor(context: Context, loadInterstitial: Boolean, nativeAdView: LinearLayout) {
        this.context = context
        getData = GetData(this.context)
        activityComm = this.context as ActivityComm
        this.nativeAdView = nativeAdView

        // GameADzone is initialized only when ads are enabled overall, before any load that may
        // fall through to it.
        if (getData.checkAds()) {
            if (getData.isGameAdZone) {
                GameADzone.InitializeSDK(this.context as Activity, getData.gameAdZoneId)
            }
        }
        if (loadInterstitial) {
            loadInterstitial()
        }
        loadNativeAds()
    }
    /**
     * Interstitial-only setup; no view is stored, so only the interstitial load and show methods
     * are usable.
     */
    constructor(context: Context, loadInterstitial: Boolean) {
        this.context = context
        getData = GetData(this.context)
        activityComm = this.context as ActivityComm
        if (getData.checkAds()) {
            if (getData.isGameAdZone) {
                GameADzone.InitializeSDK(this.context as Activity, getData.gameAdZoneId)
            }
        }
        if (loadInterstitial) {
            loadInterstitial()
        }
    }

    /**
     * Full setup in the order house ad, banner, optional interstitial, native. Offline, both the
     * house ad and native containers are hidden up front; loadNativeAds hides nativeAdView again
     * under the same condition.
     */
    constructor(context: Context,loadInterstitial: Boolean, nativeAdView: LinearLayout, adView: LinearLayout, adViewCustom: LinearLayout) {
        this.context = context
        this.adView = adView
        this.adViewCustom = adViewCustom
        this.nativeAdView = nativeAdView
        getData = GetData(this.context)
        activityComm = this.context as ActivityComm
        if (!isNetworkConnected) {
            adViewCustom.visibility = View.GONE
            nativeAdView.visibility = View.GONE
        }
        if (getData.checkAds()) {
            if (getData.isGameAdZone) {
                GameADzone.InitializeSDK(this.context as Activity, getData.gameAdZoneId)
            }
        }
        setCustomAds()
        showBannerAd()
        if (loadInterstitial) {
            loadInterstitial()
        }
        loadNativeAds()
    }

    fun stopJumpingBeans() {
        jumpingBeans.stopJumping()
    }

    /**
     * Only when GameADzone is enabled does this re-show and refill the house ad and retry the
     * banner. In every case the ad_view_txt label is then animated over its whole text with a 1000
     * ms loop.
     */
    fun startJumpingBeans() {
        if (GetData.APP_CONFIG_JSON != null && getData.isGameAdZone) {
            adViewCustom.visibility = View.VISIBLE
            setCustomAds()
            showBannerAd()
        }
        val textView = adViewCustom.findViewById<TextView>(R.id.ad_view_txt)
        // The jump range is 0 to the text length, so for a label of 11 characters the range is
        // 0..11 and every character jumps.
        jumpingBeans = JumpingBeans.with(textView).makeTextJump(0, textView.text.toString().length)
            .setLoopDuration(1000).build()
    }

    /**
     * Expects at least three entries from getData.customAdsData: index 0 is the label, 1 the URI
     * opened on click, 2 the logo image loaded by Glide. If any entry is empty, both containers
     * are hidden and customAds becomes false.
     */
    private fun setCustomAds() {
        val datalist = getData.customAdsData
        if (datalist[0] != "" && datalist[1] != "" && datalist[2] != "") {
            Glide.with(context).load(datalist[2]).into(adViewCustom.findViewById<AppCompatImageView>(R.id.ad_view_logo))
            adViewCustom.findViewById<AppCompatTextView>(R.id.ad_view_txt).text = datalist[0]
            // A click opens datalist[1] in whatever app handles ACTION_VIEW for that URI.
            adViewCustom.setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(datalist[1]))) }
        } else {
            customAdsDisable()
            // Lives in the companion, so this affects every AdsManager made afterwards; nothing in
            // this class sets it back to true.
            customAds = false
        }
    }

    /**
     * Hides both banner-area containers together; used whenever neither the house ad nor a network
     * banner should show.
     */
    fun customAdsDisable() {
        adViewCustom.visibility = View.GONE
        adView.visibility = View.GONE
    }

    /**
     * Picks one network: Facebook if enabled and its banner check passes, else AdMob likewise,
     * else GameADzone if enabled; a failing network is not followed by the next one. With ads
     * disabled, the containers are hidden only when customAds is false. Offline or without config,
     * nothing changes.
     */
    private fun showBannerAd() {
        try {
            if (this.isNetworkConnected) {
                if (GetData.APP_CONFIG_JSON != null) {
                    if (getData.checkAds()) {
                        if (getData.isFacebook && getData.checkFacebookBanner()) {
                            facebookBannerAds()
                        } else if (getData.isAdmob && getData.checkAdmobBanner()) {
                            admobBannerAds()
                        } else if (getData.isGameAdZone) {
                            gameAdZoneBannerAds()
                        }

                    } else {
                        if (!customAds) {
                            customAdsDisable()
                        }
                    }
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
    /**
     * Starts loading one interstitial with the same Facebook, AdMob, GameADzone priority;
     * showInterstitial picks up the result later. Nothing loads offline, without config, or with
     * ads disabled.
     */
    fun loadInterstitial() {
        try {

            if (this.isNetworkConnected) {
                if (GetData.APP_CONFIG_JSON != null) {
                    if (getData.checkAds()) {
                        if (getData.isFacebook && getData.checkFacebookInterstitial()) {
                            loadFacebookInterstitialAds()
                        } else if (getData.isAdmob && getData.checkAdmobInterstitial()) {
                            loadAdmobInterstitialAds()
                        } else if (getData.isGameAdZone) {
                            loadGameAdZoneInterstitialAds()
                        }
                    }
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Same as loadInterstitial, but asks GetData for the ForceFully variants of the Facebook and
     * AdMob checks; the GameADzone branch is unchanged.
     */
    fun loadInterstitialForceFully() {
        try {

            if (this.isNetworkConnected) {
                if (GetData.APP_CONFIG_JSON != null) {
                    if (getData.checkAds()) {
                        if (getData.isFacebook && getData.checkFacebookInterstitialForceFully()) {
                            loadFacebookInterstitialAds()
                        } else if (getData.isAdmob && getData.checkAdmobInterstitialForceFully()) {
                            loadAdmobInterstitialAds()
                        } else if (getData.isGameAdZone) {
                            loadGameAdZoneInterstitialAds()
                        }
                    }
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Shows the first ready interstitial: Facebook only if isAdLoaded, AdMob if the field is
     * non-null, GameADzone if isLoaded. If none is ready, or the device is offline, config is
     * missing or ads are disabled, handleAdClose is called at once so the caller does not wait;
     * otherwise it comes later from the shown ad's close callback.
     */
    fun showInterstitial() {
        if (this.isNetworkConnected) {
            if (GetData.APP_CONFIG_JSON != null) {
                if (getData.checkAds()) {
                    if (facebookInterstitialAd != null && facebookInterstitialAd!!.isAdLoaded) {
                        facebookInterstitialAd!!.show()
                    } else if (admobInterstitialAd != null) {
                        // The AdMob show call takes an Activity, so context must be one here.
                        admobInterstitialAd!!.show(context as Activity)
                    } else if (GameADzoneInterstitialAd.isLoaded()) {
                        GameADzoneInterstitialAd.Show()
                    } else {
                        activityComm.handleAdClose()
                    }
                } else {
                    activityComm.handleAdClose()
                }
            } else {
                activityComm.handleAdClose()
            }
        } else {
            activityComm.handleAdClose()
        }
    }

    /**
     * Shows whatever is ready, then starts the next load at once so a later call has an ad
     * waiting. Any exception from either step is turned into handleAdClose so the caller is not
     * left waiting.
     */
    fun showAndLoadInterstitial() {
        try {
            showInterstitial()
            loadInterstitial()

        } catch (e: Exception) {
            activityComm.handleAdClose()
        }
    }

    /**
     * Forced variant: shows, then reloads through loadInterstitialForceFully, with the same
     * exception handling.
     */
    fun showAndLoadInterstitialForceFully() {
        try {
            showInterstitial()
            loadInterstitialForceFully()
        } catch (e: Exception) {
            activityComm.handleAdClose()
        }
    }

    /**
     * Fills nativeAdView with one native ad using the usual priority. For GameADzone it reuses the
     * AdMob loader with a unit id from GameADzoneNativeAd, but only when isAvailable() is true;
     * otherwise the container is left as it was. Every other no-ad case, including a
     * JSONException, hides the container.
     */
    private fun loadNativeAds() {
        try {
            if (this.isNetworkConnected) {
                if (GetData.APP_CONFIG_JSON != null) {
                    if (getData.checkAds()) {
                        if (getData.isFacebook && getData.checkFacebookNative()) {
                            facebookNativeAds()
                        } else if (getData.isAdmob && getData.checkAdmobNative()) {
                            admobNativeAds()
                        } else if (getData.isGameAdZone) {
                            if (GameADzoneNativeAd.isAvailable()) {
                                val adUnitId = GameADzoneNativeAd.getAdUnitId()
                                // Passed as an explicit unit id, so admobNativeAds uses it instead
                                // of getData.admobNativeId.
                                admobNativeAds(adUnitId)
                            }
                        } else {
                            nativeAdView.visibility = View.GONE
                        }
                    } else {
                        nativeAdView.visibility = View.GONE
                    }
                } else {
                    nativeAdView.visibility = View.GONE
                }
            } else {
                nativeAdView.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            nativeAdView.visibility = View.GONE
        }
    }


    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one;
     * the runnable then updates views on that same thread.
     */
    private fun gameAdZoneBannerAds() {
        val handler = Handler()
        // Poll every second until the GameADzone banner has loaded
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (GameADzoneBanner.isLoaded()) {
                    // showView may still return null after isLoaded; then polling stops and the
                    // containers are hidden only if customAds is false.
                    val relativeLayout = GameADzoneBanner.showView()
                    if (relativeLayout != null) {
                        // The banner container is stretched to full width before the view is
                        // added, and the house ad is hidden so only one ad shows.
                        adView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        adViewCustom.visibility = View.GONE
                        adView.addView(relativeLayout)
                        adView.visibility = View.VISIBLE
                    } else {
                        if (!customAds) {
                            customAdsDisable()
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    /**
     * The AdView is added to adView before loading, but adView only becomes visible in onAdLoaded,
     * which also hides the house ad. On error the house ad stays if customAds is true; otherwise
     * both containers are hidden.
     */
    private fun facebookBannerAds() {
        facebookBannerAd = com.facebook.ads.AdView(context, getData.facebookBannerId, AdSize.BANNER_HEIGHT_50)
        adView.addView(facebookBannerAd)
        val adListener: AdListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                if (!customAds) {
                    customAdsDisable()
                }
            }

            override fun onAdLoaded(ad: Ad) {
                adViewCustom.visibility = View.GONE
                adView.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        facebookBannerAd!!.loadAd(
            facebookBannerAd!!.buildLoadAdConfig()
                .withAdListener(adListener)
                .build()
        )
    }

    /**
     * Same flow as facebookBannerAds with an AdMob BANNER view: size and unit id are set before
     * the view is added, and the listener is attached before loadAd.
     */
    private fun admobBannerAds() {
        admobBannerAd = com.google.android.gms.ads.AdView(context)
        admobBannerAd!!.setAdSize(com.google.android.gms.ads.AdSize.BANNER)
        admobBannerAd!!.adUnitId = getData.admobBannerId
        adView.addView(admobBannerAd)
        val adRequest = AdRequest.Builder().build()
        admobBannerAd!!.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                adViewCustom.visibility = View.GONE
                adView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                if (!customAds) {
                    customAdsDisable()
                }
            }

            override fun onAdOpened() {}
            override fun onAdClosed() {}
        }
        admobBannerAd!!.loadAd(adRequest)
    }

    /**
     * Replaces any earlier Facebook interstitial with a new instance; only dismissal is acted on,
     * calling handleAdClose. After a load error isAdLoaded stays false, so showInterstitial moves
     * on to the next network.
     */
    private fun loadFacebookInterstitialAds() {
        facebookInterstitialAd = com.facebook.ads.InterstitialAd(context, getData.facebookInterstitialId)
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {}
            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {
                activityComm.handleAdClose()
            }

        }

        facebookInterstitialAd!!.loadAd(
            facebookInterstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    /**
     * On load, the ad is stored and its full-screen callback set; dismissal and show failure both
     * call handleAdClose. A failed load clears the field, so showInterstitial falls through to
     * GameADzone or handleAdClose.
     */
    private fun loadAdmobInterstitialAds() {
        val adRequest = AdRequest.Builder().build()
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            context, getData.admobInterstitialId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    admobInterstitialAd = interstitialAd
                    admobInterstitialAd?.let {
                        it.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                activityComm.handleAdClose()
                            }

                            override fun onAdShowedFullScreenContent() {
                                admobInterstitialAd = null
                            }

                            override fun onAdDismissedFullScreenContent() {
                                activityComm.handleAdClose()
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    admobInterstitialAd = null
                }
            })
    }

    /**
     * Registers the GameADzone interstitial listener, replacing any earlier one; both close and
     * load failure call handleAdClose.
     */
    private fun loadGameAdZoneInterstitialAds() {
        GameADzoneInterstitialAdListener.setInterstitialListener(object : GameADzoneInterstitialAdListener.InterstitialListener {
            override fun onInterstitialAdLoaded() {}
            override fun onInterstitialAdOpened() {}
            override fun onInterstitialAdClosed() {
                activityComm.handleAdClose()
            }

            override fun onInterstitialFailedToLoad(errorCode: Int) {
                activityComm.handleAdClose()
            }
        })
    }

    /**
     * On load, the rendered view is appended to nativeAdView at full width; errors are ignored and
     * leave the container as it was. MediaCacheFlag.ALL asks the SDK to cache all media for the
     * ad.
     */
    private fun facebookNativeAds() {
        val nativeAd = NativeAd(context, getData.facebookNativeId)
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {}
            override fun onAdLoaded(ad: Ad) {
                val view = NativeAdView.render(context, nativeAd)
                nativeAdView.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build()
        )
    }

    /**
     * An empty unitId, the default, means getData.admobNativeId; any other value is used as given.
     * Each loaded ad inflates a new admob_native_medium layout and appends it, so every load adds
     * one more view to nativeAdView.
     */
    private fun admobNativeAds(unitId: String ="") {
        val nativeId=if (unitId =="") getData.admobNativeId else unitId
        val adLoader = AdLoader.Builder(context, nativeId)
            .forNativeAd { ad: com.google.android.gms.ads.nativead.NativeAd ->
                val admobNativeAdTemplateStyle = AdmobNativeAdTemplateStyle.Builder()
                    .build()
                // Inflated with a null parent, so the layout root's own layout params are dropped
                // and addView applies the container's defaults.
                val medium = LayoutInflater.from(context).inflate(R.layout.admob_native_medium, null, false)
                nativeAdView.addView(medium)
                val admobNativeView = medium.findViewById<AdmobNativeAdView>(R.id.my_template)
                admobNativeView.setStyles(admobNativeAdTemplateStyle)
                admobNativeView.setNativeAd(ad)
            }
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Only Wi-Fi, cellular and Ethernet transports count. On API 23+ any other transport, or no
     * active network, gives false. Earlier versions accept only a connected TYPE_WIFI or TYPE_MOBILE.
     */
    @get:Suppress("deprecation")
    private val isNetworkConnected: Boolean
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (connectivityManager == null) return false
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                return when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                if (connectivityManager == null) return false
                @Suppress("DEPRECATION") val activeNetworkInfo =
                    connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    // connected to the internet
                    @Suppress("DEPRECATION")
                    return activeNetworkInfo.isConnected && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
                }
            }
            // Reached before API 23 when there is no active network info.
            return false
        }

    /**
     * These fields are shared by every AdsManager in the process.
     */
    companion object {
        var adsModulo = 3
        /**
         * Starts true and is set false only by setCustomAds when the house-ad config is
         * incomplete. While true, banner failures leave the house ad in place instead of hiding
         * both containers.
         */
        var customAds = true
        /**
         * Named values for the constructors' loadInterstitial argument.
         */
        const val LOAD_INTERSTITIAL = true
        const val NOT_LOAD_INTERSTITIAL = false

    }
}
