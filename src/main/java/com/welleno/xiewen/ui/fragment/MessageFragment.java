/*
 * Builds a four-row message menu from parallel arrays of icons and string ids, and opens the
 * matching screen when a row is tapped. Each onResume sends the unread request with the logged-in
 * user's id and token, tagged NOT_READ_SUM. The handler reads the reply and, on success, passes
 * the sum string to the adapter. The icon array, the string array and SCREENS are matched by
 * index, so adding a row means adding to all three in the same order.
 */
package com.welleno.xiewen.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.message.CommentMessageActivity;
import com.welleno.xiewen.ui.activity.message.MyConcernMessageActivity;
import com.welleno.xiewen.ui.activity.message.NotificationMessageActivity;
import com.welleno.xiewen.ui.activity.message.ThumbsUpMessageActivity;
import com.welleno.xiewen.ui.adapter.message.MessageFragmentAdapter;
import com.welleno.xiewen.utils.Utils;

/**
 * 消息: notifications, comments, likes and my follows, one row each; the notifications row shows
 * how many are unread, asked again each time the page shows.
 */
public class MessageFragment extends BaseFragment implements OnItemClickListener {
    private static final int NOT_READ_SUM = 1;
    /**
     * Indexed by the tapped row: row 0 opens NotificationMessageActivity and row 3 opens
     * MyConcernMessageActivity.
     */
    private static final Class<?>[] SCREENS = {NotificationMessageActivity.class,
            CommentMessageActivity.class, ThumbsUpMessageActivity.class, MyConcernMessageActivity.class};
    private MessageFragmentAdapter adapter;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RecyclerView recyclerView = Utils.findViewsById(view, R.id.message_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageFragmentAdapter(getActivity(),
                new int[]{R.drawable.default_icon, R.drawable.default_icon, R.drawable.shop_zan_icon1_03, R.drawable.default_icon},
                new int[]{R.string.notificationMessage, R.string.commentMessage, R.string.thumbsUpMessage, R.string.myConcern});
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkUtils3.not_read_sum(getActivity(), loginuser.getId(), loginuser.getToken(), NOT_READ_SUM, handler);
    }

    @Override
    public void onItemClick(int position) {
        // The position comes straight from the adapter's tap, so it must stay within the four
        // entries of SCREENS.
        startActivity(new Intent(getActivity(), SCREENS[position]));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
            // The what check ignores any other message. getBooleanValue reads a missing success as
            // false, so such a reply leaves the shown count as it was.
            if (msg.what == NOT_READ_SUM && jsonObject.getBooleanValue("success")) {
                // The sum is handed over as the string from the reply, with no parsing into a
                // number.
                adapter.setNoread(jsonObject.getString("sum"));
            }
        }
    };
}
