/*
 * Shows one formula text passed in through the launching Intent, titled by its topic. onCreate
 * inflates the layout, then init reads both extras, binds the text view and builds the ad manager,
 * and then setToolbar puts the topic in the toolbar title. That order matters because setToolbar
 * reads topic, which init assigns. The ad manager is started in onResume and stopped in onPause,
 * so it must exist before the first onResume, which onCreate ensures.
 */
package com.oblenia.gremath.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.dalvatix.firebaseandadsutils.AdsManager
import com.oblenia.gremath.R

class DisplayFormula : AppCompatActivity() ,AdsManager.ActivityComm{
    lateinit var topic: String
    lateinit var formula: String
    lateinit var formulaDisplay: AppCompatTextView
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
        // Calling toString on a missing extra yields the text "null" rather than failing.
        formula = intent.getStringExtra("formula").toString()
        topic = intent.getStringExtra("topic").toString()
        formulaDisplay = findViewById(R.id.formula)
        //Banner Ad view
        val adView: LinearLayout = findViewById(R.id.adView)
        val adViewCustom: LinearLayout = findViewById(R.id.adViewCustom)
        adsManager = AdsManager(this, adView, adViewCustom)
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.findViewById<AppCompatImageView>(R.id.toolbarMenu)
            .setOnClickListener {
                onBackPressed()
            }
        toolbar.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = topic
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diaplay_formula)
        init()
        setToolbar()
        formulaDisplay.text = formula
        // Lets long formulas scroll inside the text view itself.
        formulaDisplay.movementMethod = ScrollingMovementMethod()
    }

    override fun handleAdClose() {

    }
}
