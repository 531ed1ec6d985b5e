/*
 * Shows bound bank cards as colored cards, each with a tap area for unbinding. Each card's
 * background color cycles through three fixed colors by position. The name, number and card type
 * come from the BankInfo at that position. The list can be swapped through setBean,
 * setBankInfoList or addList, and of these only addList refreshes the view. delData and addData
 * change one entry and animate just that row, and taps on the unbind area reach the listener with
 * the row's current layout position.
 */
package com.welleno.xiewen.ui.adapter.wallet;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.BankInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BankDetailAdapter extends RecyclerView.Adapter<BankDetailAdapter.MyHolder> implements AdapterData {

    private Context context;
    private boolean isAdd = false;
    OnItemClickListener onItemClickListener;
    private List<BankInfo> bankInfoList = new ArrayList<>();

    public BankDetailAdapter(Context context,List<BankInfo> bankInfoList) {
        this.bankInfoList = bankInfoList;
        this.context = context;
    }

    @Override
    public void setBean( List t) {
        this.bankInfoList = t;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setBankInfoList(List<BankInfo> bankInfoList) {
        this.bankInfoList = bankInfoList;
    }

    public List<BankInfo> getBankInfoList() {
        return bankInfoList;
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws all rows.
     */
    public void addList(List<BankInfo> bankInfoList){
        this.bankInfoList = bankInfoList;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_bank,parent,false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder( final MyHolder holder, final int position) {
        // mutate() gives this view its own drawable state, so setColor does not recolor other
        // views sharing the same background; the cast requires the layout's background to be a
        // GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.rl_backColor.getBackground().mutate();
        // Positions 0, 3 and 6 get the first color, 1 and 4 the second, 2 and 5 the third;
        // positions are never negative, so one branch always matches.
        int pasId = position % 3;
        if (pasId == 0){
            gradientDrawable.setColor(0xffe85c67);
        }else if (pasId == 1){
            gradientDrawable.setColor(0xff4874b5);
        }else if (pasId == 2){
            gradientDrawable.setColor(0xff5cbebd);
        }
        holder.tv_bankName.setText(bankInfoList.get(position).getBankName());
        holder.tv_bankNumber.setText(bankInfoList.get(position).getBankNumber());
        holder.tv_cardType.setText(bankInfoList.get(position).getCardType());
        if (onItemClickListener!=null){
            // The position is read when the tap happens, so it matches the row's place after
            // earlier inserts or removals.
            holder.ll_unBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.OnItemClick(holder.ll_unBind,holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException; only the
     * removed row is animated, and later rows shift up.
     */
    public void delData(int position) {
        bankInfoList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Creates the list on the first insert when it is null; position may be 0..size, where size
     * appends at the end.
     */
    public void addData(int position,BankInfo bankInfo) {
        if (bankInfoList == null) {
            bankInfoList = new ArrayList<>();
        }
        bankInfoList.add(position,bankInfo);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return bankInfoList ==null ?0:bankInfoList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_backColor;
        private LinearLayout ll_unBind;
        private TextView tv_bankName;
        private TextView tv_bankNumber;
        private TextView tv_cardType;

        public MyHolder(View view) {
            super(view);
            this.rl_backColor = (RelativeLayout) Utils.findViewsById(view,R.id.bank_rl_backColor);
            this.ll_unBind = (LinearLayout) Utils.findViewsById(view,R.id.bank_ll_unbind);
            this.tv_bankName = (TextView) Utils.findViewsById(view,R.id.itemBank_tv_bankName);
            this.tv_bankNumber = (TextView) Utils.findViewsById(view,R.id.itemBank_tv_bankNumber);
            this.tv_cardType = (TextView) Utils.findViewsById(view,R.id.itemBank_tv_cardType);
        }
    }

    public interface  OnItemClickListener{
        void OnItemClick(View view, int position);
    }
}
