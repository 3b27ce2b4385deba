/*
 * Shows a list of questions from the intent one per page of a ViewPager, and moves between them
 * with left and right arrow buttons. The activity field position is the shared page index. The
 * click listeners change it and set the pager's current item. The page-change listener writes it
 * back from the pager, updates arrow visibility and refreshes the current-page counter. On the
 * last page the right arrow calls the adapter's openResultBox instead of advancing. onCreate must
 * read both extras before viewPagerConfig, because the adapter is built from them.
 */
package com.oblenia.gremath.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.oblenia.gremath.R
import com.oblenia.gremath.adapter.ViewPagerDataAdapterQuestionPaper
import com.oblenia.gremath.datahelper.SingleItem
import com.oblenia.gremath.viewpager.CustomViewPager

class QuestionPaperActivity : AppCompatActivity() {
    lateinit var queData: ArrayList<SingleItem>
    var ivBtnLeft: ImageView? = null
    var ivBtnRight: ImageView? = null
    var dataAdapter: ViewPagerDataAdapterQuestionPaper? = null
    var viewPager: CustomViewPager? = null
    var tvPageTotal: TextView? = null
    var tvPageCurrent: TextView? = null
    var position = 0
    var isGREExam = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_paper)
        // A missing "questions" extra, or one that is not an ArrayList of SingleItem, makes this
        // cast throw.
        queData = intent.getSerializableExtra("questions") as ArrayList<SingleItem>
        // Defaults to false when absent; it is only handed on to the adapter.
        isGREExam = intent.getBooleanExtra("isGRE", false)
        viewPagerConfig()
    }

    private fun viewPagerConfig() {
        viewPager = findViewById<CustomViewPager>(R.id.pager)
        viewPager!!.addOnPageChangeListener(pageChangeListener())
        dataAdapter = ViewPagerDataAdapterQuestionPaper(queData,isGREExam, this)
        viewPager!!.setAdapter(dataAdapter)
        viewPager!!.setPageTransformer(false, pageTransformerDesc())
        viewPager!!.setPagingEnabled(false)
        tvPageCurrent = findViewById(R.id.tvCurrent)
        if (null != tvPageCurrent) tvPageCurrent!!.text = "1"
        tvPageTotal = findViewById(R.id.tvTotal)
        if (null != tvPageTotal) tvPageTotal!!.text = queData.size.toString()
        ivBtnLeft = findViewById(R.id.ivLeftBtn)
        if (null != ivBtnLeft) ivBtnLeft!!.setOnClickListener(BtnLeftClickListener())
        ivBtnRight = findViewById(R.id.ivRightBtn)
        if (null != ivBtnRight) ivBtnRight!!.setOnClickListener(BtnRightClickListener())
        // With a single question, position 0 equals count - 1, so the right arrow starts hidden.
        // With an empty list, count - 1 is -1 and the arrow stays visible.
        if (position == dataAdapter!!.count - 1) if (null != ivBtnRight) ivBtnRight!!.visibility =
            View.INVISIBLE
    }

    /**
     * Empty transformer, so pages change with no custom visual effect.
     */
    private inner class pageTransformerDesc : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {}
    }

    private inner class pageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Keeps the shared index in step with the pager, so the arrow listeners step from the
            // page actually shown.
            this@QuestionPaperActivity.position = position
            if (position > 0) ivBtnLeft!!.visibility = View.VISIBLE
            if (position == 0) ivBtnLeft!!.visibility = View.INVISIBLE
            // Example with 5 pages: at position 3 this check hides the right arrow, then 3 < 4
            // shows it again. At position 4 neither check applies, so the arrow keeps its previous
            // state.
            if (position == dataAdapter!!.count - 2) ivBtnRight!!.visibility =
                View.INVISIBLE
            if (position < dataAdapter!!.count - 1) ivBtnRight!!.visibility =
                View.VISIBLE
            // The counter is 1-based: page index 0 displays "1".
            tvPageCurrent!!.text = (this@QuestionPaperActivity.position + 1).toString()
        }
        override fun onPageSelected(position: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    private inner class BtnLeftClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // On the first page a tap does not move; it only hides the left arrow.
            if (position != 0) {
                val anim: Animation = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 150
                ivBtnLeft!!.startAnimation(anim)
                // The index is changed before currentItem is set, and the scroll callback then
                // writes the same value back.
                position--
                ivBtnRight!!.visibility = View.VISIBLE
                viewPager!!.currentItem = position
            } else {
                ivBtnLeft!!.visibility = View.INVISIBLE
            }
        }
    }

    private inner class BtnRightClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // On the last page a tap opens the result box instead of advancing.
            if (position != dataAdapter!!.count - 1) {
                val anim: Animation = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 150
                ivBtnRight!!.startAnimation(anim)
                position++
                viewPager!!.currentItem = position
            } else {
                dataAdapter!!.openResultBox()
            }
        }
    }

    interface ViewPagerDataAdapterQuestionPaperCommunicator {
        fun openResultBox()
    }
}
