/*
 * Takes a withdrawal amount and a chosen bank card and submits a withdrawal request for the
 * logged-in user. The available balance arrives as a double intent extra, the card comes back from
 * ChooseBankActivity through onActivityResult, and the confirm handler checks the amount before
 * sending. postCode serves as the activity request code, the expected result code and the network
 * reply code the handler matches. canPost blocks repeat submissions while a request is pending and
 * is restored after a failed or error reply; a successful reply closes the screen.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.BankInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener{

    private TextView top_tv_title,top_tv_right;
    private RelativeLayout rl_chooseBank;

    private TextView tv_can,tv_all,tv_name,tv_id,tv_bbank;
    TextView tv_arrivalBank;
    private EditText et_price;

    private LinearLayout ll_confirm;
    private Double balance;
    /**
     * The value 1 is used by startActivityForResult, the result check in onActivityResult and the
     * withdrawal request's reply code.
     */
    final int postCode = 1;
    /**
     * Id of the chosen card, -1 for none; it is sent to ChooseBankActivity as the current
     * selection and updated from its result.
     */
    private int SelectedBank = -1;

    private BankInfo bankInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void findViewByIDS() {
        bankInfo = null;
        tv_can = (TextView) findViewsById(R.id.withdraw_tv_can);
        tv_all = (TextView) findViewsById(R.id.withdraw_tv_all);
        tv_all.setOnClickListener(this);
        // Defaults to 0 when no balance extra is present; then every amount is refused, either as
        // below 200 or as above the balance.
        balance = getIntent().getDoubleExtra("balance",0);
        // The double is concatenated as it is, so 350.0 shows as ￥350.0.
        tv_can.setText("￥"+balance);

        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("钱包提现");
        top_tv_title.setVisibility(View.VISIBLE);
        ll_confirm = (LinearLayout) findViewsById(R.id.withdraw_ll_confirm);
        ll_confirm.setOnClickListener(this);
        rl_chooseBank = (RelativeLayout) findViewsById(R.id.withdraw_rl_chooseBank);
        rl_chooseBank.setOnClickListener(this);
        tv_arrivalBank = (TextView) findViewsById(R.id.withdraw_tv_arrivalBank);
        et_price = (EditText) findViewsById(R.id.withdraw_et_price);

        tv_name = (TextView) findViewsById(R.id.withdraw_tv_name);
        tv_id = (TextView) findViewsById(R.id.withdraw_tv_number);
        tv_bbank = (TextView) findViewsById(R.id.tv_withdraw_branbank);

    }


    /**
     * 接收选择的银行卡
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode rather than requestCode, so the card is read whenever the
        // returned result code equals postCode, and data must then be non-null.
        switch (resultCode){
            case postCode:
                bankInfo = (BankInfo) data.getSerializableExtra("被选择的银行卡");
                SelectedBank = data.getIntExtra("id",-1);
                // An id of -1 clears the card labels, while bankInfo still takes whatever object
                // came with the result.
                if(SelectedBank !=-1) {
                    tv_arrivalBank.setText(bankInfo.getBankName());
                    tv_name.setText(bankInfo.getBankUserName());
                    tv_id.setText(bankInfo.getBankNumber());
                    tv_bbank.setText(bankInfo.getBankBranch());
                }else{
                    tv_arrivalBank.setText("");
                    tv_name.setText("");
                    tv_id.setText("");
                    tv_bbank.setText("");
                }

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.withdraw_rl_chooseBank:
                Intent intent = new Intent(this, ChooseBankActivity.class);
                intent.putExtra("当前选择的银行卡",SelectedBank);
                startActivityForResult(intent,postCode);
                break;
            case R.id.withdraw_tv_all:
                // Fills in the full balance as text, for example 350.0, which parses back to the
                // same value on confirm.
                et_price.setText(""+balance);
                break;
            case R.id.withdraw_ll_confirm:
                // Checks run in this order: a card chosen, a parsable amount, at least 200, and
                // not above the balance. With a balance of 350.0, entering 150 or 400 is refused
                // and 250 is sent.
                if(bankInfo == null){
                    ToastUtils.shortToast(getApplication(),"请选择银行卡");
                    break;
                }
                double pri;
                try {
                    // Empty or non-numeric input throws NumberFormatException and is reported as
                    // an invalid amount.
                    pri = Double.parseDouble(et_price.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.shortToast(getApplication(),"请输入正确的提现金额");
                    break;
                }

                if(pri<200){
                    ToastUtils.shortToast(getApplication(),"提现金额不能少于200");
                    break;
                }
                if(pri>balance){
                    ToastUtils.shortToast(getApplication(),"提现金额不能大于"+balance);
                    break;
                }

                // canPost stays false until a reply comes back, so repeated taps send nothing, and
                // the grey background marks the button as waiting.
                if(canPost){
                    canPost = false;
                    ll_confirm.setBackgroundResource(R.color.colorDarkGray);
                    NetworkUtils2.withdraw(getApplicationContext(),loginuser.getId(),loginuser.getToken(),
                            pri, bankInfo.getId(), postCode,handler);
                }
                break;
        }
    }
    /**
     * Set false when a request is sent and set true again only on a failed or 999 reply; a success
     * closes the screen instead.
     */
    Boolean canPost = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (msg.what == postCode) {

                if (success) {
                    ToastUtils.shortToast(getApplication(), "提款成功，等待审核");
                    // The amount is read again from the input field, which still holds what was
                    // sent; the updated label shows only until finish closes the screen.
                    balance -= Double.parseDouble(et_price.getText().toString());
                    tv_can.setText("￥" + String.valueOf(balance));
                    // When this screen was opened from the wallet screen, that screen's onResume
                    // reloads the balance and records from the server.
                    finish();

                } else {
                    canPost = true;
                    ll_confirm.setBackgroundResource(R.color.themeColor);
                    ToastUtils.shortToast(getApplication(), jsonObject.getString("info"));
                }

            } else if (msg.what == 999) {
                // A network error turns the button back on so that the user can retry.
                canPost = true;
                ll_confirm.setBackgroundResource(R.color.themeColor);
                ToastUtils.shortToast(getApplication(), "网络错误");
            }
        }
    };
}
