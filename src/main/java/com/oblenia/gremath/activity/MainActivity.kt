/*
 * Hosts a navigation drawer that swaps the main content between three fragments and connects
 * screen changes to an ads manager. A drawer selection sets the shared index and tag, then
 * loadHomeFragment syncs the checked menu item and toolbar title and posts a fragment replacement
 * unless a fragment with that tag is already attached. Other screens are launched by passing their
 * Intent to setNextIntent, which shows an interstitial; the AdsManager calls back handleAdClose to
 * start that stored Intent. Back presses close the drawer first, then return to the home screen,
 * and only then leave the activity.
 */
package com.oblenia.gremath.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.dalvatix.firebaseandadsutils.AdsManager
import com.dalvatix.firebaseandadsutils.GetData
import com.oblenia.gremath.R
import com.oblenia.gremath.fragment.ClearAnsFragment
import com.oblenia.gremath.fragment.FormulaFragment
import com.oblenia.gremath.fragment.HomeFragment
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(), AdsManager.ActivityComm {

    /**
     * Because these live in the companion object, the selected index and tag are shared by every
     * instance and outlive activity recreation, which is why onCreate resets them only on a fresh
     * start.
     */
    companion object {
        /**
         * Indexes the title array, the drawer menu positions and the fragment chosen by
         * homeFragment, so all three must stay in the same order.
         */
        var navItemIndex = 0
        var CURRENT_TAG = TAG_HOME
        // tags used to attach the fragments
        private const val TAG_HOME = "home"
        private const val TAG_SETTINGS = "settings"
        private const val TAG_FORMULA = "formula"
    }

    private var listener: MyInterface? = null
    private var toolbar: Toolbar? = null
    private var navigationView: NavigationView? = null
    private lateinit var dLayout: DrawerLayout
    private var mHandler: Handler? = null
    private val shouldLoadHomeFragOnBackPress = true
    lateinit var toolbarTitle: AppCompatTextView
    private var navHeader: View? = null
    lateinit var activityTitles: Array<String>
    lateinit var adsManager: AdsManager
    /**
     * Holds the Intent waiting for the interstitial to close; it must be set through setNextIntent
     * before handleAdClose runs, or reading this lateinit property throws.
     */
    lateinit var i: Intent

    /**
     * adsManager is created in init during onCreate, so it already exists when the first onResume
     * arrives.
     */
    override fun onResume() {
        adsManager.startJumpingBeans()
        super.onResume()
    }

    override fun onPause() {
        adsManager.stopJumpingBeans()
        super.onPause()
    }

    /**
     * Stores the target first, because showing the ad can lead to handleAdClose, which launches
     * whatever is stored here.
     */
    fun setNextIntent(i: Intent){
        this.i=i
        adsManager.showAndLoadInterstitial()
    }

    /**
     * Must run after setContentView, since every lookup here searches the inflated activity_main
     * layout.
     */
    private fun init() {
        mHandler = Handler(Looper.getMainLooper())

        dLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        navigationView = findViewById<NavigationView>(R.id.navigation)
        navHeader = navigationView!!.getHeaderView(0)
        activityTitles = resources.getStringArray(R.array.nav_item_activity_titles)
        adsManager = AdsManager(this, findViewById<LinearLayout>(R.id.adView),findViewById<LinearLayout>(R.id.adViewCustom))
        adsManager.loadInterstitial()

    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarMenu: AppCompatImageView = toolbar.findViewById(R.id.toolbarMenu)

        // The custom menu icon opens the drawer from the start edge, in place of the toolbar's own
        // navigation button.
        toolbarMenu.setOnClickListener { dLayout.openDrawer(GravityCompat.START) }

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle)
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        init()
        setToolbar()
        setUpNavigationView()

        // A null bundle means a first launch; on recreation the fragment manager restores the
        // fragment and the static index is still set, so nothing is reloaded.
        if (savedInstanceState == null) {
            navItemIndex = 0
            CURRENT_TAG = TAG_HOME
            loadHomeFragment()
        }
    }


    /**
     * Despite its name, this loads whichever fragment navItemIndex selects, and it also refreshes
     * the menu check and the title for that index.
     */
    private fun loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu()

        // set toolbar title
        setToolbarTitle()

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (supportFragmentManager.findFragmentByTag(CURRENT_TAG) != null) {
            // Tag lookup is the duplicate check: re-selecting the current screen finds its
            // fragment by CURRENT_TAG and only closes the drawer.
            dLayout.closeDrawers()

            return
        }

        // The fragment is loaded through a runnable with a cross fade effect
        val mPendingRunnable = Runnable {
            // update the main content by replacing fragments
            val fragment = homeFragment
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG)
            // Allows the commit even after the activity state has been saved, because the posted
            // runnable can run late.
            fragmentTransaction.commitAllowingStateLoss()
        }

        // add the runnable to the message queue
        mHandler!!.post(mPendingRunnable)

        // close navigation drawer
        dLayout.closeDrawers()

        // refresh toolbar menu
        invalidateOptionsMenu()
    }


    /**
     * Returns a new fragment instance on each read: 0 gives HomeFragment, 1 FormulaFragment, 2
     * ClearAnsFragment, and any other index falls back to HomeFragment.
     */
    private val homeFragment: Fragment
        get() {
            return when (navItemIndex) {
                0 -> {

                    HomeFragment()
                }
                1 -> {
                    FormulaFragment()
                }
                2 -> {
                    ClearAnsFragment()
                }
                else -> {

                    HomeFragment()
                }
            }
        }

    private fun setToolbarTitle() {
        // The title array needs an entry for each index in use; index 2, for example, reads the
        // third title.
        toolbarTitle.text = activityTitles[navItemIndex]
    }

    private fun selectNavMenu() {
        // Checks the menu item by position, so with index 1 the second drawer entry is checked,
        // whatever its id.
        navigationView!!.menu.getItem(navItemIndex).isChecked = true
    }

    private fun setUpNavigationView() {
        navigationView!!.setNavigationItemSelectedListener { menuItem: MenuItem ->
            //Check to see which item was being clicked and perform appropriate action
            when (menuItem.itemId) {

                R.id.nav_home -> {
                    navItemIndex = 0
                    CURRENT_TAG = TAG_HOME
                }
                R.id.nav_clear -> {

                    // The clear entry pairs index 2 with the settings tag, and that tag is what
                    // marks a ClearAnsFragment in the frame.
                    navItemIndex = 2
                    CURRENT_TAG = TAG_SETTINGS
                }
                R.id.nav_formula -> {

                    navItemIndex = 1
                    CURRENT_TAG = TAG_FORMULA
                }
                // Sharing and more-apps leave the index and tag unchanged, so the loadHomeFragment
                // call below finds the current fragment and only closes the drawer.
                R.id.nav_share_app -> {
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name)
                    )
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.oblenia.gremath"
                    )
                    startActivity(Intent.createChooser(sharingIntent, "choose one"))
                }
                R.id.nav_more_apps -> {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/developer?id=" + getString(
                                    R.string.account_id
                                )
                            )
                        )
                    )
                }
                // Returns early so the policy entry never changes the checked item or reloads a
                // fragment.
                R.id.nav_privacy_policy -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.policy))
                        )
                    )
                    dLayout.closeDrawers()
                    return@setNavigationItemSelectedListener true
                }
                else -> navItemIndex = 0
            }

            //Checking if the item is in checked state or not, if not make it in checked state
            if (menuItem.isChecked) {
                menuItem.isChecked = false
            } else {
                menuItem.isChecked = true
            }
            // Whatever the toggle above did, the selected item always ends up checked.
            menuItem.isChecked = true
            loadHomeFragment()
            return@setNavigationItemSelectedListener true
        }
        val actionBarDrawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this, dLayout, toolbar, R.string.openDrawer, R.string.closeDrawer
        ) {
            override fun onDrawerClosed(drawerView: View) {
                // Code here will be triggered once the drawer closes as we don't want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView)
            }

            override fun onDrawerOpened(drawerView: View) {
                // Code here will be triggered once the drawer open as we don't want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView)
            }
        }
        dLayout.addDrawerListener(actionBarDrawerToggle)
        // Matches the toggle's indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState()

    }

    /**
     * Priority order: an open drawer is closed first, then any screen other than home goes back to
     * home, and only from home does the activity exit.
     */
    override fun onBackPressed() {
        if (dLayout.isDrawerOpen(GravityCompat.START)) {
            dLayout.closeDrawers()
            return
        }
        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if (navItemIndex != 0) {
                navItemIndex = 0
                CURRENT_TAG = TAG_HOME
                loadHomeFragment()
                return
            }
        }
        // When the more-apps data is present and not empty, the exit screen replaces this
        // activity; otherwise the default back handling runs.
        if (GetData.MORE_APPS_ARRAY != null && GetData.MORE_APPS_ARRAY!!.length() != 0) {
            startActivity(Intent(this, ExitActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    fun setListener(listener: MyInterface?) {
        this.listener = listener
    }

    interface MyInterface {
        fun myAction()
    }

    /**
     * AdsManager callback after the interstitial closes; it starts the Intent saved by
     * setNextIntent.
     */
    override fun handleAdClose() {
        startActivity(i)

    }
}
