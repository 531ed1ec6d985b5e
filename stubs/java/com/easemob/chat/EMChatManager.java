// Plain stand-in for the Easemob chat cloud (a vendor SDK and a cloud service that can't be had):
// signing in answers for a non-empty name and password, and the signed-in user is kept in memory.
// Sent messages are kept in memory, in the conversation of each of the two users, for as long as
// the process lives.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private String currentUser;
    /** owner -> other user -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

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

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * The signed-in user's conversation with the given user, empty at first; null when nobody is
     * signed in.
     */
    public synchronized EMConversation getConversation(String userName) {
        return currentUser == null ? null : conversation(currentUser, userName);
    }

    /**
     * Sends from the signed-in user: the message goes into the sender's and the receiver's
     * conversation.
     */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        synchronized (this) {
            if (currentUser == null) {
                callBack.onError(-1, "not logged in");
                return;
            }
            message.from = currentUser;
            message.msgTime = System.currentTimeMillis();
            conversation(currentUser, message.to).addMessage(message);
            if (!message.to.equals(currentUser)) {
                conversation(message.to, currentUser).addMessage(message);
            }
        }
        callBack.onSuccess();
    }

    private EMConversation conversation(String owner, String other) {
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new HashMap<>();
            conversations.put(owner, own);
        }
        EMConversation conversation = own.get(other);
        if (conversation == null) {
            conversation = new EMConversation();
            own.put(other, conversation);
        }
        return conversation;
    }
}
