/*
 * Shows a store's categories as titled rows. Each row holds a two-column grid of its second-level
 * entries, drawn by a LabelAdapter built on every bind. Tapping a grid entry or a row's more link
 * opens ClassifyActivity with the store id and the chosen entry's name and id, under the extras
 * "id", "name" and "type".
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.LabelItemClick;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.store.ClassifyActivity;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ClassifyAdapter  extends RecyclerView.Adapter<ClassifyAdapter.MyViewHolder> {
    private Context context;
    private List<Classify> list;
    /**
     * Store id passed to ClassifyActivity under the "id" extra.
     */
    private String storeId;
    private LabelItemClick myOnItemClickListener;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;

    public ClassifyAdapter(Context context, List<Classify> list,String id) {
        this.context = context;
        this.list = list;
        this.storeId=id;
    }

    public void addList(List<Classify> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ClassifyAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ClassifyAdapter.MyViewHolder holder = new ClassifyAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClassifyAdapter.MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // Each bind gives the nested list a new LabelAdapter and layout manager, so a recycled row
        // shows only this category's entries. The row position is handed over as the group index.
        LabelAdapter labelAdapter=new LabelAdapter(context,list.get(position).getSecondList(),position);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        holder.recyclerView.setAdapter(labelAdapter);
        // The label adapter reports the group index it was given as select and the tapped entry as
        // position, so the entry is looked up as list[select].secondList[position]. For example,
        // the third label in the first group gives select 0 and position 2.
        labelAdapter.setOnItemClickListener(new LabelItemClick() {
            @Override
            public void onItemClick(int select, int position, String type) {
                Intent intent=new Intent(context, ClassifyActivity.class);
                intent.putExtra("id",storeId);
                intent.putExtra("name",list.get(select).getSecondList().get(position).getName());
                intent.putExtra("type",list.get(select).getSecondList().get(position).getId());
                context.startActivity(intent);
            }
        });
        // Opens the whole group rather than one entry, sending the group's own id and name.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ClassifyActivity.class);
                intent.putExtra("id",storeId);
                intent.putExtra("type",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per top-level category.
        return list.size();
    }

    /**
     * A row click reports the adapter position to the optional OnItemClickListener. The nested
     * grid and the more link handle their own taps.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClickListener mOnItemClickListener;
        private TextView name, more;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            name =Utils.findViewsById(itemView, R.id.title);
            more =Utils.findViewsById(itemView, R.id.tv_more);
            recyclerView = Utils.findViewsById(itemView, R.id.recyclerView);
        }
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
