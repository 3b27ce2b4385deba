/*
 * Pages through a question paper in which answers are kept in memory and scored only at the end,
 * with nothing written to the database here. Each page shows the question and options A to D but
 * no solution. The first tap on an option records its letter in the SingleItem, highlights it
 * green, and adds one to correctQueCount or wrongQueCount. The host calls openResultBox through
 * the QuestionPaperActivity communicator interface to show totals from those counters. The score
 * is a percentage, or the Data.getExamResult value when isGREExam is set, and closing the dialog
 * finishes the Activity.
 */
package com.oblenia.gremath.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.oblenia.gremath.R;
import com.oblenia.gremath.activity.QuestionPaperActivity;
import com.oblenia.gremath.datahelper.Data;
import com.oblenia.gremath.datahelper.SingleItem;

import java.util.ArrayList;

public class ViewPagerDataAdapterQuestionPaper extends PagerAdapter implements View.OnClickListener, QuestionPaperActivity.ViewPagerDataAdapterQuestionPaperCommunicator {

    Context context;
    ArrayList<SingleItem> subCatAllData;
    Dialog dialog;
    /**
     * Chooses between the percentage and the Data.getExamResult score in the result dialog.
     */
    boolean isGREExam;
    /**
     * Running tallies of first taps; their sum is the attempted count shown in the result.
     */
    int correctQueCount = 0, wrongQueCount = 0;
    Data databaseHelper;

    public ViewPagerDataAdapterQuestionPaper(ArrayList<SingleItem> subCatAllData, boolean isGREExam, Context context){
        this.subCatAllData = subCatAllData;
        this.context = context;
        this.isGREExam = isGREExam;
        this.correctQueCount = 0;
        this.wrongQueCount = 0;
        databaseHelper = new Data(context);
    }
    @Override
    public int getCount() {
        return subCatAllData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares identity only, since the page objects are the views returned by
        // instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // currentQueId must be filled before xmlLink runs, because it reads the number back to
        // find the list index.
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_question_layout, null);
        ((TextView) view.findViewById(R.id.currentQueId)).setText(String.valueOf(subCatAllData.get(position).getQues_id()));
        ((TextView) view.findViewById(R.id.tvQuestionTitle)).setText(subCatAllData.get(position).getQuestion());
        xmlLink(view);

        container.addView(view);
        return view;
    }

    private void xmlLink(View container){
        // ques_id 1 is list index 0, so ids must follow list order starting from 1.
        int currentQuestionPosition = Integer.valueOf(((String)((TextView)container.findViewById(R.id.currentQueId)).getText())) - 1;
        LinearLayout llOptA = container.findViewById(R.id.lOptionA);
        ((TextView)llOptA.findViewById(R.id.tvOption)).setText("A");
        ((TextView)llOptA.findViewById(R.id.tvOptionText)).setText(subCatAllData.get(currentQuestionPosition).getOption_1());


        LinearLayout llOptB = container.findViewById(R.id.lOptionB);
        ((TextView)llOptB.findViewById(R.id.tvOption)).setText("B");
        ((TextView)llOptB.findViewById(R.id.tvOptionText)).setText(subCatAllData.get(currentQuestionPosition).getOption_2());

        LinearLayout llOptC = container.findViewById(R.id.lOptionC);
        ((TextView)llOptC.findViewById(R.id.tvOption)).setText("C");
        ((TextView)llOptC.findViewById(R.id.tvOptionText)).setText(subCatAllData.get(currentQuestionPosition).getOption_3());

        LinearLayout llOptD = container.findViewById(R.id.lOptionD);
        ((TextView)llOptD.findViewById(R.id.tvOption)).setText("D");
        ((TextView)llOptD.findViewById(R.id.tvOptionText)).setText(subCatAllData.get(currentQuestionPosition).getOption_4());

        llOptA.setOnClickListener(this);
        llOptB.setOnClickListener(this);
        llOptC.setOnClickListener(this);
        llOptD.setOnClickListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ScrollView) object);
    }

    @Override
    public void onClick(View v) {
        // Option rows must sit directly in the LinearLayout that also holds currentQueId.
        LinearLayout container = ((LinearLayout)v.getParent());

        TextView textView = container.findViewById(R.id.currentQueId);
        int currentQueNo = Integer.valueOf((String) textView.getText()) - 1;
        // Only the first tap on a question counts; an answer cannot be changed afterward.
        if(subCatAllData.get(currentQueNo).getUserAns() == null) {
            String userSelectedAns = (String) ((TextView) v.findViewById(R.id.tvOption)).getText();
            String answer = subCatAllData.get(currentQueNo).getAnswer();
            subCatAllData.get(currentQueNo).setUserAns(userSelectedAns);
            // Green marks the selection only, so the paper gives no hint of correctness before the
            // result.
            v.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_green);
            v.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_green);
            // Stored answers must use the same A to D letters as the option labels for a tap to
            // count as correct.
            if (userSelectedAns.equals(answer))
                correctQueCount = correctQueCount + 1;
            else
                wrongQueCount = wrongQueCount + 1;
        }
    }

    @Override
    public void openResultBox() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.result_dialog);
        dialog.setTitle("Result");
        dialog.setCanceledOnTouchOutside(false);
        // Under some dialog themes the framework title view does not exist, hence the null check.
        TextView titleView = dialog.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // Attempted is correct plus wrong, and unattempted is the remainder; e.g. 20 questions
        // with 7 correct and 5 wrong show 12 attempted and 8 unattempted.
        String totalQue = "Total Questions: " + subCatAllData.size();
        String correctQue = "Correct Answers: " + correctQueCount;
        // Integer division truncates; e.g. 2 correct out of 3 gives 200 / 3 = 66%.
        String percentage = "Percentage: " + ((correctQueCount * 100)/ subCatAllData.size()) + "%";

        ((TextView) dialog.findViewById(R.id.tvTotalQuestions)).setText(totalQue);
        ((TextView) dialog.findViewById(R.id.tvAttemptedQuestions)).setText("Attempted Questions: " + (wrongQueCount + correctQueCount));
        ((TextView) dialog.findViewById(R.id.tvUnattemptedQuestions)).setText("Unattempted Questions: " + (subCatAllData.size() - (wrongQueCount + correctQueCount)));
        ((TextView) dialog.findViewById(R.id.tvCorrectAnswers)).setText(correctQue);
        ((TextView) dialog.findViewById(R.id.tvWrongAnswers)).setText("Wrong Answers: " + wrongQueCount);
        if(!isGREExam)
            ((TextView) dialog.findViewById(R.id.tvPercentage)).setText(percentage);
        else
            ((TextView) dialog.findViewById(R.id.tvPercentage)).setText("Score: " + databaseHelper.getExamResult(correctQueCount));
        View btnGotIt = dialog.findViewById(R.id.btnGotIt);
        // Ends the paper by finishing the host, which requires context to be an Activity. Touches
        // outside the dialog do not close it.
        btnGotIt.setOnClickListener(v -> {
            ((Activity) context).finish();
        });
        dialog.show();
    }

}
