/*
 * Shows one row per Template, each with a title and a nested RecyclerView. Templates whose
 * isChoose is "0" get a four-column ColorAdapter grid over their own spec list. Other templates
 * get a vertical DaHuoChiMaAdapter over the shared sList, with the row position as its select
 * index. Every bind builds a new child adapter, stores it in the public adapter or
 * daHuoChiMaAdapter field and appends it to colorAdapterList or chimaList, which the owning screen
 * can read. Color children report to myOnItemClickListener and size children report to
 * chimaListener.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaHuoTypeAdapter extends RecyclerView.Adapter<DaHuoTypeAdapter.MyViewHolder> {
    private Context context;
    private List<Template> list;
    private List<Spec> sList;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private UserInfo userInfo;
    public ColorAdapter adapter;
    public List<ColorAdapter> colorAdapterList = new ArrayList<>();
    public DaHuoChiMaAdapter daHuoChiMaAdapter;
    public List<DaHuoChiMaAdapter> chimaList = new ArrayList<>();
    /**
     * Keys come from a counter that rises by one on each color bind, and each key maps to 1; keys
     * follow bind order, not row position, so binding color rows at positions 0 and 2 gives keys 0
     * and 1.
     */
    public Map<Integer, Integer> select_color = new HashMap<>();
    /**
     * Starts at -1 so the first color bind uses key 0.
     */
    private int count = -1;

    public void addList(List<Template> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private MyOnItemClickListener myOnItemClickListener;
    private MyOnItemClickListener chimaListener;

    /**
     * sList stays null with this constructor; only the other constructor supplies the size list
     * that non-color rows hand to DaHuoChiMaAdapter.
     */
    public DaHuoTypeAdapter(Context context, List<Template> list, GoodsTypeAndSpec goodsTypeAndSpec, MyOnItemClickListener onItemClickListener1, MyOnItemClickListener chimaListener) {
        this.context = context;
        this.list = list;
        this.goodsTypeAndSpec = goodsTypeAndSpec;
        this.myOnItemClickListener = onItemClickListener1;
        this.chimaListener = chimaListener;
    }

    public DaHuoTypeAdapter(Context context, List<Template> list, GoodsTypeAndSpec goodsTypeAndSpec, MyOnItemClickListener onItemClickListener1, MyOnItemClickListener chimaListener, List<Spec> sList) {
        this.context = context;
        this.list = list;
        this.goodsTypeAndSpec = goodsTypeAndSpec;
        this.myOnItemClickListener = onItemClickListener1;
        this.chimaListener = chimaListener;
        this.sList = sList;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The listener is copied into each holder at creation, so it must be set before rows are
     * created.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_dahuo, parent, false), onItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.type.setText(list.get(position).getName());
        // getIsChoose must be non-null; "0" selects the color grid and any other value selects the
        // size list.
        if (list.get(position).getIsChoose().equals("0")) {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The row position becomes the color adapter's third constructor argument.
            adapter = new ColorAdapter(context, list.get(position).getSpecList(), position);
            count++;
            select_color.put(count, 1);
            colorAdapterList.add(adapter);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(myOnItemClickListener);
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Every size row receives the same sList, so their Spec quantities are held in the
            // same objects.
            daHuoChiMaAdapter = new DaHuoChiMaAdapter(context, sList, goodsTypeAndSpec, position);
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

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            type = Utils.findViewsById(itemView, R.id.goodTypeDahuo_tv_type);
            recyclerView = Utils.findViewsById(itemView, R.id.goodTypeDahuo_recycler);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports only the row's adapter position.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
