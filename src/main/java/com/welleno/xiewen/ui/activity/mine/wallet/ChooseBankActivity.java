/*
 * Lets the user pick one of their bank cards and hands the choice back to the caller. The starting
 * choice arrives as an int extra. The card list is fetched on every onResume and replaces both
 * bankInfoList and the adapter's list, and row taps toggle the adapter's chooseId. The back
 * button's onClick returns the chosen position with result code 1, plus the BankInfo itself when
 * the position is valid.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.BankInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.wallet.BankAdapter;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends BaseActivity implements View.OnClickListener
{
    private TextView top_tv_title;
    private RecyclerView recyclerView;
    private BankAdapter bankAdapter;
    private List<BankInfo> bankInfoList = new ArrayList<BankInfo>();
    /**
     * Index of the preselected card from the launching intent; -1 when the extra is absent.
     */
    int selected;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
    }

    @Override
    protected void findViewByIDS()
    {
        // The back button is the only view wired to onClick, so onClick does not check view ids.
        findViewById(R.id.top_rl_back).setOnClickListener(this);
        selected=getIntent().getIntExtra("当前选择的银行卡",-1);
        Log.i("test", "selected=" + selected);
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("选择银行卡");

        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        bankAdapter = new BankAdapter(this, bankInfoList);
        // Set before the list loads, so the mark shows as soon as the rows arrive.
        bankAdapter.setChooseId(selected);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bankAdapter);

        bankAdapter.setOnItemClickListener(new BankAdapter.OnItemClickListener()
        {
            @Override
            public void OnItemClick(View view, int position)
            {
                // A position equal to the card count is the row after the last card; it opens the
                // add-card screen instead of selecting anything.
                if (position != bankAdapter.getBankInfoList().size())
                {
                    // Tapping the card that is already selected clears the choice to -1.
                    if (position == bankAdapter.getChooseId())
                    {
                        bankAdapter.setChooseId(-1);
                    } else
                    {
                        int oldp = bankAdapter.getChooseId();
                        bankAdapter.setChooseId(position);
                        // The old row is redrawn to clear its mark; the new row is redrawn just
                        // below in both branches.
                        bankAdapter.notifyItemChanged(oldp);
                    }
                    bankAdapter.notifyItemChanged(position);
                } else
                {
                    startActivity(com.welleno.xiewen.ui.activity.pay.AddBankActivity.class);
                }
            }
        });
    }


    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // A choice the list does not hold (not loaded yet) goes back as none.
        int chosen = bankAdapter.getChooseId() < bankInfoList.size() ? bankAdapter.getChooseId() : -1;
        if (chosen != -1)
        {
            // The whole BankInfo goes into the extra, so the caller does not have to look the card
            // up again.
            intent.putExtra("被选择的银行卡", bankInfoList.get(chosen));
        }
        // Set in every case; it is -1 when nothing valid is chosen, so the caller can tell that
        // case apart from a missing card extra.
        intent.putExtra("id",chosen);
        // The result code is 1, not RESULT_OK, so the caller has to check for 1.
        setResult(1, intent);
        finish();
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == Ch.toStatusCode("我的银行卡列表(提现时)"))
            {
                String result = msg.getData().getString("result");
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                boolean success = jsonObject.getBoolean("success");
                if (success)
                {
                    // The field is reassigned rather than filled, so that onClick's bounds check
                    // and lookup use the same list the adapter shows.
                    bankInfoList = JSONArray.parseArray(jsonObject.getString("list"), BankInfo.class);
                    bankAdapter.setBankInfoList(bankInfoList);
                    bankAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 999)
            {
                Log.i("test", "接收错误");
            }
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refetching on every resume picks up a card added through the add-card screen.
        getData();
    }

    private void getData()
    {
        // The status code passed here is the one handler matches to recognise this reply.
        NetworkUtils2.bank_name_list(getApplicationContext(), loginuser.getId(), loginuser.getToken(), Ch.toStatusCode("我的银行卡列表(提现时)"), handler);

    }
}
