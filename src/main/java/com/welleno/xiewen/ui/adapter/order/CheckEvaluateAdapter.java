/*
 * Lists evaluations, each with a Glide-loaded product picture, its text and a row of five score
 * images driven by getDescribeScore. addList swaps in a new list and refreshes every row, and each
 * row click goes to the shared OnItemClickListener with the row's current adapter position.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.CheckEvaluateInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class CheckEvaluateAdapter extends RecyclerView.Adapter<CheckEvaluateAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<CheckEvaluateInfo.CheckEvaluates> list;
    private int mPosition;
    private Context context;

    /**
     * Only stores the context, used for inflating rows and for Glide; the list stays null until
     * addList.
     */
    public CheckEvaluateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself and rebinds all rows; a null list shows nothing.
     */
    public void addList(List<CheckEvaluateInfo.CheckEvaluates> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder keeps the listener present when it is created, so setOnItemClickListener
        // must run before rows are created for clicks to reach it.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate1, parent, false), onItemClickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only called for positions below getItemCount, so list is non-null here.
        CheckEvaluateInfo.CheckEvaluates evaluateInfo = list.get(position);

        Glide.with(context).load(evaluateInfo.getProductPic()).into(holder.iv_logo);
        // Concatenating with an empty string turns the content into text, and a null content shows
        // as the word null.
        holder.tv_evaluate.setText("" + evaluateInfo.getContent());
        // A score of n from 1 to 5 gives imag11 through the nth image tj_sc2_icon_14 and the rest
        // pj_xx_icon_07. For example, 3 sets imag11 to imag13 to tj_sc2_icon_14 and imag14 and
        // imag15 to pj_xx_icon_07. For 0 or any other value all five images are pj_xx_icon_07.
        holder.imag11.setImageResource(R.drawable.pj_xx_icon_07);
        holder.imag12.setImageResource(R.drawable.pj_xx_icon_07);
        holder.imag13.setImageResource(R.drawable.pj_xx_icon_07);
        holder.imag14.setImageResource(R.drawable.pj_xx_icon_07);
        holder.imag15.setImageResource(R.drawable.pj_xx_icon_07);
        // Each branch sets all five images again, so the reset above matters only for scores that
        // match no branch, including on recycled holders that still show an earlier row's images.
        if (evaluateInfo.getDescribeScore() != (0)) {
            if (evaluateInfo.getDescribeScore() == (1)) {
                holder.imag11.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag12.setImageResource(R.drawable.pj_xx_icon_07);
                holder.imag13.setImageResource(R.drawable.pj_xx_icon_07);
                holder.imag14.setImageResource(R.drawable.pj_xx_icon_07);
                holder.imag15.setImageResource(R.drawable.pj_xx_icon_07);

            } else if (evaluateInfo.getDescribeScore() == (2)) {
                holder.imag11.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag12.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag13.setImageResource(R.drawable.pj_xx_icon_07);
                holder.imag14.setImageResource(R.drawable.pj_xx_icon_07);
                holder.imag15.setImageResource(R.drawable.pj_xx_icon_07);

            } else if (evaluateInfo.getDescribeScore() == (3)) {
                holder.imag11.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag12.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag13.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag14.setImageResource(R.drawable.pj_xx_icon_07);
                holder.imag15.setImageResource(R.drawable.pj_xx_icon_07);

            } else if (evaluateInfo.getDescribeScore() == (4)) {
                holder.imag11.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag12.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag13.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag14.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag15.setImageResource(R.drawable.pj_xx_icon_07);

            } else if (evaluateInfo.getDescribeScore() == (5)) {
                holder.imag11.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag12.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag13.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag14.setImageResource(R.drawable.tj_sc2_icon_14);
                holder.imag15.setImageResource(R.drawable.tj_sc2_icon_14);

            }
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows, so onBindViewHolder never reads a null list.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    /**
     * Returns the default type, so all rows share one layout and one holder type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Finds the logo, content, rating bar and five score images once per holder, so binding only
     * updates their contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_logo;
        private TextView tv_evaluate;
        private RatingBar ratingBar;
        private OnItemClickListener mOnItemClickListener;
        private ImageView imag11;
        private ImageView imag12;
        private ImageView imag13;
        private ImageView imag14;
        private ImageView imag15;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            mOnItemClickListener = onItemClickListener;
            // The whole row is the click target; the holder forwards clicks instead of the adapter
            // setting a listener on every bind.
            itemView.setOnClickListener(this);
            iv_logo = Utils.findViewsById(itemView, R.id.item_evaluate_iv_logo);
            tv_evaluate = Utils.findViewsById(itemView, R.id.item_evaluate_tv_content);
            ratingBar = Utils.findViewsById(itemView, R.id.item_evaluate_rb);
            imag11 = Utils.findViewsById(itemView, R.id.imag11);
            imag12 = Utils.findViewsById(itemView, R.id.imag12);
            imag13 = Utils.findViewsById(itemView, R.id.imag13);
            imag14 = Utils.findViewsById(itemView, R.id.imag14);
            imag15 = Utils.findViewsById(itemView, R.id.imag15);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and it is passed on unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }

        }
    }
}
