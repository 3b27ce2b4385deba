/*
 * Lets the user start either a practice paper at a chosen level and length or a fixed exam paper,
 * and hands the questions to QuestionPaperActivity. The three level buttons share onClick, which
 * records the level and opens a dialog to pick 10 to 60 questions; Done then builds the list from
 * Data and prepares the Intent. Both paths store the Intent in i and ask the ad manager to show an
 * interstitial. The activity itself is started only in handleAdClose, so i must be assigned before
 * that callback fires.
 */
package com.oblenia.gremath.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.dalvatix.firebaseandadsutils.AdsManager
import com.oblenia.gremath.R
import com.oblenia.gremath.datahelper.Data
import com.oblenia.gremath.datahelper.SingleItem

class ExamActivity : AppCompatActivity(), View.OnClickListener, AdsManager.ActivityComm {
    var questionPaperData: Data? = null
    var btnEasy: AppCompatButton? = null
    var btnMedium: AppCompatButton? = null
    var btnHard: AppCompatButton? = null
    var btnGREExam: AppCompatButton? = null
    var selectedLevel: String? = null
    /**
     * -1 marks that no count has been chosen; Cancel resets it to this.
     */
    var selectNoOfQuestions = -1
    lateinit var adsManager: AdsManager
    /**
     * Pending Intent held between showing the interstitial and handleAdClose; it is lateinit, so
     * reading it before either go method runs throws.
     */
    lateinit var i: Intent
    override fun onResume() {
        adsManager.startJumpingBeans()
        super.onResume()
    }

    override fun onPause() {
        adsManager.stopJumpingBeans()
        super.onPause()
    }

    private fun init() {
        questionPaperData = Data(this)
        btnEasy = findViewById(R.id.btnEasy)
        btnMedium = findViewById(R.id.btnMedium)
        btnHard = findViewById(R.id.btnHard)
        btnGREExam = findViewById(R.id.btnGREExam)
        btnEasy?.setOnClickListener(this)
        btnMedium?.setOnClickListener(this)
        btnHard?.setOnClickListener(this)
        // The exam button skips the level and count dialog entirely.
        btnGREExam?.setOnClickListener {
            goToQuestionActivityGREExam()
        }
        //Banner Ad view
        val adView: LinearLayout = findViewById(R.id.adView)
        val adViewCustom: LinearLayout = findViewById(R.id.adViewCustom)
        adsManager = AdsManager(this, adView, adViewCustom)
        // Requested at start-up, ahead of showAndLoadInterstitialForceFully in the go methods.
        adsManager.loadInterstitialForceFully()
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.findViewById<AppCompatImageView>(R.id.toolbarMenu)
            .setOnClickListener {
                onBackPressed()
            }
        toolbar.findViewById<AppCompatTextView>(R.id.toolbarTitle).text =
            getString(R.string.exam_activity_title)
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam)
        init()
        setToolbar()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnEasy -> {
                selectedLevel = "Easy"
            }
            R.id.btnMedium -> {
                selectedLevel = "Medium"

            }
            R.id.btnHard -> {
                selectedLevel = "Hard"
            }
        }
        // Runs for each of the three level buttons, after selectedLevel is set.
        openNumberPicker()
    }

    private fun openNumberPicker() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val view: View = layoutInflater.inflate(R.layout.number_picker_dialog, null)

        builder.setTitle("Select no of Questions")
        builder.setMessage("please select no between 10 to 60")
        builder.setView(view)

        val picker: NumberPicker = view.findViewById(R.id.dialog_number_picker)
        // The bounds match the 10 to 60 range shown in the message, and with wrapping off the
        // wheel stops at each end.
        picker.maxValue = 60
        picker.minValue = 10
        picker.wrapSelectorWheel = false
        picker.setOnValueChangedListener { numberPicker, i, i2 -> }
        builder.setPositiveButton("Done", DialogInterface.OnClickListener { dialogInterface, i ->
            selectNoOfQuestions = picker.value
            if (selectNoOfQuestions != -1 && selectedLevel != null) {
                goToQuestionActivity()
            }
        })
        builder.setNegativeButton(
            "Cancel",
            DialogInterface.OnClickListener { dialogInterface, i -> selectNoOfQuestions = -1 })
        builder.create().show()
    }

    private fun goToQuestionActivity() {
        // For example, Medium with 25 questions calls getView("Medium", 25); the !! relies on init
        // having run and a level having been set.
        val questions: ArrayList<SingleItem> =
            questionPaperData!!.getView(selectedLevel!!, selectNoOfQuestions)
        i = Intent(this, QuestionPaperActivity::class.java)
        // The receiver gets the questions under "questions" and isGRE false for a level-based
        // paper.
        i.putExtra("questions", questions)
        i.putExtra("isGRE", false)
        adsManager.showAndLoadInterstitialForceFully()
    }

    private fun goToQuestionActivityGREExam() {
        val questions: ArrayList<SingleItem> = questionPaperData!!.getExamView()
        i = Intent(this, QuestionPaperActivity::class.java)
        i.putExtra("questions", questions)
        i.putExtra("isGRE", true)
        adsManager.showAndLoadInterstitialForceFully()
    }

    override fun handleAdClose() {
        // Starts whichever paper was prepared last, since each go method overwrites i.
        startActivity(i)
    }
}
