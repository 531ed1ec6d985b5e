/*
 * A full-screen single-choice popup: a RecyclerView of strings whose tapped row becomes the
 * selection, plus cancel and confirm buttons that report to a CallBackEvent. The selection lives
 * in the adapter, and confirm passes its current selected index. Neither button dismisses the
 * popup, so the callback must do that if wanted.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.adapter.mine.SingleChooseAdapter;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ChoosePopupWindows extends PopupWindow implements View.OnClickListener{
    private Context context;
    private View view;
    private List<String> stringList;
    SingleChooseAdapter singleChooseAdapter;
    private RecyclerView recyclerView;
    CallBackEvent callBackEvent;
    /**
     * The bottomPopWindowRes layout must contain views with ids recyclerView, popChoose_tv_cancel
     * and popChoose_tv_confirm; itemRes is handed to the adapter.
     */
    public ChoosePopupWindows(Context context,List<String> stringList,int bottomPopWindowRes,int itemRes,CallBackEvent
            callBackEvent) {
        this.view = LayoutInflater.from(context).inflate(bottomPopWindowRes, null);
        this.context = context;
        this.stringList=stringList;
        this.callBackEvent=callBackEvent;
        initAdapter(itemRes);
        initPop();
    }
    private void initAdapter(int itemRes) {
        singleChooseAdapter=new SingleChooseAdapter(context,stringList,itemRes);
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(singleChooseAdapter);
        singleChooseAdapter.setOnItemClickListener(new SingleChooseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                {
                    // The old selection is read before it is replaced, so both the previous and
                    // the new row are rebound against the new selection; tapping the selected row
                    // notifies it twice.
                    int tempPosition = singleChooseAdapter.getSelected();
                    singleChooseAdapter.setSelected(position);
                    singleChooseAdapter.notifyItemChanged(tempPosition);
                    singleChooseAdapter.notifyItemChanged(position);

                }

            }


        });
    }
    private void initPop() {
        this.setContentView(view);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        // In ARGB this is black with alpha 0xb0, a translucent dim behind the full-screen content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        Utils.findViewsById(view,R.id.popChoose_tv_cancel).setOnClickListener(this);
        Utils.findViewsById(view,R.id.popChoose_tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popChoose_tv_cancel:
                callBackEvent.ClickCancel();
                break;
            case R.id.popChoose_tv_confirm:
                // Passes the adapter's selected index as is, with no range check here.
                callBackEvent.ClickConfirm(singleChooseAdapter.getSelected());
                break;
        }
    }
    /**
     * Implemented by the caller: ClickCancel runs on a cancel tap, and ClickConfirm on a confirm
     * tap with the selected position.
     */
    public interface CallBackEvent{
        void ClickCancel();

        void ClickConfirm(int position);
    }
}
