/*
 * Binds a list of cart products, each sold in one of three modes chosen by its type. Each mode has
 * its own price, and the shown quantity is clamped to that mode's limits. Selection is kept in
 * `map`, keyed by position and filled with false for each item when the adapter is built. Row
 * taps, apart from the image, are sent to an `OnItemTouchListener` with the adapter's `select`
 * value and the row position, and that listener does the actual changes.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GouWuProductInfo;
import com.welleno.xiewen.listener.OnItemTouchListener;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.swip.SwipeItemLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GouWuCheProductAdapter extends RecyclerView.Adapter<GouWuCheProductAdapter.MyViewHolder> {

    private Context context;
    private List<GouWuProductInfo> list;
    private OnItemTouchListener onItemTouchListener;
    /**
     * Passed to every holder and sent as the first argument of each listener callback.
     */
    private int select;
    private DecimalFormat df;
    /**
     * Holds an entry only for positions present at construction. It is public and is handed to
     * `onSelect`, so the listener can flip entries.
     */
    public Map<Integer, Boolean> map=new HashMap<Integer,Boolean>();

    public GouWuCheProductAdapter(Context context, List<GouWuProductInfo> list,int select) {
        this.context = context;
        this.list = list;
        this.select=select;
        df= new DecimalFormat("#0.00");
        // `list` must be non-null here, since its size is read right away.
        for (int i = 0; i < list.size(); i++) {
            map.put(i,false);
        }
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener){
        this.onItemTouchListener=onItemTouchListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gouwuche_right, null),onItemTouchListener,select);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageLoaderUtils.initImage(context, list.get(position).getProductPic(), holder.img, R.drawable.kym_logo_03);
        holder.name.setText(list.get(position).getProductName());
        holder.type.setText("类型:"+list.get(position).getTypeStr());
        // The spec line starts out visible, and only type 0 hides it.
        holder.guige.setVisibility(View.VISIBLE);
        // The clamping below changes only the displayed text, and the item's own `sumNum` is left
        // as it was.
        int count=list.get(position).getSumNum();
        switch (list.get(position).getType()) {
            // If `limitBuy` is 0, the count is capped at `craftQuantity`, otherwise at `limitBuy`.
            // For example, a count of 8 with `limitBuy` 5 shows "5", and with `limitBuy` 0 and
            // `craftQuantity` 6 it shows "6".
            case 0:
                int limitBuy=list.get(position).getLimitBuy();
                int craftQuantity= list.get(position).getCraftQuantity();
                if(limitBuy==0){
                    if(count>craftQuantity){
                        holder.count.setText(""+craftQuantity);
                    }else{
                        holder.count.setText(""+count);
                    }
                }else {
                    if(count>limitBuy){
                        holder.count.setText(""+limitBuy);
                    }else{
                        holder.count.setText(""+count);
                    }
                }
                holder.price.setText("¥" + df.format(list.get(position).getCraftPrice()));
                holder.guige.setVisibility(View.GONE);
                break;
            // If `sampleMaxBuy` is 0, the count is raised to at least `sampleMinBuy`, otherwise it
            // is only capped at `sampleMaxBuy`. For example, a count of 1 with minimum 3 and
            // maximum 0 shows "3", and a count of 9 with maximum 5 shows "5".
            case 1:
                int sampleMaxBuy=list.get(position).getSampleMaxBuy();
                int sampleMinBuy=list.get(position).getSampleMinBuy();
                if(sampleMaxBuy==0){
                    if(count<sampleMinBuy){
                        holder.count.setText(""+sampleMinBuy);
                    }else{
                        holder.count.setText(""+count);
                    }
                }else {
                    if(count>sampleMaxBuy){
                        holder.count.setText(""+sampleMaxBuy);
                    }else{
                        holder.count.setText(""+count);
                    }
                }
                holder.price.setText("¥" + df.format(list.get(position).getSamplePrice()));
                holder.guige.setText("规格:"+list.get(position).getSpecNames());
                break;
            // If `bulkMinBuy` is 0, the count is capped at `bulkQuantity`, otherwise it is only
            // raised to `bulkMinBuy`. For example, a count of 2 with `bulkMinBuy` 10 shows "10".
            case 2:
                int bulkMinBuy=list.get(position).getBulkMinBuy();
                int bulkQuantity=list.get(position).getBulkQuantity();
                if(bulkMinBuy==0){
                    if(count>bulkQuantity){
                        holder.count.setText(""+bulkQuantity);
                    }else{
                        holder.count.setText(""+count);
                    }
                }else {
                    if(count<bulkMinBuy){
                        holder.count.setText(""+bulkMinBuy);
                    }else{
                        holder.count.setText(""+count);
                    }
                }
                holder.price.setText("¥" + df.format(list.get(position).getBulkPrice()));
                holder.guige.setText("规格:"+list.get(position).getSpecNames());
                break;
        }

        // The checked icon is shown when the map holds true for this position.
        if(map!=null&&map.get(position)){
            holder.choose.setImageResource(R.drawable.gx_icon3_03);
        }else{
            holder.choose.setImageResource(R.drawable.gx_icon2_03);
        }
    }

    @Override
    public int getItemCount() {
        return list!=null &&list.size()!=0 ? list.size() : 0;
    }


    /**
     * Every tappable view in the row uses this holder as its click listener, so one `onClick`
     * tells them apart by view id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private SwipeItemLayout swipeItemLayout;
        private OnItemTouchListener onItemTouchListener;
        private RelativeLayout rls;
        private ImageView jian,choose;//减
        private ImageView add;//加
        private EditText count;//数量
        private TextView right;//删除

        private ImageView img;//图片
        private TextView name;//商品名
        private TextView guige;//规格
        private TextView type;//类型
        private TextView price;//价格

        private int select;

        public MyViewHolder(View itemView,OnItemTouchListener onItemTouchListener,int position) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The third constructor argument is stored as `select`.
            this.select=position;
            this.onItemTouchListener=onItemTouchListener;
            rls= Utils.findViewsById(itemView,R.id.rls);
            jian= Utils.findViewsById(itemView,R.id.gouwuche_tv_jian);
            choose= Utils.findViewsById(itemView,R.id.gouwuche_iv_select);
            add= Utils.findViewsById(itemView,R.id.gouwuche_tv_add);
            count= Utils.findViewsById(itemView,R.id.gouwuche_et_count);
            right= Utils.findViewsById(itemView,R.id.gouwuche_tv_right);

            img= Utils.findViewsById(itemView,R.id.gouwuche_iv_img);
            name= Utils.findViewsById(itemView,R.id.gouwuche_tv_title);
            guige= Utils.findViewsById(itemView,R.id.gouwuche_tv_guige);
            type= Utils.findViewsById(itemView,R.id.gouwuche_tv_type);
            price= Utils.findViewsById(itemView,R.id.gouwuche_tv_price);

            swipeItemLayout= Utils.findViewsById(itemView,R.id.swipe_layout);

            right.setOnClickListener(this);
            img.setOnClickListener(this);
            jian.setOnClickListener(this);
            add.setOnClickListener(this);
            choose.setOnClickListener(this);
            count.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every action needs `onItemTouchListener`, including opening the product page.
            if(onItemTouchListener!=null){
                switch (v.getId()){
                    case R.id.gouwuche_tv_right:
                        // Reports the delete tap and then closes the swipe menu, so the row does
                        // not stay open.
                        onItemTouchListener.onRightMenuClick(select,getAdapterPosition());
                        swipeItemLayout.close();
                        break;
                    case R.id.gouwuche_iv_img:
                        // Guards against a row that has no adapter position, such as one being
                        // removed, before indexing `list`.
                        if(getAdapterPosition()==RecyclerView.NO_POSITION){
                            break;
                        }
                        Intent intent=new Intent(context, GoodsDetailActivity1.class);
                        intent.putExtra("id",list.get(getAdapterPosition()).getProductId());
                        context.startActivity(intent);
                        break;
                    case R.id.gouwuche_tv_jian:
                        // The count view, its current text and both buttons are passed along, so
                        // the listener can change the quantity and the button states itself.
                        onItemTouchListener.onProductReduce(select,getAdapterPosition(),count,count.getText().toString(),add,jian);
                        break;
                    case R.id.gouwuche_tv_add:
                        onItemTouchListener.onProductAdd(select,getAdapterPosition(),count,count.getText().toString(),add,jian);
                        break;
                    case R.id.gouwuche_iv_select:
                        // The shared selection map goes to the listener, which is expected to
                        // update it and the icon.
                        onItemTouchListener.onSelect(select,getAdapterPosition(),choose,GouWuCheProductAdapter.this.map,count,count.getText().toString());
                        break;
                }
            }
        }
    }
}
