/*
 * Exit confirmation screen with a rotating header image, a native ad container and a four-column
 * grid of other apps. Yes finishes this activity, No opens MainActivity and then finishes, and
 * back also just finishes. Tapping a grid item opens that app's store details page through an
 * ACTION_VIEW Intent.
 */
package com.oblenia.gremath.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvatix.firebaseandadsutils.AdsManager
import com.dalvatix.firebaseandadsutils.AppListAdapter
import com.dalvatix.firebaseandadsutils.GetData
import com.dalvatix.firebaseandadsutils.MoreAppsModel
import com.dalvatix.view.PushDownAnim
import com.oblenia.gremath.R

class ExitActivity : AppCompatActivity(), AppListAdapter.AppListAdapterClick,
    AdsManager.ActivityComm {
    lateinit var adsManager: AdsManager
    lateinit var lvMain: RecyclerView
    lateinit var getData: GetData
    lateinit var btnNo: AppCompatButton
    lateinit var btnYes: AppCompatButton
    lateinit var rotate: Animation
    lateinit var imageView: AppCompatImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)

        //Ad view
        val nativeAdContainer: LinearLayout = findViewById(R.id.native_ad_container)
        // NOT_LOAD_INTERSTITIAL is passed where the other screens pass a banner view, so only the
        // native container is given.
        adsManager = AdsManager(this, AdsManager.NOT_LOAD_INTERSTITIAL, nativeAdContainer)

        imageView = findViewById(R.id.tv_header_title)
        lvMain = findViewById(R.id.lvMain)
        btnNo = findViewById(R.id.no)
        btnYes = findViewById(R.id.yes)

        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate)
        imageView.animation = rotate

        PushDownAnim.setPushDownAnimTo(btnYes)
            .setScale(PushDownAnim.MODE_SCALE, 0.89f)
            .setOnClickListener {
                finish()
            }
        PushDownAnim.setPushDownAnimTo(btnNo)
            .setScale(PushDownAnim.MODE_SCALE, 0.89f)
            .setOnClickListener {
                // MainActivity is started before this screen finishes, so No returns there instead
                // of leaving.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

        getData = GetData(this)
        lvMain.layoutManager = GridLayoutManager(this, 4)
        val adapter: AppListAdapter =
            AppListAdapter(this, getData.moreAppsData)
        lvMain.adapter = adapter
    }

    override fun onBackPressed() {
        // finish is called without super, so back closes this screen the same way Yes does.
        finish()
    }

    override fun adapterClicked(position: Int, data: MoreAppsModel?) {

        // The package name is appended to the store details address; the !! throws if the adapter
        // passes null data.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + data!!.appPackage)
        val goToPlayStore = Intent(Intent.ACTION_VIEW, uri)
        startActivity(goToPlayStore)
    }

    override fun handleAdClose() {

    }
}
