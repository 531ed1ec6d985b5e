/*
 * Builds form-style parameter maps for a mobile client's HTTP API and posts each one to a fixed
 * endpoint on one server. Every public method clears one static map, fills it with the keys its
 * endpoint expects, then calls the private doPost that takes a Context, passing a null refresh
 * layout. That overload hands the map to ZsOkHttpUtils.doPost and routes the outcome to
 * JSONAnalysisUtils along with the caller's Handler and resultCode. No method returns a result;
 * callers read outcomes from their Handler. Lists are flattened into indexed keys such as
 * subList[0].id.
 */
package com.welleno.xiewen.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.welleno.xiewen.bean.EvaluateInfo;
import com.welleno.xiewen.bean.OrderItemInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.base.JSONAnalysisUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Holds only static members, so requests are built and sent without creating an instance.
 */
public class NetworkUtils {
    /**
     * One map reused by every request builder here. Each public method clears it before filling
     * it, so keys from an earlier request, such as paging or invoice fields, are not carried into
     * the next one.
     */
    private static HashMap<String, String> params = new HashMap<>();

    /**
     * Overload used by every public method here. On success it passes the parsed JSON, context,
     * handler and resultCode to JSONAnalysisUtils.jsonUtils. On failure it stops any refresh and
     * load-more animation on the given layout and reports the error under the same resultCode.
     */
    private static void doPost(final Context context, String url, HashMap<String, String> params,
                               final Handler handler, final int resultCode, final MaterialRefreshLayout materialRefreshLayout) {
        ZsOkHttpUtils.doPost(url, params, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONAnalysisUtils.jsonUtils(result, context, handler, resultCode);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The layout is optional, and every caller in this class passes null, so this
                // branch only runs for a caller that supplies a pull-to-refresh view.
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                // Unlike the context-free overload below, a failure here is reported under the
                // caller's own resultCode, not a fixed code.
                JSONAnalysisUtils.jsonUtilsError(context, handler, resultCode);
            }
        });
    }

    /**
     * Variant without a Context. Success goes through the context-free jsonUtils. Every failure is
     * reported with the fixed code 999 instead of the caller's resultCode, so a Handler fed by
     * this path must also watch for 999 to see errors.
     */
    private static void doPost(String url, HashMap<String, String> params,
                               final Handler handler, final int resultCode, final MaterialRefreshLayout materialRefreshLayout) {
        ZsOkHttpUtils.doPost(url, params, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONAnalysisUtils.jsonUtils(result, handler, resultCode);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                JSONAnalysisUtils.errorJsonUtils(handler, 999);
            }
        });
    }

    /**
     * 登录
     */
    public static void login(Context context, String phone, String password, String garPushToken, String imageCode, String userAgent, int resultCode, Handler handler) {
        // pushToken is sent only when TextUtils finds it non-empty; null and a zero-length string
        // both count as empty. imageCode and userAgent are added together, and only when
        // StringUtils.isEmpty reports the image code as present, so without an image code the
        // request carries just phone and password.
        params.clear();
        params.put("phone", phone);
        params.put("password", password);
        if (!TextUtils.isEmpty(garPushToken)) {
            params.put("pushToken", garPushToken);
        }
        if (!StringUtils.isEmpty(imageCode)) {
            params.put("imageCode", imageCode);
            params.put("userAgent", userAgent);
        }
        // With a null refresh layout, a failed login reports only through the Handler.
        doPost(context, "http://203.0.113.10:9999/api/user/login", params, handler, resultCode, null);
    }

    /**
     * 获取验证码
     */
    public static void code(Context context, String phone, int type, int resultCode, Handler handler) {
        params.clear();
        params.put("phone", phone);
        // The int type is sent as its decimal text, for example 2 becomes "2".
        params.put("type", type + "");
        doPost(context, "http://203.0.113.10:9999/api/user/code", params, handler, resultCode, null);
    }

    /**
     * 注册
     */
    public static void register(Context context, String phone, String password, String code, int resultCode, Handler handler) {
        // All three values go in as given, with no null or empty check.
        params.clear();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        doPost(context, "http://203.0.113.10:9999/api/user/register", params, handler, resultCode, null);
    }

    /**
     * 忘记密码
     */
    public static void forgetPassword(Context context, String phone, String password, String code, int resultCode, Handler handler) {
        // Sends the same three keys as register; only the endpoint differs.
        params.clear();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        doPost(context, "http://203.0.113.10:9999/api/user/forget-password", params, handler, resultCode, null);
    }

    /**
     * 订单列表
     */
    public static void orderList(Context context, UserInfo userInfo, String state, int startIndex, int pageSize, int resultCode, Handler handler) {
        params.clear();
        // userInfo must be non-null, since getId and getToken are called on it directly. The id
        // and token pair is sent with most order, index and payment calls below.
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("state", state);
        params.put("startIndex", startIndex + "");
        // Both paging values are sent as decimal text, and every request includes them.
        params.put("pageSize", pageSize + "");
        doPost(context, "http://203.0.113.10:9999/api/order/order-list", params, handler, resultCode, null);
    }

    /**
     * 订单详情
     */
    public static void orderDetail(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // Appending "" leaves a String unchanged but turns a null orderId into the text "null", so
        // the key is always sent, never left out.
        params.put("orderId", orderId + "");
        doPost(context, "http://203.0.113.10:9999/api/order/order-detail", params, handler, resultCode, null);
    }

    /**
     * 订单详情-售后
     */
    public static void orderDetailAfter(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        // Sends the same keys as orderDetail; only the endpoint differs.
        doPost(context, "http://203.0.113.10:9999/api/order/after-service-detail", params, handler, resultCode, null);
    }


    /**
     * 获取资料列表
     */
    public static void getAttributeList(Context context, int userId, int resultCode, Handler handler) {
        params.clear();
        // Only the userId is sent here, with no token.
        params.put("userId", userId + "");
        doPost(context, "http://203.0.113.10:9999/api/user/attribute-list", params, handler, resultCode, null);
    }


    /**
     * 修改资料
     */
    public static void modifyAttribute(Context context, String userId, int type, String pic, String name, ArrayList<String> idList, ArrayList<String> typeList, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userId + "");
        params.put("type", type + "");
        // Type 0 is the only case that also sends pic and name; any other type sends just userId,
        // type and the sub-list.
        if (type == 0) {
            params.put("pic", pic);
            params.put("name", name);
        }
        // Each idList entry is paired with the typeList entry at the same index, so idList must be
        // non-null and typeList at least as long. Two entries yield subList[0].id,
        // subList[0].type, subList[1].id and subList[1].type. An empty idList sends no subList
        // keys.
        for (int i = 0; i < idList.size(); i++) {
            params.put("subList[" + i + "].id", idList.get(i));
            params.put("subList[" + i + "].type", typeList.get(i));
        }
        doPost(context, "http://203.0.113.10:9999/api/user/modify-attribute", params, handler, resultCode, null);
    }

    /**
     * 首页
     */
    public static void goIndex(Context context, UserInfo userInfo, String area, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // area + "" sends the text "null" when area is null.
        params.put("area", area + "");
        doPost(context, "http://203.0.113.10:9999/api/index/go-index", params, handler, resultCode, null);
    }

    /**
     * 文章列表
     */
    public static void getArticleList(Context context, UserInfo userInfo, int type, String setId, String sectionId, String sectionName, int startIndex, int pageSize, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("type", type + "");
        // setId is added only when present. sectionId brings sectionName with it, so a section
        // filter sends both keys or neither.
        if (!StringUtils.isEmpty(setId)) {
            params.put("setId", setId + "");
        }
        if (!StringUtils.isEmpty(sectionId)) {
            params.put("sectionId", sectionId + "");
            params.put("sectionName", sectionName);
        }
        params.put("startIndex", startIndex + "");
        params.put("pageSize", pageSize + "");
        doPost(context, "http://203.0.113.10:9999/api/index/article-list", params, handler, resultCode, null);
    }

    /**
     * 作者详情
     */
    public static void getAuthorDetail(Context context, UserInfo userInfo, String authorId, int type, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // Unlike the fields appended with "", authorId is not converted, so a null stays null in
        // the map.
        params.put("authorId", authorId);
        params.put("type", type + "");
        doPost(context, "http://203.0.113.10:9999/api/index/author-detail", params, handler, resultCode, null);
    }

    /**
     * 作者详情：内容数据（type 为 1 时不分页）
     */
    public static void getAuthorInfo(Context context, UserInfo userInfo, String authorId, int type, int startIndex, int pageSize, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("authorId", authorId);
        params.put("type", type + "");
        // Any type other than 1, such as 0 or 2, also sends startIndex and pageSize.
        if (type != 1) {
            params.put("startIndex", startIndex + "");
            params.put("pageSize", pageSize + "");
        }
        doPost(context, "http://203.0.113.10:9999/api/index/author-info", params, handler, resultCode, null);
    }

    /**
     * 售后列表
     */
    public static void getAfterServiceOrderList(Context context, UserInfo userInfo, int startIndex, int pageSize, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("startIndex", startIndex + "");
        params.put("pageSize", pageSize + "");
        doPost(context, "http://203.0.113.10:9999/api/order/after-service-order", params, handler, resultCode, null);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(Context context, UserInfo userInfo, String orderId, String reason, int resultCode, Handler handler) {
        // This overload takes a reason and posts to cancel-order. The later cancelOrder without a
        // reason posts to cancel-after-service, so dropping the reason argument switches
        // endpoints.
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        // A null reason is sent as the text "null".
        params.put("reason", reason + "");
        doPost(context, "http://203.0.113.10:9999/api/order/cancel-order", params, handler, resultCode, null);
    }

    /**
     * 确定收货
     */
    public static void confirmOrder(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        doPost(context, "http://203.0.113.10:9999/api/order/confirm-receive", params, handler, resultCode, null);
    }

    /**
     * 删除订单
     */
    public static void deleteOrder(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        doPost(context, "http://203.0.113.10:9999/api/order/del-order", params, handler, resultCode, null);
    }

    /**
     * 申请售后
     */
    public static void applyAfterService(Context context, UserInfo userInfo, String orderId, int type, String remark, String reason, String totalPrice, String pic, List<OrderItemInfo> orderItemInfos, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        params.put("type", type + "");
        params.put("reason", reason + "");
        params.put("totalPrice", totalPrice + "");
        // pic and remark are optional and left out when StringUtils.isEmpty reports them empty,
        // while reason and totalPrice are always sent.
        if (!StringUtils.isEmpty(pic)) {
            params.put("pic", pic + "");
        }
        if (!StringUtils.isEmpty(remark)) {
            params.put("remark", remark + "");
        }
        // index counts only checked items, so the sent indices stay contiguous. With items A
        // checked, B unchecked and C checked, the keys are orderItems[0] for A and orderItems[1]
        // for C, never orderItems[2].
        int index = 0;
        // A null list sends the request without any orderItems keys.
        if (orderItemInfos != null) {
            for (int i = 0; i < orderItemInfos.size(); i++) {
                if (orderItemInfos.get(i).isCheck()) {
                    params.put("orderItems[" + index + "].id", orderItemInfos.get(i).getId());
                    // The quantity is each item's getSum value, not a count of checked rows.
                    params.put("orderItems[" + index + "].quantity", orderItemInfos.get(i).getSum() + "");
                    index++;
                }

            }
        }
        doPost(context, "http://203.0.113.10:9999/api/order/apply-after-service", params, handler, resultCode, null);
    }

    /**
     * 退货原因列表
     */
    public static void getReasonList(Context context, String type, int resultCode, Handler handler) {
        params.clear();
        // Only the type is sent, with no user id or token.
        params.put("type", type + "");
        doPost(context, "http://203.0.113.10:9999/api/order/reason-list", params, handler, resultCode, null);
    }

    /**
     * 评价
     */
    public static void sendEvaluate(Context context, UserInfo userInfo, String orderId, String logisticsScore, String serviceScore, List<EvaluateInfo> evaluateInfos, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        // Both scores go in as given. evaluateInfos must be non-null, because its size is read
        // without a check.
        params.put("logisticsScore", logisticsScore);
        params.put("serviceScore", serviceScore);
        for (int i = 0; i < evaluateInfos.size(); i++) {
            params.put("evaluates[" + i + "].productId", evaluateInfos.get(i).getProductId());
            // The cast drops the fraction of the float rating toward zero: 4.5 becomes 4 and 0.5
            // becomes 0, so half stars never reach the server.
            float starNum = evaluateInfos.get(i).getStarNum();
            int starNumNew = (int) starNum;
            params.put("evaluates[" + i + "].describeScore", starNumNew + "");
            // Content is optional per product. An empty one leaves out only that product's content
            // key, while its productId and describeScore are still sent.
            if (!StringUtils.isEmpty(evaluateInfos.get(i).getContent()))
                params.put("evaluates[" + i + "].content", evaluateInfos.get(i).getContent());
            // Logs each product id and its raw float rating at error level, once per evaluated
            // product.
            Log.e("productId", evaluateInfos.get(i).getProductId());
            Log.e("describeScore", evaluateInfos.get(i).getStarNum() + "");
        }
        doPost(context, "http://203.0.113.10:9999/api/order/evaluate", params, handler, resultCode, null);
    }

    /**
     * 作者关注
     */
    public static void concernAuthor(Context context, UserInfo userInfo, String authorId, int type, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // Posts to the same endpoint as isConcernAuthor; this version takes type as an int.
        params.put("authorId", authorId);
        params.put("type", type + "");
        doPost(context, "http://203.0.113.10:9999/api/article/concern-author", params, handler, resultCode, null);
    }

    /**
     * 专家列表
     */
    public static void getExpertList(Context context, UserInfo userInfo, int startIndex, int pageSize, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("startIndex", startIndex + "");
        params.put("pageSize", pageSize + "");
        doPost(context, "http://203.0.113.10:9999/api/index/expert-list", params, handler, resultCode, null);
    }

    /**
     * 支付宝支付请求签名
     */
    public static void getAliPayRequestSign(Context context, UserInfo userInfo, String paymentType, String referId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("paymentType", paymentType + "");
        params.put("referId", referId + "");
        // This basic overload and the invoice overload below post to the same endpoint; only the
        // extra invoice keys differ.
        doPost(context, "http://203.0.113.10:9999/api/pay/alipay/requestsign", params, handler, resultCode, null);
    }

    /**
     * 支付宝支付请求签名(带发票信息)
     */
    public static void getAliPayRequestSign(Context context, UserInfo userInfo, String paymentType, String referId, int isInvoice, int invoiceType, String writerName, String addressId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("paymentType", paymentType + "");
        params.put("referId", referId + "");
        params.put("isInvoice", isInvoice + "");
        // When invoiceType is -99, no invoiceType key is sent. Any other value, including 0, is
        // sent as text. writerName and addressId are each left out when TextUtils finds them null
        // or empty.
        if (invoiceType != -99) {
            params.put("invoiceType", invoiceType + "");
        }
        if (!TextUtils.isEmpty(writerName)) {
            params.put("writerName", writerName + "");
        }
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId + "");
        }
        doPost(context, "http://203.0.113.10:9999/api/pay/alipay/requestsign", params, handler, resultCode, null);
    }

    /**
     * 改榜
     */
    public static void modifySection(Context context, UserInfo userInfo, int type, String referId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("type", type + "");

        // referId + "" sends the text "null" when no id is given.
        params.put("referId", referId + "");
        doPost(context, "http://203.0.113.10:9999/api/index/modify-section", params, handler, resultCode, null);
    }

    /**
     * 获取图片验证码
     */
    public static void getYZM(Context context, String pushToken, int resultCode, Handler handler) {
        params.clear();
        // The argument named pushToken is sent under the key userAgent, the same key login sends
        // with imageCode.
        params.put("userAgent", pushToken + "");
        doPost(context, "http://203.0.113.10:9999/api/user/get-image-code", params, handler, resultCode, null);
    }

    /**
     * 物流列表
     */
    public static void getLogisticsList(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("orderId", orderId + "");
        params.put("userId", userInfo.getId());
        params.put("token", userInfo.getToken());
        doPost(context, "http://203.0.113.10:9999/api/order/logistics-list", params, handler, resultCode, null);
    }

    /**
     * 取消订单售后
     */
    public static void cancelOrder(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        // Overload without a reason, so it reaches cancel-after-service rather than cancel-order.
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        doPost(context, "http://203.0.113.10:9999/api/order/cancel-after-service", params, handler, resultCode, null);
    }

    /**
     * 色卡转寄
     */
    public static void sendPantone(Context context, UserInfo userInfo, String orderId, String logisticsName, String logisticsNo, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        // Both logistics values go in as given, so nulls are not turned into text.
        params.put("logisticsName", logisticsName);
        params.put("logisticsNo", logisticsNo);
        doPost(context, "http://203.0.113.10:9999/api/order/send-pantone", params, handler, resultCode, null);
    }

    /**
     * 申请介入
     */
    public static void applyInvolve(Context context, UserInfo userInfo, String orderId, String involveReason, String involvePic, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        // involveReason is always sent; involvePic only when StringUtils.isEmpty reports it
        // present.
        params.put("involveReason", involveReason);
        if (!StringUtils.isEmpty(involvePic)) {
            params.put("involvePic", involvePic);
        }
        doPost(context, "http://203.0.113.10:9999/api/order/apply-involve", params, handler, resultCode, null);
    }

    /**
     * 微信请求签名
     */
    public static void getWeChatSign(Context context, UserInfo userInfo, String paymentType, String referId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("paymentType", paymentType + "");
        params.put("referId", referId + "");
        // Like the other signing call, the basic and invoice overloads share one endpoint.
        doPost(context, "http://203.0.113.10:9999/api/pay/weixinpay/requestsign", params, handler, resultCode, null);
    }

    /**
     * 微信请求签名(带发票信息)
     */
    public static void getWeChatSign(Context context, UserInfo userInfo, String paymentType, String referId, int isInvoice, int invoiceType, String writerName, String addressId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("paymentType", paymentType + "");
        params.put("referId", referId + "");
        params.put("isInvoice", isInvoice + "");
        // Applies the same -99 and empty-string omission rules as the invoice overload of the
        // other signing call.
        if (invoiceType != -99) {
            params.put("invoiceType", invoiceType + "");
        }
        if (!TextUtils.isEmpty(writerName)) {
            params.put("writerName", writerName + "");
        }
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId + "");
        }
        doPost(context, "http://203.0.113.10:9999/api/pay/weixinpay/requestsign", params, handler, resultCode, null);
    }

    /**
     * 投诉
     */
    public static void complaints(Context context, UserInfo userInfo, String type, String orderId, String involveReason, String pic, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // type is a String here and goes in unconverted. The involveReason argument is sent under
        // the key content.
        params.put("type", type);
        params.put("orderId", orderId + "");
        params.put("content", involveReason);
        if (!StringUtils.isEmpty(pic)) {
            params.put("pic", pic);
        }
        doPost(context, "http://203.0.113.10:9999/api/expert_service/report", params, handler, resultCode, null);
    }


    /**
     * 查看评价
     */
    public static void CheckEvaluate(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("orderId", orderId + "");
        // Sends the same keys as orderDetail, to the evaluation-detail endpoint.
        doPost(context, "http://203.0.113.10:9999/api/order/evaluate-detail", params, handler, resultCode, null);
    }

    /**
     * 意见反馈
     */
    public static void Feedback(Context context, UserInfo userInfo, String content, String name, String phone, String email, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // content, name and phone are always sent, and a null becomes the text "null". email is
        // sent only when it is non-empty.
        params.put("content", content + "");
        params.put("name", name + "");
        params.put("phone", phone + "");
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email + "");
        }
        doPost(context, "http://203.0.113.10:9999/api/user/suggestion", params, handler, resultCode, null);
    }

    /**
     * 获取未读消息数量
     */
    public static void unread_message_count(Context context, String userId, String token, int resultCode, Handler handler) {
        params.clear();
        // Takes userId and token as strings instead of a UserInfo, so both go in exactly as
        // passed.
        params.put("userId", userId);
        params.put("token", token);
        doPost(context, "http://203.0.113.10:9999/api/message/not-read-sum", params, handler, resultCode, null);
    }

    /**
     * 关注（取消）
     */
    public static void isConcernAuthor(Context context, UserInfo userInfo, String authorId, String type, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("authorId", authorId + "");
        params.put("type", type + "");
        // Same endpoint as concernAuthor, but type is a String here.
        doPost(context, "http://203.0.113.10:9999/api/article/concern-author", params, handler, resultCode, null);
    }

    /**
     * 专家服务设置（取消）
     */
    public static void isSetup(Context context, UserInfo userInfo, String expertServiceId, String type, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("expertServiceId", expertServiceId + "");
        params.put("type", type + "");
        // isSetup and isAuthorup post to the same setup endpoint and differ only in the id key,
        // expertServiceId versus authorId.
        doPost(context, "http://203.0.113.10:9999/api/expert_service/setup", params, handler, resultCode, null);
    }

    /**
     * 作者设置（取消）
     */
    public static void isAuthorup(Context context, UserInfo userInfo, String authorId, String type, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("authorId", authorId + "");
        params.put("type", type + "");
        doPost(context, "http://203.0.113.10:9999/api/expert_service/setup", params, handler, resultCode, null);
    }

    /**
     * 获取订单数量
     */
    public static void getMessageCount(Context context, UserInfo userInfo, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // Only the session keys are sent; the endpoint returns order counts despite the method
        // name.
        doPost(context, "http://203.0.113.10:9999/api/order/get-order-num", params, handler, resultCode, null);
    }

    /**
     * 确定定稿
     */
    public static void confirmOver(Context context, UserInfo userInfo, String orderId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        // The order id argument is sent under the key id, not orderId.
        params.put("id", orderId + "");
        doPost(context, "http://203.0.113.10:9999/api/expert_service/finish", params, handler, resultCode, null);
    }


    /**
     * 余额支付
     */
    public static void getMoneyPay(Context context, UserInfo userInfo, String password, String paymentType, String referId, int isInvoice, int invoiceType, String writerName, String addressId, int resultCode, Handler handler) {
        params.clear();
        params.put("userId", userInfo.getId() + "");
        params.put("token", userInfo.getToken());
        params.put("paymentType", paymentType + "");
        params.put("referId", referId + "");
        params.put("isInvoice", isInvoice + "");
        // The payment password goes in as given, alongside the same invoice keys and the same -99
        // and empty-string rules as the signing calls.
        params.put("password", password);
        if (invoiceType != -99) {
            params.put("invoiceType", invoiceType + "");
        }
        if (!TextUtils.isEmpty(writerName)) {
            params.put("writerName", writerName + "");
        }
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId + "");
        }
        doPost(context, "http://203.0.113.10:9999/api/order/money-pay", params, handler, resultCode, null);
    }

    /**
     * 银行卡信息
     */
    public static void Cardnum(Context context, String num, int resultCode, Handler handler) {
        params.clear();
        // The card number argument is sent under the key code, with no user id or token.
        params.put("code", num);
        doPost(context, "http://203.0.113.10:9999/api/balance/bank-info", params, handler, resultCode, null);
    }

    /**
     * 获取广播
     */
    public static void broadcast(Context context, int type, int resultCode, Handler handler) {
        params.clear();
        // Only the broadcast type is sent, as decimal text.
        params.put("type", type + "");
        doPost(context, "http://203.0.113.10:9999/api/user/get-broadcast", params, handler, resultCode, null);
    }

    /**
     * 获取未付款订单消息
     */
    public static void unpaid_message(Context context, String orderId, String userId, String token, int resultCode, Handler handler) {
        params.clear();
        // Like unread_message_count, this takes raw userId and token strings; orderId is also sent
        // as given.
        params.put("orderId", orderId);
        params.put("userId", userId);
        params.put("token", token);
        doPost(context, "http://203.0.113.10:9999/api/order/unpaid-message", params, handler, resultCode, null);
    }
}
