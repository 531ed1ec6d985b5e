/*
 * Shows a list of ShoeMaterialInfo entries in a RecyclerView. Each row has a picture loaded by
 * Glide, the discounted price and the name. The adapter holds whatever list reference it is given,
 * through the constructor, the setter, addList or setBean, and only addList also tells the view to
 * redraw. A click on a row's outer layout goes to the listener from setOnItemClickListener, and
 * that listener must be set before rows are bound for them to respond.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.ShoeMaterialInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ShoeMaterialAdapter extends RecyclerView.Adapter<ShoeMaterialAdapter.MyViewHolder> implements AdapterData {
    private Context context;
    public List<ShoeMaterialInfo> getShoeMaterialInfoList() {
        return shoeMaterialInfoList;
    }

    public void setShoeMaterialInfoList(List<ShoeMaterialInfo> shoeMaterialInfoList) {
        this.shoeMaterialInfoList = shoeMaterialInfoList;
    }


    /**
     * Null until a list is supplied, and getItemCount reports zero rows in that case.
     */
    private List<ShoeMaterialInfo> shoeMaterialInfoList = null;
    private OnItemClickListener onItemClickListener;

    public ShoeMaterialAdapter(Context context,List<ShoeMaterialInfo> list) {
        this.shoeMaterialInfoList = list;
        this.context = context;
    }
    /**
     * Replaces the list reference and redraws every row. The setter and setBean replace it without
     * notifying, so a caller using them must refresh the view itself.
     */
    public void addList(List<ShoeMaterialInfo> list) {
        this.shoeMaterialInfoList = list;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The placeholder drawable shows in the image view while Glide loads the picture for this
        // row.
        Glide.with(context).load(shoeMaterialInfoList.get(position).getPic()).placeholder(R.drawable.kym_logo_03).into(holder.iv_pic);
        holder.tv_price.setText(shoeMaterialInfoList.get(position).getDiscountPrice());

        holder.tv_name.setText(shoeMaterialInfoList.get(position).getName());
        // The handler is attached only if a listener exists at bind time, so rows bound before
        // setOnItemClickListener stay unclickable until they are bound again.
        if(onItemClickListener!=null){
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it reflects the row's
                    // current place and not the position captured at bind.
                    onItemClickListener.onItemClick(holder.rl_all,holder.getLayoutPosition());
                }
            });
        }


    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public int getItemCount() {
        return shoeMaterialInfoList == null ? 0 : shoeMaterialInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_shoematerial, parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Takes a raw List from the AdapterData interface and assigns it without notifying. Its
     * elements are read as ShoeMaterialInfo only when rows are bound.
     */
    @Override
    public void setBean(List t) {
        shoeMaterialInfoList = t;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
   /**
    * Finds the row's four views once per inflated layout, so binding only sets their content.
    */
   class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_all;
        private TextView tv_name;
        private TextView tv_price;
        private ImageView iv_pic;

        public MyViewHolder(View view) {
            super(view);
             rl_all =(RelativeLayout)
                     Utils.findViewsById(view,R.id.rl_all);
            tv_name =(TextView)
                    Utils.findViewsById(view,R.id.shoematerial_tv_text);
            tv_price =(TextView)
                    Utils.findViewsById(view,R.id.shoematerial_tv_price);
            iv_pic =(ImageView)
                    Utils.findViewsById(view,R.id.shoematerial_iv_image);

        }
    }
}
