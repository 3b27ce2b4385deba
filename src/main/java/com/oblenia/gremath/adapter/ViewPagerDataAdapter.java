/*
 * Shows one practice question per pager page and fills in the question, its solution text and
 * options A to D from the SingleItem at that position. Both xmlLink and the option click handler
 * read the question number back from the page's currentQueId text and subtract one to index
 * subCatAllData, so ques_id values must run from 1 in list order. The first tap on an option
 * stores its letter in the SingleItem and, through Data.setUserAns, under tblName, then colors the
 * options. A page built later repaints that saved state. When Data.chkAllAns returns 0 after an
 * answer, a dialog offers to reset the table's answers and close the Activity.
 */
package com.oblenia.gremath.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;

import com.oblenia.gremath.R;
import com.oblenia.gremath.datahelper.Data;
import com.oblenia.gremath.datahelper.SingleItem;

import java.util.ArrayList;

public class ViewPagerDataAdapter extends PagerAdapter implements View.OnClickListener {

    Context context;
    /**
     * Created once per adapter and used for every answer write, the completion check and the
     * reset.
     */
    Data databaseHelper;
    ArrayList<SingleItem> subCatAllData;
    /**
     * Passed to every Data call, so answers are read, stored and reset per table.
     */
    String tblName = null;

    public ViewPagerDataAdapter(ArrayList<SingleItem> subCatAllData, String tblName, Context context){
        this.subCatAllData = subCatAllData;
        this.context = context;
        this.tblName = tblName;
        databaseHelper = new Data(context);
    }
    @Override
    public int getCount() {
        return subCatAllData.size();
    }

    /**
     * Defers to PagerAdapter, which reports positions as unchanged, so existing pages are not
     * rebuilt when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * The cast expects each page object to be the ScrollView returned by instantiateItem;
     * destroyItem and the solution scroll make the same assumption.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ScrollView) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated without a parent and added to the pager by hand below. The text views must be
        // filled before xmlLink runs, because it reads the question number back from currentQueId.
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_question_layout, null);
        ((TextView) view.findViewById(R.id.currentQueId)).setText(String.valueOf(subCatAllData.get(position).getQues_id()));
        ((TextView) view.findViewById(R.id.tvQuestionTitle)).setText(subCatAllData.get(position).getQuestion());
        ((TextView) view.findViewById(R.id.queSolution)).setText(subCatAllData.get(position).getSolution());

        xmlLink(view);

        container.addView(view);
        return view;
    }

    private void xmlLink(View container){
        // ques_id 1 maps to list index 0; e.g. a page showing id 7 reads subCatAllData.get(6).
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

        // A saved answer repaints the page as a fresh tap would, so swiping away and back keeps
        // the colors and the solution button.
        if (subCatAllData.get(currentQuestionPosition).getUserAns() != null) {
            String userSelectedOption = subCatAllData.get(currentQuestionPosition).getUserAns();
            String answer = subCatAllData.get(currentQuestionPosition).getAnswer();
            if (userSelectedOption.equals(answer)) {
                // The option row is found by name from the letter; e.g. answer "C" resolves
                // lOptionC, so stored answers must be one of the letters A to D set on the rows
                // above.
                int resId = context.getResources().getIdentifier("lOption" + answer, "id", context.getPackageName());
                LinearLayout correctANS = container.findViewById(resId);
                correctANS.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_green);
                correctANS.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_green);
            }
            else{
                // On a wrong answer the chosen option turns red, the correct one green, and the
                // solution button is shown.
                int resId = context.getResources().getIdentifier("lOption" + userSelectedOption, "id", context.getPackageName());
                LinearLayout wrongANS = container.findViewById(resId);
                wrongANS.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_red);
                wrongANS.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_red);

                int resId1 = context.getResources().getIdentifier("lOption" + answer, "id", context.getPackageName());
                LinearLayout correctANS = container.findViewById(resId1);
                correctANS.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_green);
                correctANS.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_green);

                TextView btnSolution = container.findViewById(R.id.btnSolution);
                btnSolution.setVisibility(View.VISIBLE);

            }
        }

        // Listeners are attached even to answered questions, because onClick ignores taps once an
        // answer exists.
        llOptA.setOnClickListener(this);
        llOptB.setOnClickListener(this);
        llOptC.setOnClickListener(this);
        llOptD.setOnClickListener(this);



        AppCompatButton btnSolution = container.findViewById(R.id.btnSolution);
        // The toggle is keyed on the solution's visibility: a tap while it is GONE expands it, and
        // any other tap collapses it.
        btnSolution.setOnClickListener(v -> {
            // Toggle the solution text and scroll down to it when shown
            TextView solution = container.findViewById(R.id.queSolution);
            if(solution.getVisibility() == View.GONE) {

                expand(solution);
                // Posted to the view, so the scroll runs on the UI thread and goes with the page.
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView)container).fullScroll(View.FOCUS_DOWN);
                    }
                }, 1000);

            } else {
                collapse(solution);
            }
        });


    }

    /**
     * Grows v from almost nothing to its natural height within its parent's padded width.
     */
    private void expand(View v) {
        View parent = (View) v.getParent();
        // Measuring at the parent's inner width with unbounded height gives the full wrapped
        // height before the view is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starting at 1px, instead of whatever height an earlier collapse left, makes each
        // expansion begin from the top.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        // The animation only drives layout height; with the duration set below, a 600px solution
        // at density 3 runs 600 / 3 = 200ms.
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows in step with interpolated time and ends at WRAP_CONTENT, so later
                // changes to the text still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void collapse(View v) {
        // Starts from the last measured height, that is, the size from the previous layout pass.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is hidden rather than left at zero height. The shrunken
                // layout height stays behind, and expand overwrites it.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ScrollView) object);
    }

