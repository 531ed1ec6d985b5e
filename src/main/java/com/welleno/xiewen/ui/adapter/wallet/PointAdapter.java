/*
 * Lists point records, one row per PointInfo, showing its integral text, its time text and a
 * source line. The source line starts from the remark. When the record has sub-items, it appends
 * the name and quantity of the first one or first two inside parentheses, with each quantity
 * wrapped in a font color tag. The result is rendered through Html.fromHtml. Data comes from the
 * constructor, setPointInfoList, setBean or addList, and only addList asks the view to redraw.
 */
package com.welleno.xiewen.ui.adapter.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.PointInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.MyViewHolder> implements AdapterData {

    private Context context;

    /**
     * Stays null until a list is given, and getItemCount then reports 0.
     */
    private List<PointInfo> pointInfoList = null;

    public void setPointInfoList(List<PointInfo> pointInfoList) {
        this.pointInfoList = pointInfoList;
    }

    public PointAdapter(Context context,List<PointInfo> pointInfoList){
        this.pointInfoList = pointInfoList;
        this.context = context;
    }

    public void addList(List<PointInfo> pointInfoList){
        this.pointInfoList = pointInfoList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        holder.tv_price.setText(pointInfoList.get(position).getIntegralStr());
        holder.tv_time.setText(pointInfoList.get(position).getTimeStr());
        String text = pointInfoList.get(position).getRemark();
        // getSubList must not return null here; with three or more sub-items only the first two
        // are shown.
        if (pointInfoList.get(position).getSubList().size() > 0) {
            if (pointInfoList.get(position).getSubList().size() == 1) {
                // The remark and the name are passed as format arguments, so a '%' in either is
                // shown as it is. For example, remark "R", name "N" and quantity 5
                // give R(N:<font color="#ff5001">5</font>).
                text = String.format("%s(%s:<font color=\"#ff5001\">%s</font>)",
                        text,
                        pointInfoList.get(position).getSubList().get(0).getName(),
                        pointInfoList.get(position).getSubList().get(0).getQuantity());
            } else {
                // For remark R with sub-items A of 2 and B of 3 this gives R(A:<font
                // color="#ff5001">2</font>,B:<font color="#ff5001">3</font>), with both numbers
                // colored once rendered.
                text = String.format("%s(%s:<font color=\"#ff5001\">%s</font>,%s:<font color=\"#ff5001\">%s</font>)",
                        text,
                        pointInfoList.get(position).getSubList().get(0).getName(),
                        pointInfoList.get(position).getSubList().get(0).getQuantity(),
                        pointInfoList.get(position).getSubList().get(1).getName(),
                        pointInfoList.get(position).getSubList().get(1).getQuantity());
            }
        }
        // A remark with no sub-items is still parsed as HTML, so any markup characters in the
        // remark are interpreted rather than shown as typed.
        holder.tv_source.setText(Html.fromHtml(text));         //显示红色的字
    }

    @Override
    public int getItemCount() {
        return pointInfoList == null ? 0 : pointInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_detail, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void setBean(List t) {
        this.pointInfoList = t;
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_price;
        private TextView tv_source;
        private TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            // Same item layout and view ids as WalletAdapter, so both lists share one row design.
            this.tv_price = (TextView) view.findViewById(R.id.itemDetail_tv_price);
            this.tv_source = (TextView) view.findViewById(R.id.itemDetail_tv_source);
            this.tv_time = (TextView) view.findViewById(R.id.itemDetail_tv_time);
        }
    }

}
