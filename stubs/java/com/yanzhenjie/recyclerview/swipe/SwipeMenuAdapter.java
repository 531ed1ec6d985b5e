// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's SwipeMenuAdapter (the served 1.1.4
// lacks it): wraps each row's content view in a row that carries the creator's menus.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The row view for this view type, without menus. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** The holder for a content view made by onCreateContentView. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    /**
     * Builds the content view and its holder, then makes the holder's item view a row that holds
     * the content and the menus the list's creator gives for this view type. Outside a
     * SwipeMenuRecyclerView, or with no menu items, the content view stays the item view.
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        VH holder = onCompatCreateViewHolder(content, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuCreator creator = ((SwipeMenuRecyclerView) parent).getMenuCreator();
            if (creator != null) {
                SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
                creator.onCreateMenu(left, right, viewType);
                if (!left.items.isEmpty() || !right.items.isEmpty()) {
                    setItemView(holder, new SwipeMenuLayout(parent.getContext(), content, left, right));
                }
            }
        }
        return holder;
    }

    /** A row bound to new data starts with its menus shut. */
    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeNow();
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /** ViewHolder.itemView is final and set from the content view; the row replaces it. */
    private static void setItemView(RecyclerView.ViewHolder holder, View row) {
        try {
            Field itemView = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(holder, row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot put the swipe row into the view holder", e);
        }
    }
}
