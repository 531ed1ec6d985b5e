/*
 * Shows order items to be reviewed, each row with a picture, the review text and a star rating
 * bar, backed by EvaluateInfo objects in the list given to addList. Changing the stars, or
 * confirming new text in the edit dialog, writes straight into the matching EvaluateInfo and
 * redraws all rows, so the list itself holds what the user has entered. Tapping the text opens a
 * centered dialog prefilled with the current content. Tapping elsewhere on the row reports the
 * adapter position to the OnItemClickListener. That listener is handed to each holder when it is
 * created, so it must be set before rows are first built.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.EvaluateInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.MyViewHolder> {

    private List<EvaluateInfo> list = null;
    /**
     * Read only in onCreateViewHolder, so holders made before setOnItemClickListener is called
     * keep the old value.
     */
    private OnItemClickListener onItemClickListener  ;
    private Context context;

    public EvaluateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference, so the rating and text edits below change its
     * EvaluateInfo objects.
     */
    public void addList(List<EvaluateInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Written by both onBindViewHolder and evaluateDialog. The dialog reads it right after setting
     * it.
     */
    private int mPosition;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        holder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_evaluate, parent,
                false),onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        mPosition = position;
        EvaluateInfo evaluateInfo = list.get(position);
        Glide.with(context).load(evaluateInfo.getPic()).into(holder.iv_logo);
        holder.tv_evaluate.setText(""+evaluateInfo.getContent());
        // Shows the stored rating. The listener set below stores new ratings back into the same
        // item.
        holder.ratingBar.setStar(evaluateInfo.getStarNum());

        holder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The position comes from this bind. Redrawing all rows rebinds each holder, so
                // the captured positions match the rows again.
                list.get(position).setStarNum(RatingCount);
                notifyDataSetChanged();
            }
        });
        holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor for the row this holder was last bound to.
                evaluateDialog(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // Returns the size, or 0 when the list is null or empty.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * Holds the row's views and the item-click listener taken at creation. The whole row view is
     * its own click target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_logo;
        private TextView tv_evaluate;
        private RatingBar ratingBar;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener =onItemClickListener;
            itemView.setOnClickListener(this);

            iv_logo = (ImageView) Utils.findViewsById(itemView, R.id.item_evaluate_iv_logo);
            tv_evaluate = (TextView) Utils.findViewsById(itemView,R.id.item_evaluate_tv_content);
            ratingBar = (RatingBar) Utils.findViewsById(itemView,R.id.item_evaluate_rb);
        }

        @Override
        public void onClick(View v) {
             // Row taps are ignored when no listener was set. getAdapterPosition gives the row's
             // current position in the adapter.
             if(mOnItemClickListener!=null){
                 mOnItemClickListener.onItemClick(getAdapterPosition());
             }
        }


    }

    /**
     * Builds and shows an editor for one item's review text. Cancel, back or an outside tap closes
     * it without changes, and confirm writes the text.
     */
    private void evaluateDialog(final int position) {
        // The position is captured when the dialog opens, so confirm saves the text into the row
        // the dialog was opened for. onBindViewHolder also writes mPosition.
        mPosition = position;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); //对话框居中

        LinearLayout lLayout_bg=(LinearLayout)Utils.findViewsById(inflate,R.id.lLayout_bg);
        WindowManager windowManager = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        Display display = windowManager.getDefaultDisplay();
        // Sizes the dialog's background layout to 85% of the display width and to its content
        // height. For example, a display 1080 pixels wide gives 918 pixels.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams((int)(display.getWidth()* 0.85),ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(params);
        // 设置dialog大小
        dialog.setCancelable(true); // 点击周围、返回键可取消dialog

        dialog.show();

        Button btn_cancel = (Button) inflate
                .findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate
                .findViewById(R.id.btn_pos);
        final EditText et_content = (EditText) inflate.findViewById(R.id.evaluate_et_content);
        // Prefills the editor with the item's current text, so confirming without edits keeps it
        // unchanged.
        et_content.setText(list.get(mPosition).getContent());
        // 显示取消按钮
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edited text replaces the item's content, then all rows are redrawn to show
                // it before the dialog closes.
                String content = et_content.getText().toString();
                list.get(position).setContent(content);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }
}
