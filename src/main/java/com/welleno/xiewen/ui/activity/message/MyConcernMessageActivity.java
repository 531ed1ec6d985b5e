/*
 * Lists concern entries in a vertical RecyclerView. bind attaches the adapter to the list field
 * and registers this activity as the item click listener. initData then adds five local items
 * whose types alternate 0, 1, 0, 1, 0. No network request is made, and item clicks do nothing.
 */
package com.welleno.xiewen.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.MyConcernInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.adapter.message.MyConcernAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyConcernMessageActivity extends BaseActivity implements OnItemClickListener{
    private RecyclerView recyclerView;
    private MyConcernAdapter adapter;
    private TextView title;
    /**
     * The adapter holds this same list from bind onward, so the items initData adds afterwards are
     * in the list the adapter was given.
     */
    private List<MyConcernInfo> list = new ArrayList<MyConcernInfo>();

    @Override
    protected void findViewByIDS() {
        title = (TextView) findViewsById(R.id.top_tv_title);
        recyclerView = (RecyclerView) findViewsById(R.id.myConcern_recycle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_concern);
        bind();
        initData();
    }

    private void bind() {
        adapter=new MyConcernAdapter(this,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initData() {
        title.setText(R.string.myConcern);
        for (int i=0;i<5;i++){
            MyConcernInfo myConcernInfo=new MyConcernInfo();
            // i % 2 gives 0 for i = 0, 2 and 4, and 1 for i = 1 and 3.
            myConcernInfo.setType(i%2);
            list.add(myConcernInfo);
        }
    }

    @Override
    public void onItemClick(int position) {

    }
}
