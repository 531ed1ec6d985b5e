/*
 * Checks how push payloads delivered through PushManager become notifications. Each JSON payload's
 * type picks the screen the notification opens, and its id goes into that intent's extras. Type -1
 * also clears the saved user, disconnects chat and returns the user to the login screen. push
 * builds a payload, delivers it under fresh task and message ids, and returns the intent of the
 * notification it adds by comparing against those already posted. The second test checks that a
 * payload missing a task id, a message id or its content posts nothing, and that with no saved
 * user every notification opens the login screen.
 */
package com.welleno.xiewen.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.message.NotificationMessageActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderAfterDetailActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Payloads pushed to the device reach GeTuiReceiver through the push service, and each posts
 * a notification opening the screen its type names; type -1 signs the user out.
 */
public class GeTuiReceiverTest extends AppTest {
    /**
     * Counter shared by all push calls that makes each task and message id unique; the third push,
     * for example, sends "task3" and "msg3". Being static, it keeps counting across tests.
     */
    private static int messages;

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow keeps every notification posted so far, which is how push tells the
        // new one from the old ones.
        return shadowOf(manager).getAllNotifications();
    }

    private static void deliver(String taskId, String messageId, String payload) {
        // Passes the payload as UTF-8 bytes; null ids go through unchanged, which the
        // incomplete-message test relies on.
        PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), taskId, messageId, payload.getBytes(StandardCharsets.UTF_8));
    }

    /** Pushes the payload and returns the intent of the notification it posts. */
    private static Intent push(int type, String id) {
        // Snapshot taken before delivery; a notification counts as new when no equal one is in
        // this list.
        List<Notification> before = notifications();
        messages++;
        // For type 5 and id "1001" the payload is
        // {"type":5,"id":"1001","content":"您有一条新消息","info":""}; the content is what the ticker
        // text must show.
        deliver("task" + messages, "msg" + messages, "{\"type\":" + type + ",\"id\":\"" + id + "\",\"content\":\"您有一条新消息\",\"info\":\"\"}");
        // Waits until the current list holds a notification that is missing from the snapshot.
        until("the notification", () -> !before.containsAll(notifications()));
        for (Notification notification : notifications()) {
            if (!before.contains(notification)) {
                assertEquals("您有一条新消息", notification.tickerText.toString());
                // Returns the intent saved in the notification's PendingIntent, which is what
                // tapping the notification would start.
                return shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        // Reached only if no new notification is found when the list is scanned after the wait.
        throw new AssertionError();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares the intent component's class name with the screen's fully qualified class name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachTypeOpensItsScreenAndMinusOneSignsOut() {
        LoginActivity login = loginScreen();
        logIn(login, "13800000001", "abc123");
        until("the main screen", login::isFinishing);
        MainActivity main = follow(MainActivity.class);

        // Type 1 carries no id. Types 5 and 10 put the id in orderId, type 9 puts it in id, and
        // type 7 opens the main screen.
        assertOpens(NotificationMessageActivity.class, push(1, ""));
        Intent order = push(5, "1001");
        assertOpens(MyOrderDetailActivity.class, order);
        assertEquals("1001", order.getStringExtra("orderId"));
        Intent demand = push(9, "1002");
        assertOpens(NeedDetailActivity.class, demand);
        assertEquals("1002", demand.getStringExtra("id"));
        Intent afterSale = push(10, "1003");
        assertOpens(MyOrderAfterDetailActivity.class, afterSale);
        assertEquals("1003", afterSale.getStringExtra("orderId"));
        // The after-sale intent also carries an empty involveReason.
        assertEquals("", afterSale.getStringExtra("involveReason"));
        assertOpens(MainActivity.class, push(7, ""));

        // Type -1 is pushed last because it signs the user out, and with no saved user any later
        // push would open the login screen.
        Intent signedOut = push(-1, "");
        assertOpens(LoginActivity.class, signedOut);
        assertNull(MyApplication.getInstance().readLoginUser());
        assertFalse(EMChatManager.getInstance().isConnected());
        assertTrue(main.isFinishing());
        LoginActivity again = follow(LoginActivity.class);
        // The same message must reach both the login intent's extra and a toast.
        assertEquals("您的账号已经在其它地方登入", again.getIntent().getStringExtra("message"));
        assertEquals("您的账号已经在其它地方登入", toast());
    }

    @Test
    public void incompleteMessagesAreDroppedAndWithNoUserEveryTypeOpensLogIn() {
        logIn("13800000002");
        List<Notification> before = notifications();
        // Three incomplete deliveries follow: one with no message id, one with no task id, and one
        // with an empty payload. None of them may post a notification.
        deliver("task-a", null, "{\"type\":5,\"id\":\"1\",\"content\":\"x\"}");
        deliver(null, "msg-b", "{\"type\":5,\"id\":\"1\",\"content\":\"x\"}");
        deliver("task-c", "msg-c", "");
        // settle lets anything the deliveries started run before the notification list is compared
        // again.
        settle();
        assertTrue(before.containsAll(notifications()));

        // With the saved user cleared, even an order push opens the login screen and drops the
        // order id.
        MyApplication.getInstance().saveUserInfo(null);
        Intent order = push(5, "1001");
        assertOpens(LoginActivity.class, order);
        assertNull(order.getStringExtra("orderId"));
    }
}
