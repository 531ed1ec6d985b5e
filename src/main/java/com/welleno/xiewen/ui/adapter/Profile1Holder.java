/*
 * Builds a tree node row from item_choose_category_node1 showing a
 * ChooseCategory1Holder.ViewHolder's name. On toggle it sets the icon to xl_icon2_11 when active
 * and xl_icon1_11 when inactive, the reverse of ChooseCategory1Holder. createNodeView must run
 * first, since toggle uses the stored iv_more.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.welleno.xiewen.R;

public class Profile1Holder extends TreeNode.BaseNodeViewHolder<ChooseCategory1Holder.ViewHolder> {
    /**
     * Assigned in createNodeView.
     */
    private ImageView iv_more;
    public Profile1Holder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, ChooseCategory1Holder.ViewHolder value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_choose_category_node1, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.item_node1_tv_name);
        iv_more = (ImageView) view.findViewById(R.id.item_node1_iv_more);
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
