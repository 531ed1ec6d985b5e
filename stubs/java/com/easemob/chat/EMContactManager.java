// Plain stand-in for the Easemob chat cloud (a vendor SDK, not served): no contacts and no black
// list are kept by the cloud here.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<>();
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return new ArrayList<>();
    }

    public void saveBlackList(List<String> blackList) {
    }
}
