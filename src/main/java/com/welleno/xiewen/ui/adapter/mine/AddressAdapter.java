/*
 * Lists delivery addresses and keeps, in selected, the index of the row whose isDefault flag is
 * "1". Binding sets that index whenever it meets a default row and draws the checked or unchecked
 * icons. addData and delData keep the index in step with inserts and removals, and addData also
 * clears the flag on the old default when a new default arrives. Taps on the edit area and on both
 * select areas pass the tapped view and its layout position to one listener.
 */
package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    /**
     * Public and replaceable through setAddressInfoList, which does not notify, so the caller must
     * refresh after swapping the list.
     */
    public List<AddressInfo> addressInfoList = new ArrayList<>();

    public List<AddressInfo> getAddressInfoList() {
        return addressInfoList;
    }

    public void setAddressInfoList(List<AddressInfo> addressInfoList) {
        this.addressInfoList = addressInfoList;
    }

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Holds -1 while no default row is known; onBindViewHolder, addData and delData all write it.
     */
    public int selected = -1;

    public AddressAdapter(Context context, List<AddressInfo> addressInfoList) {
        this.addressInfoList = addressInfoList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_delivery_address, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Example with selected=3: removing 3 gives -1, removing 1 shifts it to 2, and removing 5
     * leaves it at 3. The position must be in range, because List.remove throws otherwise.
     */
    public void delData(int position){

        if(selected==position)selected=-1;
        else if(position<selected)selected--;
        addressInfoList.remove(position);
        notifyItemRemoved(position);
    }

    public void addData(int position, AddressInfo addressInfo) {
        // The old default is cleared first, while selected still points at its index from before
        // the insert; after the shift below, that index would name a different row.
        if (addressInfo.getIsDefault().equals("1") && selected!=-1) {
            Log.i("test", "之前默认的是" + selected);
            AddressInfo addressInfo1 = getAddressInfoList().get(selected);
            addressInfo1.setIsDefault("0");
            getAddressInfoList().set(selected,addressInfo1);
            notifyItemChanged(selected);
        }
        if(addressInfoList == null){
            addressInfoList = new ArrayList<>();
        }
        // Tracks the inserted row when it is the default; otherwise shifts the tracked default when
        // the row lands at or before it.
        if (addressInfo.getIsDefault().equals("1")) selected = position;
        else if (selected != -1 && position <= selected) selected++;
        addressInfoList.add(position,addressInfo);
        // Only the new row is animated in; RecyclerView moves the rows after it on its own.
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return addressInfoList == null ? 0 : addressInfoList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(addressInfoList.get(position).getName());
        holder.tv_phone.setText(addressInfoList.get(position).getPhone());
        holder.tv_address.setText(addressInfoList.get(position).getAddrDetail());

        // The match is a string compare against "1". Because selected is written on every bind, it
        // ends up as the last default row that was bound.
        if (addressInfoList.get(position).getIsDefault().equals("1")) {    //当前默认的item
            selected = position;
            Log.i("test", "" + selected);
            holder.iv_selectAddress.setImageResource(R.drawable.gx_icon1_13);
            holder.iv_isDefault.setImageResource(R.drawable.sh_bj_icon_03);
            holder.iv_selectAddress.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selectAddress.setVisibility(View.INVISIBLE);
            holder.iv_isDefault.setImageResource(R.drawable.sh_bj2_icon_03);
        }

        // Each handler reads getLayoutPosition when tapped, so it reports the current row even
        // after inserts or removals that did not rebind this holder.
        if (onItemClickListener != null) {
            //设置item点击事件
            //编辑按钮
            holder.rl_editAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.rl_editAddress, holder.getLayoutPosition());
                }
            });
            //选中按钮
            holder.rl_selectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.rl_selectAddress, holder.getLayoutPosition());
                }
            });
            holder.rl_selectAddress2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.rl_selectAddress2, holder.getLayoutPosition());
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_phone, tv_address;
        ImageView iv_isDefault, iv_selectAddress;
        RelativeLayout rl_editAddress, rl_selectAddress,rl_selectAddress2;

        public MyViewHolder(View view) {
            super(view);
            iv_isDefault = (ImageView) Utils.findViewsById(view, R.id.address_iv_isDefault);
            tv_name = (TextView) view.findViewById(R.id.address_tv_name);
            tv_phone = (TextView)view.findViewById(R.id.address_tv_phone);
            tv_address = (TextView)view.findViewById(R.id.address_address);
            rl_selectAddress = (RelativeLayout)view.findViewById(R.id.address_rl_selectAddress);
            rl_selectAddress2 = (RelativeLayout)view.findViewById(R.id.address_rl_selectAddress2);
            rl_editAddress = (RelativeLayout)view.findViewById(R.id.address_rl_editAddress);
            iv_selectAddress = (ImageView)view.findViewById(R.id.address_iv_selectAddress);
        }
    }

    /**
     * The listener tells the actions apart by the view it gets: rl_editAddress for edit,
     * rl_selectAddress or rl_selectAddress2 for select.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
