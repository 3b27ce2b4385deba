/*
 * Splash screen that goes full screen and checks for a network with a usable transport. If one is
 * found it starts the GetData lookup; otherwise it shows a dialog that closes the screen. GetData
 * answers through the SplashInterface methods with one of three outcomes. It may ask for an update
 * dialog that opens the store page for the given package, or a maintenance dialog that finishes
 * the activity. Or it calls handleStartApp, which opens MainActivity. Once the window gains focus,
 * the logo and the container's children run staggered entry animations timed by the companion
 * constants.
 */
package com.oblenia.gremath.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.dalvatix.dialogs.SplashDialog
import com.dalvatix.firebaseandadsutils.GetData
import com.oblenia.gremath.R

class SplashActivity : AppCompatActivity(), GetData.SplashInterface {
    private var animationStarted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from the full-screen setup is only printed, so the layout is still set and
        // the flow continues.
        try {
            setFullScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(R.layout.activity_splash)

        // When offline, GetData is never created; the only way on is the dialog's Okay button,
        // which finishes the activity.
        if (isNetworkConnected) {
            GetData(this, 1)
        } else {
            noNetworkDialog()
        }
    }

    private fun setFullScreen() {
        // On API 30 and above both status and navigation bars are hidden and reappear briefly on
        // swipe. Older versions set FLAG_FULLSCREEN, which hides only the status bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            val insetsController = window.insetsController
            // If the window has no insets controller yet, nothing is hidden on this path.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars()
                        or WindowInsets.Type.navigationBars())
                insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }else{
            val flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.setFlags(flags, flags)
        }
    }

    //Check the internet connectivity
    private val isNetworkConnected: Boolean
        get() {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cm == null) return false
                // A missing active network yields null capabilities, which falls through to false.
                // Otherwise only Wi-Fi, cellular or Ethernet transport counts as connected.
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        return true
                    }
                }
            } else {
                if (cm == null) return false
                val networkInfo = cm.activeNetworkInfo
                if (networkInfo != null) {
                    // Below API 23, only connected Wi-Fi and mobile count, so an Ethernet
                    // connection reads as offline there.
                    return networkInfo.isConnected && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
                }
            }
            // Reached when capabilities or network info are null, or no accepted transport or type
            // matches.
            return false
        }

    private fun noNetworkDialog() {
        val dialog = SplashDialog(this)
        dialog.setDialogTitle(getString(R.string.no_network_title))
        dialog.setDialogMessage(getString(R.string.no_network_text))
        // Button labels are literal strings, while the title and message come from string
        // resources.
        dialog.setDialogButtonText("Okay")
        dialog.setBtnClick(object : SplashDialog.OnDialogButtonClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        dialog.show()
    }

    override fun handleShowUpdateDialog(pkgName: String) {
        val dialog = SplashDialog(this)
        dialog.setDialogTitle(getString(R.string.update_title))
        dialog.setDialogMessage(getString(R.string.update_text))
        dialog.setDialogButtonText("Update")
        dialog.setBtnClick(object : SplashDialog.OnDialogButtonClickListener {
            override fun onClick(v: View?) {
                // This listener does not call finish, so the splash stays underneath after the
                // store page opens.
                startActivity(
                        Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")))
            }
        })
        dialog.show()
    }

    override fun handleShowMaintenanceDialog() {
        val dialog = SplashDialog(this)
        dialog.setDialogTitle(getString(R.string.maintenance_title))
        dialog.setDialogMessage(getString(R.string.maintenance_text))
        dialog.setDialogButtonText("Okay")
        dialog.setBtnClick(object : SplashDialog.OnDialogButtonClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        dialog.show()
    }

    override fun handleStartApp() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing after startActivity removes the splash from the back stack, so Back from
        // MainActivity does not return here.
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // animate runs when focus is gained while animationStarted is false, and super is called
        // only in that branch.
        if (hasFocus && !animationStarted) {
            animate()
            super.onWindowFocusChanged(hasFocus)
        }
    }

    private fun animate() {
        val splashLogo = findViewById<ImageView>(R.id.img_logo)
        val container = findViewById<ViewGroup>(R.id.container)
        val decelerateInterpolator = DecelerateInterpolator(1.2f)

        // translationY is in pixels: the logo rises 250 px, starting after 100 ms and moving over
        // 500 ms.
        ViewCompat.animate(splashLogo)
                .translationY(-250F)
                .setStartDelay(STARTUP_DELAY.toLong())
                .setDuration(ANIM_ITEM_DURATION.toLong())
                .setInterpolator(decelerateInterpolator)
                .start()
        for (i in 0 until container.childCount) {
            val v = container.getChildAt(i)
            // Child i starts after ITEM_DELAY * i + 500 ms, so child 0 starts at 500 ms and child
            // 2 at 700 ms. Non-buttons slide to a 50 px offset and fade to full alpha over 1000
            // ms. Buttons scale to full size over 500 ms, starting from whatever scale the layout
            // gives them.
            val viewAnimator = if (v !is Button) {
                ViewCompat.animate(v)
                        .translationY(50F)
                        .alpha(1F)
                        .setStartDelay((ITEM_DELAY * i + 500).toLong())
                        .setDuration(1000)
            } else {
                ViewCompat.animate(v)
                        .scaleY(1F)
                        .scaleX(1F)
                        .setStartDelay((ITEM_DELAY * i + 500).toLong())
                        .setDuration(500)
            }
            // Both branches share a default DecelerateInterpolator, unlike the logo's factor of
            // 1.2.
            viewAnimator
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }
    }

    /**
     * All values are milliseconds, stored as Int and converted to Long where used.
     */
    companion object {
        const val STARTUP_DELAY = 100
        const val ANIM_ITEM_DURATION =
            500
        const val ITEM_DELAY = 100
    }
}
