/*
 * Shows the second and third levels under one chosen top-level NeedTypeInfo entry as a flat list
 * of rows, and tracks which rows are picked. getText flattens the chosen entry into parallel lists
 * indexed by adapter position: name, row kind ("title" or "child"), id, a column value, the owning
 * group index and a picked flag. onBindViewHolder colours each row from its kind and flag and, as
 * a side effect, adds picked ids to thirdTypeIds and drops unpicked ones. Callers read and restore
 * picks by position through getReturn and setReturn, and clear empties everything.
 */
package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.NeedTypeInfo;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NeedType2Adapter extends RecyclerView.Adapter<NeedType2Adapter.MyViewHolder> {
    OnItemClickListener onItemClickListener;
    int allcount = 0;
    int pointer = -1;
    private List<NeedTypeInfo> needTypeInfoList = null;
    /**
     * datalist, typeList, idList, collist, clickRange and clickIs are parallel: index i of each
     * describes adapter row i, so they must always grow and shrink together.
     */
    public List<String> datalist = new ArrayList<>();
    public List<String> typeList = new ArrayList<>();
    public List<String> idList = new ArrayList<>();
    /**
     * Column value per row: 4 for a title, and 1 or 2 for a child depending on its measured text
     * width.
     */
    public List<Integer> collist = new ArrayList<>();
    public int parentId = -1;
    /**
     * Index of the second-level group each row belongs to; a title and all its children share the
     * same value.
     */
    public List<Integer> clickRange = new ArrayList<>();
    public List<Boolean> clickIs = new ArrayList<>();
    /**
     * Ids of picked rows, titles and children alike, as last seen by onBindViewHolder; getText
     * does not reset it, only clear does.
     */
    public List<String> thirdTypeIds = new ArrayList<>();
    private Context context;
    public String lastid;
    int myWidth = 0;

    public NeedType2Adapter(Context context, List<NeedTypeInfo> list, String id, int screenWidth) {
        this.needTypeInfoList = list;
        this.context = context;
        lastid = id;
        this.myWidth = screenWidth;
    }

    public List<NeedTypeInfo> getNeedTypeInfoList() {
        return needTypeInfoList;
    }

    public void setNeedTypeInfoList(List<NeedTypeInfo> NeedTypeInfoList) {
        this.needTypeInfoList = NeedTypeInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Empties every row list and thirdTypeIds and sets parentId back to -1; getItemCount then
     * returns 0 until getText runs again.
     */
    public void clear() {
        parentId = -1;
        datalist.clear();
        collist.clear();
        typeList.clear();
        clickIs.clear();
        clickRange.clear();
        idList.clear();
        thirdTypeIds.clear();
    }

    /**
     * Rebuilds the rows from the entry at index pos, which must be a valid index of
     * needTypeInfoList, with every pick reset to false. For a group whose children are A and B it
     * appends the title (4), then A and B (1 or 2 each), all with the same clickRange value.
     * allwidth is a quarter of myWidth less 10dp; for a 1080-pixel width where 10dp converts to 30
     * pixels, that is 240.
     */
    public void getText(int pos) {
        int allwidth = myWidth / 4 - DensityUtils.dp2px(context, 10.0F);
        parentId = pos;
        datalist.clear();
        collist.clear();
        typeList.clear();
        clickIs.clear();
        clickRange.clear();
        idList.clear();
        NeedTypeInfo list = needTypeInfoList.get(pos);
        int level2Count = list.getSubList().size();
        for (int x = 0; x < level2Count; x++) {
            datalist.add(list.getSubList().get(x).getName());
            collist.add(4);
            clickRange.add(x);
            clickIs.add(false);
            typeList.add("title");
            idList.add(list.getSubList().get(x).getId());
            // Children follow their title directly, so a title is always the first row of its
            // group's run.
            for (int y = 0; y < list.getSubList().get(x).getSubList().size(); y++) {
                clickRange.add(x);
                clickIs.add(false);
                datalist.add(list.getSubList().get(x).getSubList().get(y).getName());
                idList.add(list.getSubList().get(x).getSubList().get(y).getId());
                // children too wide for one column take two
                if (DensityUtils.sp2px(context, getCharacterWidth(list.getSubList().get(x).getSubList().get(y).getName(), 14.0F)) > allwidth)
                    collist.add(2);
                else
                    collist.add(1);
                typeList.add("child");
            }
        }
    }

    /**
     * Measures with a fresh Paint at the given text size and truncates to int; null or empty text
     * yields 0 without measuring.
     */
    public int getCharacterWidth(String text, float size) {
        if (null == text || "".equals(text)) {
            return 0;
        }
        int width = 0;

        Paint paint = new Paint();
        paint.setTextSize(size);// 字体大小
        width = (int) paint.measureText(text);// 测量字符串宽度
        return width;
    }

    /**
     * Picked children get the theme background with white centred text; picked titles keep a white
     * background with theme-coloured left-aligned text. mutate() comes before setColor so
     * recolouring one row does not change the drawable state shared with other rows.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(datalist.get(position));
        if (clickIs.get(position)) {
            if (!typeList.get(position).equals("title")) {
                GradientDrawable myGrad = (GradientDrawable) holder.ll_bg.getBackground().mutate();
                myGrad.setColor(context.getResources().getColor(R.color.themeColor));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.tv_name.setGravity(Gravity.CENTER);
            } else {
                GradientDrawable myGrad = (GradientDrawable) holder.ll_bg.getBackground().mutate();
                myGrad.setColor(context.getResources().getColor(R.color.colorWhite));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.themeColor));
                holder.tv_name.setGravity(Gravity.LEFT);
            }
            // The listener gets getLayoutPosition() at click time rather than the bound position;
            // if no listener is set before binding, the row gets no click handler.
            if (onItemClickListener != null) {
                holder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.OnItemClick(holder.ll_all, holder.getLayoutPosition());
                    }
                });
            }
            // The contains check keeps each id at most once, and only rows that have been bound
            // are reflected.
            if (!thirdTypeIds.contains(idList.get(position)))
                thirdTypeIds.add(idList.get(position));
        } else {
            // Unpicked titles show grey start-aligned text on white; unpicked children show black
            // centred text on the colorWindows background.
            if (typeList.get(position).equals("title")) {
                if (thirdTypeIds.contains(idList.get(position))) {
                    thirdTypeIds.remove(idList.get(position));
                }
                holder.tv_name.setGravity(Gravity.START);
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorGray));
                GradientDrawable myGrad = (GradientDrawable) holder.ll_bg.getBackground().mutate();
                myGrad.setColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                if (thirdTypeIds.contains(idList.get(position))) {
                    thirdTypeIds.remove(idList.get(position));
                }
                GradientDrawable myGrad = (GradientDrawable) holder.ll_bg.getBackground().mutate();
                myGrad.setColor(context.getResources().getColor(R.color.colorWindows));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.tv_name.setGravity(Gravity.CENTER);
            }
            if (onItemClickListener != null) {
                holder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.OnItemClick(holder.ll_all, holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return (datalist.size() == 0) ? 0 : datalist.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Returns the picked positions in ascending order; empty when nothing is picked or no rows are
     * loaded.
     */
    public ArrayList<Integer> getReturn() {
        ArrayList<Integer> temp = new ArrayList<>();
        for (int i = 0; i < clickIs.size(); i++) {
            if (clickIs.get(i))
                temp.add(i);
        }
        return temp;
    }

    /**
     * Sets each flag true exactly when its position appears in arrayList and returns that same
     * list; positions outside the row range are ignored. Rows recolour only when they are bound
     * again.
     */
    public ArrayList<Integer> setReturn(ArrayList<Integer> arrayList) {
        for (int i = 0; i < clickIs.size(); i++) {
            clickIs.set(i, false);
            for (int y = 0; y < arrayList.size(); y++) {
                if (arrayList.get(y) == i) {
                    clickIs.set(i, true);
                }
            }
        }
        return arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_need_type2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private LinearLayout ll_bg;
        private LinearLayout ll_all;

        public MyViewHolder(View view) {
            super(view);
            this.tv_name = Utils.findViewsById(view, R.id.tv_name);
            this.ll_bg = Utils.findViewsById(view, R.id.ll_bg);
            this.ll_all = Utils.findViewsById(view, R.id.ll_all);
        }
    }
}
