/*
 * Runs the first-run profile flow under Robolectric against the server and the `logIn`, `follow`,
 * `click` and `until` helpers inherited from AppTest. A user whose profile is not set logs in,
 * sets a nickname, an avatar and followed attributes, and saves. The test then reads the users and
 * userattributes tables and logs in again to reach MainActivity. The other tests cover refusals:
 * an empty nickname, no attributes, a denied permission, and an empty selection on the attribute
 * screen opened with isFromMain. `tap` and `followed` are the shared helpers: one clicks whatever
 * row shows a text, the other reads the followed attribute ids back from the server.
 */
package com.welleno.xiewen.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.permission.PermissionsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.welleno.xiewen.ui.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user whose profile is not set yet is sent to it at log in, gives a nickname, an avatar and
 * the attributes to follow, and reaches the main screen at the next log in; and the checks the
 * profile and the attribute screen make.
 */
public class UserMessageSetTest extends AppTest {

    /** Taps the row showing the text, as a finger on it does. */
    private static void tap(View root, String text) {
        // `find` looks for the view showing the text under root; the assert turns a missing row
        // into a failure that names the text.
        View view = find(root, text);
        assertNotNull("no row " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The label view usually has no listener of its own, so the loop above climbs to the
        // nearest ancestor that has one and clicks that.
        view.performClick();
        // Idling the main looper runs the work the click posted, so the caller's next assert sees
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the top category 鞋类 appears under the container, so taps never reach a tree
     * still loading; it returns the same activity to allow chaining.
     */
    private static AttentionPropertyActivity treeLoaded(AttentionPropertyActivity attributes) {
        until("the attribute tree", () -> find(attributes.findViewById(R.id.container), "鞋类") != null);
        return attributes;
    }

    /**
     * Collects the attributeId of every userattributes row whose userId matches, in table order,
     * and returns an empty list when none match; callers compare against ordered lists.
     */
    private static List<String> followed(String userId) {
        List<String> ids = new ArrayList<>();
        for (Object row : server.table("userattributes")) {
            // Calling equals on the given id makes a row with a null userId simply not match.
            if (userId.equals(((JSONObject) row).getString("userId"))) ids.add(((JSONObject) row).getString("attributeId"));
        }
        return ids;
    }

    @Test
    public void firstRunProfileIsSetThenTheMainScreenOpens() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800001001", "abc123");
        // `peekNextStartedActivity` only looks at the queued start without taking it, so `follow`
        // can still take it on the next line.
        until("the profile screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserMessageSetActivity profile = follow(UserMessageSetActivity.class);
        assertEquals("信息设置", text(profile, R.id.top_tv_title));

        click(profile, R.id.uerMessageSet_rl_nickName);
        NicknameEditActivity nickname = follow(NicknameEditActivity.class);
        assertEquals("昵称", text(nickname, R.id.top_tv_title));
        type(nickname, R.id.nicknameEdit_et_text, "赵鞋面");
        click(nickname, R.id.top_tv_right);
        // Saving the nickname finishes the editor, and the profile shows the new name on return.
        finishTo(profile, nickname);
        assertEquals("赵鞋面", text(profile, R.id.uerMessageSet_tv_nickName));

        // With the permissions not yet held, the first tap on the avatar row opens
        // PermissionsActivity instead of the picture sheet.
        click(profile, R.id.uerMessageSet_rl_head);
        PermissionsActivity permissions = follow(PermissionsActivity.class);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Granting at the shadow application and then delivering a granted result lets the
        // permission screen finish; the second tap below then finds the permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        permissions.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        finishTo(profile, permissions);
        click(profile, R.id.uerMessageSet_rl_head);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), "我的相册");
        // The 120x90 PNG is written before the pick result is delivered, so the profile reads a
        // real image file from the returned Uri.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        ImageView head = (ImageView) profile.findViewById(R.id.uerMessageSet_civ_head);
        // The old drawable is kept so that the wait ends on any new drawable object, compared by
        // identity.
        Drawable before = head.getDrawable();
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until("the uploaded avatar shown", () -> head.getDrawable() != before);

        click(profile, R.id.uerMessageSet_rl_attention);
        AttentionPropertyActivity attributes = treeLoaded(follow(AttentionPropertyActivity.class));
        View tree = attributes.findViewById(R.id.container);
        // Each tap opens the next level, and the leaves 运动鞋 and 牛皮 are the ones that end up
        // selected; the profile then lists them joined by a comma in tap order.
        tap(tree, "鞋类");
        tap(tree, "男鞋");
        tap(tree, "运动鞋");
        tap(tree, "鞋材");
        tap(tree, "皮料");
        tap(tree, "牛皮");
        click(attributes, R.id.attentionProperty_rl_confirm);
        finishTo(profile, attributes);
        assertEquals("运动鞋,牛皮", text(profile, R.id.uerMessageSet_tv_attenticon));

        click(profile, R.id.uerMessageSet_rl_finish);
        // A successful save finishes the profile screen, so the wait ends once the save has been
        // answered.
        until("the profile saved", profile::isFinishing);
        assertEquals("编辑成功", toast());
        JSONObject user = server.find("users", "phone", "13800001001");
        assertEquals("赵鞋面", user.getString("name"));
        assertEquals("true", user.getString("isSetInfo"));
        // The stored picture must be a jpg whose name is made only of word characters, under the
        // images path.
        assertTrue(user.getString("pic").matches("http://img\\.cdn\\.example/app/images/\\w+\\.jpg"));
        // The two selected leaves are saved as two rows, in this order.
        assertEquals(java.util.Arrays.asList("1111", "1211"), followed("1001"));

        // Advancing the main looper clock by two seconds runs any tasks delayed up to that long
        // before the second login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        logIn(login, "13800001001", "abc123");
        // Once the profile is set, login finishes instead of opening the profile screen again.
        until("the main screen", login::isFinishing);
        follow(MainActivity.class);
    }

