// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's SwipeMenu (written whole: the served
// 1.1.4 has another API): the items of one side's menu, in order.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
