/*
 * Lists the accounts the user follows, one row per MyConcernInfo. Binding looks only at the item's
 * type: 0 shows the author layout (circle avatar, V mark and three role labels), and any other
 * value shows the store picture instead and hides the author views. Row taps go to the
 * OnItemClickListener with the adapter position. The logged-in user is read from MyApplication
 * when the adapter is built.
 */
package com.welleno.xiewen.ui.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.MyConcernInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.List;

public class MyConcernAdapter extends RecyclerView.Adapter<MyConcernAdapter.MyViewHolder> {

    private Context context;
    private List<MyConcernInfo> list;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;

    public MyConcernAdapter(Context context, List<MyConcernInfo> list) {
        this.context = context;
        this.list = list;
        userInfo = MyApplication.getInstance().readLoginUser();
    }


    /**
     * Swaps in a whole new list reference and rebinds every row; a null list would break
     * getItemCount, which calls size directly.
     */
    public void addList(List<MyConcernInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_concern, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //0作家
        if (list.get(position).getType() == 0) {
            // INVISIBLE rather than GONE keeps each hidden view's space in the layout, so
            // switching between the author and store variants does not shift the remaining views.
            holder.store_head.setVisibility(View.INVISIBLE);
            holder.big_V.setVisibility(View.VISIBLE);
            holder.author_head.setVisibility(View.VISIBLE);
            holder.professional.setVisibility(View.VISIBLE);
            holder.lecturer.setVisibility(View.VISIBLE);
            holder.seller.setVisibility(View.VISIBLE);
        } else {
            // Any type other than 0, e.g. 1 or 2, is treated as a store: only store_head stays
            // visible.
            holder.store_head.setVisibility(View.VISIBLE);
            holder.big_V.setVisibility(View.INVISIBLE);
            holder.author_head.setVisibility(View.INVISIBLE);
            holder.professional.setVisibility(View.INVISIBLE);
            holder.lecturer.setVisibility(View.INVISIBLE);
            holder.seller.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list yields no rows.
        return list.size();
    }

    /**
     * Caches the row's views once per inflated layout and forwards taps on the whole row to the
     * listener captured at creation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        private ImageView big_V,store_head;
        private CircleImageView author_head;
        private TextView name, type, professional, lecturer, seller;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            big_V = (ImageView) Utils.findViewsById(itemView, R.id.myConcern_iv_V);
            author_head = (CircleImageView) Utils.findViewsById(itemView, R.id.myConcern_civ_head);
            store_head = (ImageView) Utils.findViewsById(itemView, R.id.myConcern_iv_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.myConcern_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.myConcern_tv_name);
            professional = (TextView) Utils.findViewsById(itemView, R.id.myConcern_rtv_professional);
            lecturer = (TextView) Utils.findViewsById(itemView, R.id.myConcern_rtv_lecturer);
            seller = (TextView) Utils.findViewsById(itemView, R.id.myConcern_rtv_seller);


        }

        @Override
        public void onClick(View view) {
            // A listener set after this holder was created is not seen here, because the holder
            // keeps the one passed to its constructor.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
