/*
 * Lists the sizes of one spec group, each with an editable quantity box and add and minus buttons.
 * Typed quantities are written straight back into the list's Spec objects as the text changes. The
 * buttons pass the group index select, the row position, the size name, the current text and the
 * EditText itself to MyOnItemClickListener. Each bound EditText keeps its TextWatcher in its tag,
 * so a recycled view can drop the watcher of its previous row.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.Spec;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChiMaAdapter  extends RecyclerView.Adapter<ChiMaAdapter.MyViewHolder> {
    private Context context;
    private List<Spec> list;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private MyOnItemClickListener onItemClickListener;
    private UserInfo userInfo;
    /**
     * Starts as one 0 per item of the list given to the constructor. It is public, and no other
     * method shown here touches it.
     */
    public List<Integer> countList=new ArrayList<>();
    /**
     * Scratch value shared by the watchers of every row, holding the last parsed quantity.
     */
    int number;
    /**
     * Index of the spec group these sizes belong to, sent back with each add or minus click.
     */
    public  int select;

    public ChiMaAdapter(Context context, List<Spec> list, GoodsTypeAndSpec goodsTypeAndSpec,int pos) {
        this.context = context;
        this.list = list;
        this.goodsTypeAndSpec=goodsTypeAndSpec;
        this.select=pos;
        for (int i=0;i<list.size();i++){
            countList.add(0);
        }
    }

    public void addList(List<Spec> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public  MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final  MyViewHolder holder = new  MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chima, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.chima.setText(list.get(position).getName());
        holder.tv_number.setText("");
        // drop the watcher left over from the previous binding of this recycled view
        if(holder.et_count.getTag() instanceof TextWatcher){
            holder.et_count.removeTextChangedListener((TextWatcher) holder.et_count.getTag());
        }
        // Set before the new watcher is attached, so loading the stored quantity does not write
        // back into the Spec. If the old watcher were still attached, it would copy this value
        // into the row this view showed before.
        holder.et_count.setText(String.valueOf(list.get(position).getQuantity()));
        TextWatcher watch =  new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Parses the trimmed text and stores the result as this row's quantity. Empty or
            // non-numeric input such as "" or "a" becomes 0, and "12 " becomes 12.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    number = Integer.parseInt(s.toString().trim());
                }catch (Exception e) {
                    number = 0;
                }
                list.get(position).setQuantity(number);
            }
        };
        holder.et_count.addTextChangedListener(watch);
        // Kept in the tag so the next bind of this view can remove it.
        holder.et_count.setTag(watch);
    }

    @Override
    public int getItemCount() {
        // 0 for a null or empty list, otherwise the list size.
        return list==null ? 0 : list.size()==0?0:list.size() ;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyOnItemClickListener mOnItemClickListener;
        private TextView chima,tv_number;
        private EditText et_count;
        private ImageView add,jian;

        public MyViewHolder(View itemView, MyOnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            chima =Utils.findViewsById(itemView,R.id.yangping_tv_count);
            jian=Utils.findViewsById(itemView,R.id.yangping_tv_jian);
            add=Utils.findViewsById(itemView,R.id.yangping_tv_add);
            et_count=Utils.findViewsById(itemView,R.id.yangping_et_count);
            add.setOnClickListener(this);
            jian.setOnClickListener(this);
            tv_number=Utils.findViewsById(itemView,R.id.tv_number);
        }

        /**
         * Only the add and minus buttons are handled; a click on the row itself matches neither
         * case. Because the EditText is passed along, the listener can set its text, and that
         * change runs the watcher, which stores the new value in the Spec.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                switch (view.getId()){
                    case R.id.yangping_tv_jian:
                        mOnItemClickListener.onChimaReduceClick(select,getAdapterPosition(),chima.getText().toString(),et_count.getText().toString(),et_count);
                        break;
                    case R.id.yangping_tv_add:
                        mOnItemClickListener.onChimaAddClick(select,getAdapterPosition(),chima.getText().toString(),et_count.getText().toString(),et_count);
                        break;
                }
            }
        }
    }
}