    @Override
    public void onClick(View v) {
        // The tapped row's parent must be the LinearLayout that holds every option row, the
        // question number and the solution button, since all of them are looked up from it.
        LinearLayout container = ((LinearLayout)v.getParent());

        TextView textView = container.findViewById(R.id.currentQueId);
        int currentQueNo = Integer.valueOf((String) textView.getText()) - 1;
        // Only the first tap counts; later taps on an answered question do nothing.
        if(subCatAllData.get(currentQueNo).getUserAns() == null) {

            String userSelectedAns = (String) ((TextView) v.findViewById(R.id.tvOption)).getText();
            String answer = subCatAllData.get(currentQueNo).getAnswer();
            subCatAllData.get(currentQueNo).setUserAns(userSelectedAns);
            // currentQueNo + 1 turns the list index back into the question id used by Data.
            databaseHelper.setUserAns(tblName, (currentQueNo + 1), userSelectedAns);

            if (userSelectedAns.equals(answer)) {
                v.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_green);
                v.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_green);

            } else {
                v.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_red);
                v.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_red);

                int resId1 = context.getResources().getIdentifier("lOption" + answer, "id", context.getPackageName());
                LinearLayout correctANS = container.findViewById(resId1);
                correctANS.findViewById(R.id.llMain).setBackgroundResource(R.drawable.button_green);
                correctANS.findViewById(R.id.llOption).setBackgroundResource(R.drawable.option_green);

                TextView btnSolution = container.findViewById(R.id.btnSolution);
                btnSolution.setVisibility(View.VISIBLE);
            }

            // Checked after every recorded answer; the prompt opens whenever Data.chkAllAns
            // returns 0 for the list.
            if (databaseHelper.chkAllAns(subCatAllData) == 0){
               checkForReset();
            }

        }
    }

    private void checkForReset(){
        AlertDialog.Builder dialog;
        // From Lollipop on, the dialog uses the framework's Material light alert theme; older
        // versions use the context's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        }else {
            dialog = new AlertDialog.Builder(context);
        }
        // The dialog cannot be cancelled, so the user must choose yes or no.
        dialog.setCancelable(false);
        dialog.setTitle("Reset")
                .setMessage("You have attempted all the question. Now are you want to reset the progress of this chapter?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored answers for tblName and then finishes the host, which
                        // requires context to be an Activity.
                        databaseHelper.resetQuestion(tblName);
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Declining leaves the stored answers in place and only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
