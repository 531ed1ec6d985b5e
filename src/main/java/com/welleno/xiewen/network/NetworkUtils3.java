/*
 * Builds form-parameter maps for the app's server endpoints and posts them through ZsOkHttpUtils,
 * routing each outcome to a caller-supplied Handler. Each method that sends a request follows the
 * same order: it clears the shared static params map, puts its keys, then calls doPost with a
 * fixed URL, the caller's Handler and resultCode, and a null refresh layout. doPost logs the key
 * set, starts the request, and passes either the JSON reply or the failure to JSONAnalysisUtils
 * along with the context, handler and resultCode. List arguments are flattened into indexed keys
 * such as specs[0].quantity or stores[1].freight. The map is a single static field, so at any
 * moment it holds only what the most recent request method wrote.
 */
package com.welleno.xiewen.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.welleno.xiewen.bean.OrderInfo;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.network.base.JSONAnalysisUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class NetworkUtils3 {
    /**
     * One map is reused by every request method here. Each method clears it before putting its own
     * keys, so no key from an earlier request, such as an optional keyword, is carried into the
     * next one. Values must be Strings, which is why int arguments are turned into text by
     * concatenating them with an empty string before they are put.
     */
    public static HashMap<String,String> params = new HashMap<>();

    /**
     * Sends params to url and hands on the outcome. The method returns at once, and the result
     * arrives later through the callback. resultCode is passed unchanged to JSONAnalysisUtils on
     * both the success and the error path. materialRefreshLayout may be null, and every caller in
     * this class passes null.
     */
    public static void doPost(final Context context,String url, HashMap<String, String> params, final Handler handler,
                               final int resultCode, final MaterialRefreshLayout materialRefreshLayout){
        // only the keys are logged so tokens and passwords stay out of the log
        Log.e("netdebug","params.keySet()==="+params.keySet().toString());
        // The anonymous callback captures context, handler, resultCode and the layout. That is why
        // those parameters are declared final.
        ZsOkHttpUtils.doPost(url, params, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // A parsed JSON reply goes straight to the shared analysis helper, together with
                // the caller's context, handler and resultCode. The refresh layout is not finished
                // on this path.
                JSONAnalysisUtils.jsonUtils(result, context, handler, resultCode);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both the refresh and the load-more states are finished, because the call does
                // not know which one started the request. A null layout skips this step, which is
                // the case for every request sent from this class.
                if (materialRefreshLayout != null) {
                    // 刷新结束
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                // The failure is reported with the same context, handler and resultCode as a
                // success would be. The Call and the Exception are not passed on.
                JSONAnalysisUtils.jsonUtilsError(context, handler, resultCode);
            }
        });
    }

    public static void doLogin(Context context,String phone, String password, String pushToken,
                               final int resultCode, Handler handler){
        params.clear();
        params.put("phone",phone);
        params.put("password",password);
        params.put("pushToken",pushToken);
    }


    /**
     * The paging values startIndex and pageSize are sent as text exactly as the caller gives them;
     * no range or number check happens here. All five keys are always put, even when a value is
     * null.
     */
    public static void concern_list(Context context,String userId,String token,String type,String startIndex,String pageSize,
                               final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        // The null last argument means no refresh layout is finished if this request fails.
        doPost(context,"http://203.0.113.10:9999/api/concern/concern-list",params,handler,resultCode,null);
    }
    /**
     * Has the same parameters and keys as concern_list, but posts to the collect-list endpoint
     * instead.
     */
    public static void collect_list(Context context,String userId,String token,String type,String startIndex,String pageSize,
                                    final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/concern/collect-list",params,handler,resultCode,null);
    }

    /**
     * Sends storeId and type alongside the credentials. The reply comes back through handler under
     * the given resultCode.
     */
    public static void store_index(Context context,String userId,String token,String storeId,String type,
                                       final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        params.put("type",type);
        doPost(context,"http://203.0.113.10:9999/api/store/store-index",params,handler,resultCode,null);
    }

    /**
     * Puts the same four keys as store_index but posts to the concern-store endpoint, so one
     * argument set can drive either call.
     */
    public static void concern_store(Context context,String userId,String token,String storeId,String type,
                                   final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        params.put("type",type);
        doPost(context,"http://203.0.113.10:9999/api/store/concern-store",params,handler,resultCode,null);
    }

    /**
     * Puts all eight keys on every call, including storeCategoryId and keyword even when they are
     * empty or null. Compare product_list1, which leaves those two out when they are empty.
     */
    public static void product_list(Context context,String userId,String token,String storeId,String storeCategoryId,String type,String keyword,
                                   String startIndex,String pageSize,final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        params.put("storeCategoryId",storeCategoryId);
        params.put("type",type);
        params.put("keyword",keyword);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/store/product-list",params,handler,resultCode,null);
    }

    /**
     * Takes the same arguments as the overload above plus productType. It adds that one extra key
     * and posts to the same product-list URL.
     */
    public static void product_list(Context context,String userId,String token,String storeId,String storeCategoryId,String type,
                                    String keyword, String startIndex, String pageSize, String productType, final int resultCode,
                                    Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        params.put("storeCategoryId",storeCategoryId);
        params.put("type",type);
        params.put("keyword",keyword);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        params.put("productType",productType);
        doPost(context,"http://203.0.113.10:9999/api/store/product-list",params,handler,resultCode,null);
    }

    /**
     * Paged news for one store. startIndex and pageSize are passed through as strings.
     */
    public static void store_news(Context context, String userId, String token, String storeId, String startIndex, String pageSize,
                                   final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/store/store-news",params,handler,resultCode,null);
    }
    /**
     * Mirrors store_news key for key but posts to the store-articles endpoint.
     */
    public static void store_articles(Context context, String userId, String token, String storeId, String startIndex, String pageSize,
                                  final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/store/store-articles",params,handler,resultCode,null);
    }
    /**
     * A detail lookup needs only productId besides the credentials.
     */
    public static void product_detail(Context context, String userId, String token, String productId, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        doPost(context,"http://203.0.113.10:9999/api/store/product-detail",params,handler,resultCode,null);
    }
    /**
     * Sends the same three keys as product_detail, to the product-figures endpoint.
     */
    public static void product_figures(Context context, String userId, String token, String productId, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        doPost(context,"http://203.0.113.10:9999/api/store/product-figures",params,handler,resultCode,null);
    }
    /**
     * Paged evaluations for one product. The paging strings go through unchanged.
     */
    public static void evaluate_list(Context context, String userId, String token, String productId, String startIndex,
                                      String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/store/evaluate-list",params,handler,resultCode,null);
    }
    /**
     * Fetches the spec options for productId. These are the specs later sent back as indexed
     * entries by add_to_cart and refer_info.
     */
    public static void product_spec(Context context, String userId, String token, String productId,
                                     final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        doPost(context,"http://203.0.113.10:9999/api/store/product-spec",params,handler,resultCode,null);
    }

    /**
     * A message-side comment list selected by type and paged by startIndex and pageSize. It
     * differs from article_comment_list, which keys on articleId instead.
     */
    public static void comment_list(Context context, String userId, String token, String type,
                                     String startIndex, String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/message/comment-list",params,handler,resultCode,null);
    }
    /**
     * Paged praise messages for the user. An overload further down adds articleId and posts to the
     * same URL.
     */
    public static void praise_list(Context context, String userId, String token, String startIndex,
                                    String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/message/praise-list",params,handler,resultCode,null);
    }
    /**
     * Only the credentials are sent. The count comes back through handler under resultCode.
     */
    public static void not_read_sum(Context context, String userId, String token, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        doPost(context,"http://203.0.113.10:9999/api/message/not-read-sum",params,handler,resultCode,null);
    }

    /**
     * Paged message list. The key set is the same as praise_list without articleId.
     */
    public static void message_list(Context context, String userId, String token, String startIndex,
                                   String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/message/message-list",params,handler,resultCode,null);
    }

    /**
     * Adds one spec entry to the cart. The index i is spliced into the key names, so i = "0" gives
     * specs[0].specNames and specs[0].quantity; only that one index is written per call. isLabel
     * is turned into text, so 1 is sent as "1".
     */
    public static void add_to_cart(Context context, String userId, String token, String productId,
                                   String type, String i, String specNames, String quantity,
                                   String id, int isLabel, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        params.put("type",type);
        // The brackets and dot in these keys form a naming pattern the server must parse. The
        // index text is used as given, so passing "01" yields specs[01].specNames rather than
        // specs[1].
        params.put("specs["+i+"].specNames",specNames);
        params.put("specs["+i+"].quantity",quantity);
        params.put("specs["+i+"].id","0");
        params.put("isLabel",""+isLabel);
        doPost(context,"http://203.0.113.10:9999/api/order/add-to-cart",params,handler,resultCode,null);
    }

    /**
     * Works like the shorter overload, but sends the id argument for the spec entry and adds
     * munitin, plate, parts and other. A null for any of these is stored as a null value, which
     * HashMap allows.
     */
    public static void add_to_cart(Context context, String userId, String token, String productId,
                                   String type, String i, String specNames, String quantity,
                                   String id, String munitin, String plate, String parts, String other,
                                   int isLabel, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        params.put("type",type);
        params.put("specs["+i+"].specNames",specNames);
        params.put("specs["+i+"].quantity",quantity);
        params.put("specs["+i+"].id",id);
        params.put("munitin",munitin);
        params.put("plate",plate);
        params.put("parts",parts);
        params.put("other",other);
        params.put("isLabel",""+isLabel);
        doPost(context,"http://203.0.113.10:9999/api/order/add-to-cart",params,handler,resultCode,null);
    }
    /**
     * Sends no userId or token, only paging and keyword. This and after_share are the two posting
     * methods that omit the credentials.
     */
    public static void question_list(Context context, String startIndex, String pageSize, String keyword, final int resultCode, Handler handler){
        params.clear();
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        params.put("keyword",keyword);
        doPost(context,"http://203.0.113.10:9999/api/user/question-list",params,handler,resultCode,null);
    }
    /**
     * Only the credentials are sent. The cart contents come back through handler.
     */
    public static void cart_list(Context context, String userId, String token, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        doPost(context,"http://203.0.113.10:9999/api/order/cart-list",params,handler,resultCode,null);
    }

    /**
     * Removes by cartId. The id is passed as text with no check here.
     */
    public static void remove_from_cart(Context context, String userId, String token, String cartId, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("cartId",cartId);
        doPost(context,"http://203.0.113.10:9999/api/order/remove-from-cart",params,handler,resultCode,null);
    }

    /**
     * isLabel becomes text by concatenation, so 0 is sent as "0". type is sent exactly as given.
     */
    public static void collect_product(Context context, String userId, String token, String productId,
                                        String type, int isLabel, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("productId",productId);
        params.put("type",type);
        params.put("isLabel",""+isLabel);
        doPost(context,"http://203.0.113.10:9999/api/store/collect-product",params,handler,resultCode,null);
    }

    /**
     * Both type and state are sent alongside paging, so a caller filtering on one must still
     * supply the other. Each is put even if null.
     */
    public static void expert_service_list(Context context, String userId, String token,
                                            String type, String state, String startIndex, String pageSize,
                                            final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("state",state);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/expert_service/expert-service-list",params,handler,resultCode,null);
    }

    /**
     * Articles are looked up by orderId here rather than by an article or store id. Paging is as
     * in the other list calls.
     */
    public static void article_list(Context context, String userId, String token,
                                    String orderId, String startIndex, String pageSize,
                                    final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("orderId",orderId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/expert_service/article-list",params,handler,resultCode,null);
    }

    /**
     * pic and content are sent as plain form strings. Whatever text form the caller uses for pic
     * goes through unchanged.
     */
    public static void report(Context context, String userId, String token,
                                    String orderId, String pic, String content,
                                    final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("orderId",orderId);
        params.put("pic",pic);
        params.put("content",content);
        doPost(context,"http://203.0.113.10:9999/api/expert_service/report",params,handler,resultCode,null);
    }

    /**
     * Sends the new quantity for one cart line as text. edit_number builds an identical request.
     */
    public static void change_number(Context context, String userId, String token,
                              String cartId, String quantity,
                              final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("cartId",cartId);
        params.put("quantity",quantity);
        doPost(context,"http://203.0.113.10:9999/api/order/change-number",params,handler,resultCode,null);
    }

    /**
     * Both articleId and sectionId are always put, even if one is null.
     */
    public static void article_detail(Context context, String userId, String token,
                                     String articleId, String sectionId,
                                     final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("sectionId",sectionId);
        doPost(context,"http://203.0.113.10:9999/api/index/article-detail",params,handler,resultCode,null);
    }

    /**
     * Flattens list into three keys per element, indexed from 0 in list order. For example, two
     * Specs give specs[0].* and specs[1].*, six keys in all. list must not be null, since size()
     * is called on it, and an empty list adds no spec keys.
     */
    public static void refer_info(Context context, String userId, String token,String fromType, String cartIds, String productId,
                                  String type, List<Specs> list, String munitin, String plate, String parts, String other,
                                     int isLabel, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("fromType",fromType);
        params.put("cartIds",cartIds);
        params.put("productId",productId);
        params.put("type",type);
        // quantity and id are converted to text by concatenation, while specNames is put as
        // returned. An element whose getSpecNames returns null leaves a null value under its key.
        for (int i = 0; i < list.size(); i++) {
            params.put("specs["+i+"].specNames",list.get(i).getSpecNames());
            params.put("specs["+i+"].quantity",""+list.get(i).getQuantity());
            params.put("specs["+i+"].id",""+list.get(i).getId());
        }
        params.put("munitin",munitin);
        params.put("plate",plate);
        params.put("parts",parts);
        params.put("other",other);
        params.put("isLabel",""+isLabel);
        doPost(context,"http://203.0.113.10:9999/api/order/refer-info",params,handler,resultCode,null);
    }
    /**
     * Sends the same keys to the same endpoint as the overload above, except that isLabel is not
     * put at all, rather than sent with a default.
     */
    public static void refer_info(Context context, String userId, String token,String fromType, String cartIds, String productId,
                                  String type, List<Specs> list, String munitin, String plate, String parts, String other,
                                      final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("fromType",fromType);
        params.put("cartIds",cartIds);
        params.put("productId",productId);
        params.put("type",type);
        for (int i = 0; i < list.size(); i++) {
            params.put("specs["+i+"].specNames",list.get(i).getSpecNames());
            params.put("specs["+i+"].quantity",""+list.get(i).getQuantity());
            params.put("specs["+i+"].id",""+list.get(i).getId());
        }
        params.put("munitin",munitin);
        params.put("plate",plate);
        params.put("parts",parts);
        params.put("other",other);
        doPost(context,"http://203.0.113.10:9999/api/order/refer-info",params,handler,resultCode,null);
    }
    /**
     * A cart-based variant: only fromType and cartIds, plus isLabel, identify the items. No
     * product, spec or extra fields are sent.
     */
    public static void refer_info(Context context, String userId, String token,String fromType, String cartIds, int isLabel,
                                      final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("fromType",fromType);
        params.put("cartIds",cartIds);
        params.put("isLabel",""+isLabel);
        doPost(context,"http://203.0.113.10:9999/api/order/refer-info",params,handler,resultCode,null);
    }

    /**
     * Each OrderInfo adds eleven keys under stores[i], with i following list order. For example,
     * three stores give 33 store keys besides the four fixed ones. An empty list sends only
     * userId, token, addressId and orderKey, and a null list fails on size().
     */
    public static void new_product_order(Context context,String userId, String token, String addressId, String orderKey, List<OrderInfo> list,
                                             final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("addressId",addressId);
        params.put("orderKey",orderKey);
        // The getters are put directly into a String map, so each of them returns a String. Their
        // values, including null, are sent without conversion.
        for (int i = 0; i < list.size(); i++) {
            params.put("stores["+i+"].id",list.get(i).getId());
            params.put("stores["+i+"].freight",list.get(i).getFreight());
            params.put("stores["+i+"].payType",list.get(i).getPayType());
            params.put("stores["+i+"].sendPantoneType",list.get(i).getSendPantoneType());
            params.put("stores["+i+"].isInvoice",list.get(i).getIsInvoice());
            params.put("stores["+i+"].invoiceType",list.get(i).getInvoiceType());
            params.put("stores["+i+"].writerName",list.get(i).getWriterName());
            params.put("stores["+i+"].isHide",list.get(i).getIsHide());
            params.put("stores["+i+"].remark",list.get(i).getRemark());
            params.put("stores["+i+"].payScore",list.get(i).getPayScore());
            params.put("stores["+i+"].scorePrice",list.get(i).getScorePrice());
        }
        doPost(context,"http://203.0.113.10:9999/api/order/new-product-order",params,handler,resultCode,null);
    }

    /**
     * Only the credentials are sent to read the available authentication types.
     */
    public static void get_authentic_type(Context context, String userId, String token,
                                         final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        doPost(context,"http://203.0.113.10:9999/api/authentic/get-authentic-type",params,handler,resultCode,null);
    }
    /**
     * type picks which stored authentication record is returned. It is sent exactly as given.
     */
    public static void get_authentic_info(Context context, String userId, String token, String type,
                                         final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        doPost(context,"http://203.0.113.10:9999/api/authentic/get-authentic-info",params,handler,resultCode,null);
    }

    /**
     * Puts all six form fields unconditionally. new_authentic_geti and new_authentic_qiye post to
     * this same endpoint with different field sets.
     */
    public static void new_authentic(Context context, String userId, String token, String type,
                                     String handPic, String frontPic, String backPic, String name, String number,
                                          final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("handPic",handPic);
        params.put("frontPic",frontPic);
        params.put("backPic",backPic);
        params.put("name",name);
        params.put("number",number);
        doPost(context,"http://203.0.113.10:9999/api/authentic/new-authentic",params,handler,resultCode,null);
    }

    /**
     * Posts to the same endpoint as new_authentic but with business-registration fields.
     */
    public static void new_authentic_geti(Context context, String userId, String token, String type,
                                          String account, String companyName, String bossName, String organizeType,
                                          String registerTime, String address, String operatingRange, String pic,
                                          String idCard, String callingCard,
                                          final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("account",account);
        params.put("companyName",companyName);
        params.put("bossName",bossName);
        params.put("organizeType",organizeType);
        params.put("registerTime",registerTime);
        params.put("address",address);
        params.put("operatingRange",operatingRange);
        params.put("pic",pic);
        // TextUtils.isEmpty treats both null and "" as empty. In either case the idCard key is
        // left out entirely, rather than sent blank.
        if (!TextUtils.isEmpty(idCard)) {
            params.put("idCard",idCard);
        }
        if (!TextUtils.isEmpty(callingCard)) {
            params.put("callingCard",callingCard);
        }
        doPost(context,"http://203.0.113.10:9999/api/authentic/new-authentic",params,handler,resultCode,null);
    }

    /**
     * Posts to the same endpoint once more, with a larger field set. The operating period is split
     * into operatingBegin and operatingEnd.
     */
    public static void new_authentic_qiye(Context context, String userId, String token, String type,
                                   String account, String companyName, String money, String companyType,
                                   String createDate,String address, String operatingBegin, String operatingEnd,
                                   String bossName, String operatingRange, String pic,
                                   String idCard, String callingCard,
                                   final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("account",account);
        params.put("companyName",companyName);
        params.put("money",money);
        params.put("companyType",companyType);
        params.put("createDate",createDate);
        params.put("address",address);
        params.put("operatingBegin",operatingBegin);
        params.put("operatingEnd",operatingEnd);
        params.put("bossName",bossName);
        params.put("operatingRange",operatingRange);
        params.put("pic",pic);
        // Unlike new_authentic_geti, this always puts idCard and callingCard, so a null or empty
        // value still appears as a key.
        params.put("idCard",idCard);
        params.put("callingCard",callingCard);
        doPost(context,"http://203.0.113.10:9999/api/authentic/new-authentic",params,handler,resultCode,null);
    }


    /**
     * An overload of praise_list that posts to the same URL but also sends articleId. Java tells
     * the two apart by parameter count, six strings here against four.
     */
    public static void praise_list(Context context, String userId, String token, String articleId,
                                   String startIndex, String pageSize,
                                   final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context,"http://203.0.113.10:9999/api/message/praise-list",params,handler,resultCode,null);
    }

    /**
     * type is sent as given alongside authorId. The same call shape serves whichever value the
     * caller chooses.
     */
    public static void concern_author(Context context, String userId, String token, String authorId,
                                      String type, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("authorId",authorId);
        params.put("type",type);
        doPost(context, "http://203.0.113.10:9999/api/article/concern-author", params, handler, resultCode, null);
    }

    /**
     * Article comments, paged. This is distinct from comment_list, which posts to a message path
     * with a type instead of articleId.
     */
    public static void article_comment_list(Context context, String userId, String token, String articleId,
                                      String startIndex, String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context, "http://203.0.113.10:9999/api/article/comment-list", params, handler, resultCode, null);
    }

    /**
     * The article-side praise list, with the same keys as article_comment_list and a different
     * endpoint.
     */
    public static void article_praise_list(Context context, String userId, String token, String articleId, String startIndex,
                                           String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context, "http://203.0.113.10:9999/api/article/praise-list", params, handler, resultCode, null);
    }

    /**
     * type goes with articleId unchanged. cancel_product builds an identical request for equal
     * arguments.
     */
    public static void collect_article(Context context, String userId, String token, String articleId, String type,
                                           final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("type",type);
        doPost(context, "http://203.0.113.10:9999/api/article/collect-article", params, handler, resultCode, null);
    }

    /**
     * Shares its key set with collect_article and posts to the praise-article endpoint.
     */
    public static void praise_article(Context context, String userId, String token, String articleId, String type,
                                       final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("type",type);
        doPost(context, "http://203.0.113.10:9999/api/article/praise-article", params, handler, resultCode, null);
    }

    /**
     * replyId is always put, so a caller posting a top-level comment still supplies some value,
     * possibly null, for it.
     */
    public static void new_comment(Context context, String userId, String token, String articleId, String content, String replyId,
                                      final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("content",content);
        params.put("replyId",replyId);
        doPost(context, "http://203.0.113.10:9999/api/article/new-comment", params, handler, resultCode, null);
    }

    /**
     * Needs only storeId besides the credentials. The category ids returned can feed
     * storeCategoryId in the product-list calls.
     */
    public static void store_category_list(Context context, String userId, String token, String storeId, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("storeId",storeId);
        doPost(context, "http://203.0.113.10:9999/api/store/store-category-list", params, handler, resultCode, null);
    }
    /**
     * Paged free articles for one expert service, keyed by expertServiceId.
     */
    public static void free_article_list(Context context, String userId, String token, String expertServiceId,
                                         String startIndex, String pageSize, final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("expertServiceId",expertServiceId);
        params.put("startIndex",startIndex);
        params.put("pageSize",pageSize);
        doPost(context, "http://203.0.113.10:9999/api/article/free-article-list", params, handler, resultCode, null);
    }
    /**
     * Deletes by a single id. Unlike sticky_concern, no type is sent.
     */
    public static void del_concern(Context context, String userId, String token, String id,
                                         final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("id",id);
        doPost(context, "http://203.0.113.10:9999/api/concern/del-concern", params, handler, resultCode, null);
    }
    /**
     * Sends both type and id for the concern being pinned or changed.
     */
    public static void sticky_concern(Context context, String userId, String token, String type, String id,
                                        final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("id",id);
        doPost(context, "http://203.0.113.10:9999/api/concern/sticky-concern", params, handler, resultCode, null);
    }
    /**
     * authorId, articleId and productCode are all put on every call, each possibly null.
     */
    public static void recommend(Context context, String userId, String token, String authorId, String articleId, String productCode,
                                 final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("authorId",authorId);
        params.put("articleId",articleId);
        params.put("productCode",productCode);
        doPost(context, "http://203.0.113.10:9999/api/article/recommend", params, handler, resultCode, null);
    }

    /**
     * Looks a product up by code rather than by productId.
     */
    public static void findProduct(Context context, String userId, String token, String code,
                                         final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("code",code);
        doPost(context, "http://203.0.113.10:9999/api/store/find-product", params, handler, resultCode, null);
    }

    /**
     * Despite its name, this posts labelId to the click-label endpoint under the article path.
     */
    public static void product_total(Context context, String userId, String token, String labelId,
                                         final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("labelId",labelId);
        doPost(context, "http://203.0.113.10:9999/api/article/click-label", params, handler, resultCode, null);
    }

    /**
     * Only the credentials are sent to the remove-useless-product endpoint. No cart ids accompany
     * them.
     */
    public static void clearAll(Context context, String userId, String token,
                                         final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        doPost(context, "http://203.0.113.10:9999/api/order/remove-useless-product", params, handler, resultCode, null);
    }

    /**
     * An integer-paging variant of product_list. startIndex and pageSize become text, so 0 and 20
     * are sent as "0" and "20".
     */
    public static void product_list1(Context context, String userId, String token, String storeId, String storeCategoryId,
                                     String type, String keyword, int startIndex, int pageSize,
                                     final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("type",type);
        params.put("storeId",storeId);
        params.put("startIndex",""+startIndex);
        params.put("pageSize",""+pageSize);
        // storeCategoryId and keyword are optional here, and each is added only when it is neither
        // null nor empty. For example, a call with keyword "" and a set category sends seven keys,
        // not eight.
        if (!TextUtils.isEmpty(storeCategoryId)) {
            params.put("storeCategoryId",storeCategoryId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword",keyword);
        }
        doPost(context, "http://203.0.113.10:9999/api/store/product-list", params, handler, resultCode, null);
    }


    /**
     * For equal arguments, the request is identical to collect_article: the same keys go to the
     * same endpoint.
     */
    public static void cancel_product(Context context, String userId, String token, String articleId, String type,
                                       final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("articleId",articleId);
        params.put("type",type);
        doPost(context, "http://203.0.113.10:9999/api/article/collect-article", params, handler, resultCode, null);
    }

    /**
     * For equal arguments, the request is identical to change_number: cartId and quantity go to
     * the same change-number endpoint.
     */
    public static void edit_number(Context context, String userId, String token, String cartId, String quantity,
                                      final int resultCode, Handler handler){
        params.clear();
        params.put("userId",userId);
        params.put("token",token);
        params.put("cartId",cartId);
        params.put("quantity",quantity);
        doPost(context, "http://203.0.113.10:9999/api/order/change-number", params, handler, resultCode, null);
    }

    /**
     * Sends no userId or token, only referId and type. type is an int turned into text, so 2
     * becomes "2". The URL uses a mobile path rather than the api path used by the other methods
     * here.
     */
    public static void after_share(Context context, String referId, int type, final int resultCode, Handler handler){
        params.clear();
        params.put("referId",referId);
        params.put("type",type+"");
        doPost(context, "http://203.0.113.10:9999/mobile/share", params, handler, resultCode, null);
    }


}
