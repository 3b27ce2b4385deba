/*
 * Drives the navigation drawer and the screens behind it: the formula list, clearing answers, the
 * share, store and policy links, and Back into the exit screen. pick fires a menu item through the
 * NavigationView menu and settles the looper; tapRow clicks a row of the android.R.id.list list.
 * Data opens the app's question store directly, so tests seed answers before launch and check them
 * afterwards.
 */
package com.oblenia.gremath

import android.content.Intent
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvatix.firebaseandadsutils.GetData
import com.google.android.material.navigation.NavigationView
import com.oblenia.gremath.activity.DisplayFormula
import com.oblenia.gremath.activity.ExitActivity
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.activity.QuestionActivity
import com.oblenia.gremath.datahelper.Data
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DrawerTest : AppTest() {
    private val started get() = shadowOf(AppHost.app)
    private val data get() = Data(AppHost.app)

    private fun MainActivity.pick(item: Int) {
        findViewById<NavigationView>(R.id.navigation).menu.performIdentifierAction(item, 0)
        AppHost.settle()
    }

    private fun MainActivity.title() = findViewById<TextView>(R.id.toolbarTitle).text.toString()

    private fun MainActivity.tapRow(position: Int) {
        val list = findViewById<ListView>(android.R.id.list)
        // performItemClick takes a row view; getView with no recycled view builds one from the
        // adapter.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
    }

    @Test
    fun formulaRowOpensItsFormulaAndBackReturnsHome() {
        val main = AppHost.launch() as MainActivity
        main.pick(R.id.nav_formula)
        assertEquals("Formula", main.title())
        // Row 0 is expected to be Ages, whose text must equal data.formula[0].
        main.tapRow(0)
        val formula = AppHost.follow(main) as DisplayFormula
        assertEquals("Ages", formula.findViewById<TextView>(R.id.toolbarTitle).text)
        val text = formula.findViewById<TextView>(R.id.formula)
        assertEquals(data.formula[0].formula, text.text.toString())
        assertTrue(text.movementMethod is ScrollingMovementMethod)
        // On the formula screen, toolbarMenu acts as back and must finish the screen.
        formula.findViewById<View>(R.id.toolbarMenu).performClick()
        assertTrue(formula.isFinishing)
        // Back on the formula list returns main to the home fragment instead of leaving the app.
        main.onBackPressed()
        AppHost.settle()
        assertEquals("Home", main.title())
        assertTrue(main.supportFragmentManager.findFragmentByTag("home")!!.isAdded)
    }

    @Test
    fun recreatedHomeAndFormulaScreensStillOpenTheirPages() {
        // Built with a controller rather than launch, so the test can call recreate on it.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.settle()
        // recreate rebuilds the activity, and get then returns the new one, whose grid must still
        // open a topic.
        val grid = home.recreate().get().findViewById<RecyclerView>(R.id.rvMainCat)
        AppHost.frames(home.get())
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.follow(home.get()) is QuestionActivity)
        home.get().pick(R.id.nav_formula)
        // Recreating while the formula list shows must keep the list and its row taps working.
        val formula = home.recreate().get()
        formula.tapRow(0)
        assertTrue(AppHost.follow(formula) is DisplayFormula)
    }

    @Test
    fun clearRowClearsThatTopicsAnswers() {
        // Answers go into two topics so that clearing row 1, Ages, can be seen to leave Algebra
        // untouched.
        data.setUserAns("Ages", 1, "A")
        data.setUserAns("Algebra", 1, "A")
        val main = AppHost.launch() as MainActivity
        main.pick(R.id.nav_clear)
        main.tapRow(1)
        assertEquals("Ages cleared !!", ShadowToast.getTextOfLatestToast())
        assertEquals(null, data.getQuestionData("Ages")[0].userAns)
        assertEquals("A", data.getQuestionData("Algebra")[0].userAns)
    }

    @Test
    fun resetListCountsAnswersAndAllClearsEveryTable() {
        data.setUserAns("Ages", 1, "A")
        data.setUserAns("Trains", 1, "B")
        data.setUserAns("Trains", 2, "C")
        val list = data.resetList
        // There are 20 rows: All and the 19 topics. The filter keeps All plus the topics with
        // answers, in list order, and count is the number of answers per topic.
        assertEquals(20, list.size)
        assertEquals(listOf("All" to 0, "Ages" to 1, "Trains" to 2),
            list.filter { it.tblName == "All" || it.count > 0 }.map { it.tblName to it.count })
        // All must clear every topic, leaving every count at zero.
        data.resetQuestion("All")
        assertTrue(data.resetList.all { it.count == 0 })
    }

    @Test
    fun drawerLinksStartShareStoreAndPolicyIntents() {
        val main = AppHost.launch() as MainActivity
        // toolbarMenu on main opens the drawer; frames lets the opening animation finish.
        main.findViewById<View>(R.id.toolbarMenu).performClick()
        AppHost.frames(main)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.pick(R.id.nav_share_app)
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing goes through a chooser that wraps a plain-text send intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://play.google.com/store/apps/details?id=com.oblenia.gremath", send.getStringExtra(Intent.EXTRA_TEXT))
        main.pick(R.id.nav_more_apps)
        assertEquals("https://play.google.com/store/apps/developer?id=" + main.getString(R.string.account_id),
            started.nextStartedActivity.dataString)
        main.pick(R.id.nav_privacy_policy)
        assertEquals(main.getString(R.string.policy), started.nextStartedActivity.dataString)
        // The link items must leave Home as the checked menu item.
        assertTrue(main.findViewById<NavigationView>(R.id.navigation).menu.findItem(R.id.nav_home).isChecked)
    }

    @Test
    fun backClosesDrawerThenOpensExitScreen() {
        val main = AppHost.launch() as MainActivity
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        // The first Back only closes the drawer; the second finishes main and starts the exit
        // screen.
        main.onBackPressed()
        AppHost.frames(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        val exit = AppHost.follow(main) as ExitActivity
        val apps = exit.findViewById<RecyclerView>(R.id.lvMain)
        // The exit screen lists the two more-apps entries loaded at launch with the default
        // config.
        assertEquals(2, apps.adapter!!.itemCount)
        apps.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=" + GetData.MORE_APPS_ARRAY!!.getJSONObject(1)
            .getString("package"), started.nextStartedActivity.dataString)
        val no = exit.findViewById<View>(R.id.no)
        // A raw ACTION_DOWN runs the button's press effect; after frames, the button must sit at a
        // scale of 0.89.
        no.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        AppHost.frames(exit)
        assertEquals(0.89f, no.scaleX, 0.001f)
        no.performClick()
        assertTrue(exit.isFinishing)
        assertTrue(AppHost.follow(exit) is MainActivity)
    }

    @Test
    fun backOnHomeWithoutMoreAppsLeaves() {
        val main = AppHost.launch() as MainActivity
        // Emptying the more-apps list after launch makes Back just finish main, with no exit
        // screen.
        GetData.MORE_APPS_ARRAY = JSONArray()
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertEquals(null, started.peekNextStartedActivity())
    }
}
