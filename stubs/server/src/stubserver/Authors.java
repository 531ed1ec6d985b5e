// Part of the server replacement (see Server): authors, expert services and subscriptions
// (/api/index author-detail / author-info / expert-list, /api/article concern-author,
// /api/expert_service except report). Follows, collections and messages are in Follows.
//
// Tables: authors {id, userId, name, pic, remark, identity 0-3, storeId ("0" none), realName,
// realPic, introduce}; expert_services {id, authorId, type 0 合集 / 1 行家服务, name, pic, remark,
// price, priceStr, updateType, updateInterval, freeChapter, isInvoice}; subscriptions {id, userId,
// referId (expert service), orderCode, timeStr, state, hasReport, reportStr, isInvoice,
// writerName, isUp, isSend}; the chapters of a service are articles with its expertServiceId
// (isFree "0" for the free ones, which /api/article/free-article-list lists); concerns
// (see Follows).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Authors {
    /** State words of a subscription by service type (0 合集, 1 行家服务) and state 0-3. */
    private static final String[][] STATES = {
            {"待更新", "订阅中", "已完结", "已结束"},
            {"待服务", "服务中", "待确认结束", "已完成"}};

    static void register(final Server s) {
        s.on("/api/index/author-detail", r -> {
            JSONObject user = s.user(r);
            JSONObject author = s.get("authors", "id", r.need("authorId", "缺少作者"), "作者不存在");
            // The page shows the author's new posts, so a follower has seen them.
            JSONObject follow = Follows.concern(s, user, "0", author.getString("id"));
            if (follow != null) follow.put("newCount", 0);
            return Server.ok("author", author(s, user, author));
        });
        s.on("/api/index/author-info", r -> {
            JSONObject user = s.user(r);
            JSONObject author = s.get("authors", "id", r.need("authorId", "缺少作者"), "作者不存在");
            switch (r.need("type", "缺少类型")) {
                case "0": {
                    JSONArray list = new JSONArray();
                    for (JSONObject article : newestFirst(s.rows("articles", "authorId", author.getString("id")))) {
                        // Chapters of a service and articles taken down are not in the author's list.
                        if (Server.text(article, "expertServiceId", "").isEmpty() && !"0".equals(article.getString("isEffect"))) {
                            list.add(article(s, user, article));
                        }
                    }
                    return Server.ok("list", Server.page(list, r));
                }
                case "1": {
                    JSONObject store = s.find("stores", "id", author.getString("storeId"));
                    if (store == null) throw new Server.Refused("该作者暂无店铺");
                    return Server.ok("store", store(store));
                }
                case "2": {
                    JSONArray list = new JSONArray();
                    for (JSONObject service : s.rows("expert_services", "authorId", author.getString("id"))) {
                        list.add(service(s, user, service));
                    }
                    return Server.ok("list", Server.page(list, r));
                }
                default:
                    throw new Server.Refused("类型错误");
            }
        });
        s.on("/api/index/expert-list", r -> {
            JSONObject user = s.user(r);
            JSONArray list = new JSONArray();
            for (Object o : s.table("authors")) {
                JSONObject author = (JSONObject) o;
                if (author.getIntValue("identity") < 2) continue;
                JSONObject expert = new JSONObject();
                for (String field : new String[]{"id", "name", "pic", "remark"}) expert.put(field, Server.text(author, field, ""));
                expert.put("identity", Server.text(author, "identity", "0"));
                expert.put("storeId", Server.text(author, "storeId", "0"));
                expert.put("isConcern", Follows.concern(s, user, "0", author.getString("id")) == null ? "0" : "1");
                list.add(expert);
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/article/concern-author", r -> {
            JSONObject user = s.user(r);
            JSONObject author = s.get("authors", "id", r.need("authorId", "缺少作者"), "作者不存在");
            String type = r.need("type", "缺少类型");
            JSONObject follow = Follows.concern(s, user, "0", author.getString("id"));
            if ("0".equals(type)) {
                if (follow != null) throw new Server.Refused("已关注该作者");
                if (user.getString("id").equals(author.getString("userId"))) throw new Server.Refused("不能关注自己");
                Follows.follow(s, user, "0", author.getString("id"));
                return Server.ok();
            } else if ("1".equals(type)) {
                if (follow == null) throw new Server.Refused("尚未关注该作者");
                s.table("concerns").remove(follow);
                return Server.ok();
            }
            throw new Server.Refused("类型错误");
        });

        s.on("/api/expert_service/expert-service-list", r -> {
            JSONObject user = s.user(r);
            String type = r.need("type", "缺少类型");
            String state = r.param("state");
            JSONArray list = new JSONArray();
            for (JSONObject subscription : newestFirst(s.rows("subscriptions", "userId", user.getString("id")))) {
                JSONObject service = s.find("expert_services", "id", subscription.getString("referId"));
                if (service == null || !type.equals(Server.text(service, "type", "0"))) continue;
                if (state != null && !state.isEmpty() && !state.equals(subscription.getString("state"))) continue;
                list.add(subscription(s, subscription, service));
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/expert_service/article-list", r -> {
            JSONObject user = s.user(r);
            JSONObject subscription = s.own("subscriptions", r.need("orderId", "缺少订阅"), user, "订阅不存在");
            JSONArray list = new JSONArray();
            for (JSONObject article : s.rows("articles", "expertServiceId", subscription.getString("referId"))) {
                list.add(chapter(s, user, article));
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/expert_service/setup", r -> {
            JSONObject user = s.user(r);
            JSONObject subscription = s.row("subscriptions", "referId", r.need("expertServiceId", "缺少服务"), "userId", user.getString("id"));
            if (subscription == null) throw new Server.Refused("尚未订阅");
            switch (r.need("type", "缺少类型")) {
                case "0":
                    subscription.put("isSend", "1");
                    return Server.ok("info", "已开启更新提醒");
                case "1":
                    subscription.put("isSend", "0");
                    return Server.ok("info", "已关闭更新提醒");
                case "2":
                    subscription.put("isUp", "1");
                    return Server.ok("info", "已置顶");
                case "3":
                    subscription.put("isUp", "0");
                    return Server.ok("info", "已取消置顶");
                default:
                    throw new Server.Refused("类型错误");
            }
        });
        s.on("/api/expert_service/finish", r -> {
            JSONObject user = s.user(r);
            JSONObject subscription = s.own("subscriptions", r.need("id", "缺少订阅"), user, "订阅不存在");
            if (!"2".equals(subscription.getString("state"))) throw new Server.Refused("当前状态不能确认结束");
            subscription.put("state", "3");
            return Server.ok("info", "已确认结束");
        });
        Follows.register(s);
    }

    // ---- views: the app's beans, with "" / 0 / [] for what a row lacks

    static JSONObject author(Server s, JSONObject user, JSONObject author) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"id", "name", "pic", "remark", "realName", "realPic", "introduce"}) {
            view.put(field, Server.text(author, field, ""));
        }
        view.put("identity", author.getIntValue("identity"));
        view.put("storeId", author.getIntValue("storeId"));
        view.put("concernCount", String.valueOf(s.rows("concerns", "referId", author.getString("id")).stream()
                .filter(c -> "0".equals(c.getString("type"))).count()));
        view.put("isConcern", Follows.concern(s, user, "0", author.getString("id")) == null ? 0 : 1);
        return view;
    }

    /** A feed card (MainArticleInfo) of the article. */
    static JSONObject article(Server s, JSONObject user, JSONObject article) {
        JSONObject view = (JSONObject) article.clone();
        JSONObject author = s.find("authors", "id", article.getString("authorId"));
        for (String field : new String[]{"id", "title", "timeStr", "authorId", "cover", "newContent", "waterMarkPic"}) {
            view.put(field, Server.text(article, field, ""));
        }
        view.put("type", Server.text(article, "type", "1"));
        view.put("showType", Server.text(article, "showType", "1"));
        view.put("commentCount", Server.text(article, "commentCount", "0"));
        view.put("isSign", Server.text(article, "isSign", "0"));
        JSONArray covers = article.getJSONArray("coverList");
        view.put("coverList", covers == null ? new JSONArray() : covers);
        view.put("labelList", article.getJSONArray("labelList") == null ? new JSONArray() : article.getJSONArray("labelList"));
        view.put("picCount", article.containsKey("picCount") ? article.getIntValue("picCount") : (covers == null ? 0 : covers.size()));
        view.put("isVedio", article.getIntValue("isVedio"));
        view.put("praiseCount", article.getIntValue("praiseCount"));
        view.put("isWaterMark", article.getIntValue("isWaterMark"));
        view.put("hasPraise", Reading.praiseOf(s, article.getString("id"), user.getString("id")) != null ? "1" : "0");
        view.put("authorName", author == null ? Server.text(article, "authorName", "") : Server.text(author, "name", ""));
        view.put("authorPic", author == null ? Server.text(article, "authorPic", "") : Server.text(author, "pic", ""));
        view.put("authorRemark", author == null ? Server.text(article, "authorRemark", "") : Server.text(author, "remark", ""));
        view.put("identity", author == null ? article.getIntValue("identity") : author.getIntValue("identity"));
        view.put("storeId", author == null ? article.getIntValue("storeId") : author.getIntValue("storeId"));
        view.put("hasConcern", Follows.concern(s, user, "0", article.getString("authorId")) == null ? 0 : 1);
        return view;
    }

    /** The store card (StoreInfo) of author-info type 1. */
    static JSONObject store(JSONObject store) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"id", "name", "pic", "signPic", "qrCode", "remark", "typeStr", "phone",
                "province", "city", "area", "address", "lat", "lng"}) {
            view.put(field, Server.text(store, field, ""));
        }
        JSONArray types = store.getJSONArray("productTypeList");
        view.put("productTypeList", types == null ? new JSONArray() : types);
        return view;
    }

    /** An expert service (ExpertInfo) as the user sees it. */
    static JSONObject service(Server s, JSONObject user, JSONObject service) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"id", "name", "pic", "remark", "updateInterval"}) {
            view.put(field, Server.text(service, field, ""));
        }
        view.put("price", Server.text(service, "price", "0"));
        view.put("priceStr", Server.text(service, "priceStr", Server.text(service, "price", "0")));
        view.put("isInvoice", Server.text(service, "isInvoice", "0"));
        view.put("type", service.getIntValue("type"));
        view.put("updateType", service.getIntValue("updateType"));
        view.put("freeChapter", service.getIntValue("freeChapter"));
        view.put("subscribeCount", String.valueOf(s.rows("subscriptions", "referId", service.getString("id")).size()));
        view.put("isSubscribe", s.row("subscriptions", "referId", service.getString("id"), "userId", user.getString("id")) == null ? 0 : 1);
        return view;
    }

    /** A subscription (SubscriptionInfo) with its service's card. */
    static JSONObject subscription(Server s, JSONObject subscription, JSONObject service) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"name", "pic", "remark", "updateInterval"}) {
            view.put(field, Server.text(service, field, ""));
        }
        int type = service.getIntValue("type");
        int state = subscription.getIntValue("state");
        view.put("id", subscription.getString("id"));
        view.put("referId", service.getString("id"));
        view.put("type", String.valueOf(type));
        view.put("updateType", Server.text(service, "updateType", "0"));
        view.put("priceStr", Server.text(service, "priceStr", Server.text(service, "price", "0")));
        view.put("subscribeCount", String.valueOf(s.rows("subscriptions", "referId", service.getString("id")).size()));
        view.put("state", String.valueOf(state));
        view.put("stateStr", STATES[type == 1 ? 1 : 0][Math.max(0, Math.min(3, state))]);
        for (String field : new String[]{"orderCode", "timeStr", "reportStr", "writerName"}) {
            view.put(field, Server.text(subscription, field, ""));
        }
        view.put("hasReport", Server.text(subscription, "hasReport", "0"));
        view.put("isInvoice", Server.text(subscription, "isInvoice", "0"));
        return view;
    }

    /** A chapter of a subscribed service (ReadListInfo): isFree "0", every one opens. */
    private static JSONObject chapter(Server s, JSONObject user, JSONObject article) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"id", "title", "timeStr", "cover"}) {
            view.put(field, Server.text(article, field, ""));
        }
        JSONArray covers = article.getJSONArray("coverList");
        view.put("coverList", covers == null ? new JSONArray() : covers);
        view.put("isVedio", Server.text(article, "isVedio", "0"));
        view.put("showType", Server.text(article, "showType", "0"));
        view.put("praiseCount", Server.text(article, "praiseCount", "0"));
        view.put("totalClickCount", Server.text(article, "totalClickCount", "0"));
        view.put("hasPraise", Reading.praiseOf(s, article.getString("id"), user.getString("id")) != null ? "1" : "0");
        view.put("isFree", "0");
        return view;
    }

    /** Newest first: by timeStr, then by id. */
    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> {
            int byTime = Server.text(b, "timeStr", "").compareTo(Server.text(a, "timeStr", ""));
            return byTime != 0 ? byTime : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
        });
        return sorted;
    }
}
