/*
 * Shows the authors a user follows in a RecyclerView, one row layout per author: name, avatar,
 * identity badges, a store badge, the remark text and a count of new items. Rows come from the
 * two-argument constructor or from addList, which swaps in a new list and redraws every row. Each
 * row's pin button sends a sticky request through NetworkUtils3, using the login user read in the
 * two-argument constructor and the handler given to setHandler. A tap on the row itself goes to
 * the listener that was set when the holder was created.
 */
package com.welleno.xiewen.ui.adapter.concern;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ConcernAuthorInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.List;

public class AuthorRecycleAdapter extends RecyclerView.Adapter<AuthorRecycleAdapter.MyViewHolder> {
    private Context context;
    private List<ConcernAuthorInfo> list = null;
    private Handler handler;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;
    /**
     * Starts at -1, and nothing in this class changes or reads it afterwards.
     */
    public int pos = -1;

    /**
     * This constructor leaves list and userInfo null, so the adapter shows no rows until addList
     * supplies a list.
     */
    public AuthorRecycleAdapter(Context context) {
        this.context = context;
    }

    public AuthorRecycleAdapter(Context context, List<ConcernAuthorInfo> list) {
        this.context = context;
        this.list = list;
        // The login user is read once here. The pin button takes its id and token from it.
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void addList(List<ConcernAuthorInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_author_concern, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The label follows the author's sticky flag: 1 gives the pinned text, and any other value
        // gives the pin text.
        if (list.get(position).getIsSticky() == 1){
            holder.tv_up.setText("已置顶");
        }else {
            holder.tv_up.setText("置顶");
        }
        holder.tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the author's current flag as "1" when it is 1 and "0" otherwise, together
                // with the author id, the user's id and token, request code 890 and the handler.
                // The flag is read at click time from the current list.
                if (list.get(position).getIsSticky() == 1){
                    NetworkUtils3.sticky_concern(context, userInfo.getId(),userInfo.getToken(), "1",list.get(position).getId(), 890, handler);
                }else {
                    NetworkUtils3.sticky_concern(context,userInfo.getId(),userInfo.getToken(), "0",list.get(position).getId(), 890, handler);
                }
            }
        });
        ImageLoaderUtils.initImage(context,list.get(position).getPic(),holder.head,R.drawable.pictures_no);
        // Unlike the article adapter, these badges are not reset before the switch; each listed
        // case sets lecturer, professional and big_V itself. weirenz and shiming are never changed
        // here.
        switch (list.get(position).getIdentity()) {
            case "0":  //未认证用户
                holder.big_V.setVisibility(View.GONE);
                holder.lecturer.setVisibility(View.GONE);
                holder.professional.setVisibility(View.GONE);
                break;
            case "1":  //的加认证用户
                holder.lecturer.setVisibility(View.GONE);
                holder.professional.setVisibility(View.GONE);
                holder.big_V.setVisibility(View.VISIBLE);
                break;
            case "2":  //专业认证用户
                holder.lecturer.setVisibility(View.GONE);
                holder.professional.setVisibility(View.VISIBLE);
                holder.big_V.setVisibility(View.VISIBLE);
                break;
            case "3":  //专家认证用户
                holder.lecturer.setVisibility(View.VISIBLE);
                holder.professional.setVisibility(View.VISIBLE);
                holder.big_V.setVisibility(View.VISIBLE);
                break;
        }
        // Any storeId other than "0" shows the seller badge, and both branches set visibility so
        // that a reused row is overwritten.
        if (!list.get(position).getStoreId().equals("0")) {
            holder.seller.setVisibility(View.VISIBLE);
        } else {
            holder.seller.setVisibility(View.GONE);
        }
        holder.type.setText(list.get(position).getRemark());
        // Counts above 99 are capped: 150 shows "99+", 7 shows "7", and 0 or a negative count
        // hides the badge.
        if (list.get(position).getNewCount() > 99){
            holder.count.setText("99+");
            holder.count.setVisibility(View.VISIBLE);
        }else if (list.get(position).getNewCount() > 0){
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(""+list.get(position).getNewCount());
        }else {
            holder.count.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows; otherwise this is the list size.
        return list != null && list.size() != 0 ? list.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundTextView weirenz, shiming,tv_up;
        private CircleImageView head;
        private TextView name;
        private TextView type;
        private RoundTextView professional;
        private RoundTextView lecturer;
        private RoundTextView seller,count;
        private ImageView big_V;
        private OnItemClickListener mOnItemClickListener;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            // The whole row is the click target. The listener is the one passed in at creation, so
            // setOnItemClickListener affects only holders created afterwards.
            itemView.setOnClickListener(this);
            tv_up = (RoundTextView) Utils.findViewsById(itemView, R.id.tv_up);
            big_V = (ImageView) Utils.findViewsById(itemView, R.id.author_concern_iv_V);
            head = (CircleImageView) Utils.findViewsById(itemView, R.id.author_concern_civ_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.author_concern_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.author_concern_tv_type);
            professional = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_professional);
            lecturer = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_lecturer);
            seller = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_seller);
            count = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_concern);
            weirenz = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_weirenzhen);
            shiming = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_shiming);
        }

        @Override
        public void onClick(View view) {
            // Passes the current adapter position, not the position captured at bind time. With no
            // listener the tap is ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
