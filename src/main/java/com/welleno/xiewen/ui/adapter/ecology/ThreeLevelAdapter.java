/*
 * Flattens one chosen group of a three-level NeedTypeInfo tree into a grid of title cells and
 * selectable child cells. getText picks the group by index and rebuilds several parallel lists:
 * text, kind, column span, owning subgroup and selected flag. onBindViewHolder reads those lists
 * by position. Selection lives in the public clickIs list, and no click handler here changes it.
 * getReturn reads the selected positions out of clickIs, and setReturn writes them back in. The
 * lists start empty, so nothing shows until getText has run and the view has been refreshed.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class ThreeLevelAdapter extends RecyclerView.Adapter<ThreeLevelAdapter.MyViewHolder> {

    int pointer = -1;
    public String lastid;
    private Context context;

    OnItemClickListener onItemClickListener;

    private List<NeedTypeInfo> needTypeInfoList = null;
    /**
     * datalist, typeList, collist, clickRange and clickIs are kept index-aligned, so entry i in
     * each one describes grid cell i.
     */
    List<String> datalist = new ArrayList<>();//子元素内容
    List<String> typeList = new ArrayList<>();//类型：标题，子元素
    /**
     * getText fills this with 4 for a title, 2 for a child wider than a quarter of myWidth less
     * the margin, and 1 for any other child.
     */
    public List<Integer> collist = new ArrayList<>();//每项所占列数
    /**
     * -1 means no group is loaded. getText sets it to the chosen group index, and clear resets it.
     */
    public int parentId = -1;
    public List<Integer> clickRange = new ArrayList<>();//每项所属的分组
    public List<Boolean> clickIs = new ArrayList<>();//哪几个点击了
    int allcount;

    public ThreeLevelAdapter(Context context,List<NeedTypeInfo> needTypeInfoList, String id, int myWidth) {
        this.needTypeInfoList = needTypeInfoList;
        this.context = context;
        this.lastid = id;
        this.myWidth = myWidth;
    }

    /**
     * A width in pixels, split into four columns by getText.
     */
    int myWidth;

    public List<NeedTypeInfo> getNeedTypeInfoList() {
        return needTypeInfoList;
    }

    public void setNeedTypeInfoList(List<NeedTypeInfo> NeedTypeInfoList) {
        this.needTypeInfoList = NeedTypeInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties the lists without notifying, so the caller must refresh the view afterwards.
     */
    public void clear() {
        parentId = -1;
        datalist.clear();
        collist.clear();
        typeList.clear();
        clickIs.clear();
        clickRange.clear();
    }

    public void getText(int id) {
        Log.i("test", "mywidht=" + myWidth);

        // The width of one quarter column less a 10dp margin. For example, myWidth 1080 at a
        // density where 10dp is 30px gives 270 - 30 = 240.
        int allwidth = (myWidth / 4) - DensityUtils.dp2px(context, 10);
        Log.i("test", "allwidht=" + allwidth);
        Log.i("test", "dp=" + DensityUtils.dp2px(context, 10));
        parentId = id;
        datalist.clear();
        collist.clear();
        typeList.clear();
        clickIs.clear();
        clickRange.clear();
        // id is an index into needTypeInfoList. The lists are already cleared at this point, so an
        // out-of-range index throws and leaves them empty.
        NeedTypeInfo list = needTypeInfoList.get(id);

        // Each subgroup i adds one title cell followed by one cell per child, and every one of
        // them is tagged i in clickRange. For example, subgroups with 2 and 1 children give the
        // kinds title, child, child, title, child and the clickRange values 0, 0, 0, 1, 1.
        for (int i = 0; i < list.getSubList().size(); i++) {//保存子元素数据到list

            datalist.add(list.getSubList().get(i).getName());
            collist.add(4);
            clickRange.add(i);
            clickIs.add(false);
            typeList.add("title");

            for (int j = 0; j < list.getSubList().get(i).getSubList().size(); j++) {
                clickRange.add(i);
                clickIs.add(false);

                Log.i("test", "ij:" + i + j + "," + DensityUtils.sp2px(context, getCharacterWidth(list.getSubList().get(i).getSubList().get(j).getName(), 14)));
                datalist.add(list.getSubList().get(i).getSubList().get(j).getName());//获取每行的名字
                // The width measured at text size 14 goes through DensityUtils.sp2px before it is
                // compared with allwidth. Only a result strictly greater than allwidth gives the
                // child a span of 2.
                if (DensityUtils.sp2px(context, getCharacterWidth(list.getSubList().get(i).getSubList().get(j).getName(), 14)) > allwidth) {//计算每行的宽度，长的占两列;

                    collist.add(2);
                } else {
                    collist.add(1);
                }
                typeList.add("child");

            }
        }


    }

    /**
     * Measures with a new Paint whose text size is in pixels. Null or empty text gives 0, and the
     * float width is truncated toward zero.
     */
    public int getCharacterWidth(String text, float fontSize) {
        if (null == text || "".equals(text))
            return 0;
        int width = 0;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        width = (int) paint.measureText(text);//文本的宽度
        return width;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(datalist.get(position));
        // A selected cell, whether title or child, gets the theme fill and white text and keeps a
        // click handler.
        if (clickIs.get(position)) {

            // The background was mutated in the holder, so this recolor affects only this cell and
            // not other views that share the drawable.
            GradientDrawable myGrad = (GradientDrawable) holder.ll_bg.getBackground();
            myGrad.setColor(context.getResources().getColor(R.color.themeColor));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorWhite));

            if (onItemClickListener != null) {
                holder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.OnItemClick(holder.ll_all, holder.getLayoutPosition());
                    }
                });
            }
        } else {
            // Title cells are aligned to the start, drop any click handler left by a recycled
            // holder, and draw gray text on white.
            if (typeList.get(position).equals("title")) {
                holder.tv_name.setGravity(Gravity.START);
                holder.ll_all.setOnClickListener(null);
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorGray));
                GradientDrawable myGrad0 = (GradientDrawable) holder.ll_bg.getBackground();
                myGrad0.setColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                Log.i("test", "content:" + position);
                // Restores the layout's own alignment, which a recycled title cell may have
                // replaced with START.
                holder.tv_name.setGravity(holder.defaultGravity);
                GradientDrawable myGrad1 = (GradientDrawable) holder.ll_bg.getBackground();
                myGrad1.setColor(context.getResources().getColor(R.color.colorWindows));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                if (onItemClickListener != null) {
                    holder.ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.OnItemClick(holder.ll_all, holder.getLayoutPosition());
                        }
                    });
                }
            }

        }


    }

    @Override
    public int getItemCount() {
        // Always equals datalist.size(). The list is created with the adapter and is never null.
        return datalist.size() == 0 ? 0 : datalist.size();
    }

    /**
     * Collects the flat positions whose flag is set, in ascending order. For example, the flags
     * false, true, false, true give [1, 3].
     */
    public ArrayList<Integer> getReturn() {
        ArrayList<Integer> returnlist = new ArrayList<>();
        for (int i = 0; i < clickIs.size(); i++) {
            if (clickIs.get(i)) {
                returnlist.add(i);
            }
        }
        return returnlist;
    }

    /**
     * Rebuilds every flag from the given positions. Each flag is first cleared and then set if its
     * index appears in returnlist, and entries beyond clickIs have no effect. It does not notify,
     * and it returns the same list it was given.
     */
    public ArrayList<Integer> setReturn(ArrayList<Integer> returnlist) {

        for (int i = 0; i < clickIs.size(); i++) {
            clickIs.set(i, false);
            for (int j = 0; j < returnlist.size(); j++) {
                if (returnlist.get(j) == i) {
                    clickIs.set(i, true);
                }
            }

        }
        return returnlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_need_type2, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private LinearLayout ll_bg, ll_all;
        private int defaultGravity;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView)
                    Utils.findViewsById(view, R.id.tv_name);
            ll_bg = (LinearLayout)
                    Utils.findViewsById(view, R.id.ll_bg);
            // mutate gives this cell its own drawable state, so onBindViewHolder can recolor it
            // without touching other cells.
            ll_bg.getBackground().mutate();
            // Captured before any bind, so it holds the gravity the layout defines.
            defaultGravity = tv_name.getGravity();
            ll_all = (LinearLayout)
                    Utils.findViewsById(view, R.id.ll_all);
        }
    }
}
