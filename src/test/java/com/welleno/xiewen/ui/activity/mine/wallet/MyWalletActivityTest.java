/*
 * Drives the wallet screens against the test server: the balance, adding a bank card in two steps,
 * withdrawing to it, setting the pay password, unbinding a card, and the checks each form makes.
 * Screens opened through openLive keep their controller, so pause().resume() can make them load
 * again after another screen has changed the server's data. Robolectric does not pass results
 * between these screens on its own, so the picked card and the finished binding are handed over
 * with receiveResult. Expected amounts are worked out from the stored balance with BigDecimal.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;
import com.welleno.xiewen.ui.activity.pay.AddBankActivity;
import com.welleno.xiewen.ui.activity.pay.AddBankActivity1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The balance and its items, a bank card added, a withdrawal to it, the pay password.
 */
public class MyWalletActivityTest extends MineSteps {
    /**
     * The wallet user of the first test, the unbind test and the pay password test.
     */
    private static final String PHONE = "13800008001";

    @Test
    public void balanceCardWithdrawalAndPayPassword() {
        // BigDecimal keeps the scale of the stored text, so toPlainString gives the same digits
        // the screen is expected to show, such as 1000.00 rather than 1000.0.
        BigDecimal balance = new BigDecimal(user(PHONE).getString("balance"));
        MainActivity main = mineTab(PHONE);
        ActivityController<MyWalletActivity> walletScreen = openLive(main, R.id.mine_ll_wallet, MyWalletActivity.class);
        MyWalletActivity wallet = walletScreen.get();
        until("the balance", () -> text(wallet, R.id.wallet_tv_balance).length() > 0);
        assertEquals(balance.toPlainString(), text(wallet, R.id.wallet_tv_balance));

        // a card: its number names the bank, the branch is typed
        ActivityController<BankActivity> cardsScreen = openLive(wallet, R.id.wallet_rl_bank, BankActivity.class);
        BankActivity cards = cardsScreen.get();
        click(cards, R.id.rl_title);
        AddBankActivity number = follow(AddBankActivity.class);
        assertEquals("王五", text(number, R.id.textView16));
        // The number is typed with spaces, and the card list later shows it as 6225881234567890,
        // without them.
        type(number, R.id.textView18, "6225 8812 3456 7890");
        click(number, R.id.tv_sure);
        // The server answers the bank lookup, so the test waits until the next screen has been
        // started.
        until("the bank found", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AddBankActivity1 branch = follow(AddBankActivity1.class);
        assertEquals("招商银行", text(branch, R.id.textView19));
        type(branch, R.id.textView18, "温州鹿城支行");
        click(branch, R.id.top_rl_right);
        until("the card bound", branch::isFinishing);
        assertEquals("绑定成功", toast());
        // The branch screen was started for a result; handing result code 100 back to the number
        // screen must make that screen finish.
        shadowOf(number).receiveResult(shadowOf(number).getNextStartedActivityForResult().intent, 100, null);
        assertTrue(number.isFinishing());
        // Pausing and resuming the card screen is expected to reload its list, so the new card
        // shows.
        cardsScreen.pause().resume();
        RecyclerView cardList = cards.findViewById(R.id.recyclerView);
        until("the card listed", () -> cardList.getAdapter().getItemCount() == 1);
        assertEquals("6225881234567890", text(row(cardList, 0), R.id.itemBank_tv_bankNumber));

        // a withdrawal to it
        click(wallet, R.id.wallet_rl_withdraw);
        WithdrawActivity withdraw = follow(WithdrawActivity.class);
        chooseFirstCard(withdraw);
        assertEquals("招商银行", text(withdraw, R.id.withdraw_tv_arrivalBank));
        assertEquals("6225881234567890", text(withdraw, R.id.withdraw_tv_number));
        type(withdraw, R.id.withdraw_et_price, "300");
        click(withdraw, R.id.withdraw_ll_confirm);
        until("the withdrawal", withdraw::isFinishing);
        assertEquals("提款成功，等待审核", toast());
        // Withdrawing 300 lowers the stored balance by 300.00, for example from 1000.00 to 700.00.
        // Both the screen and the first item must agree with that.
        BigDecimal left = balance.subtract(new BigDecimal("300.00"));
        assertEquals(left.toPlainString(), user(PHONE).getString("balance"));
        walletScreen.pause().resume();
        until("the new balance", () -> left.toPlainString().equals(text(wallet, R.id.wallet_tv_balance)));
        RecyclerView items = wallet.findViewById(R.id.recyclerView);
        assertEquals("-300.00", text(row(items, 0), R.id.itemDetail_tv_price));
        // The item names the bank and the card's last four digits, 7890.
        assertEquals("提现到招商银行(尾号7890)", text(row(items, 0), R.id.itemDetail_tv_source));

        // the pay password, with the code the phone was sent
        PaySetActivity paySet = openLive(wallet, R.id.wallet_rl_paySet, PaySetActivity.class).get();
        click(paySet, R.id.paySet_rl_sendCode);
        until("the code asked for", () -> text(paySet, R.id.paySet_tv_sendCode).startsWith("已发送"));
        type(paySet, R.id.paySet_et_password, "654321");
        type(paySet, R.id.paySet_et_password2, "654321");
        // The code typed in is the one sentCode returns for this phone; after the change, no code
        // row may remain for the phone.
        type(paySet, R.id.paySet_et_code, sentCode(PHONE, "246810"));
        click(paySet, R.id.top_tv_right);
        until("the password set", () -> "修改成功".equals(toast()));
        assertEquals("654321", user(PHONE).getString("payPassword"));
        assertNull(server.find("codes", "phone", PHONE));
    }

    @Test
    public void withdrawalNeedsACardAtLeast200AndNoMoreThanTheBalance() {
        logIn("13800000001");
        String balance = user("13800000001").getString("balance");
        // The balance goes to the screen as a double extra, and the toast below prints it in that
        // form.
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("balance", Double.parseDouble(balance)));
        // The checks come in this order: a card must be chosen, the amount must be at least 200
        // (so 199.99 fails), and the amount may not exceed the balance.
        type(withdraw, R.id.withdraw_et_price, "300");
        click(withdraw, R.id.withdraw_ll_confirm);
        assertEquals("请选择银行卡", toast());
        chooseFirstCard(withdraw);
        type(withdraw, R.id.withdraw_et_price, "199.99");
        click(withdraw, R.id.withdraw_ll_confirm);
        assertEquals("提现金额不能少于200", toast());
        click(withdraw, R.id.withdraw_tv_all);
        // The all button fills in the balance, and appending a 1 makes the amount larger: 500.5
        // becomes 500.51, and 500 becomes 5001.
        type(withdraw, R.id.withdraw_et_price, text(withdraw, R.id.withdraw_et_price) + "1");
        click(withdraw, R.id.withdraw_ll_confirm);
        // The message prints the balance as a double, so a stored 1000.00 shows as 1000.0.
        assertEquals("提现金额不能大于" + Double.parseDouble(balance), toast());
        assertEquals(balance, user("13800000001").getString("balance"));
    }

