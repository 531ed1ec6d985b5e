// Plain stand-in for the Easemob chat cloud (a vendor SDK, not served): the app uses no groups.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public List<String> getGroupsFromServer() throws EaseMobException {
        return new ArrayList<>();
    }
}
