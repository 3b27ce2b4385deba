/*
 * Shows one chapter's questions as pages in a pager, moved only by left and right arrow buttons,
 * next to an ad area run by AdsManager. onCreate sets the layout, then init reads the "tblName"
 * extra, loads the questions and builds the ads manager. The toolbar, the reset check and the
 * pager setup then use the fields init filled. The shared position field holds the current page
 * index: the arrow listeners change it and set the pager's current item, and the page-change
 * listener writes it back and updates arrow visibility and the current-page counter.
 */
package com.oblenia.gremath.activity

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.dalvatix.firebaseandadsutils.AdsManager
import com.oblenia.gremath.R
import com.oblenia.gremath.adapter.ViewPagerDataAdapter
import com.oblenia.gremath.datahelper.Data
import com.oblenia.gremath.datahelper.SingleItem
import com.oblenia.gremath.viewpager.CustomViewPager

class QuestionActivity : AppCompatActivity(),AdsManager.ActivityComm {
    var tblName: String? = null
    var queData: ArrayList<SingleItem>? = null
    var databaseHelper: Data? = null
    var viewPager: CustomViewPager? = null
    var dataAdapter: ViewPagerDataAdapter? = null
    var ivBtnLeft: ImageView? = null
    var ivBtnRight: ImageView? = null
    var tvPageCurrent: TextView? = null
    var tvPageTotal: TextView? = null
    var position = 0
    /**
     * Created in init during onCreate, which runs before onResume and onPause use it.
     */
    lateinit var adsManager: AdsManager

    override fun onResume() {
        adsManager.startJumpingBeans()
        super.onResume()
    }

    override fun onPause() {
        adsManager.stopJumpingBeans()
        super.onPause()
    }

    private fun init() {
        // Only with this extra are tblName, queData and databaseHelper set; onCreate's non-null
        // assertions need all three.
        if (intent.getStringExtra("tblName") != null) {
            tblName = intent.getStringExtra("tblName")
            queData = Data(this).getQuestionData(tblName!!)
            databaseHelper = Data(this)
        }
        val adView = findViewById<LinearLayout>(R.id.adView)
        val adViewCustom = findViewById<LinearLayout>(R.id.adViewCustom)
        // Needs setContentView first, since both ad containers are found in the inflated layout.
        adsManager = AdsManager(this,adView,adViewCustom)
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.findViewById<AppCompatImageView>(R.id.toolbarMenu).setOnClickListener { onBackPressed() }
        // Uses tblName, so it must run after init.
        toolbar.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = tblName
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        init()
        setToolbar()
        // The dialog does not block, so viewPagerConfig still runs and builds the pager behind it.
        if (databaseHelper!!.chkAllAns(queData!!) == 0) checkForReset()
        viewPagerConfig()
    }

    private fun checkForReset() {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        } else {
            AlertDialog.Builder(this)
        }
        // Not cancelable, so the dialog closes only by a button: Yes resets this table's answers
        // and closes the screen, and No just dismisses it, leaving the chapter open.
        builder.setCancelable(false).setTitle("Reset").setMessage("You have attempted all the question. Now are you want to reset the progress of this chapter?")
            .setPositiveButton(R.string.yes) { dialog, which ->
                databaseHelper!!.resetQuestion(tblName!!)
                finish()
            }
            .setNegativeButton(R.string.no) { dialog, which -> }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private fun viewPagerConfig() {
        viewPager = findViewById<CustomViewPager>(R.id.pager)
        viewPager!!.addOnPageChangeListener(pageChangeListener())
        dataAdapter = ViewPagerDataAdapter(queData, tblName, this)
        // Move to the page after the already answered questions once the pager is set up
        Handler(Looper.getMainLooper()).postDelayed({ viewPager!!.currentItem = databaseHelper!!.getTotalAnswer(tblName!!) }, 500)
        // The posted jump runs 500 ms later, after the adapter is set here. If getTotalAnswer
        // returns 3, the pager moves to index 3, and onPageScrolled then sets position to 3 and
        // the counter to "4".
        viewPager!!.adapter = dataAdapter
        viewPager!!.setPageTransformer(false, pageTransformerDesc())
        viewPager!!.setPagingEnabled(false)
        tvPageCurrent = findViewById<TextView>(R.id.tvCurrent)
        // Starts at the first page, and onPageScrolled updates it as pages move.
        if (tvPageCurrent != null) tvPageCurrent!!.text = "1"
        tvPageTotal = findViewById<TextView>(R.id.tvTotal)
        if (tvPageTotal != null) tvPageTotal!!.text = queData!!.size.toString()
        ivBtnLeft = findViewById<ImageView>(R.id.ivLeftBtn)
        if (ivBtnLeft != null) ivBtnLeft!!.setOnClickListener(BtnLeftClickListener())
        ivBtnRight = findViewById<ImageView>(R.id.ivRightBtn)
        if (ivBtnRight != null) ivBtnRight!!.setOnClickListener(BtnRightClickListener())
        // Position is still 0 here, so this hides the right arrow only when the adapter has
        // exactly one page.
        if (position == dataAdapter!!.count - 1) {
            if (ivBtnRight != null) ivBtnRight!!.visibility = View.INVISIBLE
        }
    }

    private inner class pageTransformerDesc : ViewPager.PageTransformer {
        /**
         * Empty, so pages move with no extra transform.
         */
        override fun transformPage(page: View, position: Float) {}
    }

    private inner class pageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Keeps the shared index in step with the pager, including after the delayed jump, so
            // the arrows continue from the page actually shown. The left arrow is hidden only on
            // page 0, and the right arrow only on the last page.
            this@QuestionActivity.position = position
            if (position > 0) ivBtnLeft!!.visibility = View.VISIBLE
            if (position == 0) ivBtnLeft!!.visibility = View.INVISIBLE
            if (position == dataAdapter!!.count - 1) ivBtnRight!!.visibility = View.INVISIBLE
            if (position < dataAdapter!!.count - 1) ivBtnRight!!.visibility = View.VISIBLE
            tvPageCurrent!!.text = (this@QuestionActivity.position + 1).toString()
        }

        override fun onPageSelected(position: Int) {}
    }

    private inner class BtnRightClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The guard stops on the last page, which onPageScrolled may not have hidden yet.
            if (this@QuestionActivity.position != dataAdapter!!.count - 1) {
                // The button fades from 30% to full opacity over 150 ms as click feedback.
                val animation: Animation = AlphaAnimation(0.3f, 1.0f)
                animation.duration = 150
                ivBtnRight!!.startAnimation(animation)
                // The index rises before the pager is told, so with 5 pages, going from index 2
                // shows index 3 and the counter "4".
                this@QuestionActivity.position++
                ivBtnLeft!!.visibility = View.VISIBLE
                viewPager!!.currentItem = this@QuestionActivity.position
            } else {
                // On the last page the click only hides the arrow.
                ivBtnRight!!.visibility = View.INVISIBLE
            }
        }
    }

    private inner class BtnLeftClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Mirrors the right arrow: it moves back one page unless already at index 0, where it
            // only hides itself.
            if (this@QuestionActivity.position != 0) {
                val animation: Animation = AlphaAnimation(0.3f, 1.0f)
                animation.duration = 150
                ivBtnLeft!!.startAnimation(animation)
                this@QuestionActivity.position--
                ivBtnRight!!.visibility = View.VISIBLE
                viewPager!!.currentItem = this@QuestionActivity.position
            } else {
                ivBtnLeft!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Required by AdsManager.ActivityComm; this screen does nothing when an ad closes.
     */
    override fun handleAdClose() {

    }
}
