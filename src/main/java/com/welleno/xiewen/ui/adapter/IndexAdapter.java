/*
 * Drives a home-feed RecyclerView. Row 0 is a horizontal strip of stores, an optional row shows up
 * to four authors, and every other row shows one article as a video, three-picture or
 * single-picture card. Two modes (mMode 0 and 1) choose between two article lists and two sets of
 * card layouts, and changeMode swaps the lists. getItemViewType turns a position into a layout
 * code and sets offSize; onBindViewHolder and the click handlers then turn the same position into
 * the index position - offSize + mMode in list. Follow and praise taps record the tapped index in
 * mPosition and send requests whose replies come back through handler, which edits that article
 * and refreshes the whole adapter, while video cards get first frames decoded on worker threads
 * and cached in map.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.bean.LabelInfo;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.bean.StoreInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.main.CommendStoresAdapter;
import com.welleno.xiewen.ui.adapter.main.MoreExpertActivity;
import com.welleno.xiewen.utils.RxBus;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.DianPopWindows;
import com.welleno.xiewen.views.SharePopwindows;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row layout example: with mode 0 and at least one author, row 0 is the store strip, row 1 the
 * author row, and rows 2 onward show list[0], list[1] and so on. With no authors, or in mode 1,
 * list[0] sits at row 1. Every article row is bound from list as it is at bind time, so a list
 * replacement has to be followed by a refresh.
 */
