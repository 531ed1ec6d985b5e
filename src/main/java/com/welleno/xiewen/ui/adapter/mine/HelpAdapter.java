/*
 * Lists help questions by title. Tapping a row's rl5 area opens MessageDetailActivity with that
 * question's answer and title as extras. setList replaces the data and redraws every row. Each
 * holder also listens for taps on its root view and passes the adapter position to the
 * OnItemClickListener the adapter held when that holder was created.
 */
package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.QuestionInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.main.MessageDetailActivity;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 帮助与反馈  问题title   adapter
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.MyViewHolder> {
    private Context context;
    private List<QuestionInfo> list;

    /**
     * Takes the caller's list by reference and redraws all rows at once.
     */
    public void setList(List<QuestionInfo> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    public HelpAdapter(Context context, List<QuestionInfo> list){
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter's listener as it is at creation time, so a listener set
        // after holders exist does not reach those holders.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_help,null),onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getTitle());
        // The extras use the position captured at bind time to look up the answer and title.
        holder.rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MessageDetailActivity.class);
                i.putExtra("answer",list.get(position).getAnswer());
                i.putExtra("title",list.get(position).getTitle());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list or an empty one.
        return (list==null||list.size()==0 )?0:list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private RelativeLayout rl5;

        private OnItemClickListener onItemClickListener;
        public MyViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            view.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            title = (TextView) Utils.findViewsById(view, R.id.tv_name);
            rl5 = (RelativeLayout) Utils.findViewsById(view, R.id.rl5);
        }

        @Override
        public void onClick(View view) {
            if(onItemClickListener!=null){
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed or updates are pending.
                onItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
