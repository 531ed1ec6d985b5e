// Part of the server replacement (see Server): reading articles (/api/index article-detail,
// /api/article, the share log /mobile/share, and the report and product lookup that only the
// reading screens call).
//
// Tables: articles (one row per article, with the fields of the feeds' MainArticleInfo and of
// ArticleDetail; counts kept in the row), comments, praises, collects {userId, referId, type "0"
// article}, concerns {userId, referId, type "0" author} (read for isConcern), purchases {userId,
// referId, paymentType "2" attachment} (read for hasPay), recommendations, reports, shares,
// products (looked up by productCode), authors and users.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Reading {
    /** ArticleDetail's fields copied as they are kept in the row. */
    private static final String[] DETAIL_FIELDS = {"id", "authorId", "authorName", "authorPic", "storeId", "identity",
            "title", "timeStr", "content", "contentList", "cover", "coverList", "isVedio", "showType", "type",
            "praiseCount", "commentCount", "price", "attachment", "isOriginal", "reprintAddress", "labelList", "ad"};
    private static final String[] ANALOGUE_FIELDS = {"id", "title", "cover", "coverList", "authorName", "authorPic",
            "authorRemark", "commentCount", "timeStr", "identity", "isVedio", "showType", "storeId"};

    static void register(final Server s) {
        s.on("/api/index/article-detail", r -> {
            JSONObject user = s.user(r);
            JSONObject article = article(s, r);
            article.put("readCount", article.getIntValue("readCount") + 1);
            JSONObject detail = new JSONObject();
            for (String field : DETAIL_FIELDS) {
                Object value = article.get(field);
                detail.put(field, value == null ? "" : value);
            }
            String userId = user.getString("id");
            detail.put("hasPraise", praiseOf(s, article.getString("id"), userId) != null ? "1" : "0");
            detail.put("hasCollect", collectOf(s, article.getString("id"), userId) != null ? "1" : "0");
            detail.put("isConcern", s.row("concerns", "userId", userId, "referId", article.getString("authorId"), "type", "0") != null ? "1" : "0");
            detail.put("hasPay", s.row("purchases", "userId", userId, "referId", article.getString("id"), "paymentType", "2") != null ? "1" : "0");
            JSONObject similar = s.find("articles", "id", article.getString("analogueId"));
            if (similar != null) {
                JSONObject analogue = new JSONObject();
                for (String field : ANALOGUE_FIELDS) {
                    Object value = similar.get(field);
                    analogue.put(field, value == null ? "" : String.valueOf(value));
                }
                analogue.put("coverList", similar.getJSONArray("coverList") == null ? new JSONArray() : similar.getJSONArray("coverList"));
                detail.put("analogue", analogue);
            } else {
                detail.remove("analogue");
            }
            if ("".equals(detail.get("ad"))) detail.remove("ad");
            return Server.ok("article", detail);
        });

        s.on("/api/article/comment-list", r -> {
            s.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject comment : newestFirst(s, "comments", article(s, r).getString("id"))) {
                list.add(commentView(comment));
            }
            return Server.ok("list", Server.page(list, r));
        });

        s.on("/api/article/praise-list", r -> {
            s.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject praise : newestFirst(s, "praises", article(s, r).getString("id"))) {
                list.add(praiseView(praise));
            }
            return Server.ok("list", Server.page(list, r));
        });

        // type 0 likes, 1 takes the like back
        s.on("/api/article/praise-article", r -> {
            JSONObject user = s.user(r);
            JSONObject article = article(s, r);
            String type = r.need("type", "缺少type");
            JSONObject praise = praiseOf(s, article.getString("id"), user.getString("id"));
            if ("0".equals(type)) {
                if (praise != null) throw new Server.Refused("您已经点过赞了");
                praise = new JSONObject();
                praise.put("articleId", article.getString("id"));
                praise.put("userId", user.getString("id"));
                praise.put("userName", user.getString("name"));
                praise.put("userPic", user.getString("pic"));
                praise.put("userType", user.getString("type"));
                stamp(praise);
                s.insert("praises", praise);
                article.put("praiseCount", article.getIntValue("praiseCount") + 1);
                JSONObject reply = Server.ok("obj", praiseView(praise));
                reply.put("info", "点赞成功");
                return reply;
            }
            if ("1".equals(type)) {
                if (praise == null) throw new Server.Refused("您还没有点赞");
                s.table("praises").remove(praise);
                article.put("praiseCount", Math.max(0, article.getIntValue("praiseCount") - 1));
                return Server.ok("info", "取消点赞成功");
            }
            throw new Server.Refused("type错误");
        });

        // The screens disagree on what type means here (ArticalDetailActivity sends 1 to collect,
        // SubscriptionDetailActivity and the collection list send 0), so the stored state decides.
        s.on("/api/article/collect-article", r -> {
            JSONObject user = s.user(r);
            JSONObject article = article(s, r);
            JSONObject collect = collectOf(s, article.getString("id"), user.getString("id"));
            if (collect == null) {
                collect = new JSONObject();
                collect.put("userId", user.getString("id"));
                collect.put("referId", article.getString("id"));
                collect.put("type", "0");
                stamp(collect);
                s.insert("collects", collect);
                return Server.ok("info", "收藏成功");
            }
            s.table("collects").remove(collect);
            return Server.ok("info", "取消收藏成功");
        });

        // replyId "0" comments on the article, else replies to that comment of the article
        s.on("/api/article/new-comment", r -> {
            JSONObject user = s.user(r);
            JSONObject article = article(s, r);
            String content = r.need("content", "请输入评论");
            String replyId = r.param("replyId") == null || r.param("replyId").isEmpty() ? "0" : r.param("replyId");
            JSONObject comment = new JSONObject();
            comment.put("articleId", article.getString("id"));
            comment.put("userId", user.getString("id"));
            comment.put("userName", user.getString("name"));
            comment.put("userPic", user.getString("pic"));
            comment.put("userType", user.getString("type"));
            JSONObject author = s.find("authors", "id", user.getString("id"));
            comment.put("identity", author == null ? "0" : author.getString("identity"));
            comment.put("storeId", author == null ? "0" : author.getString("storeId"));
            comment.put("content", content);
            comment.put("replyId", replyId);
            if ("0".equals(replyId)) {
                comment.put("type", "0");
                comment.put("replyUserName", "");
            } else {
                JSONObject replied = s.find("comments", "id", replyId);
                if (replied == null || !article.getString("id").equals(replied.getString("articleId"))) {
                    throw new Server.Refused("评论不存在");
                }
                // the article's author answers with type 2, anyone else with type 1
                comment.put("type", user.getString("id").equals(article.getString("authorId")) ? "2" : "1");
                comment.put("replyUserName", replied.getString("userName"));
                comment.put("replyUserId", replied.getString("userId"));
            }
            stamp(comment);
            s.insert("comments", comment);
            article.put("commentCount", article.getIntValue("commentCount") + 1);
            JSONObject reply = Server.ok("obj", commentView(comment));
            reply.put("info", "评论成功");
            return reply;
        });

        s.on("/api/store/find-product", r -> {
            s.user(r);
            String code = r.need("code", "请输入商品编号");
            if (s.find("products", "productCode", code.trim()) == null) throw new Server.Refused("没找到相关商品");
            return Server.ok();
        });

        s.on("/api/article/recommend", r -> {
            JSONObject user = s.user(r);
            JSONObject article = article(s, r);
            JSONObject product = s.find("products", "productCode", r.need("productCode", "请输入商品编号").trim());
            if (product == null) throw new Server.Refused("没找到相关商品");
            if (s.row("recommendations", "userId", user.getString("id"), "articleId", article.getString("id"),
                    "productId", product.getString("id")) != null) {
                throw new Server.Refused("您已推荐过该商品");
            }
            JSONObject recommendation = new JSONObject();
            recommendation.put("userId", user.getString("id"));
            recommendation.put("articleId", article.getString("id"));
            recommendation.put("authorId", article.getString("authorId"));
            recommendation.put("productId", product.getString("id"));
            recommendation.put("productCode", product.getString("productCode"));
            stamp(recommendation);
            s.insert("recommendations", recommendation);
            return Server.ok("info", "推荐成功");
        });

        // a product tag of an article was opened
        s.on("/api/article/click-label", r -> {
            s.user(r);
            String labelId = r.need("labelId", "缺少labelId");
            for (Object o : s.table("articles")) {
                JSONArray contents = ((JSONObject) o).getJSONArray("contentList");
                for (int i = 0; contents != null && i < contents.size(); i++) {
                    JSONArray tags = contents.getJSONObject(i).getJSONArray("productList");
                    for (int j = 0; tags != null && j < tags.size(); j++) {
                        JSONObject tag = tags.getJSONObject(j);
                        if (labelId.equals(tag.getString("id"))) {
                            tag.put("clickCount", tag.getIntValue("clickCount") + 1);
                            return Server.ok();
                        }
                    }
                }
            }
            throw new Server.Refused("标签不存在");
        });

        // the free chapters of an expert service, for a reader who has not subscribed
        s.on("/api/article/free-article-list", r -> {
            JSONObject user = s.user(r);
            String serviceId = r.need("expertServiceId", "缺少expertServiceId");
            JSONArray list = new JSONArray();
            for (JSONObject article : newestFirst(s, "articles", null)) {
                if (serviceId.equals(article.getString("expertServiceId")) && "0".equals(article.getString("isFree"))) {
                    JSONObject info = new JSONObject();
                    for (String field : new String[]{"id", "title", "timeStr", "cover", "isVedio", "isFree", "showType"}) {
                        info.put(field, article.getString(field) == null ? "" : article.getString(field));
                    }
                    info.put("coverList", article.getJSONArray("coverList") == null ? new JSONArray() : article.getJSONArray("coverList"));
                    info.put("praiseCount", String.valueOf(article.getIntValue("praiseCount")));
                    info.put("totalClickCount", String.valueOf(article.getIntValue("readCount")));
                    info.put("hasPraise", praiseOf(s, article.getString("id"), user.getString("id")) != null ? "1" : "0");
                    list.add(info);
                }
            }
            return Server.ok("list", Server.page(list, r));
        });

        // a report (举报/投诉) of an author, post or subscription; pic is the uploads' saveNames
        s.on("/api/expert_service/report", r -> {
            JSONObject user = s.user(r);
            String content = r.need("content", "请填写投诉内容");
            String type = r.need("type", "缺少type");
            String referId = r.need("orderId", "缺少orderId");
            JSONObject report = new JSONObject();
            report.put("userId", user.getString("id"));
            report.put("type", type);
            report.put("referId", referId);
            report.put("content", content);
            String pic = r.param("pic", "");
            for (String saveName : pic.isEmpty() ? new String[0] : pic.split(",")) {
                if (!s.files.containsKey(saveName)) throw new Server.Refused("图片不存在");
            }
            report.put("pic", pic);
            stamp(report);
            s.insert("reports", report);
            // a subscription (type 3) shows that it was complained about
            JSONObject subscription = "3".equals(type) ? s.row("subscriptions", "id", referId, "userId", user.getString("id")) : null;
            if (subscription != null) {
                subscription.put("hasReport", "1");
                subscription.put("reportStr", "已投诉");
            }
            return Server.ok();
        });

        // a share went out (the app reports product shares, type 1)
        s.on("/mobile/share", r -> {
            String referId = r.need("referId", "缺少referId");
            String type = r.need("type", "缺少type");
            JSONObject share = s.row("shares", "referId", referId, "type", type);
            if (share == null) {
                share = new JSONObject();
                share.put("referId", referId);
                share.put("type", type);
                share.put("count", 0);
                s.insert("shares", share);
            }
            share.put("count", share.getIntValue("count") + 1);
            return Server.ok();
        });
    }

    private static JSONObject article(Server s, Server.Request r) {
        return s.get("articles", "id", r.need("articleId", "缺少articleId"), "文章不存在");
    }

    /** The user's praise of the article, or null. */
    static JSONObject praiseOf(Server s, String articleId, String userId) {
        return s.row("praises", "articleId", articleId, "userId", userId);
    }

    private static JSONObject collectOf(Server s, String articleId, String userId) {
        return s.row("collects", "userId", userId, "referId", articleId, "type", "0");
    }

    /** The rows of the table for the article (all rows for null), newest first. */
    private static List<JSONObject> newestFirst(Server s, String table, String articleId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.table(table)) {
            JSONObject row = (JSONObject) o;
            if (articleId == null || articleId.equals(row.getString("articleId"))) rows.add(row);
        }
        Collections.sort(rows, (a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return rows;
    }

    private static void stamp(JSONObject row) {
        long now = System.currentTimeMillis();
        row.put("time", now);
        row.put("timeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
    }

    /** ArticleCommentInfo; the text goes out URL-encoded, as the screens decode it. */
    private static JSONObject commentView(JSONObject comment) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"id", "userId", "userName", "userPic", "userType", "type", "identity",
                "storeId", "replyUserName", "timeStr"}) {
            view.put(field, comment.getString(field) == null ? "" : comment.getString(field));
        }
        view.put("content", Follows.encoded(comment.getString("content")));
        return view;
    }

    /** ThumbsUPInfo. */
    private static JSONObject praiseView(JSONObject praise) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"userId", "userName", "userPic", "userType", "timeStr", "articleId"}) {
            view.put(field, praise.getString(field) == null ? "" : praise.getString(field));
        }
        view.put("content", "赞了这篇文章");
        return view;
    }
}