    @Test
    public void profileNeedsANicknameAttributesAndThePermissionsForAnAvatar() {
        // This user already has a nickname, which the profile shows on opening.
        logIn("13800001002");
        UserMessageSetActivity profile = start(UserMessageSetActivity.class);
        assertEquals("王鞋底", text(profile, R.id.uerMessageSet_tv_nickName));
        click(profile, R.id.uerMessageSet_rl_nickName);
        NicknameEditActivity nickname = follow(NicknameEditActivity.class);
        // Confirming an empty nickname is refused with a toast, and the editor stays open.
        click(nickname, R.id.top_tv_right);
        assertEquals("请输入昵称", toast());
        assertFalse(nickname.isFinishing());
        // Going back keeps the old nickname unchanged.
        click(nickname, R.id.top_rl_back);
        finishTo(profile, nickname);
        assertEquals("王鞋底", text(profile, R.id.uerMessageSet_tv_nickName));
        // Saving without followed attributes is refused, and the profile stays open.
        click(profile, R.id.uerMessageSet_rl_finish);
        assertEquals("请选择关注属性", toast());
        assertFalse(profile.isFinishing());

        click(profile, R.id.uerMessageSet_rl_head);
        PermissionsActivity permissions = follow(PermissionsActivity.class);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // A single denied permission is enough to show the denied panel, even though the other one
        // is granted.
        permissions.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.permissions_ll_denied).getVisibility());
        click(permissions, R.id.permissions_btn_quit);
        // Quitting the permission screen returns RESULT_CANCELED, so the profile never opens the
        // picture sheet.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permissions).getResultCode());
        finishTo(profile, permissions);
        // No dialog was shown at all, which confirms that the sheet did not open.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void attributesEditedFromMineReplaceTheFollowedOnes() {
        logIn("13800001002");
        // The isFromMain extra opens the attribute screen as the 我的 tab does, where confirming
        // saves directly to the server.
        Intent fromMine = new Intent(RuntimeEnvironment.getApplication(), AttentionPropertyActivity.class).putExtra("isFromMain", true);
        AttentionPropertyActivity attributes = treeLoaded(start(AttentionPropertyActivity.class, fromMine));
        // Confirming with nothing selected is refused with a toast.
        click(attributes, R.id.attentionProperty_rl_confirm);
        assertEquals("您还未选择关注属性", toast());
        View tree = attributes.findViewById(R.id.container);
        tap(tree, "鞋类");
        tap(tree, "女鞋");
        tap(tree, "高跟鞋");
        tap(tree, "凉鞋");
        // A second tap on an already selected leaf drops it, so only 凉鞋 is saved as a single id.
        tap(tree, "高跟鞋");
        click(attributes, R.id.attentionProperty_rl_confirm);
        until("the attributes saved", attributes::isFinishing);
        assertEquals("编辑成功", toast());
        assertEquals(java.util.Collections.singletonList("1122"), followed("1002"));
        // Only the followed attributes are replaced; the user's name is left as it was.
        assertEquals("王鞋底", server.find("users", "id", "1002").getString("name"));
    }
}
