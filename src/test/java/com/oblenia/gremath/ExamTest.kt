/*
 * Tests the exam screen reached from the home grid's last cell: level quizzes sized with a number
 * picker, the full GRE exam, cancelling, and the Data queries and scoring behind them. Quiz tests
 * open the exam through the grid, choose a mode, follow to the question paper and read the six
 * result lines that answerTwoAndFinish returns.
 */
package com.oblenia.gremath

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblenia.gremath.activity.ExamActivity
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.activity.QuestionPaperActivity
import com.oblenia.gremath.datahelper.Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class ExamTest : AppTest() {
    private fun openExam(): ExamActivity {
        val main = AppHost.launch() as MainActivity
        val grid = main.findViewById<RecyclerView>(R.id.rvMainCat)
        // Position 19 is the Take Exam cell after the 19 topics; scrolling and then drawing frames
        // binds it so that its view holder exists.
        grid.scrollToPosition(19)
        AppHost.frames(main)
        grid.findViewHolderForAdapterPosition(19)!!.itemView.performClick()
        return AppHost.follow(main) as ExamActivity
    }

    /** Picks the right option of the first question and a wrong one of the second, then pages to the result. */
    private fun answerTwoAndFinish(paper: QuestionPaperActivity): List<String> {
        for ((index, right) in listOf(true, false).withIndex()) {
            val item = paper.queData[index]
            // A wrong pick is the first letter from A to D that differs from the answer.
            val letter = if (right) item.answer!! else listOf("A", "B", "C", "D").first { it != item.answer }
            val pager = paper.findViewById<ViewGroup>(R.id.pager)
            // The pager's child order need not match page order, so the page is found by its
            // question number.
            val page = (0 until pager.childCount).map { pager.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.currentQueId).text == (index + 1).toString() }
            page.findViewById<View>(paper.resources.getIdentifier("lOption$letter", "id", paper.packageName)).performClick()
            paper.findViewById<View>(R.id.ivRightBtn).performClick()
            AppHost.frames(paper)
        }
        // Two pages have already been turned, so size − 2 more taps go past the last question,
        // where the result dialog is expected.
        repeat(paper.queData.size - 2) { paper.findViewById<View>(R.id.ivRightBtn).performClick() }
        val result = ShadowDialog.getLatestDialog()
        val texts = listOf(R.id.tvTotalQuestions, R.id.tvAttemptedQuestions, R.id.tvUnattemptedQuestions,
            R.id.tvCorrectAnswers, R.id.tvWrongAnswers, R.id.tvPercentage)
            .map { result.findViewById<TextView>(it).text.toString() }
        result.findViewById<View>(R.id.btnGotIt).performClick()
        assertTrue(paper.isFinishing)
        return texts
    }

    private fun paper(exam: Activity) = AppHost.follow(exam) as QuestionPaperActivity

    @Test
    fun levelQuizOfPickedCountEndsInResultWithPercentage() {
        val exam = openExam()
        exam.findViewById<View>(R.id.btnMedium).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_number_picker)
        assertEquals(10, picker.minValue)
        assertEquals(60, picker.maxValue)
        assertFalse(picker.wrapSelectorWheel)
        picker.value = 12
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val paper = paper(exam)
        assertFalse(paper.isGREExam)
        assertEquals("12", paper.findViewById<TextView>(R.id.tvTotal).text)
        // Twelve questions with one right: 1/12 is 8.33%, shown as 8%, and 10 are left
        // unattempted.
        assertEquals(listOf("Total Questions: 12", "Attempted Questions: 2", "Unattempted Questions: 10",
            "Correct Answers: 1", "Wrong Answers: 1", "Percentage: 8%"), answerTwoAndFinish(paper))
    }

    @Test
    fun greExamEndsInResultWithScore() {
        val exam = openExam()
        exam.findViewById<View>(R.id.btnGREExam).performClick()
        val paper = paper(exam)
        assertTrue(paper.isGREExam)
        // The exam draws 21 questions, the same count getExamView gives by default.
        assertEquals(21, paper.queData.size)
        // One correct answer here shows 130, the same value getExamResult gives for 0.
        assertEquals("Score: 130", answerTwoAndFinish(paper)[5])
    }

    @Test
    fun cancelOpensNothing() {
        val exam = openExam()
        exam.findViewById<View>(R.id.btnEasy).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.settle()
        // follow returns its argument when nothing in this app was started.
        assertEquals(exam, AppHost.follow(exam))
    }

    @Test
    fun levelAndExamViewsHonourLevelCountAndMarkedTopics() {
        val data = Data(AppHost.app)
        // The count caps the level view: asking for 5 gives 5, and asking for 60 gives all 16 Hard
        // questions.
        assertEquals(5, data.getView("Hard", 5).size)
        val hard = data.getView("Hard", 60).map { it.getQuestion() }
        assertEquals(16, hard.size)
        assertTrue(hard.any { it.startsWith("Five years ago Maya") })
        assertFalse(hard.any { it.startsWith("Tom is 4 years older") })
        assertEquals(21, data.getExamView().size)
        // Setting LastRead to '0' on a topic drops its questions from both views: Ages leaves the
        // Hard list, and the exam falls from 21 to 18.
        data.db.execSQL("UPDATE Topics SET LastRead='0' WHERE Topic='Ages'")
        assertFalse(data.getView("Hard", 60).any { it.getQuestion().startsWith("Five years ago Maya") })
        assertEquals(18, data.getExamView().size)
    }

    @Test
    fun examResultAtItsEdges() {
        val data = Data(AppHost.app)
        // At the sampled points, 0, 12 and 25 map to 130, 148 and 170, while 26 and −1 fall
        // outside and give 0.
        assertEquals(listOf(130, 148, 170, 0, 0), listOf(0, 12, 25, 26, -1).map { data.getExamResult(it) })
    }
}
