/*
 * Lists bank cards for choosing one, plus one trailing row that stands for a new card.
 * getItemCount reports one more row than the list holds. onBindViewHolder binds the position equal
 * to the list size as that extra row, with a fixed label and its divider shown. A null list makes
 * the one remaining row the extra row. The chosen row is kept as a position in chooseId and marked
 * with a check image, and taps go to the registered listener with the row's current layout
 * position.
 */
package com.welleno.xiewen.ui.adapter.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.BankInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.MyHolder> {

    public List<BankInfo> bankInfoList = new ArrayList<>();
    private Context context;
    /**
     * Position of the marked row; -1 matches no position, so no row is marked, and the extra row
     * at index size can be chosen like any card.
     */
    private int chooseId = -1;
    /**
     * Read each time a row is bound, so it must be set before rows are bound to reach them.
     */
    OnItemClickListener onItemClickListener;

    public BankAdapter(Context context, List<BankInfo> bankInfoList){
        this.context = context;
        this.bankInfoList = bankInfoList;
    }

    public int getChooseId() {
        return chooseId;
    }

    /**
     * Only stores the value; rows already on screen keep their old mark until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setChooseId(int chooseId) {
        this.chooseId = chooseId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public List<BankInfo> getBankInfoList() {
        return bankInfoList;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view for the
     * change to show.
     */
    public void setBankInfoList(List<BankInfo> bankInfoList) {
        this.bankInfoList = bankInfoList;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // With 2 cards, positions 0 and 1 show card names and position 2 is the extra row; a null
        // list leaves only position 0, which is bound as the extra row.
        if (bankInfoList == null || position ==bankInfoList.size()){
            holder.tv_bank.setText("使用新卡提现");
            holder.ll_divide.setVisibility(View.VISIBLE);
        }else {
            holder.tv_bank.setText(bankInfoList.get(position).getShowBankName());
            // INVISIBLE rather than GONE, so card rows still reserve the divider's space in the
            // layout.
            holder.ll_divide.setVisibility(View.INVISIBLE);
        }
        if (onItemClickListener!=null){
            // getLayoutPosition is read at click time rather than using the bound position, so the
            // reported index follows the row if it has moved since binding.
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.OnItemClick(holder.rl_all,holder.getLayoutPosition());
                }
            });
        }
        // Both branches set visibility because a recycled holder keeps the mark from the row it
        // showed before.
        if (position == chooseId){
            holder.iv_choose.setVisibility(View.VISIBLE);
        }else {
            holder.iv_choose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the extra row, so the count is never below 1, even for a null or empty list.
        int count = bankInfoList == null ? 0 : bankInfoList.size();
        return count+1;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosebank_arrivalbank,parent,false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    class  MyHolder extends RecyclerView.ViewHolder{
        private TextView tv_bank;
        private LinearLayout ll_divide;
        private RelativeLayout rl_all;
        private ImageView iv_choose;

        public MyHolder(View view) {
            super(view);
            this.tv_bank = (TextView) Utils.findViewsById(view,R.id.arrivalbank_tv_showBankName);
            this.ll_divide = (LinearLayout) Utils.findViewsById(view,R.id.divide1);
            this.rl_all = (RelativeLayout) Utils.findViewsById(view,R.id.arrivalbank_rl_all);
            this.iv_choose = (ImageView) Utils.findViewsById(view,R.id.arrivalbank_iv_choose);
        }
    }

    public interface  OnItemClickListener{
        void OnItemClick(View view, int position);
    }
}
