/*
 * Shows the users listed under the first NeedDetailInfo of the adapter's list as rows of
 * item_needdetail: each row has a name, a message, a source and price line, a time, an avatar, a
 * selection mark and up to nine pictures. Only element 0 of the list is read, and getItemCount and
 * onBindViewHolder both index into its user list by row position. A bound row whose user state is
 * "1" becomes the selected position, and that position picks the mark's icon. Taps on a row or a
 * picture go to one OnItemClickListener. The listener is attached while rows are bound, so it must
 * be set before binding.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.NeedDetailInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*生态 */
public class NeedDetailAdapter extends RecyclerView.Adapter<NeedDetailAdapter.MyViewHolder> {


    /**
     * Only the element at index 0 is used, and its user list supplies every row. The constructor
     * and setter store the caller's list reference as given.
     */
    private List<NeedDetailInfo> needDetailInfoList = new ArrayList<>();
    private Context context;
    OnItemClickListener onItemClickListener;
    /**
     * Position of the row whose user state was "1" when it was bound; it starts at -1. It is
     * written only in onBindViewHolder and compared with each row's position to choose the mark
     * icon, so the icon reflects the rows bound so far.
     */
    public int selected=-1;


    public List<NeedDetailInfo> getNeedDetailInfoList() {
        return needDetailInfoList;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh for the change to show.
     */
    public void setNeedDetailInfoList(List<NeedDetailInfo> needDetailInfoList) {
        this.needDetailInfoList = needDetailInfoList;
    }

    public NeedDetailAdapter(Context context, List<NeedDetailInfo> needDetailInfoList) {
        this.needDetailInfoList = needDetailInfoList;
        this.context = context;
    }


    /**
     * Click handlers are attached in onBindViewHolder only when this listener is non-null, so rows
     * bound before this call have no handlers until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every row reads from the first element's user list, and position indexes that list,
        // matching the count from getItemCount.
        List<NeedDetailInfo.userListBean> userList = needDetailInfoList.get(0).getUserList();
        holder.tv_name.setText(userList.get(position).getUserName());
        holder.tv_remark.setText(userList.get(position).getMessage());
        Log.i("test","价格:"+needDetailInfoList.get(0).getUserList().get(position).getPrice());
        // Builds an HTML line whose values are wrapped in black font tags, which Html.fromHtml
        // renders below. A product state of "0" gives 现货 and any other value gives 订货;
        // getProductState must be non-null or equals throws.
        String resoure = String.format("货源:<font color='#000000'>%s</font>", userList.get(position).getProductState().equals("0")?"现货":"订货");
        // An isMeet of "0" appends price and unit, so price 12 and unit kg give 价格:12元/kg; any
        // other value appends 面议 instead of a price.
        if (needDetailInfoList.get(0).getUserList().get(position).getIsMeet().equals("0")){
            resoure =resoure+ String.format("   价格:<font color='#000000'>%s元/%s</font>",
                    needDetailInfoList.get(0).getUserList().get(position).getPrice(),
                    needDetailInfoList.get(0).getUserList().get(position).getUnit());
        }
        else {
            resoure = resoure+ String.format("   价格:<font color='#000000'>面议</font>");
        }
        holder.tv_resoure.setText(Html.fromHtml(resoure));
        holder.tv_time.setText(userList.get(position).getTimeStr());
        // A state of "1" records this row as selected before the icon is picked below, so this row
        // gets the selected icon.
        if (userList.get(position).getState().equals("1")){
            selected = position;
        }
        // The mark shows only when the detail's isMy flag is the string "true"; otherwise
        // INVISIBLE keeps its space in the layout.
        holder.iv_selected.setVisibility(needDetailInfoList.get(0).getIsMy().equals("true")?View.VISIBLE:View.INVISIBLE);
        holder.iv_selected.setImageResource(selected == position ? R.drawable.gx_icon3_03 : R.drawable.gx_icon2_03);
        // Glide shows default_icon when the avatar fails to load.
        Glide.with(context).load(userList.get(position).getUserPic()).error(R.drawable.default_icon).into(holder.iv_head);
        if (onItemClickListener != null) {
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // An hPosition of -1 marks a whole-row tap, as
                                                     // distinct from picture taps, which pass the picture
                                                     // index 0 to 8. The position is read at tap time
                                                     // through getLayoutPosition.
                                                     onItemClickListener.OnItemClick(holder.rl_all, holder.getLayoutPosition(), -1);
                                                 }
                                             }
            );
        }

        // There are nine picture slots, and slot n shows when the list has at least n pictures.
        // With a null list, every slot is hidden.
        if (userList.get(position).getPicList() != null) {
            if (userList.get(position).getPicList().size() >= 1) {
                setShowPic(holder.iv_pic1, position, 0);
            } else {
                setHidePic(1, holder);
            }
            if (userList.get(position).getPicList().size() >= 2) {
                setShowPic(holder.iv_pic2, position, 1);
            } else {
                setHidePic(2, holder);
            }
            if (userList.get(position).getPicList().size() >= 3) {
                setShowPic(holder.iv_pic3, position, 2);
            } else {
                setHidePic(3, holder);
            }
            if (userList.get(position).getPicList().size() >= 4) {
                setShowPic(holder.iv_pic4, position, 3);
            } else {
                setHidePic(4, holder);
            }
            if (userList.get(position).getPicList().size() >= 5) {
                setShowPic(holder.iv_pic5, position, 4);
            } else {
                setHidePic(5, holder);
            }
            if (userList.get(position).getPicList().size() >= 6) {
                setShowPic(holder.iv_pic6, position, 5);
            } else {
                setHidePic(6, holder);
            }
            if (userList.get(position).getPicList().size() >= 7) {
                setShowPic(holder.iv_pic7, position, 6);
            } else {
                setHidePic(7, holder);
            }
            if (userList.get(position).getPicList().size() >= 8) {
                setShowPic(holder.iv_pic8, position, 7);
            } else {
                setHidePic(8, holder);
            }
            if (userList.get(position).getPicList().size() >= 9) {
                setShowPic(holder.iv_pic9, position, 8);
            } else {
                setHidePic(9, holder);
            }
        } else {
            setHidePic(1, holder);
        }


    }

    /**
     * Hides picture slots num through 9, which are list indices num-1 to the end, so num 4 hides
     * indices 3 to 8. A num above the slot count hides nothing. It depends on imageViews holding
     * the slots in order.
     */
    public void setHidePic(int num, MyViewHolder holder) {
        if (num <= holder.imageViews.size()) {
            for (int i = num - 1; i < holder.imageViews.size(); i++) {
                holder.imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one slot and loads picture hPosition of row position from the first element's user
     * list. Its tap handler passes the position captured at bind time, not the layout position,
     * along with the picture index.
     */
    private void setShowPic(final ImageView imageView, final int position, final int hPosition) {
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(needDetailInfoList.get(0).getUserList().get(position).getPicList().get(hPosition)).into(imageView);
        if (onItemClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.OnItemClick(imageView, position, hPosition);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // There are zero rows when the list is null or empty, or when its first element has a null
        // or empty user list; otherwise the count is the size of that first user list. Later
        // elements never add rows.
        if (needDetailInfoList == null || needDetailInfoList.size() == 0) {
            return 0;
        } else {
            if (needDetailInfoList.get(0).getUserList()==null||needDetailInfoList.get(0).getUserList().size() ==0){
                return 0;
            }
            else
            return needDetailInfoList.get(0).getUserList().size();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout serves every row, and the view type argument is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_needdetail, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    /**
     * view is the tapped view; hPosition is -1 for a row tap or the picture index for a picture
     * tap.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position, int hPosition);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_all;//主页面
        private ImageView iv_selected;
        private TextView tv_name, tv_resoure, tv_remark,tv_time;
        /**
         * Slots in display order. setHidePic indexes this list, so its order must match iv_pic1 to
         * iv_pic9.
         */
        List<ImageView> imageViews = new ArrayList<>();

        private ImageView iv_pic1, iv_pic2, iv_pic3, iv_pic4, iv_pic5, iv_pic6, iv_pic7, iv_pic8, iv_pic9;//图片
        private ImageView iv_head;


        public MyViewHolder(View view) {
            super(view);
            iv_selected=Utils.findViewsById(view,R.id.needdetail_iv_selected);
            rl_all=Utils.findViewsById(view,R.id.needDetail_rl_all);
            tv_name=Utils.findViewsById(view,R.id.needDetail_name);
            tv_remark=Utils.findViewsById(view,R.id.needdetail_remark);
            tv_resoure=Utils.findViewsById(view,R.id.needdetail_resoure);
            tv_time=Utils.findViewsById(view,R.id.needDetailitem_tv_data);



            iv_head = Utils.findViewsById(view, R.id.needDetail_head);
            iv_pic1 = Utils.findViewsById(view, R.id.needDetail_iv_pic1);
            iv_pic2 = Utils.findViewsById(view, R.id.needDetail_iv_pic2);
            iv_pic3 = Utils.findViewsById(view, R.id.needDetail_iv_pic3);
            iv_pic4 = Utils.findViewsById(view, R.id.needDetail_iv_pic4);
            iv_pic5 = Utils.findViewsById(view, R.id.needDetail_iv_pic5);
            iv_pic6 = Utils.findViewsById(view, R.id.needDetail_iv_pic6);
            iv_pic7 = Utils.findViewsById(view, R.id.needDetail_iv_pic7);
            iv_pic8 = Utils.findViewsById(view, R.id.needDetail_iv_pic8);
            iv_pic9 = Utils.findViewsById(view, R.id.needDetail_iv_pic9);
            imageViews.add(iv_pic1);
            imageViews.add(iv_pic2);
            imageViews.add(iv_pic3);
            imageViews.add(iv_pic4);
            imageViews.add(iv_pic5);
            imageViews.add(iv_pic6);
            imageViews.add(iv_pic7);
            imageViews.add(iv_pic8);
            imageViews.add(iv_pic9);
        }
    }

}
