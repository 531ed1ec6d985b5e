/*
 * Covers the certification form for three kinds of applicant, a person, an individual business and
 * an enterprise, plus refusals and a resubmission after rejection. Each test fills the form,
 * supplies pictures by answering the screen's result requests with files made on the device,
 * submits, then reads the newest row of the server's authentics table to check the stored type,
 * state and picture names. The uncertified phone reaches the personal form and the certified one
 * the upgrade form, as the 我的 tab's tip text shows. Camera and storage permissions are granted
 * before each test.
 */
package com.welleno.xiewen.ui.activity.mine.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply for real-name certification as a person, an individual business and an enterprise.
 */
public class CertificationActivityTest extends MineSteps {
    /**
     * Two seeded users: one with no certification yet, and one already certified whose tab offers
     * the upgrade.
     */
    private static final String UNCERTIFIED = "13800008002";
    private static final String CERTIFIED = "13800008001";

    @Before
    public void grantCameraAndPictures() {
        // Granting both up front lets a tap on a picture slot go straight to the action sheet, as
        // these tests expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Walks the whole table and keeps the last matching row, so with several applications it
     * returns the newest added; null when the user has none.
     */
    static JSONObject latestApplication(String phone) {
        String id = user(phone).getString("id");
        JSONObject latest = null;
        for (Object row : server.table("authentics")) {
            if (id.equals(((JSONObject) row).getString("userId"))) latest = (JSONObject) row;
        }
        return latest;
    }

    @Test
    public void personApplies() {
        MainActivity main = mineTab(UNCERTIFIED);
        assertEquals("实名认证才能接收商家赠送的积分>", text(main, R.id.mine_tv_tip));
        CertificationActivity form = open(main, R.id.mine_tv_tip, CertificationActivity.class);
        type(form, R.id.personal_et_realName, "赵六");
        type(form, R.id.personal_et_cardId, "33030219900101123X");
        // For each of the three photo slots the gallery choice is answered with a file Uri, and
        // the wait ends when the slot's add view is hidden after the upload.
        for (int slot : new int[]{R.id.personal_rl_addzhen, R.id.personal_rl_addfan, R.id.personal_rl_addshouchi}) {
            click(form, slot);
            chooseSheetItem("我的相册");
            answer(form, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("id" + slot))));
            until("the picture uploaded", () -> form.findViewById(slot).getVisibility() == View.GONE);
        }
        click(form, R.id.certification_tv_tijiao);
        until("the application sent", form::isFinishing);
        assertEquals("提交成功，请等待审核", toast());

