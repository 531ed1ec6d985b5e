/*
 * Binds expert entries to rows that show an avatar, name, remark, role tags and a follow button,
 * and sends follow or unfollow requests from that button. Tapping the button on an unfollowed
 * expert sends a follow request at once. Tapping it on a followed expert opens a confirm dialog
 * first and sends the unfollow only on confirm. Both paths store the row in concernPosition before
 * the request; the handler uses it to flip that entry's isConcern flag and rebind, so the button's
 * text and color switch. Taps elsewhere on a row go through MyViewHolder to the
 * OnItemClickListener.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ExpertInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MoreExpertAdapter extends RecyclerView.Adapter<MoreExpertAdapter.MyViewHolder> {
    /**
     * Null until addList is called; getItemCount reports 0 until then, so no row is bound.
     */
    private List<ExpertInfo> list = null;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Read once at construction and sent with every follow or unfollow request.
     */
    private UserInfo userInfo;
    public int mPosition;
    /**
     * Row targeted by the pending follow or unfollow request. A later click overwrites it, so a
     * reply is applied to the most recently clicked row.
     */
    private int concernPosition;

    public MoreExpertAdapter(Context context) {
        this.context = context;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    public void addList(List<ExpertInfo> list) {
        // The list is held, not copied, so entries changed in handler are the caller's own
        // objects.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_expert, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // mPosition changes on every bind, so the click paths record the clicked row in
        // concernPosition before each request; the handler applies the reply to that row.
        mPosition = position;
        final ExpertInfo expertInfo = list.get(position);
        // Any storeId other than "0", including null, shows the maijia tag.
        if (!"0".equals(expertInfo.getStoreId())) {
            holder.maijia.setVisibility(View.VISIBLE);
        } else {
            holder.maijia.setVisibility(View.GONE);
        }
        // Identity "1" hides both tags, "2" shows only hangjia and "3" shows both. "0" hides
        // both tags; the check below hides the VIP icon for it.
        switch (list.get(position).getIdentity()) {
            case "1":
                holder.hangjia.setVisibility(View.GONE);
                holder.jiangshi.setVisibility(View.GONE);
                break;
            case "2":
                holder.jiangshi.setVisibility(View.GONE);
                holder.hangjia.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.hangjia.setVisibility(View.VISIBLE);
                holder.jiangshi.setVisibility(View.VISIBLE);
                break;
            case "0":
                holder.hangjia.setVisibility(View.GONE);
                holder.jiangshi.setVisibility(View.GONE);
                break;
        }
        // Glide loads the avatar from getPic into the circular head view.
        Glide.with(context).load(expertInfo.getPic()).into(holder.civ_head);
        if (expertInfo.getIdentity().equals("0")) {
            holder.iv_vip.setVisibility(View.GONE);
        } else {
            holder.iv_vip.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(expertInfo.getName());
        holder.tv_content.setText(expertInfo.getRemark());
        // isConcern "0" gives a red "+关注" button; any other value gives the gray followed state.
        if (expertInfo.getIsConcern().equals("0")){
            holder.rtv_attention.setText("+关注");
            holder.rtv_attention.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.rtv_attention.setText("已关注");
            holder.rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
            holder.rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
        }
        holder.rtv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, not bind time. After handler flips it and the
                // row rebinds, the next click takes the other path.
                if (expertInfo.getIsConcern().equals("0")){
                    mPosition = position;
                    concernPosition = position;
                    // Sends the follow request with 1 as the last number, matching case 1 of
                    // handler, which sets isConcern to "1" on success.
                    NetworkUtils.concernAuthor(context,userInfo,expertInfo.getId(),0,1,handler);
                } else {
                    confirmDialog(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and for an empty one.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * On success, replies for follow (case 1) and unfollow (case 2) update the row at concernPosition;
     * on failure they show the server's "info" text. Case 999 shows a network error toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            Log.i("test", "login:" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case 1: {
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        list.get(concernPosition).setIsConcern("1");
                        // Rebinds every row, so the changed button restyles from the new flag.
                        notifyDataSetChanged();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                }
                case 2: {
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        list.get(concernPosition).setIsConcern("0");
                        notifyDataSetChanged();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                }
                case 999:
                    ToastUtils.shortToast(context,"网络连接错误，请重试");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds a row's views, looked up once here so binding does not search the layout again; the
     * whole row forwards taps to the item listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private CircleImageView civ_head;
        private ImageView iv_vip;
        private TextView tv_name;
        private TextView tv_content;
        private RoundTextView rtv_attention;
        private RoundTextView jiangshi;
        private RoundTextView maijia;
        private RoundTextView hangjia;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            tv_name = (TextView) Utils.findViewsById(itemView, R.id.item_tv_name);
            tv_content = (TextView) Utils.findViewsById(itemView, R.id.item_tv_content);
            rtv_attention = (RoundTextView) Utils.findViewsById(itemView, R.id.item_tv_attention);
            civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.item_civ_head);
            iv_vip = (ImageView) Utils.findViewsById(itemView, R.id.item_iv_vip);
            jiangshi = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_lecturer);
            maijia = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_seller);
            hangjia = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_professional);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports the holder's current adapter position rather than the one it was bound
                // with, so it follows inserts and removals made since binding.
                mOnItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    /**
     * Asks for confirmation before unfollowing the entry at position; cancel only closes the
     * dialog.
     */
    private void confirmDialog(final int position) {
        mPosition = position;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Sets the dialog body to 85% of the display width, for example 918 px on a 1080 px wide
        // display, with its height wrapping the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        // The buttons are wired after show; this works because they belong to the view already
        // passed to setContentView.
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        TextView text = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        text.setText("确定要取消关注吗？");
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Recorded on confirm, so case 2 of handler resets isConcern to "0" on the row
                // confirmed here.
                concernPosition = position;
                // Sends the unfollow request with 2 as the last number, matching case 2 of
                // handler.
                NetworkUtils.concernAuthor(context,userInfo,list.get(position).getId(),1,2,handler);
            }
        });
    }
}
