/*
 * Builds one row per Template, each holding a nested RecyclerView for choosing options. A template
 * whose isChoose is "0" gets a four-column grid of ColorAdapter over its own spec list. Any other
 * template gets a vertical list of ChiMaAdapter over the shared sList and goodsTypeAndSpec. Every
 * bind creates a fresh child adapter and appends it to the public colorAdapterList or chimaList,
 * and colour binds also add an entry to select_color, so these collections grow with each bind
 * rather than with each template. The row position is passed to the child adapter, and its taps go
 * to the colour or size listener given to the constructor.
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

public class YangPingTypeAdapter extends RecyclerView.Adapter<YangPingTypeAdapter.MyViewHolder> {
    private Context context;
    private List<Template> list;
    private OnItemClickListener onItemClickListener;
    private MyOnItemClickListener myOnItemClickListener;
    private MyOnItemClickListener chimaListener;
    /**
     * Always refers to the ChiMaAdapter created by the most recent size-row bind.
     */
    public ChiMaAdapter yangpinchiMaAdapter;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private List<Spec> sList;
    public List<ColorAdapter> colorAdapterList = new ArrayList<>();
    public List<ChiMaAdapter> chimaList = new ArrayList<>();
    /**
     * Keyed by the running count rather than by row position; each colour bind stores the value 1
     * under the next key.
     */
    public Map<Integer, Integer> select_color = new HashMap<>();
    /**
     * Starts at -1 so the first colour bind stores its entry under key 0, the second under key 1,
     * and so on.
     */
    private int count = -1;
    private UserInfo userInfo;

    public YangPingTypeAdapter(Context context, List<Template> list, GoodsTypeAndSpec goodsTypeAndSpec, MyOnItemClickListener myOnItemClickListener, MyOnItemClickListener chimaListener, List<Spec> sList) {
        this.context = context;
        this.list = list;
        this.goodsTypeAndSpec = goodsTypeAndSpec;
        this.myOnItemClickListener = myOnItemClickListener;
        this.chimaListener = chimaListener;
        this.sList = sList;
    }

    /**
     * 添加数据
     */
    public void addList(List<Template> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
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
        //isChoose 为 "0" 时选择颜色，否则选择尺码
        holder.type.setText(list.get(pos).getName());
        if (list.get(pos).getIsChoose().equals("0")) {
            // A new layout manager and adapter are set on each bind, replacing whatever the
            // recycled nested list showed before.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            ColorAdapter adapter = new ColorAdapter(context, list.get(pos).getSpecList(), pos);
            count++;
            select_color.put(count, 1);
            colorAdapterList.add(adapter);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(myOnItemClickListener);
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Size rows all share sList and goodsTypeAndSpec; only pos differs between them.
            yangpinchiMaAdapter = new ChiMaAdapter(context, sList, goodsTypeAndSpec, pos);
            chimaList.add(yangpinchiMaAdapter);
            holder.recyclerView.setAdapter(yangpinchiMaAdapter);
            yangpinchiMaAdapter.setOnItemClickListener(chimaListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private TextView type;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            type = (TextView) Utils.findViewsById(itemView, R.id.goodTypeDahuo_tv_type);
            recyclerView = (RecyclerView) Utils.findViewsById(itemView, R.id.goodTypeDahuo_recycler);
        }

        @Override
        public void onClick(View view) {
            // Row taps report the outer position only; taps inside the nested list go to the child
            // adapter's listener instead.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
