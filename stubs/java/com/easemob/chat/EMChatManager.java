// Plain stand-in for the Easemob chat cloud (a vendor SDK and a cloud service that can't be had):
// signing in answers for a non-empty name and password, and the signed-in user is kept in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(-1, "invalid user or password");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public void logout() {
        currentUser = null;
    }
}
