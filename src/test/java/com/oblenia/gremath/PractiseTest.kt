/*
 * Drives the question screen for the Ages table under Robolectric and checks both its views and
 * the answers stored through Data. Most tests seed answers with setUserAns before opening the
 * screen, because which page it resumes on and whether it offers a reset depend on what is already
 * stored. The helpers page, option and background find a question's page by the id text it shows,
 * find an option row by resource name, and read the drawable its background was made from, so
 * picks can be checked against button_green and button_red. The last test calls Data directly,
 * with no activity.
 */
package com.oblenia.gremath

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.activity.QuestionActivity
import com.oblenia.gremath.datahelper.Data
import com.oblenia.gremath.viewpager.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class PractiseTest : AppTest() {
    /**
     * A new Data is built on every access, so no helper instance is kept between reads.
     */
    private val data get() = Data(AppHost.app)
    /**
     * Answers come back in getQuestionData's row order, so a list such as B, B, null reads as
     * questions 1 to 3.
     */
    private fun answers(table: String) = data.getQuestionData(table).map { it.userAns }

    /** The pager's page of question [id]. */
    private fun page(activity: Activity, id: Int): View {
        // Pager children are not assumed to be in question order; `first` matches the shown id
        // text and throws NoSuchElementException if that page is not attached.
        val pager = activity.findViewById<CustomViewPager>(R.id.pager)
        return (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.currentQueId).text == id.toString() }
    }

    /**
     * Resolves ids by name, so letter "B" looks up lOptionB in the app package.
     */
    private fun option(page: View, letter: String) =
        page.findViewById<View>(page.resources.getIdentifier("lOption$letter", "id", page.context.packageName))

    /**
     * createdFromResId is the drawable resource the background was inflated from, which is what
     * the colour assertions compare.
     */
    private fun background(option: View) = shadowOf(option.findViewById<View>(R.id.llMain).background).createdFromResId

    private fun openAges(): QuestionActivity {
        val main = AppHost.launch() as MainActivity
        // Clicking adapter row 0 must lead to the Ages questions, as the total of 3 and the first
        // title checked below require.
        main.findViewById<RecyclerView>(R.id.rvMainCat).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return AppHost.follow(main) as QuestionActivity
    }

    @Test
    fun practiseMarksPicksSavesThemAndShowsSolution() {
        val question = openAges()
        assertEquals("3", question.findViewById<TextView>(R.id.tvTotal).text)
        val first = page(question, 1)
        assertTrue(first.findViewById<TextView>(R.id.tvQuestionTitle).text.startsWith("Tom is 4 years older"))
        option(first, "B").performClick()
        assertEquals(R.drawable.button_green, background(option(first, "B")))
        // A right pick on question 1 leaves the solution button hidden.
        assertEquals(View.GONE, first.findViewById<View>(R.id.btnSolution).visibility)

        question.findViewById<View>(R.id.ivRightBtn).performClick()
        AppHost.frames(question)
        assertEquals("2", question.findViewById<TextView>(R.id.tvCurrent).text)
        val second = page(question, 2)
        // The second pick, C, changes nothing: B stays red, A is shown green as the right answer,
        // and the stored answer stays B.
        option(second, "B").performClick()
        option(second, "C").performClick()
        assertEquals(R.drawable.button_red, background(option(second, "B")))
        assertEquals(R.drawable.button_green, background(option(second, "A")))
        assertEquals(listOf("B", "B", null), answers("Ages"))

        val solution = second.findViewById<TextView>(R.id.queSolution)
        // The button is visible only because question 2 was answered wrongly; one click shows a
        // non-empty solution and scrolls the page down, and a second click hides it.
        second.findViewById<View>(R.id.btnSolution).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(View.VISIBLE, solution.visibility)
        assertFalse(solution.text.isEmpty() || solution.text == "err")
        AppHost.frames(question)
        assertTrue(second.scrollY > 0)
        second.findViewById<View>(R.id.btnSolution).performClick()
        AppHost.frames(question)
        assertEquals(View.GONE, solution.visibility)
    }

    @Test
    fun reopeningResumesAndAllAnsweredOffersReset() {
        // With question 1 answered, the screen reopens at pager index 1, the second question.
        data.setUserAns("Ages", 1, "B")
        val question = openAges()
        assertEquals(1, question.findViewById<CustomViewPager>(R.id.pager).currentItem)
        data.setUserAns("Ages", 2, "C")
        data.setUserAns("Ages", 3, "D")
        val again = AppHost.start(Intent(AppHost.app, QuestionActivity::class.java).putExtra("tblName", "Ages"))
        // With all three answered, opening the screen shows a dialog; the negative button keeps
        // the activity open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.settle()
        assertFalse(again.isFinishing)
        val last = AppHost.start(Intent(AppHost.app, QuestionActivity::class.java).putExtra("tblName", "Ages"))
        // The positive button finishes the activity and clears every Ages answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        assertTrue(last.isFinishing)
        assertEquals(listOf(null, null, null), answers("Ages"))
    }

    @Test
    fun answeringLastQuestionOffersReset() {
        data.setUserAns("Ages", 1, "B")
        data.setUserAns("Ages", 2, "A")
        val question = openAges()
        option(page(question, 3), "D").performClick()
        // Answering the last question also raises the reset dialog, with the same effect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        assertTrue(question.isFinishing)
        assertEquals(listOf(null, null, null), answers("Ages"))
    }

    @Test
    fun answerCountChecksAndResetOfOneTable() {
        assertEquals(0, data.getTotalAnswer("Ages"))
        data.setUserAns("Ages", 1, "A")
        data.setUserAns("Ages", 2, "B")
        data.setUserAns("Algebra", 1, "C")
        assertEquals(2, data.getTotalAnswer("Ages"))
        // chkAllAns gives 1 while one question is unanswered and 0 once all are, while
        // getTotalAnswer stays at 2 after the third answer is set.
        assertEquals(1, data.chkAllAns(data.getQuestionData("Ages")))
        data.setUserAns("Ages", 3, "C")
        assertEquals(2, data.getTotalAnswer("Ages"))
        assertEquals(0, data.chkAllAns(data.getQuestionData("Ages")))
        data.resetQuestion("Ages")
        assertEquals(listOf(null, null, null), answers("Ages"))
        // resetQuestion clears only the named table, so Algebra keeps its answer.
        assertNotEquals(null, answers("Algebra")[0])
    }
}