public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Articles of the mode now shown. addList and changeMode replace the whole reference. Apart
     * from that, the adapter only changes the follow and praise fields of its entries, through
     * handler. Entries are read by index on every bind and again when a button is tapped.
     */
    public List<MainArticleInfo> list = new ArrayList<>();
    public List<StoreInfo> storeInfoList = new ArrayList<>();
    /**
     * Authors for the author row. Whether it is empty decides if that row exists in mode 0
     * (getItemCount, getItemViewType) and whether offSize is 2 or 1. Its first four entries fill
     * the row's slots, and later entries are not displayed there.
     */
    public List<AuthorInfo> authorInfoList = new ArrayList<>();
    /**
     * Articles of the mode not shown. changeMode swaps it with list, so each mode keeps its own
     * articles across a switch. It starts as an empty list, so a first switch shows no articles
     * until list is filled through addList or the public field.
     */
    public List<MainArticleInfo> backUpList = new ArrayList<>();

    /**
     * Used for inflation, resources, Glide, toasts, popups and starting activities. startActivity
     * is called on it without FLAG_ACTIVITY_NEW_TASK, a flag Android requires when the context is
     * not an Activity.
     */
    private Context context;
    /**
     * Inner adapter of the store strip, created once in the constructor and attached to the
     * strip's RecyclerView each time row 0 binds. Header taps read and set the click flag on
     * entries of its public list, so the selection survives rebinds of row 0.
     */
    public CommendStoresAdapter adapter;

    /**
     * Passed to each holder when it is created, and holders keep their own reference. A listener
     * set after some rows exist therefore reaches only holders created afterwards.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Logged-in user, read once in the constructor. Follow requests receive the whole object and
     * praise requests read its id and token, so praise taps need it to be non-null.
     */
    private UserInfo userInfo;

    /**
     * Current mode, 0 or 1. It selects row codes 1-3 or 4-6, decides whether the author row
     * exists, adds to the list index (position - offSize + mMode), and is read by holder
     * constructors to choose which views to look up. Within this class only changeMode flips it.
     */
    public int mMode = 0;

    /**
     * Anchor for the share and more-actions popups, which showAtLocation places at the bottom of
     * it. The more-actions popup also receives it as a constructor argument.
     */
    public View view;

    /**
     * Width in pixels used to size the three-picture rows. It starts at 0, so setScreenwidth has
     * to run before such rows bind.
     */
    private int screenwidth;

    public int getScreenwidth() {
        return screenwidth;
    }

    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    /**
     * 设置item的监听事件的接口
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Flips mMode whenever the argument differs from it, whatever that value is. With mMode 0,
     * changeMode(1) and changeMode(7) both give mode 1, and changeMode(0) does nothing. On a
     * switch it swaps list and backUpList and empties map, whose frames are keyed by positions in
     * the old list. RecyclerView is not notified here, so the caller must refresh, as the
     * store-strip tap does right after calling it.
     */
    public void changeMode(int Mode) {
        if (mMode != Mode) {
            mMode = mMode == 1 ? 0 : 1;
            List<MainArticleInfo> temp = new ArrayList<>();
            temp = list;
            list = backUpList;
            backUpList = temp;
            map.clear();
        }
    }

    /**
     * Keeps the caller's three lists by reference, so changes the caller later makes to them
     * appear on the next refresh. backUpList keeps its empty initial value. The store-strip
     * adapter is created here with only the context, and the logged-in user is read from the
     * application object once.
     */
    public IndexAdapter(Context context, List<StoreInfo> storeInfoList, List<AuthorInfo> authorInfoList, List<MainArticleInfo> mainArticleInfos, View view) {
        this.context = context;
        this.storeInfoList = storeInfoList;
        this.authorInfoList = authorInfoList;
        this.list = mainArticleInfos;
        adapter = new CommendStoresAdapter(context);
        userInfo = MyApplication.getInstance().readLoginUser();
        this.view = view;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("HomePage","onCreateViewHolder");
        RecyclerView.ViewHolder holder = null;
        // The codes come from getItemViewType: -1 is the store strip, 0 the author row, 1 to 3 the
        // mode-0 video, three-picture and single-picture cards, and 4 to 6 the same kinds in mode
        // 1 with their own layouts. getItemViewType returns only these eight values, so each code
        // it produces gets a holder here.
        switch (viewType) {
            case -1:
                holder = new CommendHolder(LayoutInflater.from(context).inflate(R.layout.item_commend, parent, false));
                break;
            case 0:
                holder = new Artist2Holder(LayoutInflater.from(context).inflate(R.layout.item_commend_hangjia, parent, false), onItemClickListener);
                break;
            case 1:
                holder = new Artist3Holder(LayoutInflater.from(context).inflate(R.layout.item_commend_video, parent, false), onItemClickListener);
                break;
            case 2:
                holder = new Artist1Holder(LayoutInflater.from(context).inflate(R.layout.item_commend_artist1, parent, false), onItemClickListener);
                break;
            case 3:
                holder = new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_commend_artist, parent, false), onItemClickListener);
                break;

            // Mode-1 cards reuse the mode-0 holder classes with other layouts. The Artist3Holder
            // and ArtistHolder constructors read mMode to pick the matching view ids.
            case 4:
                holder = new Artist3Holder(LayoutInflater.from(context).inflate(R.layout.item_hot_video, parent, false), onItemClickListener);
                break;

            case 5:
                holder = new Artist1Holder(LayoutInflater.from(context).inflate(R.layout.item_hot_3, parent, false), onItemClickListener);
                break;
            case 6:
                holder = new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_1, parent, false), onItemClickListener);
                break;
        }
        return holder;
    }

    /**
     * Replaces the article list of the current mode and clears the frame cache, whose keys were
     * positions in the old list. Decodes still running for the old list are dropped by the
     * identity check in loadFrame. backUpList is not touched and RecyclerView is not notified, so
     * the caller refreshes after this.
     */
    public void addList(List<MainArticleInfo> list) {
        this.list = list;
        map.clear();
    }

    /**
     * Index in the store adapter's list of the selected store, or -1 when none is selected. It
     * lives on this adapter, so it survives rebinds of row 0 and the new layout manager each bind
     * creates.
     */
    int lastClickPisition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("HomePage","index:"+position);
        if (position == 0) {
            // Each bind of row 0 builds a new horizontal layout manager and reattaches the same
            // store adapter with a new tap listener.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

                @Override
                public boolean canScrollVertically() {
                    //禁止recyclerview滑动
                    return false;
                }
            };
            ((CommendHolder) holder).recyclerView.setLayoutManager(linearLayoutManager);
            ((CommendHolder) holder).recyclerView.setAdapter(adapter);
            // Store taps keep at most one store selected. Tapping another store marks it, unmarks
            // the previous one and posts "hot," plus its index on RxBus, so a tap on the third
            // store posts "hot,2"; this branch calls no notify itself. Tapping the selected store
            // again unmarks it, resets lastClickPisition to -1 and switches back to mode 0.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (lastClickPisition == position) {
                        lastClickPisition = -1;
                        adapter.list.get(position).setClick(false);
                        // With mMode 1 this switches to mode 0 and swaps the lists back. With
                        // mMode already 0 it changes nothing, and the refresh below still runs.
                        changeMode(0);
                        // Refreshes the header list, then this adapter, since changeMode does not notify it.
                        adapter.notifyDataSetChanged();
                        IndexAdapter.this.notifyDataSetChanged();
                    } else {
                        adapter.list.get(position).setClick(true);
                        if (lastClickPisition != -1) {
                            adapter.list.get(lastClickPisition).setClick(false);
                        }
                        lastClickPisition = position;
                        RxBus.getInstance().post("hot," + position);
                    }
                }
            });
        } else if (holder instanceof Artist2Holder) {
            Log.e("行家号数量", authorInfoList.size() + "");

            // Each branch fills slots 1 to min(size, 4) with name, remark, avatar, badge and a tap
            // target that opens that author. It makes the remaining slots INVISIBLE, so the row
            // keeps its layout, and shows the more button in every branch. In normal flow an empty
            // list does not reach this code, since getItemViewType gives code 0 only when
            // authorInfoList is not empty.
            if (authorInfoList.size() == 1) {
                ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_2.setVisibility(View.INVISIBLE);
                ((Artist2Holder) holder).ll_3.setVisibility(View.INVISIBLE);
                ((Artist2Holder) holder).ll_4.setVisibility(View.INVISIBLE);
                ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full author list with no extras. It records the same analytics
                        // event id as the author slots, so the event does not tell the two apart.
                        Intent i = new Intent(context,MoreExpertActivity.class);
                        context.startActivity(i);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
                ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
                // Glide shows pictures_no if the author picture fails to load.
                Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);
                // An identity of 0 hides the slot's badge with GONE, and any other value shows it.
                if (authorInfoList.get(0).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
                }
                ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot index is fixed in the listener, but authorInfoList is read at
                        // tap time, so the author opened is whoever holds that index then. The
                        // author's id goes under the "id" extra.
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(0).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

            } else if (authorInfoList.size() == 2) {
                if (authorInfoList.get(0).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(1).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
                }

                ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_3.setVisibility(View.INVISIBLE);
                ((Artist2Holder) holder).ll_4.setVisibility(View.INVISIBLE);
                ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context,MoreExpertActivity.class);
                        context.startActivity(i);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
                ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
                Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);

                ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
                ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
                Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);

                ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(0).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(1).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
            } else if (authorInfoList.size() == 3) {
                if (authorInfoList.get(0).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(1).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(2).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip3.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip3.setVisibility(View.VISIBLE);
                }


                ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_3.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_4.setVisibility(View.INVISIBLE);
                ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context,MoreExpertActivity.class);
                        context.startActivity(i);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
                ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
                Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);

                ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
                ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
                Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);

                ((Artist2Holder) holder).tv_name3.setText(authorInfoList.get(2).getName());
                ((Artist2Holder) holder).tv_introduce3.setText(authorInfoList.get(2).getRemark());
                Glide.with(context).load(authorInfoList.get(2).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head3);

                ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(0).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(1).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

                ((Artist2Holder) holder).ll_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(2).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
            } else if (authorInfoList.size() == 4) {
                // Four authors fill every slot, and the more button stays visible as in the
                // smaller cases.
                if (authorInfoList.get(0).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(1).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(2).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip3.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip3.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(3).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip4.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip4.setVisibility(View.VISIBLE);
                }

                ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_3.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_4.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);

                ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
                ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
                Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);

                ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
                ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
                Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);

                ((Artist2Holder) holder).tv_name3.setText(authorInfoList.get(2).getName());
                ((Artist2Holder) holder).tv_introduce3.setText(authorInfoList.get(2).getRemark());
                Glide.with(context).load(authorInfoList.get(2).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head3);

                ((Artist2Holder) holder).tv_name4.setText(authorInfoList.get(3).getName());
                ((Artist2Holder) holder).tv_introduce4.setText(authorInfoList.get(3).getRemark());
                Glide.with(context).load(authorInfoList.get(3).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head4);

                ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(0).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(1).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

                ((Artist2Holder) holder).ll_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(2).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

                ((Artist2Holder) holder).ll_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(3).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

                ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context,MoreExpertActivity.class);
                        context.startActivity(i);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
            } else if (authorInfoList.size() >= 5) {
                // Five or more authors are handled like four. Only entries 0 to 3 are bound, and
                // the rest are not shown in this row.
                if (authorInfoList.get(0).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(1).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(2).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip3.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip3.setVisibility(View.VISIBLE);
                }
                if (authorInfoList.get(3).getIdentity() == 0) {
                    ((Artist2Holder) holder).iv_vip4.setVisibility(View.GONE);
                } else {
                    ((Artist2Holder) holder).iv_vip4.setVisibility(View.VISIBLE);
                }

                ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_3.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).ll_4.setVisibility(View.VISIBLE);
                ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);

                ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context,MoreExpertActivity.class);
                        context.startActivity(i);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
                ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
                Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);

                ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
                ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
                Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);

                ((Artist2Holder) holder).tv_name3.setText(authorInfoList.get(2).getName());
                ((Artist2Holder) holder).tv_introduce3.setText(authorInfoList.get(2).getRemark());
                Glide.with(context).load(authorInfoList.get(2).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head3);

                ((Artist2Holder) holder).tv_name4.setText(authorInfoList.get(3).getName());
                ((Artist2Holder) holder).tv_introduce4.setText(authorInfoList.get(3).getRemark());
                Glide.with(context).load(authorInfoList.get(3).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head4);

                ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(0).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
                ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(1).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

                ((Artist2Holder) holder).ll_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(2).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });

                ((Artist2Holder) holder).ll_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AuthorActivity.class);
                        intent.putExtra("id", authorInfoList.get(3).getId());
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context,"sy_tuijian_click");
                    }
                });
            }
        } else if (holder instanceof Artist3Holder) {
            // Mode 0 binds the full video card. The mode-1 branch below binds a smaller card with
            // no follow, praise, share, more or store controls, matching the smaller set of views
            // Artist3Holder looks up in mode 1.
            if (mMode == 0) {
                ((Artist3Holder) holder).rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Log.e("IndexAdapter", "mPosition==" + mPosition + "========position==" + position);
                            // Share text is the author remark, or a fixed default text when the
                            // remark is null or empty (TextUtils.isEmpty checks both).
                            String remark = "";
                            if (TextUtils.isEmpty(list.get(position - offSize + mMode).getAuthorRemark())) {
                                remark = "鞋问-鞋业内容共享平台";
                            } else {
                                remark = list.get(position - offSize + mMode).getAuthorRemark();
                            }
                        // The popup receives the text, the cover string as its image, the article
                        // id, the code 3, and a title built as 【author】title, so author A and
                        // title T give 【A】T. Every value is read from list when the button is
                        // tapped, not when the row was bound.
                        SharePopwindows popwindows = new SharePopwindows(context, remark, list.get(position - offSize + mMode).getCover(), list.get(position - offSize + mMode).getId(), 3, "【" + list.get(position - offSize + mMode).getAuthorName() + "】" + list.get(position - offSize + mMode).getTitle());
                            popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                });
                ((Artist3Holder) holder).rl_dian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rem = "";
                        if (TextUtils.isEmpty(list.get(position - offSize + mMode).getAuthorRemark())) {
                            rem = "鞋问-鞋业内容共享平台";
                        } else {
                            rem = list.get(position - offSize + mMode).getAuthorRemark();
                        }
                        // The more-actions popup takes the same text, cover, id and title as
                        // sharing, plus the anchor view and a 0 before the code 3.
                        DianPopWindows popWindows = new DianPopWindows(context, view, rem, list.get(position - offSize + mMode).getCover(), list.get(position - offSize + mMode).getId(), 0, 3, "【" + list.get(position - offSize + mMode).getAuthorName() + "】" + list.get(position - offSize + mMode).getTitle());
                        popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                });

                // Decodes the video's first frame off the main thread, because
                // MediaMetadataRetriever may read the source over the network. The result is
                // posted back to the main thread and goes into map under this adapter position,
                // unless list was replaced meanwhile. setImageBitmap below reads the map right
                // away, so it shows a frame stored by an earlier bind of this position, or nothing
                // on the first bind. The new frame appears on the next rebind, for example the
                // notifyDataSetChanged that follows a follow or praise reply.
                loadFrame(list.get(position - offSize + mMode).getCover(), position);
                ((Artist3Holder) holder).iv_start.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).iv_firstImage.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).iv_firstImage.setImageBitmap(map.get(position));
                // The article is read again after loadFrame and the frame lookup, and the blocks
                // below use this bind-time copy for display.
                MainArticleInfo mainArticleInfo = list.get(position - offSize + mMode);
                if ("1".equals(mainArticleInfo.getShowType())) {
                    // This inner check only ever shows the count. The later block with the same
                    // condition also hides it, so that later block decides the final state.
                    if (mainArticleInfo.getPicCount() > 1) {
                        ((Artist3Holder) holder).img_nums.setVisibility(View.VISIBLE);
                        ((Artist3Holder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
                    }
                }

                // hasConcern 0 shows "+ 关注" in the attention colour on a white background, and any
                // other value shows the followed text in dark gray. The same styling runs again
                // further down from the same field, with the same result.
                if (mainArticleInfo.getHasConcern() == 0) {
                    ((Artist3Holder) holder).rtv_attention.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_attention.setText("+ 关注");
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                    ((Artist3Holder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
                } else {
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((Artist3Holder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((Artist3Holder) holder).rtv_attention.setText("已关注");
                }

                // For an article with showType "1" and more than one picture, the label shows the
                // count followed by 张, so 4 pictures give "4张". Otherwise it is hidden, which also
                // clears a count left by a recycled holder.
                if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                    ((Artist3Holder) holder).img_nums.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
                } else {
                    ((Artist3Holder) holder).img_nums.setVisibility(View.GONE);
                }


                // A failed avatar load shows pictures_no. The author name and remark fill the
                // card's header texts.
                Glide.with(context).load(mainArticleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((Artist3Holder) holder).civ_head);
                ((Artist3Holder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
                ((Artist3Holder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());

                ((Artist3Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
                // Label names are joined with three spaces after each, and a leading space is
                // added when the text is set below, so labels X and Y give " X   Y   ".
                // getLabelList must be non-null here; of the card branches, only the
                // single-picture one checks for null.
                StringBuffer labelBuffer = new StringBuffer();
                for (int i = 0; i < mainArticleInfo.getLabelList().size(); i++) {
                    labelBuffer.append(mainArticleInfo.getLabelList().get(i).getLabelName() + "   ");
                }

                Uri video = Uri.parse(mainArticleInfo.getCover());
                MediaController mc = new MediaController(context);
                mc.setVisibility(View.INVISIBLE);

                ((Artist3Holder) holder).tv_label.setText(" " + labelBuffer.toString());

                ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());

                if (!TextUtils.isEmpty(labelBuffer.toString())) {
                }

                ((Artist3Holder) holder).tv_comment.setText(mainArticleInfo.getCommentCount() + "");
                ((Artist3Holder) holder).tv_like.setText(mainArticleInfo.getPraiseCount() + "");
                if (mainArticleInfo.getHasConcern() == 0) {
                    ((Artist3Holder) holder).rtv_attention.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_attention.setText("+ 关注");
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                    ((Artist3Holder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
                } else {
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ((Artist3Holder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((Artist3Holder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((Artist3Holder) holder).rtv_attention.setText("已关注");
                }

                // Identity sets three views. 0 hides the vip mark (INVISIBLE, keeping its space)
                // and both badges, 1 shows only the vip mark, 2 adds rtv_hangjia, 3 adds
                // rtv_teacher as well, and any other value shows only the vip mark.
                Log.e("identity视频", mainArticleInfo.getIdentity() + "");
                if (mainArticleInfo.getIdentity() == 0) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.INVISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 1) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 2) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 3) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.VISIBLE);
                } else {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                }

                // The seller tag shows for any non-zero storeId. The content below goes through
                // URLDecoder.decode, which turns %XX escapes into characters using the platform
                // default charset and '+' into a space. So "a%20b+c" shows as "a b c", and a
                // malformed escape such as "%zz" throws IllegalArgumentException.
                if (mainArticleInfo.getStoreId() != 0) {
                    ((Artist3Holder) holder).rtv_seller.setVisibility(View.VISIBLE);
                } else {
                    ((Artist3Holder) holder).rtv_seller.setVisibility(View.GONE);
                }

                ((Artist3Holder) holder).tv_introduce.setText(URLDecoder.decode(mainArticleInfo.getNewContent()));
                ((Artist3Holder) holder).rtv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The reply carries no index, so the list index is stored in mPosition
                        // before the request, and only the latest tap's index is kept. The
                        // trailing 1 and 10 passed below are the codes handled by handler's cases
                        // 1 and 10.
                        mPosition = position - offSize + mMode;
                        if (list.get(position - offSize + mMode).getHasConcern() == 0) {

                            NetworkUtils.concernAuthor(context, userInfo, list.get(position - offSize + mMode).getAuthorId(), 0, 1, handler);
                        } else {//取消关注
                            NetworkUtils.concernAuthor(context, userInfo, list.get(position - offSize + mMode).getAuthorId(), 1, 10, handler);
                        }
                    }
                });

                // hasPraise is a string. "0" shows the gray count with shop_zan_icon1_03, and any
                // other value shows the theme colour with shop_zan_icon2_03. It must be non-null,
                // since equals is called on it.
                if (list.get(position - offSize + mMode).getHasPraise().equals("0")) {
                    ((Artist3Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((Artist3Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon1_03);
                } else {
                    ((Artist3Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.themeColor));
                    ((Artist3Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon2_03);
                }

                ((Artist3Holder) holder).rl_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // "0" asks to praise and "1" to undo, with the codes 4 and 5 that
                            // handler's cases 4 and 5 handle. userInfo's id and token are read
                            // here, so the tap needs a logged-in user object.
                            mPosition = position - offSize + mMode;
                            if (list.get(position - offSize + mMode).getHasPraise().equals("0")) {
                                NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(position - offSize + mMode).getId(), "0", 4, handler);
                            } else {
                                NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(position - offSize + mMode).getId(), "1", 5, handler);
                            }

                    }
                });

                // Any non-zero storeId shows the store entry, and isSign "1" also sets imgs1 to
                // dp_wd_icon_03. isSign is read only in that case and must then be non-null. A
                // storeId of 0 hides the entry, and the block above hides the seller tag.
                if (mainArticleInfo.getStoreId() != 0) {
                    if (mainArticleInfo.getIsSign().equals("1")) {
                        ((Artist3Holder) holder).rl_store.setVisibility(View.VISIBLE);
                        ((Artist3Holder) holder).imgs1.setImageResource(R.drawable.dp_wd_icon_03);
                    }else {
                        ((Artist3Holder) holder).rl_store.setVisibility(View.VISIBLE);

                    }
                } else {
                    ((Artist3Holder) holder).rl_store.setVisibility(View.GONE);
                }

                ((Artist3Holder) holder).rl_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This listener uses the mainArticleInfo captured at bind time rather than
                        // a fresh lookup in list. storeId is sent as a string, so 42 becomes "42",
                        // together with type "0".
                        Intent intent = new Intent(context, StoreDetailActivity.class);
                        intent.putExtra("storeId", "" + mainArticleInfo.getStoreId());
                        intent.putExtra("type","0");
                        context.startActivity(intent);
                    }
                });
            } else {
                // Mode-1 video card with frame, picture count, avatar, name, remark, title, time,
                // comment count and badges. loadFrame and the map lookup work as in mode 0, so the
                // first bind of a position shows no frame.
                MainArticleInfo mainArticleInfo = list.get(position - offSize + mMode);
                loadFrame(mainArticleInfo.getCover(), position);
                ((Artist3Holder) holder).iv_start.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).iv_firstImage.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).iv_firstImage.setImageBitmap(map.get(position));

                // Same picture-count rule as the mode-0 card.
                if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                    ((Artist3Holder) holder).img_nums.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
                } else {
                    ((Artist3Holder) holder).img_nums.setVisibility(View.GONE);
                }

                Glide.with(context).load(mainArticleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((Artist3Holder) holder).civ_head);
                ((Artist3Holder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
                ((Artist3Holder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());

                ((Artist3Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
                ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
                ((Artist3Holder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
                if (mainArticleInfo.getIdentity() == 0) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.INVISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 1) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 2) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 3) {
                    ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).rtv_teacher.setVisibility(View.VISIBLE);
                }

                // The seller tag follows storeId as in mode 0. In this mode the comment line is
                // 评论数 followed by the count, so 12 gives "评论数12", unlike the bare number on mode-0
                // cards. Time and comment text are set again at the end of this branch with the
                // same values.
                if (mainArticleInfo.getStoreId() != 0) {
                    ((Artist3Holder) holder).rtv_seller.setVisibility(View.VISIBLE);
                } else {
                    ((Artist3Holder) holder).rtv_seller.setVisibility(View.GONE);
                }

                Uri video = Uri.parse(list.get(position - offSize + mMode).getCover());
                MediaController mc = new MediaController(context);
                mc.setVisibility(View.INVISIBLE);

                ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
                ((Artist3Holder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
            }
        } else if (holder instanceof Artist1Holder) {
            ((Artist1Holder) holder).rl_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remark = "";
                    if (TextUtils.isEmpty(list.get(position - offSize + mMode).getAuthorRemark())) {
                        remark = "鞋问-鞋业内容共享平台";
                    } else {
                        remark = list.get(position - offSize + mMode).getAuthorRemark();
                    }
                    // The image is the first of the three covers. getItemViewType gave this row
                    // code 2 or 5 only because coverList had exactly three entries, so index 0
                    // exists unless the article changed since.
                    SharePopwindows popwindows = new SharePopwindows(context, remark, list.get(position - offSize + mMode).getCoverList().get(0), list.get(position - offSize + mMode).getId(), 3, "【" + list.get(position - offSize + mMode).getAuthorName() + "】" + list.get(position - offSize + mMode).getTitle());
                    popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            });
            ((Artist1Holder) holder).rl_dian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rem1 = "";
                    if (TextUtils.isEmpty(list.get(position - offSize + mMode).getAuthorRemark())) {
                        rem1 = "鞋问-鞋业内容共享平台";
                    } else {
                        rem1 = list.get(position - offSize + mMode).getAuthorRemark();
                    }
                    // The more-actions popup uses the same first cover and the same default-text
                    // rule as sharing.
                    DianPopWindows popWindows = new DianPopWindows(context, view, rem1, list.get(position - offSize + mMode).getCoverList().get(0), list.get(position - offSize + mMode).getId(), 0, 3, "【" + list.get(position - offSize + mMode).getAuthorName() + "】" + list.get(position - offSize + mMode).getTitle());
                    popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            });
            // Each picture's height becomes (screenwidth - 100) / 3 with integer division, so 1080
            // gives 980 / 3 = 326 and 720 gives 206; with screenwidth still 0 it would be -33. The
            // params object is the view's own, edited and set back so the next layout pass applies
            // the new height.
            LinearLayout.LayoutParams lParams1= (LinearLayout.LayoutParams) ((Artist1Holder) holder).iv_pic1.getLayoutParams();
            ((Artist1Holder) holder).iv_pic1.getLayoutParams();
            lParams1.height=(screenwidth-100)/3;
            ((Artist1Holder) holder).iv_pic1.setLayoutParams(lParams1);

            LinearLayout.LayoutParams lParams2= (LinearLayout.LayoutParams) ((Artist1Holder) holder).iv_pic2.getLayoutParams();
            ((Artist1Holder) holder).iv_pic2.getLayoutParams();
            lParams2.height=(screenwidth-100)/3;
            ((Artist1Holder) holder).iv_pic2.setLayoutParams(lParams2);

            LinearLayout.LayoutParams lParams3= (LinearLayout.LayoutParams) ((Artist1Holder) holder).iv_pic3.getLayoutParams();
            ((Artist1Holder) holder).iv_pic3.getLayoutParams();
            lParams3.height=(screenwidth-100)/3;
            ((Artist1Holder) holder).iv_pic3.setLayoutParams(lParams3);

            // This is the same index getItemViewType used for this position, so the article had
            // three covers when its code was chosen, and the three Glide calls below rely on that.
            MainArticleInfo mainArticleInfo = list.get(position - offSize + mMode);
            // Here the count needs more than three pictures: 5 pictures give "5张", and exactly 3
            // hide it.
            if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 3) {
                ((Artist1Holder) holder).img_nums.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
            } else {
                ((Artist1Holder) holder).img_nums.setVisibility(View.GONE);
            }

            ((Artist1Holder) holder).tv_introduce.setText(URLDecoder.decode(mainArticleInfo.getNewContent()));

            Glide.with(context).load(mainArticleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((Artist1Holder) holder).civ_head);
            ((Artist1Holder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
            ((Artist1Holder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());

            ((Artist1Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
            StringBuffer labelBuffer = new StringBuffer();
            for (int i = 0; i < mainArticleInfo.getLabelList().size(); i++) {
                labelBuffer.append(mainArticleInfo.getLabelList().get(i).getLabelName() + "   ");
            }

            ((Artist1Holder) holder).tv_label.setText(" " + labelBuffer.toString());

            ((Artist1Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            if (!TextUtils.isEmpty(labelBuffer.toString())) {
            }
            ((Artist1Holder) holder).tv_comment.setText(mainArticleInfo.getCommentCount() + "");
            ((Artist1Holder) holder).tv_like.setText(mainArticleInfo.getPraiseCount() + "");
            // Covers 0 to 2 load without an error image, unlike the avatar.
            Glide.with(context).load(mainArticleInfo.getCoverList().get(0)).into(((Artist1Holder) holder).iv_pic1);
            Glide.with(context).load(mainArticleInfo.getCoverList().get(1)).into(((Artist1Holder) holder).iv_pic2);
            Glide.with(context).load(mainArticleInfo.getCoverList().get(2)).into(((Artist1Holder) holder).iv_pic3);

            // Follow styling matches the video card: white background, with attention colour when
            // not followed and dark gray when followed.
            if (mainArticleInfo.getHasConcern() == 0) {
                ((Artist1Holder) holder).rtv_attention.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_attention.setText("+ 关注");
                ((Artist1Holder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                ((Artist1Holder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                ((Artist1Holder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
            } else {
                ((Artist1Holder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                ((Artist1Holder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist1Holder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist1Holder) holder).rtv_attention.setText("已关注");
            }


            Log.e("identity三张", mainArticleInfo.getIdentity() + "");
            // Identity rules match the video card, including the vip-only result for values
            // outside 0 to 3.
            if (mainArticleInfo.getIdentity() == 0) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.INVISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 1) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 2) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 3) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.VISIBLE);
            } else {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            }

            if (mainArticleInfo.getStoreId() != 0) {
                ((Artist1Holder) holder).rtv_seller.setVisibility(View.VISIBLE);
            } else {
                ((Artist1Holder) holder).rtv_seller.setVisibility(View.GONE);
            }


            ((Artist1Holder) holder).rtv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same follow flow as the video card: the index goes to mPosition, then
                    // concernAuthor is called with code 1 to follow or 10 to unfollow.
                    mPosition = position - offSize + mMode;
                    if (list.get(position - offSize + mMode).getHasConcern() == 0) {

                        NetworkUtils.concernAuthor(context, userInfo, list.get(position - offSize + mMode).getAuthorId(), 0, 1, handler);
                    } else {//取消关注
                        NetworkUtils.concernAuthor(context, userInfo, list.get(position - offSize + mMode).getAuthorId(), 1, 10, handler);
                    }
                }
            });

            // Praise display follows the video card's rule on the string flag hasPraise.
            if (list.get(position - offSize + mMode).getHasPraise().equals("0")) {
                ((Artist1Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist1Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon1_03);
            } else {
                ((Artist1Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.themeColor));
                ((Artist1Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon2_03);
            }
            ((Artist1Holder) holder).rl_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        mPosition = position - offSize + mMode;
                        if (list.get(position - offSize + mMode).getHasPraise().equals("0")) {
                            // Praise requests match the video card: "0" with code 4 to praise, "1"
                            // with code 5 to undo.
                            NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(position - offSize + mMode).getId(), "0", 4, handler);
                        } else {
                            NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(position - offSize + mMode).getId(), "1", 5, handler);
                        }

                }
            });

            if (mainArticleInfo.getStoreId() != 0) {
                // Store-entry rules match the video card, and its tap listener below also uses the
                // bind-time article.
                if (mainArticleInfo.getIsSign().equals("1")) {
                    ((Artist1Holder) holder).rl_store.setVisibility(View.VISIBLE);
                    ((Artist1Holder) holder).imgs1.setImageResource(R.drawable.dp_wd_icon_03);
                }else {
                    ((Artist1Holder) holder).rl_store.setVisibility(View.VISIBLE);
                }
            } else {
                ((Artist1Holder) holder).rl_store.setVisibility(View.GONE);
            }

            ((Artist1Holder) holder).rl_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("storeId", "" + mainArticleInfo.getStoreId());
                    intent.putExtra("type","0");
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof ArtistHolder) {
            // Single-picture card. It is also used for each non-video article whose coverList does
            // not have exactly three entries, such as two, four or none.
            if (mMode == 0) {
                MainArticleInfo mainArticleInfo = list.get(position - offSize + mMode);
                if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                    ((ArtistHolder) holder).img_nums.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
                } else {
                    ((ArtistHolder) holder).img_nums.setVisibility(View.GONE);
                }
                Glide.with(context).load(mainArticleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((ArtistHolder) holder).civ_head);

                ((ArtistHolder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
                ((ArtistHolder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());

                ((ArtistHolder) holder).tv_title.setText(URLDecoder.decode(mainArticleInfo.getTitle()));

                ((ArtistHolder) holder).tv_introduce.setText(URLDecoder.decode(mainArticleInfo.getNewContent()));
                StringBuffer labelBuffer = new StringBuffer();
                // A null label list is accepted here and gives the label text " ".
                if (mainArticleInfo.getLabelList() != null) {
                    for (int i = 0; i < mainArticleInfo.getLabelList().size(); i++) {
                        labelBuffer.append(mainArticleInfo.getLabelList().get(i).getLabelName() + "   ");
                    }
                }
                ((ArtistHolder) holder).tv_label.setText(" " + labelBuffer.toString());
                ((ArtistHolder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
                if (!TextUtils.isEmpty(labelBuffer.toString())) {
                }
                ((ArtistHolder) holder).tv_comment.setText(mainArticleInfo.getCommentCount() + "");
                ((ArtistHolder) holder).tv_like.setText(mainArticleInfo.getPraiseCount() + "");
                // The view type only rules out videos and articles with exactly three covers, so an
                // empty coverList falls back to the single cover.
                Glide.with(context).load(mainArticleInfo.getCoverList().isEmpty() ? mainArticleInfo.getCover() : mainArticleInfo.getCoverList().get(0)).into(((ArtistHolder) holder).iv_logo);
                // Unlike the other cards, both follow states set the button VISIBLE explicitly.
                if (mainArticleInfo.getHasConcern() == 0) {
                    ((ArtistHolder) holder).rtv_attention.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ((ArtistHolder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                    ((ArtistHolder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
                    ((ArtistHolder) holder).rtv_attention.setText("+ 关注");
                } else {
                    // gray
                    ((ArtistHolder) holder).rtv_attention.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ((ArtistHolder) holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((ArtistHolder) holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((ArtistHolder) holder).rtv_attention.setText("已关注");
                }

                Log.e("identity一张", mainArticleInfo.getIdentity() + "");
                if (mainArticleInfo.getIdentity() == 0) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.INVISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 1) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 2) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 3) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.VISIBLE);
                } else {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                }

                // The seller tag follows storeId as on the other cards.
                if (mainArticleInfo.getStoreId() != 0) {
                    ((ArtistHolder) holder).rtv_seller.setVisibility(View.VISIBLE);
                } else {
                    ((ArtistHolder) holder).rtv_seller.setVisibility(View.GONE);
                }


                ((ArtistHolder) holder).rtv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same follow flow as the other cards, with mPosition set before the
                        // request.
                        mPosition = position - offSize + mMode;
                        if (list.get(position - offSize + mMode).getHasConcern() == 0) {

                            NetworkUtils.concernAuthor(context, userInfo, list.get(position - offSize + mMode).getAuthorId(), 0, 1, handler);
                        } else {//取消关注
                            NetworkUtils.concernAuthor(context, userInfo, list.get(position - offSize + mMode).getAuthorId(), 1, 10, handler);
                        }
                    }
                });

                // Praise display and requests follow the video card's rules.
                if (list.get(position - offSize + mMode).getHasPraise().equals("0")) {
                    ((ArtistHolder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                    ((ArtistHolder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon1_03);
                } else {
                    ((ArtistHolder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.themeColor));
                    ((ArtistHolder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon2_03);
                }
                ((ArtistHolder) holder).rl_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            mPosition = position - offSize + mMode;
                            if (list.get(position - offSize + mMode).getHasPraise().equals("0")) {
                                NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(position - offSize + mMode).getId(), "0", 4, handler);
                            } else {
                                NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(position - offSize + mMode).getId(), "1", 5, handler);
                            }

                    }
                });

                Log.e("positon", position + "---" + list.size());
                // Store-entry rules match the other cards; isSign must be non-null when storeId is
                // non-zero.
                if (mainArticleInfo.getStoreId() != 0) {
                    if (mainArticleInfo.getIsSign().equals("1")) {
                        ((ArtistHolder) holder).rl_store.setVisibility(View.VISIBLE);
                        ((ArtistHolder) holder).imgs1.setImageResource(R.drawable.dp_wd_icon_03);
                    } else {
                        ((ArtistHolder) holder).rl_store.setVisibility(View.VISIBLE);
                    }
                }else {
                    ((ArtistHolder) holder).rl_store.setVisibility(View.GONE);
                }
                ((ArtistHolder) holder).rl_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, StoreDetailActivity.class);
                        intent.putExtra("storeId", "" + mainArticleInfo.getStoreId());
                        intent.putExtra("type","0");
                        context.startActivity(intent);
                    }
                });

                ((ArtistHolder) holder).rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String remark = "";
                        if (TextUtils.isEmpty(list.get(position - offSize + mMode).getAuthorRemark())) {
                            remark = "鞋问-鞋业内容共享平台";
                        } else {
                            remark = list.get(position - offSize + mMode).getAuthorRemark();
                        }
                        // The share image follows the same fallback as iv_logo: cover when
                        // coverList is empty, otherwise its first entry.
                        SharePopwindows popwindows = new SharePopwindows(context, remark, list.get(position - offSize + mMode).getCoverList().isEmpty() ? list.get(position - offSize + mMode).getCover() : list.get(position - offSize + mMode).getCoverList().get(0), list.get(position - offSize + mMode).getId(), 3, "【" + list.get(position - offSize + mMode).getAuthorName() + "】" + list.get(position - offSize + mMode).getTitle());
                        popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                });

                ((ArtistHolder) holder).rl_dian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rem1 = "";
                        if (TextUtils.isEmpty(list.get(position - offSize + mMode).getAuthorRemark())) {
                            rem1 = "鞋问-鞋业内容共享平台";
                        } else {
                            rem1 = list.get(position - offSize + mMode).getAuthorRemark();
                        }
                        // The more-actions popup uses the same image fallback and default text as
                        // sharing.
                        DianPopWindows popWindows = new DianPopWindows(context, view, rem1, list.get(position - offSize + mMode).getCoverList().isEmpty() ? list.get(position - offSize + mMode).getCover() : list.get(position - offSize + mMode).getCoverList().get(0), list.get(position - offSize + mMode).getId(), 0, 3, "【" + list.get(position - offSize + mMode).getAuthorName() + "】" + list.get(position - offSize + mMode).getTitle());
                        popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                });

            } else {
                // Mode-1 single-picture card. It has no button listeners and sets fewer fields
                // than mode 0.
                MainArticleInfo mainArticleInfo = list.get(position - offSize + mMode);
                if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                    ((ArtistHolder) holder).img_nums.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
                } else {
                    ((ArtistHolder) holder).img_nums.setVisibility(View.GONE);
                }
                Glide.with(context).load(mainArticleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((ArtistHolder) holder).civ_head);
                ((ArtistHolder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
                ((ArtistHolder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());
                ((ArtistHolder) holder).tv_title.setText(mainArticleInfo.getTitle());
                ((ArtistHolder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
                ((ArtistHolder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
                // Mode 1 loads the cover with Constants.BaseImageUrl in front, so prefix P and
                // cover c.jpg give Pc.jpg. Mode 0 passes cover or coverList entries to Glide
                // unchanged.
                Glide.with(context).load(Constants.BaseImageUrl + mainArticleInfo.getCover()).into(((ArtistHolder) holder).iv_logo);
                if (mainArticleInfo.getIdentity() == 0) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.INVISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 1) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 2) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
                } else if (mainArticleInfo.getIdentity() == 3) {
                    ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                    ((ArtistHolder) holder).rtv_teacher.setVisibility(View.VISIBLE);
                }

                if (mainArticleInfo.getStoreId() != 0) {
                    ((ArtistHolder) holder).rtv_seller.setVisibility(View.VISIBLE);
                } else {
                    ((ArtistHolder) holder).rtv_seller.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // Mode 0 counts the strip, every article, and the author row when there is at least one
        // author: 10 articles and 3 authors give 12, and 10 articles with none give 11. Mode 1
        // counts the strip and the articles only, so 10 articles give 11 even when authors exist.
        int i=0;
        if (mMode == 0) {
            if(authorInfoList.size()>0) {
                i=1;
            }
            return 1 + list.size() + i;
        } else {
            return 1 + list.size();
        }
    }

    /**
     * Number of rows ahead of the first article: the header row, plus the expert row when authors
     * exist. In mode 1 it is always 2, and adding mMode brings it back to the header row alone.
     * It is written only in getItemViewType. Bind code therefore relies on RecyclerView
     * asking for a row's view type before binding it. Click handlers read whatever value it holds
     * at click time, not the value at bind time.
     */
    public int offSize = 0;

    @Override
    public int getItemViewType(int position) {
        // Also sets offSize, which binding and tap handlers read afterwards. In mode 0 with
        // authors, position 2 sets offSize 2 and reads list[0], and a video there gives code 1. In
        // mode 1, position 3 gives index 3 - 2 + 1 = 2, and three covers give 3 + 2 = 5. A video
        // wins over cover count, and anything else becomes a single-picture code.
        int displayMode = 0;
        if (position == 0) {
            return -1;
        }else {
            // The author row exists only in mode 0 with at least one author, so mode 1 never
            // produces code 0.
            if (position==1&&authorInfoList.size()!=0&&mMode==0){
                return 0;
            }else {
                int MoudeAdd = 0;
                if (mMode == 1) {
                    // Adding 3 moves mode-1 codes to 4-6, so RecyclerView keeps mode-1 holders
                    // apart from mode-0 holders when it recycles views.
                    MoudeAdd = 3;
                }
                // In mode 0 with authors, offSize 2 leaves two rows ahead of list[0]. In mode 1,
                // offSize 2 plus mMode 1 amounts to one row. With no authors in mode 0 it is 1.
                if(authorInfoList.size()!=0||mMode==1){
                    offSize=2;
                }else {
                    offSize=1;
                }

                // getIsVedio equal to 1 marks a video and decides the code before the cover count
                // is checked.
                if (list.get(position - offSize + mMode).getIsVedio() == 1) {
                    displayMode = MoudeAdd + 1;
                } else if (list.get(position - offSize + mMode).getCoverList().size() == 3) {
                    displayMode = MoudeAdd + 2;
                } else {
                    displayMode = MoudeAdd + 3;
                }
            }
        }
        return displayMode;

    }

    /**
     * 我的动态 视频
     */
    public class Artist3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Which of these fields are set depends on mMode at construction, and views not looked up
         * in a mode stay null.
         */
        private ImageView iv_firstImage, iv_start, imgs1, iv_like;
        private CircleImageView civ_head;
        private RoundTextView rtv_attention, rtv_hangjia, rtv_teacher, rtv_seller;
        private TextView tv_storeName, tv_expert, tv_teacher, tv_seller, tv_attention, tv_job, tv_title, tv_label, tv_time, tv_introduce, tv_like, tv_comment, img_nums;
        private ImageView iv_vip;
        private RelativeLayout rl_view, rl_store, rl_share, rl_dian, rl_praise, ll_labels;

        private OnItemClickListener mOnItemClickListener;


        /**
         * mMode is read at creation. Codes 1 to 3 are produced only in mode 0 and 4 to 6 only in
         * mode 1, so while mMode is unchanged since the code was computed, the mode seen here
         * matches the inflated layout: the full video card in mode 0, the item_hot_video card in
         * mode 1. In mode 1 the follow, praise, share, store and label views stay null, and the
         * mode-1 bind does not use them.
         */
        public Artist3Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            // The whole card forwards taps to the listener held by this holder. The buttons inside
            // get their own listeners during bind and take taps that land on them.
            itemView.setOnClickListener(this);
            if (mMode == 0) {
                iv_firstImage = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_firstImage);
                iv_start = (ImageView) Utils.findViewsById(itemView, R.id.commend_video_iv_start);
                imgs1 = (ImageView) Utils.findViewsById(itemView, R.id.imgs1);
                rl_store = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_store);
                iv_like = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_like);
                rl_share = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_share);
                rl_dian = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_dian);
                rl_praise = (RelativeLayout) Utils.findViewsById(itemView, R.id.item_rl_praise);
                iv_vip = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_vip);
                rtv_attention = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
                rtv_hangjia = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                rtv_teacher = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                rtv_seller = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.artist_iv_head);
                tv_storeName = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_storeName);
                tv_expert = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                tv_teacher = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                tv_seller = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                tv_attention = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
                tv_job = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_job);
                tv_title = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_title);
                tv_label = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_label);
                tv_time = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_time);
                tv_introduce = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_introduce);
                tv_like = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_likeNum);
                tv_comment = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_commentNum);
                rl_view = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_view);
                ll_labels = (RelativeLayout) Utils.findViewsById(itemView, R.id.ll_labels);
                img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
            } else {
                // Mode 1 looks up fewer views, and the comment count uses artist_tv_comment
                // instead of artist_tv_commentNum.
                iv_firstImage = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_firstImage);
                iv_start = (ImageView) Utils.findViewsById(itemView, R.id.commend_video_iv_start);
                img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
                iv_vip = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_vip);
                rtv_hangjia = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                rtv_teacher = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                rtv_seller = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.artist_iv_head);
                tv_storeName = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_storeName);
                tv_expert = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                tv_teacher = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                tv_seller = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                tv_attention = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
                tv_job = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_job);
                tv_title = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_title);
                tv_time = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_time);
                tv_introduce = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_introduce);
                tv_comment = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_comment);
            }

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The value passed is the adapter position, with the strip and author rows
                // counted, so a list index is that value minus offSize plus mMode. It is
                // RecyclerView.NO_POSITION (-1) when the holder has no current position.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


    /**
     * 行家号
     */
    public class Artist2Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_vip1, iv_vip2, iv_vip3, iv_vip4;
        private CircleImageView civ_head1, civ_head2, civ_head3, civ_head4;
        private TextView tv_name1, tv_name2, tv_name3, tv_name4, tv_introduce1, tv_introduce2, tv_introduce3, tv_introduce4;
        private LinearLayout ll_1, ll_2, ll_3, ll_4;
        private RelativeLayout rl_more,ll_labels;

        /**
         * Only mode 0 produces code 0, so this holder has a single set of views and does not read
         * mMode.
         */
        public Artist2Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_vip1 = (ImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip1);
            iv_vip2 = (ImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip2);
            iv_vip3 = (ImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip3);
            iv_vip4 = (ImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip4);
            civ_head1 = (CircleImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head1);
            civ_head2 = (CircleImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head2);
            civ_head3 = (CircleImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head3);
            civ_head4 = (CircleImageView) Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head4);
            tv_name1 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_name1);
            tv_name2 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_name2);
            tv_name3 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_name3);
            tv_name4 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_name4);
            tv_introduce1 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_introduce1);
            tv_introduce2 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_introduce2);
            tv_introduce3 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_introduce3);
            tv_introduce4 = (TextView) Utils.findViewsById(itemView, R.id.hangjia_tv_introduce4);
            ll_1 = (LinearLayout) Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_1);
            ll_2 = (LinearLayout) Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_2);
            ll_3 = (LinearLayout) Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_3);
            ll_4 = (LinearLayout) Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_4);
            // rl_more and the four slots get their tap listeners during bind. A tap inside one of
            // them goes to that listener, and a tap elsewhere on the row reaches
            // onItemClickListener.
            rl_more = (RelativeLayout) Utils.findViewsById(itemView, R.id.item_commendHangjia_rl_more);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * 作者文章 表头
     */
    public class ArtistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_logo, iv_like, imgs1;
        private CircleImageView civ_head;
        private RoundTextView rtv_attention, rtv_hangjia, rtv_teacher, rtv_seller;
        private TextView tv_storeName, tv_expert, tv_teacher, tv_seller, tv_attention, tv_job, tv_title, tv_label, tv_time, tv_introduce, tv_like, tv_comment, img_nums;
        private ImageView iv_vip;
        private RelativeLayout rl_share, rl_dian, rl_praise, rl_store;
        private LinearLayout ll_labels;

        private OnItemClickListener mOnItemClickListener;


        /**
         * Same mode split as Artist3Holder. Mode 0 looks up the item_commend_artist views,
         * including follow, praise, share, more and store controls. Mode 1 looks up the item_hot_1
         * views without them.
         */
        public ArtistHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            if (mMode == 0) {
                img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
                imgs1 = (ImageView) Utils.findViewsById(itemView, R.id.imgs1);
                rl_store = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_store);
                rl_share = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_share);
                rl_dian = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_dian);
                iv_like = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_like);
                rl_praise = (RelativeLayout) Utils.findViewsById(itemView, R.id.item_rl_praise);
                iv_vip = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_vip);
                rtv_attention = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
                rtv_hangjia = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                rtv_teacher = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                rtv_seller = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.artist_iv_head);
                tv_storeName = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_storeName);
                tv_expert = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                tv_teacher = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                tv_seller = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                tv_attention = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
                tv_job = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_job);
                tv_title = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_title);
                tv_label = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_label);
                tv_time = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_time);
                tv_introduce = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_introduce);
                tv_like = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_likeNum);
                tv_comment = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_commentNum);
                iv_logo = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_logo);
                ll_labels = (LinearLayout) Utils.findViewsById(itemView, R.id.ll_labels);
                ll_labels = (LinearLayout) itemView.findViewById(R.id.ll_labels);
            } else {
                // Mode 1 again reads the comment count from artist_tv_comment, and the label and
                // button views stay null.
                img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
                iv_vip = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_vip);
                rtv_hangjia = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                rtv_teacher = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                rtv_seller = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.artist_iv_head);
                tv_storeName = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_storeName);
                tv_expert = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
                tv_teacher = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
                tv_seller = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
                tv_attention = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
                tv_job = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_job);
                tv_title = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_title);
                tv_time = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_time);
                tv_introduce = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_introduce);
                tv_comment = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_comment);
                iv_logo = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_logo);
            }

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * 作者文章
     */
    public class Artist1Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_vip, imgs1, iv_like;
        private CircleImageView civ_head;
        private RoundTextView rtv_attention, rtv_hangjia, rtv_teacher, rtv_seller;
        private TextView tv_storeName, tv_expert, tv_teacher, tv_seller, tv_attention, tv_job, tv_title, tv_label, tv_time, tv_introduce, tv_like, tv_comment, img_nums;
        private RelativeLayout rl_share, rl_dian, rl_praise, rl_store;
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_pic1, iv_pic2, iv_pic3;
        private LinearLayout ll_labels;

        /**
         * No mode split: the same ids are looked up for item_commend_artist1 and item_hot_3. The
         * bind fills the same views in both modes, including the follow, praise, share and store
         * controls.
         */
        public Artist1Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
            imgs1 = (ImageView) Utils.findViewsById(itemView, R.id.imgs1);
            rl_store = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_store);
            rl_share = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_share);
            rl_dian = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_dian);
            iv_like = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_like);
            rl_praise = (RelativeLayout) Utils.findViewsById(itemView, R.id.item_rl_praise);
            iv_vip = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_attention = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
            rtv_hangjia = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
            rtv_teacher = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            rtv_seller = (RoundTextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
            civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.artist_iv_head);
            tv_storeName = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_label = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_label);
            tv_time = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_like = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_likeNum);
            tv_comment = (TextView) Utils.findViewsById(itemView, R.id.artist_tv_commentNum);
            // These three image views receive covers 0 to 2, and their heights are set from
            // screenwidth on every bind.
            iv_pic1 = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_pic1);
            iv_pic2 = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_pic2);
            iv_pic3 = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_pic3);
            ll_labels = (LinearLayout) itemView.findViewById(R.id.ll_labels);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * 热门
     */
    public class CommendHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        /**
         * Holds only the inner RecyclerView. The strip's taps go through the store adapter's
         * listener set during bind, not through onItemClickListener.
         */
        public CommendHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) Utils.findViewsById(itemView, R.id.comment_rv_stores);
        }
    }

    /**
     * List index of the article whose follow or praise request was sent last. The tap handlers
     * write it and handler reads it. It starts at 0.
     */
    private int mPosition;

    /**
     * First-frame cache for video rows, keyed by adapter position rather than by article. It is
     * filled on the main thread with frames decoded by the worker threads started in
     * onBindViewHolder, and read during bind. It is emptied whenever list is replaced. A missing
     * entry gives null, and setImageBitmap(null) leaves the image empty.
     */
    HashMap<Integer, Bitmap> map = new HashMap<>();

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. loadFrame posts to it too, which keeps the writes to map on that
     * thread. Every message is read as a Bundle holding a "result" string, which is parsed as JSON
     * before the switch looks at the code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultStr;
            Bundle bundle;
            bundle = msg.getData();
            resultStr = bundle.getString("result");
            JSONObject object = JSON.parseObject(resultStr);
            switch (msg.what) {
                // Follow reply. On success, only the tapped article is marked followed and the
                // whole adapter refreshes; other cards by the same author are not updated. On
                // failure, the server's info text is shown and nothing changes.
                case 1:
                    // Cases 1 and 10 read success with getBoolean, which returns a Boolean that is
                    // unboxed here. Cases 4 and 5 use getBooleanValue, which gives false when the
                    // field is missing.
                    boolean b = object.getBoolean("success");
                    if (b) {
                        ToastUtils.shortToast(context, "关注成功");

                        list.get(mPosition).setHasConcern(1);
                        notifyDataSetChanged();
                    } else {
                        String info = object.getString("info");
                        ToastUtils.shortToast(context, info);
                    }
                    break;
                // Unfollow reply, mirroring case 1: success sets hasConcern back to 0 and
                // refreshes, and failure shows the info text.
                case 10:
                    boolean boo = object.getBoolean("success");
                    if (boo) {
                        ToastUtils.shortToast(context, "取消成功");
                        list.get(mPosition).setHasConcern(0);
                        notifyDataSetChanged();
                    } else {
                        String info = object.getString("info");
                        ToastUtils.shortToast(context, info);
                    }
                    break;

                // A successful praise reply sets hasPraise to "1" and adds one to the count
                // locally, for example 7 becomes 8. Case 5 reverses both changes.
                case 4:

                    // The info text is shown for success and failure alike, before success is
                    // checked.
                    ToastUtils.shortToast(context, object.getString("info"));
                    if (object.getBooleanValue("success")) {
                        list.get(mPosition).setHasPraise("1");
                        list.get(mPosition).setPraiseCount(list.get(mPosition).getPraiseCount() + 1);
                        notifyDataSetChanged();
                    }
                    break;

                case 5:
                    ToastUtils.shortToast(context, object.getString("info"));
                    if (object.getBooleanValue("success")) {
                        list.get(mPosition).setHasPraise("0");
                        list.get(mPosition).setPraiseCount(list.get(mPosition).getPraiseCount() - 1);
                        notifyDataSetChanged();
                    }
                    break;

                // Shows a generic network-error message and changes no article.
                case 999:
                    ToastUtils.shortToast(context, "网络连接错误，请重试");
                    break;
            }
        }
    };

    /**
     * Decodes the video's first frame off the main thread and puts it into map under position on
     * the main thread, unless list was replaced meanwhile.
     */
    private void loadFrame(final String videoCover, final int position) {
        // The current list reference is captured now and compared by identity when the frame
        // arrives. Any replacement through addList or changeMode discards the frame, even when the
        // new list has equal contents.
        final List<MainArticleInfo> boundList = list;
        // Each call starts its own thread, so every bind of a video row starts one decode, even
        // when map already holds a frame for that position.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = getVideoThumbnail(videoCover);
                // The bitmap, null included, goes back through handler, so map is written on the
                // handler's thread rather than the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null frame is stored as well and behaves like a missing entry.
                        if (boundList == list) {
                            map.put(position, frame);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取Video第一针的Bitmap
     */
    private Bitmap getVideoThumbnail(String bitmap) {
        // Returns the first decoded frame, or null if no frame comes back in five tries or the
        // source cannot be opened (a RuntimeException). The argument is used as the data
        // source location; callers pass the article's cover string.
        Bitmap bit = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The location string is passed with an empty header map. This overload accepts local
            // paths as well as http and https URLs.
            retriever.setDataSource(bitmap, new HashMap());
            // i steps through 0, 1000, 2000, 3000 and 4000. Multiplied by 1000, these become the
            // microsecond times getFrameAtTime takes, which is 0 s to 4 s in one-second steps. The
            // first non-null frame ends the loop.
            for (long i = 0; i < 5000; i += 1000) {
                // OPTION_CLOSEST_SYNC returns the sync frame nearest the requested time, which can
                // lie before or after it.
                bit = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bit != null) {
                    break;
                }
            }

            return bit;
        } catch (RuntimeException e) {
            // A RuntimeException from setDataSource or getFrameAtTime is printed and bit is
            // returned. bit is null at that point, since the loop stops at the first non-null
            // frame.
            e.printStackTrace();
            return bit;
        } finally {
            // Runs on every path, including the return inside the catch, so the retriever is
            // always released.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
    }
}
