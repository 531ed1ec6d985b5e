package com.welleno.xiewen.ui.fragment;

import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineFragmentTest extends MineSteps {

    @Test
    public void certifiedUserSeesHisNameAndLevel() {
        MainActivity main = mineTab("13800000001");
        assertEquals("张鞋匠", text(main, R.id.mine_tv_name));
        assertEquals("个人", text(main, R.id.mine_rtv_flagText));
        assertEquals("升级为企业号>", text(main, R.id.mine_tv_tip));
    }
}
