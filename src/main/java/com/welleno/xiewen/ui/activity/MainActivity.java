package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.SectionInfo;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.network.base.JSONAnalysisUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.ui.activity.main.ScanActivity;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.adapter.order.MyChannelActivity;
import com.welleno.xiewen.ui.fragment.MessageFragment;
import com.welleno.xiewen.ui.fragment.MineFragment;
import com.welleno.xiewen.ui.fragment.ShoesEcologyFragment;
import com.welleno.xiewen.ui.fragment.concern.AuthorFragment;
import com.welleno.xiewen.ui.fragment.concern.CollectFragment;
import com.welleno.xiewen.ui.fragment.concern.StoreFragment;
import com.welleno.xiewen.ui.fragment.main.CommendFragment;
import com.welleno.xiewen.ui.fragment.main.ExpertFragment;
import com.welleno.xiewen.ui.fragment.main.HotFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The launcher. With no saved user it sends the user to log in; otherwise it shows the four tabs
 * 首页, 鞋生态, 关注 and 我的 above a bottom bar. 首页 pages through 推荐 and the user's channels,
 * which 频道 edits; 关注 pages through the followed authors and stores, the collections and the
 * messages.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code that the section request hands to the handler. It shares the value 1 with
     * EDIT_CHANNELS without clashing, since one goes to the handler and the other to
     * onActivityResult.
     */
    private static final int SECTIONS = 1;
    private static final int EDIT_CHANNELS = 1;
    private TextView[] tabs;
    private View[] pages;
    private ViewPager homePager;
    private SlidingTabLayout homeTabs;
    /**
     * Both lists start empty, so the channel editor can open and showHome can run before the
     * server answers.
     */
    private List<SectionInfo> mySectionList = new ArrayList<>();
    private List<SectionInfo> noSectionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no logged-in user the screen opens login with a prompt and finishes before any
        // layout is set, so none of the code below runs.
        if (loginuser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("loginTip", "请先登录");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // These two pages are placed into their containers once. Switching tabs only changes
        // visibility, so they are never rebuilt.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fl_ecology, new ShoesEcologyFragment())
                .add(R.id.main_fl_mine, MineFragment.newInstance("0"))
                .commit();
        ViewPager concernPager = findViewsById(R.id.main_vp_concern);
        ArrayList<Fragment> concern = new ArrayList<>();
        concern.add(new AuthorFragment());
        concern.add(new StoreFragment());
        concern.add(new CollectFragment());
        concern.add(new MessageFragment());
        concernPager.setAdapter(new CollectAdapter(getSupportFragmentManager(), concern, new String[]{"作者", "店铺", "收藏", "消息"}));
        // The limit equals the page count, so all four 关注 fragments stay alive while paging.
        concernPager.setOffscreenPageLimit(concern.size());
        ((SlidingTabLayout) findViewsById(R.id.main_tab_concern)).setViewPager(concernPager);
        // 首页 starts selected, but its pager has no adapter until getSections is answered.
        selectTab(0);
        getSections();
    }

    @Override
    protected void findViewByIDS() {
        // tabs and pages must keep the same order, since selectTab and the tab clicks use one
        // index for both arrays.
        tabs = new TextView[]{findViewsById(R.id.main_tv_home), findViewsById(R.id.main_tv_ecology),
                findViewsById(R.id.main_tv_concern), findViewsById(R.id.main_tv_mine)};
        pages = new View[]{findViewsById(R.id.main_ll_home), findViewsById(R.id.main_fl_ecology),
                findViewsById(R.id.main_ll_concern), findViewsById(R.id.main_fl_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        homePager = findViewsById(R.id.main_vp_home);
        homeTabs = findViewsById(R.id.main_tab_home);
        findViewsById(R.id.main_tv_search).setOnClickListener(this);
        findViewsById(R.id.main_tv_scan).setOnClickListener(this);
        findViewsById(R.id.main_tv_channel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tv_search:
                Intent search = new Intent(this, SearchActivity.class);
                search.putExtra("ttype", 2);
                startActivity(search);
                break;
            case R.id.main_tv_scan:
                startActivity(ScanActivity.class);
                break;
            case R.id.main_tv_channel:
                Intent channels = new Intent(this, MyChannelActivity.class);
                // The editor receives both current lists, and on result code 1 it returns the
                // edited pair under the same extra names.
                channels.putExtra("mySectionList", (Serializable) mySectionList);
                channels.putExtra("noSectionList", (Serializable) noSectionList);
                startActivityForResult(channels, EDIT_CHANNELS);
                break;
            default:
                // Any other clicked view is matched by identity against the four tabs; a click on
                // the 关注 tab, for example, selects index 2.
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == v) {
                        selectTab(i);
                    }
                }
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.themeColor : R.color.colorDarkGray));
            // Every page except the chosen one is GONE, so exactly one page shows.
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The user's channels and the others, from the server's user map; the home tab is built when
     * they are in (推荐 alone when they can't be had).
     */
    private void getSections() {
        HashMap<String, String> params = new HashMap<>();
        // The request is made as the logged-in user, with that user's id and token.
        params.put("userId", loginuser.getId());
        params.put("token", loginuser.getToken());
        ZsOkHttpUtils.doPost(Constants.ServerUrl.get_userInfo_map, params, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // Both outcomes go to the handler under SECTIONS, where the home tab gets built.
                JSONAnalysisUtils.jsonUtils(result, handler, SECTIONS);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                JSONAnalysisUtils.jsonUtilsError(MainActivity.this, handler, SECTIONS);
            }
        });
    }

    /**
     * A Handler made without a looper binds to the thread that creates the activity, so
     * handleMessage runs there and can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries the server reply as a JSON string under "result".
            JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
            if (msg.what == SECTIONS) {
                // On failure the lists stay as they were and home is still built, giving 推荐 plus
                // any earlier channels (none at first).
                if (jsonObject.getBoolean("success")) {
                    mySectionList = JSONArray.parseArray(jsonObject.getString("mySectionList"), SectionInfo.class);
                    noSectionList = JSONArray.parseArray(jsonObject.getString("noSectionList"), SectionInfo.class);
                }
                showHome();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data replaces the lists; backing out of the editor leaves home
        // as it is.
        if (requestCode == EDIT_CHANNELS && resultCode == 1 && data != null) {
            mySectionList = (List<SectionInfo>) data.getSerializableExtra("mySectionList");
            noSectionList = (List<SectionInfo>) data.getSerializableExtra("noSectionList");
            showHome();
        }
    }

    /**
     * 推荐 first, then one page per channel of the user: the expert channel lists expert services,
     * the others articles.
     */
    private void showHome() {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        fragments.add(new CommendFragment());
        titles.add("推荐");
        for (SectionInfo section : mySectionList) {
            // The page type is chosen by name: a channel named, for example, "找行家" contains 行家 and
            // gets ExpertFragment, and any other channel gets HotFragment. Both receive the
            // section's id and name.
            fragments.add(section.getName().contains("行家")
                    ? ExpertFragment.newInstance(section.getId(), section.getName())
                    : HotFragment.newInstance(section.getId(), section.getName()));
            titles.add(section.getName());
        }
        // Each call builds a new adapter that replaces all pages, so the pager always follows the
        // current mySectionList.
        homePager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // every page keeps its view: the feeds register in building their view and unregister
        // whenever it goes
        homePager.setOffscreenPageLimit(fragments.size());
        // Rebinding after the adapter changes makes the tab strip show the new titles.
        homeTabs.setViewPager(homePager);
    }
}
