/*
 * Shows each spec template as a row with a heading and a nested list built by DaHuoChiMaAdapter.
 * Only rows whose template is chosen get a nested adapter. A new one is made on every bind and
 * wired to the chimaListener given to the constructor. Taps on a whole row go to
 * onItemClickListener with the row's adapter position.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.Template;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class FastDaHuoTypeAdapter extends RecyclerView.Adapter<FastDaHuoTypeAdapter.MyViewHolder> {
    private Context context;
    private List<Template> list;
    /**
     * Holds only the nested adapter made by the most recent bind of a chosen row. Adapters made
     * for earlier rows are not kept here.
     */
    public DaHuoChiMaAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private MyOnItemClickListener chimaListener;

    public FastDaHuoTypeAdapter(Context context, List<Template> list, GoodsTypeAndSpec goodsTypeAndSpec, MyOnItemClickListener chimaListener) {
        this.context = context;
        this.list = list;
        this.goodsTypeAndSpec = goodsTypeAndSpec;
        this.chimaListener = chimaListener;
    }


    /**
     * Keeps the given list reference rather than a copy, then redraws every row.
     */
    public void addList(List<Template> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each holder copies the listener when onCreateViewHolder builds it. Set it before the list
     * first lays out; holders built earlier keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dahuo, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // Only templates whose isChoose is "1" are filled in, and any other value leaves the row
        // empty. getIsChoose() must not be null.
        holder.type.setText("");
        // Along with clearing the text, this resets a recycled holder so an unchosen row never
        // shows the name or sizes of the row it last held.
        holder.recyclerView.setAdapter(null);
        if (list.get(pos).getIsChoose().equals("1")) {
            holder.type.setText(list.get(pos).getName());
            // A fresh layout manager and animator are set on each bind of a chosen row, because
            // the holder may come from another row.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Builds the nested list from this template's spec list and the shared
            // goodsTypeAndSpec.
            adapter = new DaHuoChiMaAdapter(context, list.get(pos).getSpecList(), goodsTypeAndSpec,1);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(chimaListener);



        }
    }


    @Override
    public int getItemCount() {
        // Unchosen templates are still counted, so they take up rows that stay empty.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private TextView type;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            type = Utils.findViewsById(itemView, R.id.goodTypeDahuo_tv_type);
            recyclerView = Utils.findViewsById(itemView, R.id.goodTypeDahuo_recycler);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and it is passed on unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
