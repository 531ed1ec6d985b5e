/*
 * Lists wallet balance records, one row per WalletInfo, filling a balance text, a remark and a
 * time text into the item layout the point list also uses. A null list gives no rows. The list is
 * replaced through the constructor, setWalletInfoList, setBean or addList, and only addList
 * redraws the view.
 */
package com.welleno.xiewen.ui.adapter.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.WalletInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> implements AdapterData {

    private Context context;

    private List<WalletInfo> walletInfoList = null;

    public void setWalletInfoList(List<WalletInfo> walletInfoList) {
        this.walletInfoList = walletInfoList;
    }

    public List<WalletInfo> getWalletInfoList() {
        return walletInfoList;
    }

    public WalletAdapter(Context context,List<WalletInfo> walletInfoList){
        this.walletInfoList = walletInfoList;
        this.context = context;
    }

    /**
     * Replaces the list rather than appending to it, then redraws every row.
     */
    public void addList(List<WalletInfo> walletInfoList){
        this.walletInfoList = walletInfoList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        // All three texts are set on every bind, so a recycled row never keeps values from the
        // record it showed before.
        holder.tv_price.setText(walletInfoList.get(position).getBalanceStr());
        holder.tv_source.setText(walletInfoList.get(position).getRemark());
        holder.tv_time.setText(walletInfoList.get(position).getTimeStr());
    }

    @Override
    public int getItemCount() {
        return walletInfoList == null ? 0 : walletInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_detail, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void setBean(List t) {
        this.walletInfoList = t;
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_price;
        private TextView tv_source;
        private TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            this.tv_price = (TextView) view.findViewById(R.id.itemDetail_tv_price);
            this.tv_source = (TextView) view.findViewById(R.id.itemDetail_tv_source);
            this.tv_time = (TextView) view.findViewById(R.id.itemDetail_tv_time);
        }
    }

}
