/*
 * Builds form-style POST requests for a shoe-trade backend. Each public method clears one shared
 * static map, fills it with its own fields and passes it with a fixed endpoint URL to doPost.
 * doPost sends the map through ZsOkHttpUtils and passes the JSON reply, or the failure, to
 * JSONAnalysisUtils together with the caller's Context, Handler and resultCode. None of the
 * methods returns data, so a caller learns the outcome only through the Handler it supplied.
 * getAdList is the exception: it sends nothing and asks Ztest for canned ad data chosen by the url
 * string.
 */
package com.welleno.xiewen.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.welleno.xiewen.network.base.JSONAnalysisUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.ztest.Ztest;

import java.util.HashMap;

import okhttp3.Call;

/**
 * All members are static, so the class acts as a set of request builders that share one parameter
 * map.
 */
public class NetworkUtils2 {
    /**
     * The same map instance is filled by every request method and handed to doPost each time. Each
     * method therefore starts with clear(), so a field from one request, such as the id put by
     * del_address, is not carried into the next call, such as list_province, which adds no fields
     * of its own.
     */
    private static HashMap<String, String> params = new HashMap<>();

    /**
     * Sends params to url and splits the outcome into two paths. On success the parsed JSONObject
     * goes to JSONAnalysisUtils.jsonUtils. On a failed call the refresh layout, if there is one,
     * is stopped and JSONAnalysisUtils.jsonUtilsError is called. The same context, handler and
     * resultCode reach both paths. The parameters are final because the anonymous callback below
     * captures them.
     */
    private static void doPost(final Context context, String url, final HashMap<String, String> params,
                               final Handler handler, final int resultCode, final MaterialRefreshLayout materialRefreshLayout) {

        // Only the key names are printed here, not their values. HashMap keeps no fixed order, so
        // the keys may appear in any order in the log.
        Log.e("huang", "params.toString()===" + params.keySet().toString());
        ZsOkHttpUtils.doPost(url, params, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the response object is forwarded. Decoding it and notifying the handler is
                // left to JSONAnalysisUtils, which receives the caller's resultCode unchanged.
                JSONAnalysisUtils.jsonUtils(response, context, handler, resultCode);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every method in this class passes null for the layout, so for them this branch
                // is skipped. When a layout is given, both the pull-to-refresh and the load-more
                // indicators are stopped, so neither stays active after a failed request.
                if (materialRefreshLayout != null) {
                    //停止刷新
                    materialRefreshLayout.finishRefresh();
                    //停止加载
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                // Only the exception's text is logged, under the tag test, before the failure is
                // reported.
                Log.i("test", "errorNet" + e.toString());
                // The failure is reported with the same handler and resultCode that a successful
                // reply would use.
                JSONAnalysisUtils.jsonUtilsError(context, handler, resultCode);
            }
        });
    }

    //    测试数据
    public static void getAdList(String url,int resultCode, Handler handler){
        // Chooses one of three Ztest data sets by an exact, case-sensitive match on url. Any other
        // string does nothing and no request is sent. A null url throws NullPointerException from
        // equals.
        if (url.equals("test")){
            Ztest.testgetAdList(resultCode,handler);
        }else if (url.equals("test2")){
            Ztest.testgetAdList2(resultCode,handler);
        }else if (url.equals("test3")){
            Ztest.testgetAdList3(resultCode,handler);
        }
    }

    //    地址列表
    public static void getAddressList(Context context, String userId, String token, int resultCode, Handler handler) {
        params.clear();
        // Appending "" turns a null argument into the text "null" instead of putting a null value
        // in the map. For example, a null userId is sent as userId=null. The methods below put
        // their arguments as they are.
        params.put("userId", userId + "");
        params.put("token", token + "");

        // Like every request in this class, this passes null for the refresh layout, so a failure
        // goes only through jsonUtilsError.
        doPost(context, "http://203.0.113.10:9999/api/address/address-list", params, handler, resultCode, null);
    }

    //    添加，修改地址
    public static void getNewAddress(Context context, String userId, String token, String name, String phone,
                                     String province, String city, String area, String address, String isDefault, String id,
                                     int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("name", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        // isDefault is a string sent exactly as the caller gives it. No values are checked here.
        params.put("isDefault", isDefault);
        // id is always put, even when it is empty. new_demand, by contrast, leaves out an empty
        // id. The same endpoint serves both cases, and the form carries whatever id the caller
        // passed.
        params.put("id", id);
        doPost(context, "http://203.0.113.10:9999/api/address/new-address", params, handler, resultCode, null);
    }

    //    余额明细列表
    public static void banlance_item_list(Context context, String userId, String token,
                                          String startIndex, String pageSize,
                                          int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // The paging values are strings and are sent unchanged, with no check that they are
        // numeric or non-negative. Every paged list in this class uses the same startIndex and
        // pageSize keys.
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        doPost(context, "http://203.0.113.10:9999/api/balance/banlance-item-list", params, handler, resultCode, null);
    }

    //    银行卡列表
    public static void bank_list(Context context, String userId, String token,
                                 String startIndex, String pageSize,
                                 int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        // Sends the same four fields as banlance_item_list but to the bank-list endpoint.
        doPost(context, "http://203.0.113.10:9999/api/balance/bank-list", params, handler, resultCode, null);
    }

    //    添加银行卡
    public static void new_bank(Context context, String userId, String token, String bankUserName, String bankName,
                                String bankNumber, String bankBranch,
                                int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("bankUserName", bankUserName);
        params.put("bankName", bankName);
        params.put("bankNumber", bankNumber);
        // All four card fields are always added. Blank strings reach the server as empty values
        // rather than being left out.
        params.put("bankBranch", bankBranch);

        doPost(context, "http://203.0.113.10:9999/api/balance/new-bank", params, handler, resultCode, null);
    }


    //    删除银行卡
    public static void del_bank(Context context, String userId, String token, String id, String code,
                                int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("id", id);
        // The code value is sent next to the card id. Its content comes entirely from the caller.
        params.put("code", code);
        doPost(context, "http://203.0.113.10:9999/api/balance/del-bank", params, handler, resultCode, null);
    }

    //    可选择银行
    public static void bank_name_list(Context context,String userId,String token, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // Only the user's credentials are sent. The endpoint receives no paging fields.
        doPost(context, "http://203.0.113.10:9999/api/balance/bank-name-list", params, handler, resultCode, null);
    }

    //    广告列表
    public static void list_ad(Context context, int resultCode, Handler handler) {
        // No fields are added, not even credentials. The earlier clear() is still needed so the
        // previous request's keys are not posted here.
        params.clear();
        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/list-ad", params, handler, resultCode, null);
    }

    //    首页列表
    public static void index(Context context, String type, String startIndex,
                             String pageSize, int resultCode, Handler handler) {
        params.clear();
        // This home-page list sends no userId or token. type and the paging values are the only
        // inputs.
        params.put("type", type);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/index", params, handler, resultCode, null);
    }


    //    类型列表
    public static void list_type(Context context, String productTypeId, int resultCode, Handler handler) {
        params.clear();
        // This single key is also used by list_product and all_demand_list.
        params.put("productTypeId", productTypeId);

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/list-type", params, handler, resultCode, null);
    }


    //    产品列表
    public static void list_product(Context context, String productTypeId, String startIndex,
                                    String pageSize,
                                    int resultCode, Handler handler) {
        params.clear();
        // The same productTypeId key as list_type, plus paging.
        params.put("productTypeId", productTypeId);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/list-product", params, handler, resultCode, null);
    }


    //    推荐厂家
    public static void famous_store(Context context, String startIndex,
                                    String pageSize, int resultCode,
                                    Handler handler) {
        params.clear();
        // Sends paging only, with no credentials. all_store sends the same two keys to a different
        // endpoint.
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/famous-store", params, handler, resultCode, null);
    }

    //    本周鞋款
    public static void week_product(Context context, int resultCode, Handler handler) {
        // Sends an empty form, like list_ad and label_list.
        params.clear();

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/week-product", params, handler, resultCode, null);
    }

    //    精选产品
    public static void choice_product(Context context, String sortType,
                                      String startIndex, String pageSize,
                                      int resultCode, Handler handler) {
        params.clear();
        // sortType is passed through as it is. The server decides how to read it.
        params.put("sortType", sortType);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/choice-product", params, handler, resultCode, null);
    }

    //    鞋工艺
    public static void shoes_technics(Context context, String sortType,
                                      String startIndex,
                                      String pageSize, int resultCode, Handler handler) {
        params.clear();
        // Same fields as choice_product, sent to the shoes-technics endpoint.
        params.put("sortType", sortType);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/shoes-technics", params, handler, resultCode, null);
    }


    //  我的发布
    public static void publish_demand_list(Context context, String userId,
                                           String token, String type,
                                           String state, String startIndex,
                                           String pageSize,
                                           int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // type and state are both sent as given. receive_demand_list uses exactly the same six
        // keys with a different endpoint.
        params.put("type", type);
        params.put("state", state);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/demand/publish-demand-list", params, handler, resultCode, null);
    }

    //    我的接单
    public static void receive_demand_list(Context context, String userId,
                                           String token, String type,
                                           String state, String startIndex,
                                           String pageSize,
                                           int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // Mirrors publish_demand_list field for field. Only the URL differs.
        params.put("type", type);
        params.put("state", state);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/demand/receive-demand-list", params, handler, resultCode, null);
    }


    //    全部需求列表
    public static void all_demand_list(Context context, String userId,
                                       String token, String type,
                                       String keyword,
                                       String productTypeId,
                                       String thirdTypeIds, String startIndex,
                                       String pageSize, int resultCode,
                                       Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // Unlike new_demand, every field here is added even when it is empty, so an empty keyword
        // or thirdTypeIds reaches the server as an empty value.
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("productTypeId", productTypeId);
        params.put("thirdTypeIds", thirdTypeIds);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/demand/all-demand-list", params, handler, resultCode, null);
    }

    //   积分明细列表
    public static void integral_item_list(Context context, String userId, String token,
                                          String startIndex, String pageSize,
                                          int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        // Same credentials-plus-paging shape as banlance_item_list, but for the integral list.
        doPost(context, "http://203.0.113.10:9999/api/balance/integral-item-list", params, handler, resultCode, null);
    }


    //    修改支付密码
    public static void modify_password(Context context, String userId, String token,
                                       String password, String code,
                                       int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // This sends a new password with a code to the balance endpoint. modify_password2 instead
        // sends old and new passwords to the user endpoint.
        params.put("password", password);
        params.put("code", code);

        doPost(context, "http://203.0.113.10:9999/api/balance/modify-password", params, handler, resultCode, null);
    }

    //    删除地址
    public static void del_address(Context context, String userId, String token,
                                   String id, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // del_address and set_default send the same three keys, and only the endpoint tells them
        // apart.
        params.put("id", id);

        doPost(context, "http://203.0.113.10:9999/api/address/del-address", params, handler, resultCode, null);
    }


    //    设置为默认地址
    public static void set_default(Context context, String userId, String token,
                                   String id, int resultCode,
                                   Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("id", id);

        // The address is chosen only by the id key. The server sets the default.
        doPost(context, "http://203.0.113.10:9999/api/address/set-default", params, handler, resultCode, null);
    }


    //    需求详情
    public static void demand_detail(Context context, String userId, String token,
                                     String id, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // Reuses the userId, token and id shape for a demand lookup.
        params.put("id", id);

        doPost(context, "http://203.0.113.10:9999/api/demand/demand-detail", params, handler, resultCode, null);
    }

    //     选择类型
    public static void product_type_list(Context context, String type, int resultCode,
                                         Handler handler) {
        params.clear();
        // Logs the raw type value under the tag huang before it is added.
        Log.e("huang", "type***********" + type);
        params.put("type", type);
        doPost(context, "http://203.0.113.10:9999/api/demand/product-type-list", params, handler, resultCode, null);
    }

    //    发布、修改需求，空字符串的可选参数不提交
    public static void new_demand(Context context, String userId, String token,
                                  String type, String productTypeId,
                                  String thirdTypeIds,
                                  String title, String pic,
                                  String numberUnit, String shoeCode,
                                  String deliveryTime, String color, String need,
                                  String pantone, String area, String address,
                                  String phone, String remark, String voice,
                                  String id, int resultCode, Handler handler) {
        // userId, token, type, productTypeId, title, pic and numberUnit are always sent. The
        // remaining twelve text fields are each added only when they are not the empty string.
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("type", type);
        params.put("productTypeId", productTypeId);
        // These logs print the actual values of the three fields, under the tag test.
        Log.i("test","userId"+userId);
        Log.i("test","type"+type);
        Log.i("test","productTypeId"+productTypeId);


        // equals is called on the argument itself, so a null optional field throws
        // NullPointerException instead of being skipped. Callers must pass "" to leave a field
        // out.
        if (!thirdTypeIds.equals("")) {
            Log.i("test","thirdTypeIds"+thirdTypeIds);
            params.put("thirdTypeIds", thirdTypeIds);
        }
        params.put("title", title);
        params.put("pic", pic);
        params.put("numberUnit", numberUnit);
        // Each check from here down follows the same rule. "" drops the key from the form, and any
        // other value is sent under that key.
        if (!shoeCode.equals("")) {
            params.put("shoeCode", shoeCode);
        }
        if (!deliveryTime.equals("")) {
            params.put("deliveryTime", deliveryTime);
        }
        if (!color.equals("")) {
            params.put("color", color);
        }
        if (!need.equals("")) {
            params.put("need", need);
        }
        if (!pantone.equals("")) {
            params.put("pantone", pantone);
        }
        if (!area.equals("")) {
            params.put("area", area);
        }

        if (!address.equals("")) {
            params.put("address", address);
        }
        if (!phone.equals("")) {
            params.put("phone", phone);
        }
        if (!remark.equals("")) {
            params.put("remark", remark);
        }
        if (!voice.equals("")) {
            params.put("voice", voice);
        }
        // An empty id leaves the key out entirely, so the server gets no id. Any other value is
        // sent as id.
        if (!id.equals("")) {
            params.put("id", id);
        }

        doPost(context, "http://203.0.113.10:9999/api/demand/new-demand", params, handler, resultCode, null);
    }

    /**
     * Sends an empty form to the label-list endpoint. The result reaches the caller through the
     * handler like every other request.
     */
    public static void label_list(Context context, int resultCode,
                                  Handler handler) {
        params.clear();

        doPost(context, "http://203.0.113.10:9999/api/demand/label-list", params, handler, resultCode, null);
    }


    //    发布-接单
    public static void receive_demand(Context context, String userId, String token,
                                      String demandId, String productState,
                                      String isMeet, String priceUnit,
                                      String message, String pic,
                                      int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("demandId", demandId);
        params.put("productState", productState);
        // All eight fields are added without any check, so empty strings are sent as empty values.
        // This differs from new_demand, which drops empty optional fields.
        params.put("isMeet", isMeet);
        params.put("priceUnit", priceUnit);
        params.put("message", message);
        params.put("pic", pic);
        doPost(context, "http://203.0.113.10:9999/api/demand/receive-demand", params, handler, resultCode, null);
    }

    //    更新个人信息
    public static void modify_user_info(Context context, String userId, String token, String name,
                                        String pic, String remark, int resultCode, Handler handler) {
        // userId and token are always sent. name, pic and remark are each sent only when they are
        // not "". If all three are empty, the form holds just the two credentials. A null for any
        // of the three throws NullPointerException from equals.
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        if (!name.equals("")){
            params.put("name", name);
        }
        if (!pic.equals("")){
            params.put("pic", pic);
        }
        if (!remark.equals("")){
            params.put("remark", remark);
        }
        doPost(context, "http://203.0.113.10:9999/api/user/modify-user-info", params, handler, resultCode, null);
    }

    //    修改密码
    public static void modify_password2(Context context, String userId, String token,
                                        String oldPassword, String newPassword,
                                        int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // Both passwords are sent in the form as the caller gives them. No comparison or length
        // check is done here.
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);

        doPost(context, "http://203.0.113.10:9999/api/user/modify-password", params, handler, resultCode, null);
    }

    //    省份列表
    public static void list_province(Context context, int resultCode,
                                     Handler handler) {
        // No fields are sent. clear() keeps earlier keys out of this request.
        params.clear();

        doPost(context, "http://203.0.113.10:9999/api/user/list-province", params, handler, resultCode, null);
    }


    //    确定需求
    public static void choose_demand_user(Context context, String userId, String token, String id,
                                          int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        // Sends the same userId, token and id shape as demand_detail, but to the
        // choose-demand-user endpoint.
        params.put("id", id);

        doPost(context, "http://203.0.113.10:9999/api/demand/choose-demand-user", params, handler, resultCode, null);
    }

    //     全部厂家
    public static void all_store(Context context, String startIndex,
                                 String pageSize, int resultCode,
                                 Handler handler) {
        params.clear();
        params.put("startIndex", startIndex);
        // Paging only. This uses the same two keys as famous_store.
        params.put("pageSize", pageSize);

        doPost(context, "http://203.0.113.10:9999/api/shoe_ecology/all-store", params, handler, resultCode, null);
    }

    //    我的发布，删除
    public static void del_demand(Context context, String userId, String token, String demandId,
                                  String state, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("demandId", demandId);
        // del_demand and del_receive send the same four keys. Only the endpoint differs.
        params.put("state", state);
        doPost(context, "http://203.0.113.10:9999/api/demand/del-demand", params, handler, resultCode, null);
    }

    //    我的接收，删除
    public static void del_receive(Context context, String userId, String token, String demandId,
                                   String state, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId);
        params.put("token", token);
        params.put("demandId", demandId);
        params.put("state", state);

        // Posts to the del-receive endpoint instead of del-demand.
        doPost(context, "http://203.0.113.10:9999/api/demand/del-receive", params, handler, resultCode, null);
    }


