// Plain stand-in for the Getui push service (a vendor SDK and a push cloud that can't be had).
// initialize gives this device a client id, kept across starts, and delivers it to the app's
// receiver as the service does: a broadcast with the extras action 10002 and clientid. A payload
// pushed to this device is handed to the receiver the same way, as a pass-through message (action
// 10001 with taskid, messageid and payload), and the receiver's receipt for it is taken once.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {
    public static final String ACTION = "com.igexin.sdk.action.PUSH";
    private static final PushManager instance = new PushManager();
    /** "taskId/messageId" of each message delivered -> the receipt's action id, null until given. */
    private final Map<String, Integer> receipts = new HashMap<>();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /**
     * What the push cloud does with a payload pushed to this device: hands it to the app's receiver
     * under the task and message ids.
     */
    public void deliver(Context context, String taskId, String messageId, byte[] payload) {
        synchronized (receipts) {
            receipts.put(taskId + "/" + messageId, null);
        }
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("taskid", taskId);
        intent.putExtra("messageid", messageId);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }

    /** Takes the receipt for a delivered message; false for a message it never delivered or a second receipt. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        String key = taskId + "/" + messageId;
        synchronized (receipts) {
            if (!receipts.containsKey(key) || receipts.get(key) != null) return false;
            receipts.put(key, actionId);
            return true;
        }
    }
}
