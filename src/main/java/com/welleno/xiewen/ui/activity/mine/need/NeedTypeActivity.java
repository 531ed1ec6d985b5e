/*
 * A two-level type picker: a vertical list of top-level categories on the left and a 4-column grid
 * of sub-entries on the right. onCreate requests the type list, and the Handler parses the JSON
 * reply into needTypeInfoList, which both adapters share. After the reply, the Handler either
 * preselects the first category or restores the selection passed in through the parentId and
 * "click" extras. Tapping a category reloads the grid for it, while tapping a grid cell toggles a
 * single selection tracked in mpos and the adapter's clickIs flags. Confirm checks the selection,
 * returns it through setResult and finishes; reset clears everything and reselects the first
 * category.
 */
package com.welleno.xiewen.ui.activity.mine.need;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ecology.NeedTypeInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.mine.NeedType2Adapter;
import com.welleno.xiewen.ui.adapter.mine.NeedTypeAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NeedTypeActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private NeedTypeAdapter needTypeAdapter;
    private NeedType2Adapter needType2Adapter;
    private NeedTypeInfo needTypeInfo;
    /**
     * Shared by both adapters and replaced wholesale when the server reply arrives, so indices
     * into it such as Selected or parentId are only meaningful against the latest reply.
     */
    private List<NeedTypeInfo> needTypeInfoList = new ArrayList<>();
    String openType = "";
    String type;
    /**
     * Stays -1 unless the opening extras mark the purchase flow, in which case it becomes 0.
     */
    int openTypeN = -1;
    private TextView top_title;

    /**
     * Index of a previously chosen top-level category handed in by the caller, or -1 when there is
     * nothing to restore.
     */
    int parentId = -1;
    /**
     * Row state from an earlier visit, read from the "click" extra and handed back to the grid
     * adapter through setReturn; it is null when the caller sent no such extra.
     */
    ArrayList<Integer> dataList = new ArrayList<>();
    /**
     * Position of the single selected cell in the right grid, or -1 when none is selected; confirm
     * uses it to pick the returned name.
     */
    private int mpos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_type);
        getData();
    }

    void getData(){
        // Sends openTypeN, which is 0 only for the purchase flow and -1 otherwise. The same
        // Ch.fixedCode key is checked against msg.what when the reply arrives.
        NetworkUtils2.product_type_list(getApplicationContext(), "" + openTypeN, Ch.fixedCode("生产需求类型列表"), handler);
    }

    /**
     * Runs on the thread that created the Handler and dereferences both adapters, so findViewByIDS
     * must have built them before any reply is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                // Replies whose what code differs, or whose success flag is false, are ignored and
                // leave the screen unchanged.
                if (msg.what == Ch.fixedCode("生产需求类型列表") && jsonObject.getBoolean("success")) {
                    Log.i("test", "成功");
                    List<NeedTypeInfo> list = JSONArray.parseArray(jsonObject.getString("list"), NeedTypeInfo.class);
                    // The parsed list replaces the field instead of filling it in place, so each
                    // adapter is handed the new list explicitly.
                    needTypeInfoList = list;
                    needTypeAdapter.setNeedTypeInfoList(needTypeInfoList);
                    needTypeAdapter.notifyDataSetChanged();
                    // An empty list leaves no category selected, and confirm will then ask the
                    // user to choose one first.
                    if (needTypeInfoList.size()>0){
                        needTypeAdapter.Selected = 0;
                        needTypeAdapter.notifyItemChanged(0);
                        needTypeAdapter.notifyItemChanged(0);
                        needType2Adapter.setNeedTypeInfoList(needTypeInfoList);
                        needType2Adapter.getText(0);
                        needType2Adapter.thirdTypeIds.clear();
                        needType2Adapter.notifyDataSetChanged();
                    }

                    // Restoring runs after the first-category default, so a caller's earlier
                    // choice overrides index 0, for example parentId 2 shows category 2 with its
                    // saved "click" state.
                    if (-1 != parentId){
                        needType2Adapter.setNeedTypeInfoList(needTypeInfoList);
                        needType2Adapter.getText(parentId);
                        needTypeAdapter.Selected = parentId;
                        needTypeAdapter.notifyDataSetChanged();
                        needType2Adapter.setReturn(dataList);
                        needType2Adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void findViewByIDS() {

        needTypeInfo = (NeedTypeInfo) getIntent().getSerializableExtra("NeedTypeInfo");
        top_title = (TextView) findViewsById(R.id.top_tv_title);

        // Both string extras are required, because equals is called on them directly; only the
        // pair "发布采购" plus "选择类型" switches to the purchase title and openTypeN 0.
        openType = getIntent().getStringExtra("打开方式");
        type = getIntent().getStringExtra("类型");
        parentId = getIntent().getIntExtra("parentId",-1);
        dataList = getIntent().getIntegerArrayListExtra("click");
        if (openType.equals("发布采购") && type.equals("选择类型")){
            openTypeN = 0;
            top_title.setText("选择采购类型");
        }
        recyclerView1 = (RecyclerView) findViewsById(R.id.recyclerView1);
        // The incoming item's id, when present, is passed to the left adapter; otherwise "-1" is
        // passed in its place.
        if (null != needTypeInfo && null != needTypeInfo.getId()){
            needTypeAdapter = new NeedTypeAdapter(NeedTypeActivity.this, needTypeInfoList,needTypeInfo.getId());
        }else {
            needTypeAdapter = new NeedTypeAdapter(NeedTypeActivity.this, needTypeInfoList,"-1");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(needTypeAdapter);

        recyclerView2 = (RecyclerView) findViewsById(R.id.recyclerView2);
        // The grid is given the window width minus 110dp, converted to pixels, as its width
        // budget.
        needType2Adapter = new NeedType2Adapter(NeedTypeActivity.this, needTypeInfoList,"-1",getWindowWidth() - DensityUtils.dp2px(this,110));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Span width of each cell comes from the adapter's column list
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // GridLayoutManager has 4 spans, so every value in collist must lie between 1 and
                // 4, and collist must have an entry for every grid position.
                return needType2Adapter.collist.get(position);
            }
        });

        recyclerView2.setLayoutManager(gridLayoutManager);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(needType2Adapter);

        needTypeAdapter.setOnItemClickListener(new NeedTypeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Tapping the already selected category does nothing. Otherwise the old and new
                // rows are both redrawn, and the grid is rebuilt for the new index with its
                // third-level ids and mpos reset.
                if (needTypeAdapter.Selected != position) {
                    int p = needTypeAdapter.Selected;
                    needTypeAdapter.Selected = position;
                    needTypeAdapter.notifyItemChanged(position);
                    needTypeAdapter.notifyItemChanged(p);
                    needType2Adapter.setNeedTypeInfoList(needTypeInfoList);
                    needType2Adapter.getText(position);
                    needType2Adapter.thirdTypeIds.clear();
                    mpos = -1;
                    needType2Adapter.notifyDataSetChanged();
                }
            }
        });

        // Selection in the grid is single-choice. Ordinary entries are always selectable, but a
        // "title" cell is selectable only when no ordinary entry follows it.
        needType2Adapter.setOnItemClickListener(new NeedType2Adapter.OnItemClickListener(){
            @Override
            public void OnItemClick(View view, int position) {
                // Toggle logic: tapping a selected cell clears it and resets mpos; tapping another
                // cell clears every clickIs flag, redrawing each row, then marks this one and
                // stores it in mpos.
                if(!needType2Adapter.typeList.get(position).equals("title"))
                {
                    if(needType2Adapter.clickIs.get(position))
                    {
                        needType2Adapter.clickIs.set(position,false);
                        mpos = -1;
                        needType2Adapter.notifyItemChanged(position);
                    }
                    else {
                        for (int i = 0;i<needType2Adapter.clickIs.size();i++)
                        {
                            needType2Adapter.clickIs.set(i,false);
                            needType2Adapter.notifyItemChanged(i);
                        }
                        needType2Adapter.clickIs.set(position,true);
                        mpos = position;
                        needType2Adapter.notifyItemChanged(position);
                    }
                }
                else if(position != needType2Adapter.typeList.size()-1)
                {

                    // Example: with typeList [title, item, title, title], position 0 is ignored
                    // because an item follows it, while position 2 is selectable because another
                    // title follows.
                    if(needType2Adapter.typeList.get(position+1).equals("title"))
                    {
                        if(needType2Adapter.clickIs.get(position))
                        {
                            needType2Adapter.clickIs.set(position,false);
                            mpos = -1;
                            needType2Adapter.notifyItemChanged(position);
                        }
                        else {
                            for (int i = 0;i<needType2Adapter.clickIs.size();i++)
                            {
                                needType2Adapter.clickIs.set(i,false);
                                needType2Adapter.notifyItemChanged(i);
                            }
                            needType2Adapter.clickIs.set(position,true);
                            mpos = position;
                            needType2Adapter.notifyItemChanged(position);
                        }
                    }

                }
                else{
                    // Only the last position reaches this branch, and it is already known to be a
                    // "title", so a trailing title such as position 3 in [title, item, title,
                    // title] is always selectable.
                    if(needType2Adapter.typeList.get(needType2Adapter.typeList.size() - 1).equals("title"))
                    {
                        if(needType2Adapter.clickIs.get(position))
                        {
                            needType2Adapter.clickIs.set(position,false);
                            mpos = -1;
                            needType2Adapter.notifyItemChanged(position);
                        }
                        else {
                            for (int i = 0;i<needType2Adapter.clickIs.size();i++)
                            {
                                needType2Adapter.clickIs.set(i,false);
                                needType2Adapter.notifyItemChanged(i);
                            }
                            needType2Adapter.clickIs.set(position,true);
                            mpos = position;
                            needType2Adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        });
        findViewById(R.id.needtype_rl_confirm).setOnClickListener(this);
        findViewById(R.id.needtype_rl_reset).setOnClickListener(this);
    }
    /**
     * Uses the application context's default display width in pixels, without the size of the
     * activity window itself.
     */
    int getWindowWidth() {
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.needtype_rl_confirm:

                // Selected is -1 only after a reset with an empty list, or when the reply never
                // filled the list.
                if (needTypeAdapter.Selected == -1){
                    ToastUtils.shortToast(NeedTypeActivity.this,"请先选择类别");
                } else if (needTypeInfoList.get(needTypeAdapter.Selected).getSubList().size()>0 && needType2Adapter.thirdTypeIds.size()==0){
                    ToastUtils.shortToast(NeedTypeActivity.this,"请先选择二级或者三级类别");
                } else {
                    // needType2Adapter.parentId, not the activity's parentId field, decides which
                    // category object is returned under "被选择".
                    Intent intent = new Intent();
                    if (needType2Adapter.parentId >=0){
                        intent.putExtra("被选择",needTypeInfoList.get(needType2Adapter.parentId));
                    }
                    // With a grid cell selected, the returned name is that cell's datalist text;
                    // otherwise it falls back to the category's own name.
                    if (-1 != mpos){
                        intent.putExtra("name",needType2Adapter.datalist.get(mpos));
                    } else {
                        intent.putExtra("name",needTypeInfoList.get(needType2Adapter.parentId).getName());
                    }
                    intent.putExtra("parentId",needType2Adapter.parentId);
                    ArrayList<Integer> anserList = needType2Adapter.getReturn();
                    intent.putIntegerArrayListExtra("click",anserList);
                    // The cast requires thirdTypeIds to be an ArrayList at runtime, otherwise a
                    // ClassCastException is thrown here.
                    intent.putStringArrayListExtra("data",(ArrayList<String>)needType2Adapter.thirdTypeIds);
                    Log.i("test","thirdTypeIds.size="+needType2Adapter.thirdTypeIds.size());
                    setResult(657,intent);
                    finish();
                }
                break;
            case R.id.needtype_rl_reset:
                // Reset clears both local indices and both adapters' selection state before
                // rebuilding, so no earlier "click" state is restored afterwards.
                parentId = -1;
                mpos = -1;

                needTypeAdapter.Selected = -1;
                needTypeAdapter.lastid = "-1";
                needType2Adapter.setNeedTypeInfoList(new ArrayList<NeedTypeInfo>());
                // A null check is needed because getIntegerArrayListExtra returns null when the
                // caller sent no "click" extra.
                if (dataList != null) {
                    dataList.clear();
                }
                needType2Adapter.clear();
                needTypeAdapter.notifyDataSetChanged();
                needType2Adapter.notifyDataSetChanged();
                // Mirrors the default path in the Handler: with data loaded, category 0 is
                // reselected and its grid rebuilt with no third-level ids.
                if (needTypeInfoList.size()>0){
                    needTypeAdapter.Selected = 0;
                    needTypeAdapter.notifyItemChanged(0);
                    needTypeAdapter.notifyItemChanged(0);
                    needType2Adapter.setNeedTypeInfoList(needTypeInfoList);
                    needType2Adapter.getText(0);
                    needType2Adapter.thirdTypeIds.clear();
                    needType2Adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
