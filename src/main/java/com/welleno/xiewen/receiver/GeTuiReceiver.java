/*
 * Handles broadcasts from the GeTui push SDK by the "action" code in their extras. Action 10001
 * carries a pass-through message. It is checked, acknowledged to the push service, parsed as JSON
 * and shown as a system notification. Action 10002 carries this device's client id, which is saved
 * under "cid". The "type" field of the message, together with the login state, decides which
 * screen a tap on the notification opens.
 */
package com.welleno.xiewen.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.message.NotificationMessageActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderAfterDetailActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;
import com.welleno.xiewen.utils.ActivityManager;
import com.welleno.xiewen.utils.CommonTools;
import com.welleno.xiewen.utils.LogUtils;
import com.welleno.xiewen.utils.SharedDataTool;
import com.welleno.xiewen.utils.StringUtils;

public class GeTuiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("test2","有消息" + bundle.getInt("action"));
        // An intent with no extras makes bundle null and this call throws; other action values are
        // ignored.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传（payload）数据
                String messageid = bundle.getString("messageid");
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                // Any missing message id, payload or task id ends handling here, before the
                // receipt is sent or a notification is shown.
                if (StringUtils.isEmpty(messageid)) {
                    LogUtils.e("messageid is null>error!");
                    break;
                }
                if (payload == null || payload.length == 0) {
                    LogUtils.e("payload is null>error!");
                    break;
                }
                if (StringUtils.isEmpty(taskid)) {
                    LogUtils.e("taskid is null>error!");
                    break;
                }
                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                LogUtils.d("第三方回执接口调用" + (result ? "成功" : "失败"));
                // Decodes the bytes with the platform default charset.
                String data = new String(payload);
                JSONObject dataObject = JSONObject.parseObject(data);
                if (dataObject == null) {
                    LogUtils.e("jsonObject is null>error!");
                    break;
                }
                Log.e("TAG",dataObject.toString());
                // Here type is read only for logging; showNotification parses the data string
                // again and reads its own fields.
                Integer type = dataObject.getInteger("type");
                Log.e("TAG","推送类型："+type);
                Log.e("huang","推送类型：data="+data);
                showNotification(context,data);
                break;
           case  10002:
                // 获取ClientID(CID)
                String clientid = bundle.getString("clientid");
                // The client id is stored in the app's shared data, so other code can read it
                // later under "cid".
                SharedDataTool.setString(context,"cid",clientid);
                Log.e("TAG", "GeTuiReceiver" + clientid);
                break;
            default:
                break;
        }
    }

    private void showNotification(Context context,String data) {
        // The data string is parsed again here; "type" must be present, because its Integer is
        // unboxed into an int.
        JSONObject jsonObject = JSONObject.parseObject(data);
        jsonObject.getString("info");
        String id = jsonObject.getString("id");
        String apptitle = jsonObject.getString("content");
        int type = jsonObject.getInteger("type");
        Log.e("data", data);
        Intent i = new Intent();
        UserInfo storeInfo = MyApplication.getInstance().readLoginUser();
        // With no saved login user, every type opens the login screen.
        if (storeInfo == null) {
            i = new Intent(context, LoginActivity.class);
        } else {
            // Types 1, 2 and 3 open the notification list; 5 opens an order with orderId; 9 opens
            // a purchase request with id; 10 opens an after-sale order with an empty
            // involveReason; any other type opens the main screen.
            switch (type) {
                case 1:
                    i = new Intent(context, NotificationMessageActivity.class);
                    break;
                case 5:
                    i = new Intent(context, MyOrderDetailActivity.class);
                    i.putExtra("orderId", id);
                    break;
                case 2:
                    i = new Intent(context, NotificationMessageActivity.class);
                    break;
                case 3:
                    i = new Intent(context, NotificationMessageActivity.class);
                    break;
                case 9:
                    i = new Intent(context, NeedDetailActivity.class);  //求购
                    i.putExtra("id", id);
                    break;
                case 10:
                    i = new Intent(context, MyOrderAfterDetailActivity.class);
                    i.putExtra("orderId", id);
                    i.putExtra("involveReason","");
                    break;
                // A -1 message logs out of chat, clears the saved user and opens the login screen
                // at once; the notification below then points to the same login intent.
                case -1:
                    EMChatManager.getInstance().logout(); // 退出登陆环信聊天系统
                    MyApplication.getInstance().saveUserInfo(null);
                    i = new Intent(context, LoginActivity.class);
                    i.putExtra("message","您的账号已经在其它地方登入");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    ActivityManager.finishActivity();
                    break;
                default:
                    i = new Intent(context, MainActivity.class);
                    break;
            }
        }
        // A receiver has no activity task of its own, so the activity must start in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each notification gets a request code from CommonTools.getRandomInt. Distinct codes keep
        // separate PendingIntents; with an equal code, FLAG_UPDATE_CURRENT would replace the
        // extras of an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                CommonTools.getRandomInt(Integer.MAX_VALUE, 1),
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // setContentTitle is called twice and the later call wins, so the title is always "鞋问",
        // and the content text appears only as the body and ticker.
        builder.setContentTitle(apptitle)
                .setContentText(apptitle)
                .setContentTitle("鞋问")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setTicker(apptitle)
                .setPriority(Notification.PRIORITY_DEFAULT);
        Notification notification = builder.build();
        // The id is the current time in milliseconds cut to an int. Notifications posted in
        // different milliseconds get different ids and so do not replace one another.
        manager.notify((int) System.currentTimeMillis(), notification);
    }

}
