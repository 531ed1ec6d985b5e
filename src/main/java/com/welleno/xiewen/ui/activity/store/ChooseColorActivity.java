/*
 * Lets the user pick one spec string from the specList intent extra, shown in a four-column grid,
 * and returns it under "specs" with result code 22. findViewByIDS copies the list and finds the
 * views. onCreate then sets the layout, configures the title bar in initData and wires the adapter
 * and confirm button in bind. Both of those depend on the views found in findViewByIDS. Each tap
 * stores the chosen string in colorType, and confirm is refused until one exists.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.Spec;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.ui.adapter.storedetail.ColorAdapter2;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseColorActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView title, ok;
    private List<Spec> list = new ArrayList<>();
    private ArrayList<String> infoList;
    private ColorAdapter2 adapter;

    @Override
    protected void findViewByIDS() {
        infoList = new ArrayList<>();
        infoList.clear();
        // If the "specList" extra is missing, addAll receives null and throws a
        // NullPointerException.
        infoList.addAll(getIntent().getStringArrayListExtra("specList"));
        title = findViewsById(R.id.top_tv_title);
        ok = findViewsById(R.id.top_tv_right);
        recyclerView = findViewsById(R.id.recyclerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_color);
        initData();
        bind();
    }

    /**
     * Null until the first tap. It holds the text of the tapped entry, not its position.
     */
    private String colorType;
    private Spec spec;

    private void bind() {
        adapter = new ColorAdapter2(this, infoList, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());//动画
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void onChimaAddClick(int select, int position, String chima, String count, EditText editText) {

            }

            @Override
            public void onChimaReduceClick(int select, int position, String chima, String count, EditText editText) {

            }

            @Override
            public void onItemClick(int select, int position, String type) {
                // Single selection, where -1 means none chosen. The old and new cells are redrawn
                // so only one is highlighted.
                int pre = adapter.p;
                adapter.p = position;
                if (pre != -1) {
                    adapter.notifyItemChanged(pre);
                }
                adapter.notifyItemChanged(position);
                // The adapter was built from infoList, so a grid position maps straight to the
                // same index here.
                colorType = infoList.get(position);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorType != null) {
                    // A fresh intent is used, so the caller receives only the "specs" string.
                    Intent intent = new Intent();
                    intent.putExtra("specs", colorType);
                    setResult(22, intent);
                    finish();
                } else {
                    ToastUtils.shortToast(ChooseColorActivity.this, "请选择规格");
                }
            }
        });

    }

    // 接收规格数据
    private void initData() {
        // Unchecked cast of the "spec" extra, which replaces the initial empty list.
        list = (List<Spec>) getIntent().getSerializableExtra("spec");
        ok.setText(R.string.ok);
        ok.setVisibility(View.VISIBLE);
        ok.setTextColor(getResources().getColor(R.color.colorRed));
        title.setText("选择规格");
    }
}
