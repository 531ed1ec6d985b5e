/*
 * Builds a tree node row from the item_choose_category_node2 layout showing the ViewHolder's name,
 * and sets its icon to xl_icon2_11 when active and xl_icon1_11 when inactive. It matches
 * Profile1Holder except for the layout and view ids.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.welleno.xiewen.R;

public class Profile2Holder extends TreeNode.BaseNodeViewHolder<ChooseCategory1Holder.ViewHolder> {
    private ImageView iv_more;
    public Profile2Holder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, ChooseCategory1Holder.ViewHolder value) {
        // Inflated without a parent. toggle relies on the iv_more assigned just below, so this
        // method must run first.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_choose_category_node2, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.item_node2_tv_name);
        iv_more = (ImageView) view.findViewById(R.id.item_node2_iv_more);
        tvValue.setText(value.name);
        return view;
    }

    @Override
    public void toggle(boolean active) {
        if(active){
            iv_more.setImageResource(R.drawable.xl_icon2_11);
        }else{
            iv_more.setImageResource(R.drawable.xl_icon1_11);
        }
    }

}