//    搜索
public static void search(Context context, String userId, String token, String type,
                          String referId, String level, String productTypeId,
                          String sortType, String keyword, String startIndex,
                          String pageSize, int resultCode, Handler handler) {
    // All ten fields are always added, so empty strings are sent as empty values rather than left
    // out.
    params.clear();
    params.put("userId", userId);
    params.put("token", token);
    params.put("type", type);
    params.put("referId", referId);
    params.put("level", level);
    params.put("productTypeId", productTypeId);
    params.put("sortType", sortType);
    params.put("keyword", keyword);
    params.put("startIndex", startIndex);
    params.put("pageSize", pageSize);
    doPost(context, "http://203.0.113.10:9999/api/index/search", params, handler, resultCode, null);
}

    //    提现
public static void withdraw(Context context, String userId, String token,
                            double price, String bankId, int resultCode, Handler handler) {
    params.clear();
    params.put("userId", userId);
    params.put("token", token);
    // price + "" uses Double.toString. For example, 100 becomes "100.0" and 12.5 becomes "12.5".
    // Values of ten million or more switch to exponent form, so 10,000,000 is sent as "1.0E7".
    params.put("price", price + "");
    params.put("bankId", bankId);

    // The bank is chosen by bankId. As elsewhere, no refresh layout is passed.
    doPost(context, "http://203.0.113.10:9999/api/balance/withdraw", params, handler, resultCode, null);
}
}