    @Test
    public void serverRefusesMoreThanTheBalanceItKeeps() {
        logIn("13800000001");
        String balance = user("13800000001").getString("balance");
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("balance", Double.parseDouble(balance) + 1000));
        chooseFirstCard(withdraw);
        type(withdraw, R.id.withdraw_et_price, new BigDecimal(balance).add(new BigDecimal("500")).toPlainString());
        click(withdraw, R.id.withdraw_ll_confirm);
        until("the refusal", () -> "余额不足".equals(toast()));
        assertEquals(balance, user("13800000001").getString("balance"));
    }

    @Test
    public void uncertifiedUserCanNeitherWithdrawNorBindACard() {
        MainActivity main = mineTab("13800000002");
        MyWalletActivity wallet = openLive(main, R.id.mine_ll_wallet, MyWalletActivity.class).get();
        until("the balance", () -> text(wallet, R.id.wallet_tv_balance).length() > 0);
        // Clears the activities started so far, so they do not count against nothingStarted at the
        // end.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(wallet, R.id.wallet_rl_withdraw);
        assertEquals("实名认证后才能提现", toast());
        BankActivity cards = openLive(wallet, R.id.wallet_rl_bank, BankActivity.class).get();
        click(cards, R.id.rl_title);
        assertEquals("实名认证后才能绑定银行卡", toast());
        nothingStarted();
    }

    @Test
    public void cardNumbersAreCheckedByFormBankAndOwner() {
        logIn("13800000001");
        AddBankActivity number = start(AddBankActivity.class);
        // An empty number and a 10-digit number are refused at once, with the toast read without
        // waiting; the unknown bank needs the server's answer and is waited for.
        click(number, R.id.tv_sure);
        assertEquals("请输入正确的银行卡卡号", toast());
        type(number, R.id.textView18, "6225881234");
        click(number, R.id.tv_sure);
        assertEquals("请输入正确的银行卡卡号", toast());
        type(number, R.id.textView18, "6200 0000 1111 2222");
        click(number, R.id.tv_sure);
        until("the unknown bank", () -> "暂不支持该银行的银行卡".equals(toast()));

        type(number, R.id.textView18, "6222020200112233445");
        click(number, R.id.tv_sure);
        until("the bank found", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AddBankActivity1 branch = follow(AddBankActivity1.class);
        assertEquals("中国工商银行", text(branch, R.id.textView19));
        click(branch, R.id.top_rl_right);
        until("the branch asked for", () -> "请输入开户支行".equals(toast()));
        type(branch, R.id.textView18, "温州鹿城支行");
        click(branch, R.id.top_rl_right);
        // Once the branch is filled in, the server refuses this card number as already bound.
        until("the card refused", () -> "该银行卡已绑定".equals(toast()));
    }

    @Test
    public void cardIsUnboundWithTheCodeSentToItsPhone() {
        JSONObject card = new JSONObject();
        card.put("userId", "8001");
        card.put("bankUserName", "王五");
        card.put("bankName", "中国建设银行");
        card.put("bankNumber", "6217001234567890123");
        card.put("bankBranch", "温州分行");
        card.put("cardType", "储蓄卡");
        card.put("phone", PHONE);
        // The card is put straight into the server's banks table for this phone, so after login
        // the list must show exactly one card.
        server.insert("banks", card);
        logIn(PHONE);
        BankActivity cards = start(BankActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        until("the card", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.bank_ll_unbind).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView send = dialog.getWindow().findViewById(R.id.tv_send);
        send.performClick();
        // Either a countdown ending in 秒 or any toast ends the wait for the code request.
        until("the code asked for", () -> send.getText().toString().endsWith("秒") || toast() != null);
        ((TextView) dialog.getWindow().findViewById(R.id.et_two)).setText("000000");
        dialog.getWindow().findViewById(R.id.btn_sure).performClick();
        // A wrong code leaves the card in place; the code from sentCode then unbinds it, which
        // empties both the list and the server row.
        until("the wrong code refused", () -> "请输入正确的验证码".equals(toast()));
        ((TextView) dialog.getWindow().findViewById(R.id.et_two)).setText(sentCode(PHONE, "135790"));
        dialog.getWindow().findViewById(R.id.btn_sure).performClick();
        until("the card unbound", () -> "解绑成功".equals(toast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(server.find("banks", "bankNumber", "6217001234567890123"));
    }

    @Test
    public void payPasswordNeedsSixDigitsAndTheRightCode() {
        logIn(PHONE);
        String kept = user(PHONE).getString("payPassword");
        PaySetActivity paySet = start(PaySetActivity.class);
        sentCode(PHONE, "112233");
        type(paySet, R.id.paySet_et_password, "12ab");
        type(paySet, R.id.paySet_et_password2, "12ab");
        type(paySet, R.id.paySet_et_code, "112233");
        click(paySet, R.id.top_tv_right);
        until("the password refused", () -> "支付密码为6位数字".equals(toast()));
        type(paySet, R.id.paySet_et_password, "123123");
        type(paySet, R.id.paySet_et_password2, "123124");
        click(paySet, R.id.top_tv_right);
        // The mismatch is read at once, with no wait, while the other two refusals are waited for.
        assertEquals("两次输入的密码不一致", toast());
        type(paySet, R.id.paySet_et_password2, "123123");
        type(paySet, R.id.paySet_et_code, "332211");
        click(paySet, R.id.top_tv_right);
        until("the code refused", () -> "验证码错误".equals(toast()));
        // None of the three refusals may change the stored pay password.
        assertEquals(kept, user(PHONE).getString("payPassword"));
    }

    /** Picks the user's first card in the chooser the withdrawal opens. */
    private static void chooseFirstCard(WithdrawActivity withdraw) {
        click(withdraw, R.id.withdraw_rl_chooseBank);
        ChooseBankActivity choose = follow(ChooseBankActivity.class);
        RecyclerView choices = choose.findViewById(R.id.recyclerView);
        // Waits until the chooser lists more than one item, then picks the first.
        until("the cards", () -> choices.getAdapter().getItemCount() > 1);
        row(choices, 0).findViewById(R.id.arrivalbank_rl_all).performClick();
        click(choose, R.id.top_rl_back);
        // The withdrawal screen is handed the chooser's result code and intent directly, and that
        // is how the chosen card reaches it.
        shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }
}
