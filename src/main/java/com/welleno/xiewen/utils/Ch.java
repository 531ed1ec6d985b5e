/*
 * Turns a Chinese label into an int code. toStatusCode tries the fixed table in fixedCode first
 * and falls back to assignedCode, which hands out ids from one static map in first-seen order,
 * offset by 9000. Fixed codes and assigned ids come from separate ranges, so a code from
 * toStatusCode identifies which path produced it.
 */
package com.welleno.xiewen.utils;

import java.util.HashMap;

public class Ch {

    /**
     * Gives each new label the map size read before insertion, so the first unseen label gets
     * 9000, the next 9001, and a repeated label returns its stored index plus 9000. It does not
     * consult fixedCode, so calling it directly with a fixed label still yields a 9000-range id.
     */
    public static int assignedCode(String chinese){
        Object obj;

        int size = hashMap.size();
        obj = hashMap.get(chinese);
        if(obj == null){
            hashMap.put(chinese, size);
            return size + 9000;
        }else
            return (int) obj + 9000;
    }

    /**
     * Static, so ids hold for the life of the process and depend on the order in which labels are
     * first seen; nothing here guards concurrent access.
     */
    public static HashMap<String, Integer> hashMap = new HashMap<>();

    /**
     * The code of a label: its fixedCode() where it has one, else the id that assignedCode() gives
     * it.
     */
    public static int toStatusCode(String chinese) {
        int code = fixedCode(chinese);
        return code != -1 ? code : assignedCode(chinese);
    }

    /**
     * Maps fixed labels to codes: 0, 1 and 2 for states, 7777 to 7807 for the rest, and -1 for
     * anything unknown. The codes stay below 9000, so they never overlap with ids from
     * assignedCode(). A null label throws NullPointerException in the switch.
     */
    public static int fixedCode(String chinese){
        switch (chinese){
            // Three labels share code 0 and three share code 1, so codes 0 and 1 do not identify a
            // single label.
            case "待选择":
            case "寻找中":
            case "采购发布":
                return 0;
            case "已接成":
            case "已找到":
            case "采购接单":
                return 1;
            case "被取消":
                return 2;
            case "我的钱包收支记录":
                return 7777;
            case "我的银行卡列表":
                return 7778;
            case "添加银行卡":
                return 7779;
            case "解绑银行卡":
                return 7780;
            case "我的银行卡列表(提现时)":
                return 7781;
            case "全部分类":
                return 7782;
            case "现货专区":
                return 7783;
            case "二级分类":
                return 7784;
            case "某个类别下的商品列表":
                return 7785;
            case "名企列表":
                return 7786;
            case "每周上新":
                return 7787;
            case "精选鞋材":
                return 7788;
            case "鞋类工艺":
                return 7789;
            case "我发布的需求列表":
                return 7790;
            case "我的积分收支记录":
                return 7791;
            case "支付设置":
                return 7792;
            case "发送验证码":
                return 7793;
            case "编辑收货地址":
                return 7794;
            case "删除收货地址":
                return 7795;
            case "设置默认地址":
                return 7796;
            case "收货地址列表":
                return 7797;
            case "需求详情":
                return 7798;
            case "生产需求类型列表":
                return 7799;
            case "发布需求":
                return 7800;
            case "选择地域":
                return 7801;
            case "需求接单":
                return 7802;
            case "三级联动数据":
                return 7803;
            case "选择供应商":
                return 7804;
            case "生产需求类型列表2":
                return 7805;
            case "全部店铺":
                return 7806;
            case "删除需求":
                return 7807;
        }
        // Reached for any label not listed above, which sends toStatusCode to assignedCode.
        return -1;
    }
}
