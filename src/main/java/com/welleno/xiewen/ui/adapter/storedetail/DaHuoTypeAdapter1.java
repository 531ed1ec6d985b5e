/*
 * Shows one row per Template with a title. Color templates, whose isChoose is "0", show a tappable
 * box holding the text at the same index of stringLists, or a gray placeholder when that entry is
 * empty. Other templates get a nested DaHuoChiMaAdapter1 over the shared sList, given the row
 * position and the type string. Each size bind creates a new child adapter, stores it in
 * daHuoChiMaAdapter and appends it to chimaList for the owner. Taps on the color box go to
 * onItemClickListen1; taps on the whole row go to the OnItemClickListener that the holders copy
 * when they are created.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.Spec;
import com.welleno.xiewen.bean.Template;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DaHuoTypeAdapter1 extends RecyclerView.Adapter<DaHuoTypeAdapter1.MyViewHolder> {
    private Context context;
    private List<Template> list;
    /**
     * Parallel to list: entry i is the chosen text for template i, with "" meaning nothing is
     * chosen; it needs an entry at every color row's position.
     */
    private List<String> stringLists;
    private List<Spec> sList;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private UserInfo userInfo;
    /**
     * Passed to every size child, where "3" turns on the minimum-order text.
     */
    private String type;
    public ColorAdapter1 adapter;


    public DaHuoChiMaAdapter1 daHuoChiMaAdapter;
    /**
     * Gets a new entry on every size bind, including rebinds of the same row.
     */
    public List<DaHuoChiMaAdapter1> chimaList = new ArrayList<>();

    /**
     * Swaps the template list by reference and rebinds all rows.
     */
    public void addList(List<Template> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private MyOnItemClickListener chimaListener;


    public DaHuoTypeAdapter1(Context context, List<Template> list, GoodsTypeAndSpec goodsTypeAndSpec, MyOnItemClickListener chimaListener, List<Spec> sList, List<String> stringLists, String type) {
        this.context = context;
        this.list = list;
        this.goodsTypeAndSpec = goodsTypeAndSpec;
        this.chimaListener = chimaListener;
        this.sList = sList;
        this.stringLists = stringLists;
        this.type = type;
    }

    private AdapterView.OnItemClickListener onItemClickListener1;
    /**
     * Receives color-box taps without a null check, so it must be set before a color row is
     * tapped.
     */
    onItemClickListen1 onItemClickListen1;

    public void setOnItemClickListen(DaHuoTypeAdapter1.onItemClickListen1 onItemClickListen) {
        this.onItemClickListen1 = onItemClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener1;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Must be set before rows are created, since each holder keeps the listener it is given at
        // creation.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_dahuo1, parent, false), onItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.type.setText(list.get(position).getName());
        if (list.get(position).getIsChoose().equals("0")) {

            // Both views are set on every bind because a recycled holder may have last shown the
            // other kind of row.
            holder.recyclerView.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
            // An empty entry shows the placeholder in gray; any other text is shown in black.
            if ("".equals(stringLists.get(position))) {
                holder.color.setText("请选择");
                holder.color.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.color.setText(stringLists.get(position));
                holder.color.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the box view and the holder's layout position read at tap time.
                    onItemClickListen1.onItemClick(holder.rl, holder.getLayoutPosition());
                }
            });
        } else {
            holder.rl.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Each size bind gives the nested list a new layout manager and a new child adapter.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Every size row shares sList, and type decides in the child whether the minimum-order
            // line is shown.
            daHuoChiMaAdapter = new DaHuoChiMaAdapter1(context, sList, goodsTypeAndSpec, position, type);
            chimaList.add(daHuoChiMaAdapter);
            holder.recyclerView.setAdapter(daHuoChiMaAdapter);
            daHuoChiMaAdapter.setOnItemClickListener(chimaListener);
        }


    }

    @Override
    public int getItemCount() {
        // list must be non-null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private TextView type;
        private RecyclerView recyclerView;
        private RelativeLayout rl;
        private TextView color;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            type = Utils.findViewsById(itemView, R.id.goodTypeDahuo_tv_type);
            recyclerView = Utils.findViewsById(itemView, R.id.goodTypeDahuo_recycler);
            rl = Utils.findViewsById(itemView, R.id.rl);
            color = Utils.findViewsById(itemView, R.id.color);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Whole-row taps report only the adapter position.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Callback for a color-box tap, taking the tapped view and the row position.
     */
    public interface onItemClickListen1 {
        void onItemClick(View view, int pos);
    }

    /**
     * Same shape as the color-box callback, with an extra which index.
     */
    public interface onItemClickListen {
        void onItemClick(View view, int pos, int which);
    }

}
