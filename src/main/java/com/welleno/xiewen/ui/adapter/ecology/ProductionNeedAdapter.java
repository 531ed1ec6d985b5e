/*
 * Binds a list of ProductionNeedInfo records to item_production_need rows, each with a title,
 * type, quantity, remark, taken-order count, picture, optional voice control, time line and two
 * buttons. The strings openType and openStateN are fixed in the constructor. For each row they
 * choose which buttons show, their labels, whether their taps reach the listener, and how the time
 * line is aligned and worded. Two setPageState overloads apply these choices. A single
 * OnItemClickListener receives the tapped view and the row's layout position, so callers tell the
 * controls apart by the view. addList, setProductionNeedInfoList or setBean can replace the list.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.ProductionNeedInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ProductionNeedAdapter extends RecyclerView.Adapter<ProductionNeedAdapter.MyViewHolder> implements AdapterData {

    /**
     * Starts null. getItemCount treats null as zero rows, while binding indexes the list directly.
     */
    private List<ProductionNeedInfo> productionNeedInfoList = null;
    private Context context;
    OnItemClickListener onItemClickListener;
    private String openType;
    private String openTypeN;
    private String openStateN;

    public List<ProductionNeedInfo> getProductionNeedInfoList() {
        return productionNeedInfoList;
    }

    /**
     * Replaces the list without notifying the RecyclerView, unlike addList.
     */
    public void setProductionNeedInfoList(List<ProductionNeedInfo> productionNeedInfoList) {
        this.productionNeedInfoList = productionNeedInfoList;
    }
    /**
     * Replaces the whole list rather than appending to it, then refreshes every row.
     */
    public void addList(List<ProductionNeedInfo> productionNeedInfoList){
        this.productionNeedInfoList = productionNeedInfoList;
        notifyDataSetChanged();
    }
    /**
     * openType and openStateN are read on every bind and are assigned only here, so one adapter
     * shows a single type and state.
     */
    public ProductionNeedAdapter(Context context, List<ProductionNeedInfo> productionNeedInfoList, String openType, String openTypeN, String openStateN) {
        this.productionNeedInfoList = productionNeedInfoList;
        this.context = context;
        this.openType = openType;
        this.openTypeN = openTypeN;
        this.openStateN = openStateN;
    }

    /**
     * Raw-list form of the list setter, with no refresh. Elements are used as ProductionNeedInfo
     * when bound, so other element types fail with a ClassCastException at that point.
     */
    @Override
    public void setBean(List t) {
        productionNeedInfoList = t;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_title.setText(productionNeedInfoList.get(position).getTitle());
        holder.tv_type.setText("类型:" + productionNeedInfoList.get(position).getProductTypeName());
        // Number and unit are joined with no separator, so 5 and kg give 数量:5kg.
        holder.tv_number.setText("数量:" + productionNeedInfoList.get(position).getNumber()+productionNeedInfoList.get(position).getUnit());
        holder.tv_remark.setText("说明:" + productionNeedInfoList.get(position).getRemark());
        // getReceiveNum is a string, and the checks below also compare it with "0" to choose a
        // button layout.
        holder.tv_receiveNum.setText(productionNeedInfoList.get(position).getReceiveNum());

        Glide.with(context).load(productionNeedInfoList.get(position).getPic()).into(holder.iv_pic);
        // An empty voice string hides the sound control with INVISIBLE, which keeps its space; a
        // null voice makes equals throw.
        if (productionNeedInfoList.get(position).getVoice().equals("")) {
            holder.ll_sound.setVisibility(View.INVISIBLE);
        } else {

            holder.ll_sound.setVisibility(View.VISIBLE);
            holder.iv_sound.setBackgroundResource(R.drawable.soundanim);
            if (onItemClickListener != null) {
                holder.ll_sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes iv_sound rather than the tapped layout, so the receiver can tell
                        // a sound tap by the icon view.
                        onItemClickListener.OnItemClick(holder.iv_sound, holder.getLayoutPosition());
                    }
                });
            }

        }
        if (onItemClickListener != null) {
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.rl_all, holder.getLayoutPosition());
                }
            });
        }


        // openType is matched against literal strings, and openStateN against Ch.fixedCode of each
        // label turned into a string. An openType outside these four leaves the buttons and the
        // time line as the recycled holder had them.
        if (openType.equals("采购发布")||openType.equals("采购需求")){
            holder.shipmentTime.setVisibility(View.GONE);
            if (openType.equals("采购发布")){
                if (openStateN.equals(Ch.fixedCode("已找到")+"")) {
                    // The literal 8 equals View.GONE: the left button is hidden, and the right one
                    // shows and forwards taps.
                    setPageState(holder, Gravity.RIGHT, 8, View.VISIBLE, false, true);

                } else if (openStateN.equals(Ch.fixedCode("寻找中")+"")) {
                    // With no orders received, both 编辑 and 删除 show and forward taps. Once any
                    // order arrives, the seven-argument overload hides 编辑 and labels the right
                    // button 去选择.
                    if (productionNeedInfoList.get(position).getReceiveNum().equals("0")) {
                        setPageState(holder, Gravity.RIGHT, View.VISIBLE, View.VISIBLE, true, true);
                    } else {
                        setPageState(holder, Gravity.RIGHT, View.GONE, View.VISIBLE, false, true,position);
                    }
                }
            }


        }else if (openType.equals("生产发布")||openType.equals("生产需求")){
            // The shipment time stays visible only for states other than 寻找中 and 已找到, which hide
            // it again below.
            holder.shipmentTime.setVisibility(View.VISIBLE);
            holder.shipmentTime.setText("出货时间:"+productionNeedInfoList.get(position).getTimeStr());


            if (openStateN.equals(Ch.fixedCode("寻找中")+"")) {
                holder.shipmentTime.setVisibility(View.GONE);
                if (productionNeedInfoList.get(position).getReceiveNum().equals("0")) {
                    setPageState(holder, Gravity.RIGHT, View.VISIBLE, View.VISIBLE, true, true);
                } else {
                    setPageState(holder, Gravity.RIGHT, View.GONE, View.VISIBLE, false, true,position);
                }
            } else if (openStateN.equals(Ch.fixedCode("已找到")+"")) {
                holder.shipmentTime.setVisibility(View.GONE);
                setPageState(holder, Gravity.RIGHT, 8, View.VISIBLE, false, true);
            }

        }else if (openType.equals("采购接单")){
            // sTime stays empty for a state outside the three matched here, which leaves the line
            // as a colon followed by the time.
            String sTime="";
            // 待选择 hides both buttons (8 is View.GONE). The other two states left-align the time
            // and show a right button that forwards taps.
            if (openStateN.equals(Ch.fixedCode("待选择")+"")) {
                setPageState(holder, Gravity.RIGHT, 8, 8, false, false);
                sTime="提交时间";
            } else if (openStateN.equals(Ch.fixedCode("已接成")+"")) {

                sTime="接单成功时间";
                setPageState(holder, Gravity.LEFT, 8, View.VISIBLE, false, true);

            }else if (openStateN.equals(Ch.fixedCode("被取消")+"")) {
                sTime="被取消时间";
                setPageState(holder, Gravity.LEFT, 8, View.VISIBLE, false, true);

            }
            // For example, state 待选择 gives 提交时间: followed by the record's time string.
            holder.shipmentTime.setText(sTime+":"+productionNeedInfoList.get(position).getTimeStr());

        } else if(openType.equals("生产接单"))  {
            // Uses the same state-to-layout mapping as the 采购接单 branch above.
            String sTime="";
            if (openStateN.equals(Ch.fixedCode("待选择")+"")) {
                setPageState(holder, Gravity.RIGHT, 8, 8, false, false);
                sTime="提交时间";
            } else if (openStateN.equals(Ch.fixedCode("已接成")+"")) {

                sTime="接单成功时间";
                setPageState(holder, Gravity.LEFT, 8, View.VISIBLE, false, true);

            }else if (openStateN.equals(Ch.fixedCode("被取消")+"")) {
                sTime="被取消时间";
                setPageState(holder, Gravity.LEFT, 8, View.VISIBLE, false, true);

            }
            holder.shipmentTime.setText(sTime+":"+productionNeedInfoList.get(position).getTimeStr());



        }


    }

    /**
     * Sets the time line's gravity, the buttons' visibility and labels, and attaches both button
     * listeners again on every bind, so a recycled holder does not keep an earlier row's
     * behaviour. Labels change only for visible buttons, so a hidden button keeps its last text.
     */
    private void setPageState(final MyViewHolder holder, int gravity,
                              int leftVisibility, int rightVisibility,
                              final boolean leftClick,
                              final boolean rightClick) {
        holder.shipmentTime.setGravity(gravity);
        if (leftVisibility == View.VISIBLE) {
            holder.tv_leftButton.setText("编辑");
        }
        if (rightVisibility == View.VISIBLE) {

            // The right button reads 删除 when it forwards taps and openStateN differs from the
            // string form of Ch.fixedCode("去选择"); otherwise it reads 去选择.
            if (rightClick&&!openStateN.equals(Ch.fixedCode("去选择")+"")){
                holder.tv_rightButton.setText("删除");
            }else{
                holder.tv_rightButton.setText("去选择");
            }

        }

        holder.tv_leftButton.setVisibility(leftVisibility);
        holder.tv_rightButton.setVisibility(rightVisibility);
        if (onItemClickListener != null) {
            holder.tv_leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A button with its flag off still gets a listener, which ignores taps instead
                    // of forwarding them.
                    if (leftClick) {
                        onItemClickListener.OnItemClick(holder.tv_leftButton, holder.getLayoutPosition());
                    }
                }
            });
            holder.tv_rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (rightClick) {
                        onItemClickListener.OnItemClick(holder.tv_rightButton, holder.getLayoutPosition());
                    }
                }
            });
        }


    }

    /**
     * Same as the other overload, except that a visible right button is always labelled 去选择. The
     * callers use it when a row already has received orders.
     */
    private void setPageState(final MyViewHolder holder, int gravity,
                              int leftVisibility, int rightVisibility,
                              final boolean leftClick,
                              final boolean rightClick,
                              final int position) {
        holder.shipmentTime.setGravity(gravity);
        if (leftVisibility == View.VISIBLE) {
            holder.tv_leftButton.setText("编辑");
        }
        if (rightVisibility == View.VISIBLE) {
            holder.tv_rightButton.setText("去选择");
        }

        holder.tv_leftButton.setVisibility(leftVisibility);
        holder.tv_rightButton.setVisibility(rightVisibility);
        if (onItemClickListener != null) {
            holder.tv_leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftClick) {
                        onItemClickListener.OnItemClick(holder.tv_leftButton, holder.getLayoutPosition());
                    }
                }
            });
            holder.tv_rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (rightClick) {
                        onItemClickListener.OnItemClick(holder.tv_rightButton, holder.getLayoutPosition());
                    }
                }
            });
        }


    }



    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return productionNeedInfoList == null ? 0 : productionNeedInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_production_need, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * position is the layout position at tap time. view is rl_all, iv_sound, tv_leftButton or
     * tv_rightButton, which is how callers tell the taps apart.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }


    /**
     * Looks up each row view once when the holder is created, so binding only sets content and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_all;//主页面
        private TextView tv_title, tv_receiveNum, tv_remark, tv_number, tv_type;//主题,接单数量,说明,数量,分类
        private ImageView iv_pic, iv_sound;//图片,声音
        private LinearLayout ll_sound;
        private RoundTextView tv_leftButton, tv_rightButton;//左右按钮
        private TextView shipmentTime;


        public MyViewHolder(View view) {
            super(view);
            tv_rightButton = Utils.findViewsById(view, R.id.productionneeditem_tv_button2);
            tv_leftButton = Utils.findViewsById(view, R.id.productionneeditem_tv_button1);
            tv_receiveNum = Utils.findViewsById(view, R.id.itemneed_tv_receiveNum);
            iv_pic = Utils.findViewsById(view, R.id.itemneed_iv_pic);
            ll_sound = Utils.findViewsById(view, R.id.ll3);//声音
            shipmentTime = Utils.findViewsById(view, R.id.itemneed_tv_shipmentTime);
            rl_all = Utils.findViewsById(view, R.id.productionneed_rl_all);
            tv_title = Utils.findViewsById(view, R.id.itemneed_tv_name);
            tv_receiveNum = Utils.findViewsById(view, R.id.itemneed_tv_receiveNum);
            tv_remark = Utils.findViewsById(view, R.id.itemneed_tv_remark);
            tv_number = Utils.findViewsById(view, R.id.itemneed_tv_number);
            tv_type = Utils.findViewsById(view, R.id.itemneed_tv_productTypeName);
            iv_sound = Utils.findViewsById(view, R.id.itemneed_iv_sound);
        }
    }

}