        JSONObject kept = latestApplication(UNCERTIFIED);
        assertEquals("0", kept.getString("type"));
        assertEquals("0", kept.getString("state"));
        assertEquals("赵六", kept.getString("name"));
        // Thirty-two hex characters plus an extension shows the server stored the upload under its
        // own name, not as id plus the slot.
        assertTrue(kept.getString("handPic").matches("[0-9a-f]{32}\\.(png|jpg)"));
        // A freshly opened tab reads the state again, now under review.
        assertEquals("实名认证审核中！", text(mineTab(UNCERTIFIED), R.id.mine_tv_tip));
    }

    @Test
    public void individualBusinessApplies() {
        MainActivity main = mineTab(CERTIFIED);
        assertEquals("升级为企业号>", text(main, R.id.mine_tv_tip));
        CertificationActivity form = open(main, R.id.mine_tv_tip, CertificationActivity.class);
        // Opened from the certified user's tip, the form gets type=update and shows the
        // individual-business section.
        assertEquals("update", form.getIntent().getStringExtra("type"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.company_geti).getVisibility());
        // These fields are filled with typeIn, which gives each focus as a tap would before
        // setting its text.
        typeIn(form, R.id.geti_companycode, "92330302MA2ABCDE1X");
        typeIn(form, R.id.geti_companyshanghuname, "鹿城王记鞋楦店");
        typeIn(form, R.id.geti_companyname, "王五");
        click(form, R.id.geti_company_rl_type);
        // Confirming the wheel unchanged keeps its first choice; the date is only checked against
        // a year-month-day pattern since its value depends on where the picker starts.
        confirmPopup();
        assertEquals("个体工商户", text(form, R.id.geti_companyType));
        click(form, R.id.geti_company_rl_date);
        confirmPopup();
        assertTrue(text(form, R.id.geti_companydate).matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        typeIn(form, R.id.geti_companychangsuo, "温州市鹿城区鞋都大道1号");
        typeIn(form, R.id.geti_companyfanwei, "鞋楦加工、销售");

        click(form, R.id.certification_tv_tijiao);
        // Everything but the licence picture is filled, so the refusal names that picture.
        assertEquals("执照副本不能为空", toast());

        addPictures(form, R.id.applyService_rv_pic2, "licence");
        click(form, R.id.certification_tv_tijiao);
        until("the application sent", form::isFinishing);

        JSONObject kept = latestApplication(CERTIFIED);
        assertEquals("1", kept.getString("type"));
        assertEquals("鹿城王记鞋楦店", kept.getString("companyName"));
        // The date shown on the form is the one stored.
        assertEquals(text(form, R.id.geti_companydate), kept.getString("createDate"));
        assertTrue(kept.getString("pic").matches("[0-9a-f]{32}\\.(png|jpg)"));
        // An individual business sends no ID pictures, stored as an empty string.
        assertEquals("", kept.getString("idCard"));
        assertEquals("实名认证审核中！", text(mineTab(CERTIFIED), R.id.mine_tv_tip));
    }

    @Test
    public void enterpriseApplies() {
        logIn(CERTIFIED);
        // Started directly with type=update, as the upgrade path opens it.
        CertificationActivity form = start(CertificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class).putExtra("type", "update"));
        // The enterprise choice switches the form to the enterprise section.
        click(form, R.id.company_iv_qiyeChoose);
        assertEquals(View.VISIBLE, form.findViewById(R.id.company_qiye).getVisibility());
        typeIn(form, R.id.qiye_companyCode, "91330302MA2FGHIJ2Y");
        typeIn(form, R.id.qiye_companyName, "温州王记鞋业有限公司");
        typeIn(form, R.id.qiye_companyPrice, "100");
        click(form, R.id.qiye_company_rl_type);
        confirmPopup();
        assertEquals("有限责任公司", text(form, R.id.qiye_companyType));
        for (int date : new int[]{R.id.qiye_company_rl_date, R.id.qiye_et_pretime, R.id.qiye_et_endtime}) {
            click(form, date);
            confirmPopup();
        }
        typeIn(form, R.id.qiye_companyHouse, "温州市鹿城区鞋都大道2号");
        typeIn(form, R.id.qiye_companyFaRen, "王五");
        typeIn(form, R.id.qiye_companyfanwei, "鞋类制造");
        addPictures(form, R.id.applyService_rv_pic4, "licence");
        // Only two agent ID pictures are given, so the first submit is refused until the third is
        // added below.
        addPictures(form, R.id.applyService_rv_pic5, "front", "back");
        click(form, R.id.certification_tv_tijiao);
        assertEquals("经办人身份证请上传完整", toast());
        addPictures(form, R.id.applyService_rv_pic5, "hand");
        click(form, R.id.certification_tv_tijiao);
        until("the application sent", form::isFinishing);

        JSONObject kept = latestApplication(CERTIFIED);
        assertEquals("2", kept.getString("type"));
        assertEquals("有限责任公司", kept.getString("companyType"));
        // The three agent pictures are kept as one comma-separated value.
        assertEquals(3, kept.getString("idCard").split(",").length);
        assertEquals("", kept.getString("callingCard"));
    }

    @Test
    public void personalApplicationWithoutAllPhotosIsNotSent() {
        logIn(UNCERTIFIED);
        CertificationActivity form = start(CertificationActivity.class);
        type(form, R.id.personal_et_realName, "赵六");
        // Fields are checked in order: the name alone fails on the ID number, the ID number then
        // fails on the photos; both toasts are read with no wait.
        click(form, R.id.certification_tv_tijiao);
        assertEquals("身份证号不能为空", toast());
        type(form, R.id.personal_et_cardId, "33030219900101123X");
        click(form, R.id.certification_tv_tijiao);
        assertEquals("身份证照片请上传完整", toast());
    }

    @Test
    public void rejectedApplicationShowsItsReasonAndIsSentAgain() {
        // no application yet: the page has nothing to show
        logIn(UNCERTIFIED);
        // With no application yet, the review state stays empty.
        CertificationPersonalActivity empty = start(CertificationPersonalActivity.class);
        settle();
        assertEquals("", text(empty, R.id.personal_tv_shenhe_show));

        // A rejected personal application, state 2 with a reason, put straight into the server
        // with picture names the resubmission must keep.
        JSONObject rejected = new JSONObject();
        rejected.put("userId", user(UNCERTIFIED).getString("id"));
        rejected.put("type", "0");
        rejected.put("state", "2");
        rejected.put("reason", "身份证照片不清晰");
        rejected.put("name", "赵六");
        rejected.put("number", "33030219900101123X");
        rejected.put("handPic", "hand.png");
        rejected.put("frontPic", "front.png");
        rejected.put("backPic", "back.png");
        server.insert("authentics", rejected);

        MainActivity main = mineTab(UNCERTIFIED);
        assertEquals("实名认证,审核不通过>", text(main, R.id.mine_tv_tip));
        CertificationPersonalActivity shown = open(main, R.id.mine_tv_tip, CertificationPersonalActivity.class);
        until("the application", () -> "审核不通过".equals(text(shown, R.id.personal_tv_shenhe_show)));
        assertEquals("身份证照片不清晰", text(shown, R.id.personal_tv_reson_show));
        assertEquals("33030219900101123X", text(shown, R.id.personal_tv_cardId_show));

        // The detail page's bottom button opens the form already filled from the rejected
        // application.
        CertificationActivity form = open(shown, R.id.certification_tv_tijiao, CertificationActivity.class);
        assertEquals("赵六", text(form, R.id.personal_et_realName));
        // Submitting with no edits resends the stored picture names, and the state returns to 0.
        click(form, R.id.certification_tv_tijiao);
        until("the application sent", form::isFinishing);
        JSONObject again = latestApplication(UNCERTIFIED);
        assertEquals("0", again.getString("state"));
        assertEquals("hand.png", again.getString("handPic"));

        // A second submission while one is waiting for review is refused with the in-review toast.
        click(form, R.id.certification_tv_tijiao);
        until("the second one refused", () -> "您的认证正在审核中，请耐心等待".equals(toast()));
    }

    /** Picks the pictures for the grid as its image picker would hand them back. */
    private static void addPictures(CertificationActivity form, int gridId, String... names) {
        // The grid's last item is the add tile, so its index is the count minus one; the answer
        // mimics the picker's outputList of file paths, and the grid must grow by exactly one item
        // per name.
        RecyclerView grid = form.findViewById(gridId);
        int before = grid.getAdapter().getItemCount();
        View addTile = row(grid, before - 1).findViewById(R.id.item_gv_iv_pic);
        addTile.performClick();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) paths.add(picture(name).getPath());
        answer(form, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
        assertEquals(before + names.length, grid.getAdapter().getItemCount());
    }

    private static void confirmPopup() {
        // Confirms the popup that is showing, keeping the wheel's current selection.
        popup().findViewById(R.id.wheelpicker_tv_confirm).performClick();
    }
}
