/*
 * Builds a checkable tree node row from item_choose_category_node3 and mirrors its check state
 * into the hosting AttentionPropertyActivity. Activating shows the mark, sets selectorId and
 * appends id, name and type to three parallel lists. Deactivating removes those entries and hides
 * the mark.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.AttentionPropertyActivity;

public class Profile3Holder extends TreeNode.BaseNodeViewHolder<ChooseCategory3Holder.ViewHolder> {
    private ImageView iv_check;
    private AttentionPropertyActivity activity;
    ChooseCategory3Holder.ViewHolder value;
    public Profile3Holder(Context context) {
        super(context);
        // The context must be an AttentionPropertyActivity, or this cast throws
        // ClassCastException.
        activity = (AttentionPropertyActivity) context;
    }

    @Override
    public View createNodeView(TreeNode node, ChooseCategory3Holder.ViewHolder value) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_choose_category_node3, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.item_node3_tv_name);
        iv_check = (ImageView) view.findViewById(R.id.item_node3_iv_more);
        // Stored for toggle, so toggle needs this method to have run.
        this.value = value;
        tvValue.setText(value.name);
        return view;
    }

    // keeps the activity's selection lists in sync with this node's check state
    @Override
    public void toggle(boolean active) {
        if(active){
            iv_check.setVisibility(View.VISIBLE);
            activity.selectorId = value.id;
            // Ids are compared as strings, so re-activating a listed node only updates selectorId.
            if(!activity.idList.contains(""+value.id)){
                activity.idList.add(""+value.id);
                activity.nameList.add(""+value.name);
                activity.typeList.add(""+value.type);
            }
        }else{
            // All three lists are removed at the index of this id, so they stay aligned.
            int index = activity.idList.indexOf(""+value.id);
            // Example: with idList ["4","7","9"] and id 7, index is 1, so the second entry leaves
            // all three lists. An unlisted id gives -1 and nothing is removed.
            if(index >= 0){
                activity.idList.remove(index);
                activity.nameList.remove(index);
                activity.typeList.remove(index);
            }
            iv_check.setVisibility(View.GONE);
        }
    }

}
