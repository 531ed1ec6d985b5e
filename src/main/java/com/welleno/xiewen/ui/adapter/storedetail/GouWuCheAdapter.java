/*
 * Shows a shopping cart grouped by shop. Each row has the shop's name and picture, a select-all
 * icon and a nested list of products from GouWuCheProductAdapter. The shop selection is kept in
 * map, keyed by row position. Product adapters are cached by position in list_adapter, so each
 * product's selection state lasts across rebinds. Every holder ever built is kept in list_holder,
 * which lets setImageChoose change a row's icon without a rebind. Binding the last row asks the
 * hosting GouWuCheActivity to work out the price again, so the context must be that activity.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GouWuCheInfo;
import com.welleno.xiewen.listener.OnItemTouchListener;
import com.welleno.xiewen.listener.OnSelectAllClickListener;
import com.welleno.xiewen.ui.activity.store.GouWuCheActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车商店适配器
 */
public class GouWuCheAdapter extends RecyclerView.Adapter<GouWuCheAdapter.MyViewHolder> {
    private Context context;
    private List<GouWuCheInfo> list;
    /**
     * Receives the selectAll image view and the row position.
     */
    private OnSelectAllClickListener onItemClickListener;
    /**
     * Maps each row position to whether its shop is checked. onBindViewHolder unboxes
     * map.get(position), so every bound position needs an entry. addList seeds one per row, and
     * setImageChoose writes here too.
     */
    public Map<Integer, Boolean> map = new HashMap<>();
    private OnItemTouchListener onItemTouchListener;
    /**
     * Holds one product adapter per row position. addList clears it.
     */
    public List<GouWuCheProductAdapter> list_adapter = new ArrayList<>();
    /**
     * Grows by one holder for each onCreateViewHolder call and is never trimmed. setHolderIcon
     * searches it.
     */
    public List<MyViewHolder> list_holder = new ArrayList<>();

    public GouWuCheAdapter(Context context, List<GouWuCheInfo> list, OnItemTouchListener onItemTouchListener) {
        this.context = context;
        this.list = list;
        this.onItemTouchListener = onItemTouchListener;
    }


    /**
     * Clearing list_adapter makes the next binds build new product adapters from the new products.
     * Only keys below the new size are reset to false. With an old list of 5 and a new list of 3,
     * keys 3 and 4 keep their old values.
     */
    public void addList(List<GouWuCheInfo> list) {
        this.list = list;
        list_adapter.clear();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSelectAllClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters of the item's root view are not applied.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gouwuche, null), onItemClickListener);

        // Recorded so that setHolderIcon can later find the holder by layout position.
        list_holder.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.name.setText(list.get(position).getName());
        ImageLoaderUtils.initImage(context, list.get(position).getSignPic(), holder.head, R.drawable.kym_logo_03);
        // Reusing the cached adapter keeps its per-product map, so product checks survive
        // scrolling and rebinds.
        GouWuCheProductAdapter adapter = position < list_adapter.size() ? list_adapter.get(position) : null;
        final boolean isNew = null == adapter;
        if (isNew) {
            adapter = new GouWuCheProductAdapter(context, list.get(position).getProducts(), position);
            // Pads with nulls so that set(position) is in range. With a size of 1 and a position
            // of 3, nulls go at indexes 1, 2 and 3, then index 3 is replaced.
            while (list_adapter.size() <= position) {
                list_adapter.add(null);
            }
            list_adapter.set(position, adapter);
        }
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(adapter);
        // The touch listener is set on every bind, whether the adapter is new or reused.
        adapter.setOnItemTouchListener(onItemTouchListener);
        if (null == map || !map.get(position)) {
            holder.selectAll.setImageResource(R.drawable.gx_icon2_03);
            // For a new nested adapter, copies the shop's selection onto every product.
            for (int i = 0; isNew && i < list.get(position).getProducts().size(); i++) {
                adapter.map.put(i, false);
                Log.e("商品map-false-" + i, "" + String.valueOf(adapter.map.get(i)));
            }
        } else {
            // Checked icon. The product maps are seeded only when the adapter is new, as in the
            // branch above.
            holder.selectAll.setImageResource(R.drawable.gx_icon3_03);
            for (int i = 0; isNew && i < list.get(position).getProducts().size(); i++) {
                adapter.map.put(i, true);
                Log.e("商品map-true-" + i, "" + String.valueOf(adapter.map.get(i)));
            }
        }
        // Redraws the nested list in both cases, so a reused adapter shows any changes to its map.
        adapter.notifyDataSetChanged();

        // Runs only when the last position binds. If the context is not a GouWuCheActivity, the
        // cast throws ClassCastException.
        if (position == list.size() - 1)
            ((GouWuCheActivity) context).caculterPrice();


    }

    /**
     * holderId is the row position. id 1 only shows the checked icon, 2 unchecks and stores false,
     * 3 checks and stores true. Any other id does nothing.
     */
    public void setImageChoose(int holderId, int id) {
        // Case 1 leaves map unchanged, so a later rebind draws the icon from map again and can
        // undo it.
        switch (id) {
            case 1:
                setHolderIcon(holderId, R.drawable.gx_icon3_03);
                break;
            case 2:
                setHolderIcon(holderId, R.drawable.gx_icon2_03);
                map.put(holderId, false);
                break;
            case 3:
                setHolderIcon(holderId, R.drawable.gx_icon3_03);
                map.put(holderId, true);
                break;
        }
    }

    /**
     * Matches by layout position. If no laid-out holder sits at that position, no icon changes,
     * and only the map write in setImageChoose takes effect.
     */
    private void setHolderIcon(int position, int resId) {
        for (MyViewHolder h : list_holder) {
            if (h.getLayoutPosition() == position) {
                h.selectAll.setImageResource(resId);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (null != list && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private ImageView selectAll, head;
        private OnSelectAllClickListener onItemClickListener;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView, OnSelectAllClickListener onItemClickListener) {
            super(itemView);
            // The whole row and the selectAll icon both use this onClick.
            itemView.setOnClickListener(this);

            this.onItemClickListener = onItemClickListener;

            selectAll = Utils.findViewsById(itemView, R.id.gouwuche_iv_selectAll);
            head = Utils.findViewsById(itemView, R.id.gouwuche_civ_head);
            name = Utils.findViewsById(itemView, R.id.gouwuche_tv_name);
            recyclerView = Utils.findViewsById(itemView, R.id.swipeMenuRecycler);

            selectAll.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                // Always passes selectAll as the view, even when the tap was on the row, so the
                // listener can't tell which one was tapped.
                onItemClickListener.onItemClick(selectAll, getAdapterPosition());
            }
        }
    }
}
