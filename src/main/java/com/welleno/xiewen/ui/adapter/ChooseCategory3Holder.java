/*
 * Renders a tree node row from the item_choose_category_node1 layout with the ViewHolder's name.
 * On toggle it logs the new state and sets the row icon to one drawable when active and another
 * when inactive. toggle depends on iv_check, so createNodeView must have run first.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.welleno.xiewen.R;

public class ChooseCategory3Holder extends TreeNode.BaseNodeViewHolder<ChooseCategory3Holder.ViewHolder> {
    private TextView tv_name;
    private ImageView iv_check;
    public ChooseCategory3Holder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, ViewHolder value) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_choose_category_node1, null, false);
        tv_name = (TextView) view.findViewById(R.id.item_node1_tv_name);
        iv_check = (ImageView) view.findViewById(R.id.item_node1_iv_more);

        tv_name.setText(value.name);
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Logs every toggle at error level under the tag "active".
        Log.e("active",active+"");
        if(active){
            iv_check.setImageResource(R.drawable.xl_icon1_11);
        }else {
            iv_check.setImageResource(R.drawable.xl_icon2_11);
        }

    }

    public static class ViewHolder {

        public String name;
        public int id;
        public String type;

        /**
         * Keeps name, id and type for one node, and the row shows only name.
         */
        public ViewHolder(String name,int id,String type){
            this.name = name;
            this.id = id;
            this.type = type;
        }

    }

}
