// Part of the server replacement (see Server): follows, collections and messages (/api/concern,
// /api/message), registered by Authors.
//
// Tables: concerns {id, userId, type 0 author / 1 store, referId, isSticky "0"/"1", newCount, seq};
// collects {id, userId, type 0 article / 1 product, referId}; notifications {id, userId, type,
// title, textContent, content, timeStr, orderId, orderCode, productName, productPic, needId,
// articleId, productId, showType, isRead "0"/"1"}; comments {id, articleId, userId, content,
// timeStr} and praises {id, articleId, userId, timeStr} of articles; an article's author is the
// user authors.userId. A referred row with isEffect "0", or none, is no longer available.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class Follows {
    /** Orders follows: the later followed or stuck, the higher. */
    private static final AtomicLong seq = new AtomicLong(1);

    static void register(final Server s) {
        s.on("/api/concern/concern-list", r -> {
            JSONObject user = s.user(r);
            String type = r.need("type", "缺少类型");
            List<JSONObject> follows = new ArrayList<>();
            for (JSONObject follow : s.rows("concerns", "userId", user.getString("id"))) {
                if (type.equals(follow.getString("type"))) follows.add(follow);
            }
            // Stuck ones first; in each group the latest first.
            follows.sort((a, b) -> {
                int sticky = b.getIntValue("isSticky") - a.getIntValue("isSticky");
                if (sticky != 0) return sticky;
                int bySeq = Long.compare(b.getLongValue("seq"), a.getLongValue("seq"));
                return bySeq != 0 ? bySeq : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
            });
            JSONArray list = new JSONArray();
            for (JSONObject follow : follows) {
                JSONObject referred = s.find("0".equals(type) ? "authors" : "stores", "id", follow.getString("referId"));
                if (referred == null) continue;
                JSONObject view = new JSONObject();
                view.put("id", follow.getString("id"));
                view.put("referId", follow.getString("referId"));
                for (String field : new String[]{"name", "pic", "remark"}) {
                    view.put(field, Server.text(referred, field, ""));
                }
                view.put("newCount", follow.getIntValue("newCount"));
                if ("0".equals(type)) {
                    view.put("identity", Server.text(referred, "identity", "0"));
                    view.put("storeId", Server.text(referred, "storeId", "0"));
                    view.put("isSticky", follow.getIntValue("isSticky"));
                } else {
                    view.put("isSticky", String.valueOf(follow.getIntValue("isSticky")));
                }
                list.add(view);
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/concern/sticky-concern", r -> {
            JSONObject user = s.user(r);
            JSONObject follow = s.own("concerns", r.need("id", "缺少关注"), user, "关注不存在");
            // The app sends the row's current state: 1 unpins it, 0 pins it.
            if ("1".equals(r.need("type", "缺少类型"))) {
                follow.put("isSticky", "0");
                return Server.ok("info", "已取消置顶");
            }
            follow.put("isSticky", "1");
            follow.put("seq", seq.incrementAndGet());
            return Server.ok("info", "置顶成功");
        });
        s.on("/api/concern/collect-list", r -> {
            JSONObject user = s.user(r);
            String type = r.need("type", "缺少类型");
            JSONArray list = new JSONArray();
            for (JSONObject collect : Server.reversed(s.rows("collects", "userId", user.getString("id")))) {
                if (!type.equals(collect.getString("type"))) continue;
                list.add("0".equals(type) ? collectedArticle(s, collect) : collectedProduct(s, collect));
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/concern/del-concern", r -> {
            JSONObject user = s.user(r);
            s.table("collects").remove(s.own("collects", r.need("id", "缺少收藏"), user, "收藏不存在"));
            return Server.ok("info", "删除成功");
        });

        s.on("/api/message/message-list", r -> {
            JSONObject user = s.user(r);
            JSONArray page = Server.page(Authors.newestFirst(s.rows("notifications", "userId", user.getString("id"))), r);
            JSONArray views = new JSONArray();
            for (Object o : page) {
                JSONObject notification = (JSONObject) o;
                // Listed is read.
                notification.put("isRead", "1");
                JSONObject view = new JSONObject();
                for (String field : new String[]{"title", "textContent", "content", "timeStr", "orderId", "orderCode",
                        "productName", "productPic", "needId", "articleId", "productId", "showType"}) {
                    view.put(field, Server.text(notification, field, ""));
                }
                view.put("type", Server.text(notification, "type", "0"));
                views.add(view);
            }
            return Server.ok("list", views);
        });
        s.on("/api/message/not-read-sum", r -> {
            JSONObject user = s.user(r);
            int sum = 0;
            for (JSONObject notification : s.rows("notifications", "userId", user.getString("id"))) {
                if (!"1".equals(notification.getString("isRead"))) sum++;
            }
            return Server.ok("sum", String.valueOf(sum));
        });
        s.on("/api/message/comment-list", r -> {
            JSONObject user = s.user(r);
            boolean received = "1".equals(r.need("type", "缺少类型"));
            JSONArray list = new JSONArray();
            for (JSONObject comment : Authors.newestFirst(s.rows("comments", null, null))) {
                String by = comment.getString("userId");
                boolean mine = user.getString("id").equals(by);
                if (received ? mine || !authoredBy(s, comment, user) : !mine) continue;
                JSONObject view = byUser(s, by, "type");
                view.put("articleId", Server.text(comment, "articleId", ""));
                view.put("content", encoded(Server.text(comment, "content", "")));
                view.put("timeStr", Server.text(comment, "timeStr", ""));
                list.add(view);
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/message/praise-list", r -> {
            JSONObject user = s.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject praise : Authors.newestFirst(s.rows("praises", null, null))) {
                if (user.getString("id").equals(praise.getString("userId")) || !authoredBy(s, praise, user)) continue;
                JSONObject article = s.find("articles", "id", praise.getString("articleId"));
                JSONObject view = byUser(s, praise.getString("userId"), "userType");
                view.put("articleId", praise.getString("articleId"));
                view.put("content", "赞了你的文章《" + (article == null ? "" : Server.text(article, "title", "")) + "》");
                view.put("timeStr", Server.text(praise, "timeStr", ""));
                list.add(view);
            }
            return Server.ok("list", Server.page(list, r));
        });
    }

    // ---- follows

    /** The user's follow of the author (type "0") or store ("1"), or null. */
    static JSONObject concern(Server s, JSONObject user, String type, String referId) {
        return s.row("concerns", "userId", user.getString("id"), "type", type, "referId", String.valueOf(referId));
    }

    static JSONObject follow(Server s, JSONObject user, String type, String referId) {
        JSONObject follow = new JSONObject();
        follow.put("userId", user.getString("id"));
        follow.put("type", type);
        follow.put("referId", referId);
        follow.put("isSticky", "0");
        follow.put("newCount", 0);
        follow.put("seq", seq.incrementAndGet());
        return s.insert("concerns", follow);
    }

    // ---- collections

    private static JSONObject collectedArticle(Server s, JSONObject collect) {
        JSONObject article = s.find("articles", "id", collect.getString("referId"));
        JSONObject view = new JSONObject();
        view.put("id", collect.getString("id"));
        view.put("referId", collect.getString("referId"));
        view.put("isEffect", article == null || "0".equals(article.getString("isEffect")) ? "0" : "1");
        if (article == null) article = new JSONObject();
        JSONObject author = s.find("authors", "id", article.getString("authorId"));
        if (author == null) author = new JSONObject();
        for (String field : new String[]{"title", "timeStr", "cover"}) {
            view.put(field, Server.text(article, field, ""));
        }
        view.put("type", Server.text(article, "type", "1"));
        view.put("showType", Server.text(article, "showType", "1"));
        JSONArray covers = article.getJSONArray("coverList");
        view.put("coverList", covers == null ? new JSONArray() : covers);
        view.put("isVedio", Server.text(article, "isVedio", "0"));
        view.put("picCount", Server.text(article, "picCount", String.valueOf(covers == null ? 0 : covers.size())));
        view.put("commentCount", Server.text(article, "commentCount", "0"));
        view.put("authorName", Server.text(author, "name", ""));
        view.put("authorPic", Server.text(author, "pic", ""));
        view.put("authorRemark", Server.text(author, "remark", ""));
        view.put("identity", Server.text(author, "identity", "0"));
        view.put("storeId", Server.text(author, "storeId", "0"));
        return view;
    }

    private static JSONObject collectedProduct(Server s, JSONObject collect) {
        JSONObject product = s.find("products", "id", collect.getString("referId"));
        JSONObject view = new JSONObject();
        view.put("id", collect.getString("id"));
        view.put("referId", collect.getString("referId"));
        view.put("isEffect", product == null || "0".equals(product.getString("isEffect")) ? "0" : "1");
        if (product == null) product = new JSONObject();
        view.put("name", Server.text(product, "name", ""));
        view.put("pic", Server.text(product, "pic", ""));
        view.put("price", Server.text(product, "price", "0"));
        return view;
    }

    // ---- messages

    /** Whether the comment or praise is on an article of the user's author account. */
    private static boolean authoredBy(Server s, JSONObject row, JSONObject user) {
        JSONObject article = s.find("articles", "id", row.getString("articleId"));
        JSONObject author = article == null ? null : s.find("authors", "id", article.getString("authorId"));
        return author != null && user.getString("id").equals(author.getString("userId"));
    }

    /** userId, userName, userPic and the certification level under the given key. */
    private static JSONObject byUser(Server s, String userId, String levelKey) {
        JSONObject by = s.find("users", "id", userId);
        JSONObject view = new JSONObject();
        view.put("userId", userId == null ? "0" : userId);
        view.put("userName", by == null ? "" : Server.text(by, "name", ""));
        view.put("userPic", by == null ? "" : Server.text(by, "pic", ""));
        view.put(levelKey, by == null ? "0" : Server.text(by, "type", "0"));
        return view;
    }

    static String encoded(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
