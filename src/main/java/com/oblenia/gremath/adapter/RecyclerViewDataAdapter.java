/*
 * Shows a grid of category tiles. Each bound row takes its title from catList and its picture from
 * the fixed catImage drawable array at the same position, and Glide loads the picture as a square
 * about half the screen wide. The item count comes from catList alone, so every position it yields
 * must also exist in catImage. Taps go from each ViewHolder to the RecyclerViewClickListener given
 * to the constructor, which receives the tapped view and its adapter position.
 */
package com.oblenia.gremath.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblenia.gremath.R;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> catList;
    /**
     * Twenty drawables, paired with catList entries purely by index.
     */
    private int[] catImage = {R.drawable.ages, R.drawable.algebra, R.drawable.areavolume, R.drawable.average
            , R.drawable.coordinategeometry, R.drawable.fractions, R.drawable.hcflcm, R.drawable.inequalities
            , R.drawable.interest, R.drawable.mixtures, R.drawable.numbertheory, R.drawable.percentage,
            R.drawable.permutations, R.drawable.probability, R.drawable.progressions, R.drawable.ratioproportion, R.drawable.timedistance,
            R.drawable.timework, R.drawable.trains, R.drawable.test};
    private RecyclerViewClickListener mListener;

    public RecyclerViewDataAdapter(ArrayList<String> catList, Context context, RecyclerViewClickListener listener){
        mListener = listener;
        this.catList = catList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_items, parent, false);

        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextView.setText(catList.get(position));
        // Each side is half the system display width minus 20dp in pixels; e.g. 1080px wide at
        // 480dpi gives 540 - 60 = 480px per side.
        Glide.with(this.context)
                .load(catImage[position])
                .apply(new RequestOptions()
                        .override((int) (getScreenWidth() / 2 - convertDpToPixel(20, context)), (int) (getScreenWidth() / 2 - convertDpToPixel(20, context))))
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    /**
     * Reads the system-wide display metrics rather than the context's, so the value is the full
     * screen width.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Caches the title and image views of one row and forwards taps on the whole row to the shared
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTextView;
        public ImageView mImageView;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View v, RecyclerViewClickListener listener) {
            super(v);
            mListener = listener;
            v.setOnClickListener(this);
            mTextView = v.findViewById(R.id.tvTitle);
            mImageView = v.findViewById(R.id.ivMainCat);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the row's current place in the
            // adapter rather than where it was first bound.
            mListener.onClick(v, getAdapterPosition());
        }
    }

    public interface RecyclerViewClickListener {
        void onClick(View view, int position);
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline; e.g. 20dp at 480dpi is 20 * 3 = 60px.
     */
    public float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
