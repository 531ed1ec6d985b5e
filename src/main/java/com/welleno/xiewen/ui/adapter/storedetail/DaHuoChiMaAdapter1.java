/*
 * Lists each Spec as a row showing its name, an editable quantity, plus and minus buttons and a
 * minimum-order line, and writes typed quantities back into the Spec objects it was given. The
 * minimum-order line appears only when the type string given to the constructor is "3" and the
 * Spec's minBuy is not 0. Each bind removes the TextWatcher stored in the EditText's tag before
 * setting the text and only then attaches a new one, so a recycled row's programmatic text never
 * reaches a Spec. Clicks on the plus and minus images go to a MyOnItemClickListener with the
 * select index, adapter position, size name and current text.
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

public class DaHuoChiMaAdapter1 extends RecyclerView.Adapter<DaHuoChiMaAdapter1.MyViewHolder> {
    private Context context;
    private List<Spec> list;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private UserInfo userInfo;
    /**
     * Group index from the owner, echoed as the first argument of both button callbacks.
     */
    public int select;
    /**
     * Shared scratch value for the row watchers; each text change overwrites it before it is
     * stored.
     */
    int number;
    /**
     * Starts with one zero per Spec; addList leaves its size unchanged.
     */
    public List<Integer> countList = new ArrayList<>();
    /**
     * True makes bind lock the quantity field and both buttons; it applies only to rows bound
     * afterwards.
     */
    public boolean finish = false;
    /**
     * Compared against "3" during bind to decide whether the minimum-order text is shown.
     */
    private String type;


    public DaHuoChiMaAdapter1(Context context, List<Spec> list, GoodsTypeAndSpec goodsTypeAndSpec, int i, String type) {
        this.context = context;
        this.list = list;
        this.select = i;
        this.type = type;
        this.goodsTypeAndSpec = goodsTypeAndSpec;
        // list must be non-null when the adapter is constructed.
        for (int j = 0; j < list.size(); j++) {
            countList.add(0);
        }
    }

    /**
     * Swaps in the new list by reference and rebinds all rows; watchers bound afterwards write
     * into the new list's Spec objects.
     */
    public void addList(List<Spec> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private MyOnItemClickListener onItemClickListener;

    /**
     * Holders take the listener once, when they are created, so it has to be set before the first
     * layout.
     */
    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_chima, parent, false), onItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.chima.setText(list.get(position).getName());
        // Drop the watcher left over from the previous binding of this recycled view
        if (holder.et_count.getTag() instanceof TextWatcher) {
            holder.et_count.removeTextChangedListener((TextWatcher) holder.et_count.getTag());
        }
        // Set while no watcher is attached, so this text leaves the Spec untouched.
        holder.et_count.setText(list.get(position).getQuantity() + "");
        // minBuy 0 always clears the line; a non-zero minBuy shows a prefix picked by status,
        // followed by the number, only when type is "3", and any other type clears the line.
        if (list.get(position).getMinBuy() == 0) {
            holder.tv_number.setText("");
        } else if ("3".equals(type)) {
            if (list.get(position).getStatus() == 0) {
                holder.tv_number.setText("现货 (大货起订量为" + list.get(position).getMinBuy() + ")");
            } else {
                holder.tv_number.setText("期货 (大货起订量为" + list.get(position).getMinBuy() + ")");
            }
        } else {
            holder.tv_number.setText("");
        }
        if (finish) {
            holder.add.setClickable(false);
            holder.jian.setClickable(false);
            // The add icon swaps image to reflect the locked state; the reduce icon's image is not
            // changed.
            holder.add.setImageResource(R.drawable.shop_jia_icon2_03);
            holder.et_count.setEnabled(false);
        } else {
            holder.add.setClickable(true);
            holder.jian.setClickable(true);
            holder.add.setImageResource(R.drawable.shop_jia_icon1_03);
            holder.et_count.setEnabled(true);
        }
        TextWatcher watch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text, or text outside int range, falls to 0; for example,
                // clearing the field sets the Spec quantity to 0.
                try {
                    number = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    number = 0;
                }
                // The Spec index is the position captured at bind time.
                list.get(position).setQuantity(number);
            }
        };
        holder.et_count.addTextChangedListener(watch);
        // The tag holds this watcher so that the next bind can detach it before setting text.
        holder.et_count.setTag(watch);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyOnItemClickListener mOnItemClickListener;
        private TextView chima;
        private ImageView jian;
        private ImageView add;
        private EditText et_count;
        private TextView tv_number;

        public MyViewHolder(View itemView, MyOnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            chima = Utils.findViewsById(itemView, R.id.yangping_tv_count);
            jian = Utils.findViewsById(itemView, R.id.yangping_tv_jian);
            add = Utils.findViewsById(itemView, R.id.yangping_tv_add);
            et_count = Utils.findViewsById(itemView, R.id.yangping_et_count);
            add.setOnClickListener(this);
            jian.setOnClickListener(this);
            tv_number = Utils.findViewsById(itemView, R.id.tv_number);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                switch (v.getId()) {
                    case R.id.yangping_tv_jian:
                        // Sends the raw field text and the EditText itself; text the listener
                        // writes into that field passes through the watcher into the Spec.
                        mOnItemClickListener.onChimaReduceClick(select, getAdapterPosition(), chima.getText().toString(), et_count.getText().toString(), et_count);
                        break;
                    case R.id.yangping_tv_add:
                        mOnItemClickListener.onChimaAddClick(select, getAdapterPosition(), chima.getText().toString(), et_count.getText().toString(), et_count);
                        break;
                    default:
                        break;
                }

            }

        }

    }

}
