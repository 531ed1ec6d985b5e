// Part of the server replacement (see Server): the home tab (/api/index go-index, article-list,
// modify-section, search) and the user map that holds the user's channels (userVo-map).
//
// Tables: sections {id, name, type "0" articles / "1" expert services}; user_sections {id, userId,
// sectionId} (the user's channels, in the order added); articles (the fields of MainArticleInfo
// and ArticleDetail, with sectionId of the article's channel, recommend "1" for the 推荐 feed;
// author fields missing from a row come from its author; isEffect "0" and the lessons of an expert
// service, expertServiceId, are in no feed); authors {id, name, pic, remark, identity 0-3,
// storeId}, the experts (identity 2 and 3) shown on 推荐; stores (recommend "1" for the store strip
// of 推荐; a store's articles carry its storeId); expert_services and subscriptions {userId,
// referId}; products and product_types {id, parentId} (searched goods and their category filter);
// concerns {userId, type "0" author, referId} and praises {articleId, userId} of the user.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Home {

    static void register(final Server s) {
        s.on("/api/user/userVo-map", r -> {
            JSONObject user = s.user(r);
            List<String> mine = mySectionIds(s, user);
            JSONArray my = new JSONArray();
            for (String id : mine) {
                JSONObject section = s.find("sections", "id", id);
                if (section != null) my.add(sectionView(section));
            }
            JSONArray others = new JSONArray();
            for (JSONObject section : byId(s.rows("sections", null, null))) {
                if (!mine.contains(section.getString("id"))) others.add(sectionView(section));
            }
            JSONObject reply = Server.ok("mySectionList", my);
            reply.put("noSectionList", others);
            return reply;
        });

        // type 0 adds the channel to the user's, 1 takes it out
        s.on("/api/index/modify-section", r -> {
            JSONObject user = s.user(r);
            String type = r.need("type", "缺少类型");
            JSONObject section = s.get("sections", "id", r.need("referId", "请选择栏目"), "栏目不存在");
            JSONObject mine = s.row("user_sections", "userId", user.getString("id"), "sectionId", section.getString("id"));
            if ("0".equals(type)) {
                if (mine != null) throw new Server.Refused("该栏目已在我的栏目中");
                JSONObject row = new JSONObject();
                row.put("userId", user.getString("id"));
                row.put("sectionId", section.getString("id"));
                s.insert("user_sections", row);
                return Server.ok();
            }
            if ("1".equals(type)) {
                if (mine == null) throw new Server.Refused("该栏目不在我的栏目中");
                s.table("user_sections").remove(mine);
                return Server.ok();
            }
            throw new Server.Refused("type错误");
        });

        s.on("/api/index/go-index", r -> {
            JSONObject user = s.user(r);
            JSONArray sets = new JSONArray();
            for (JSONObject store : byId(s.rows("stores", null, null))) {
                if (!"1".equals(store.getString("recommend"))) continue;
                JSONObject set = new JSONObject();
                for (String field : new String[]{"id", "name", "pic"}) set.put(field, Server.text(store, field, ""));
                sets.add(set);
            }
            JSONArray authors = new JSONArray();
            for (JSONObject author : byId(s.rows("authors", null, null))) {
                if (author.getIntValue("identity") >= 2) authors.add(Authors.author(s, user, author));
            }
            JSONArray articles = new JSONArray();
            for (JSONObject article : Authors.newestFirst(feed(s))) {
                if ("1".equals(article.getString("recommend"))) articles.add(articleView(s, article, user));
            }
            JSONObject reply = Server.ok("setList", sets);
            reply.put("authorList", authors);
            reply.put("articleList", articles);
            return reply;
        });

        // type 0: the articles of a store of the strip (setId); type 1: a channel's articles, or
        // the expert services for the expert channel
        s.on("/api/index/article-list", r -> {
            JSONObject user = s.user(r);
            String type = r.need("type", "缺少类型");
            JSONArray list = new JSONArray();
            if ("0".equals(type)) {
                JSONObject store = s.get("stores", "id", r.need("setId", "请选择店铺"), "店铺不存在");
                for (JSONObject article : Authors.newestFirst(feed(s))) {
                    if (storeId(s, article).equals(store.getString("id"))) list.add(articleView(s, article, user));
                }
            } else if ("1".equals(type)) {
                JSONObject section = s.get("sections", "id", r.need("sectionId", "请选择栏目"), "栏目不存在");
                if ("1".equals(section.getString("type"))) {
                    for (JSONObject service : byId(s.rows("expert_services", null, null))) {
                        if ("1".equals(service.getString("type"))) list.add(expertView(s, service, user));
                    }
                } else {
                    for (JSONObject article : Authors.newestFirst(feed(s))) {
                        if (section.getString("id").equals(article.getString("sectionId"))) {
                            list.add(articleView(s, article, user));
                        }
                    }
                }
            } else {
                throw new Server.Refused("type错误");
            }
            return Server.ok("list", Server.page(list, r));
        });

        // type 0 goods (filtered by category, sorted by sortType), 1 stores, 2 authors, 3 articles
        s.on("/api/index/search", r -> {
            s.user(r);
            String type = r.need("type", "缺少类型");
            String keyword = r.param("keyword", "").trim();
            List<JSONObject> found = new ArrayList<>();
            JSONArray list = new JSONArray();
            switch (type) {
                case "0":
                    String category = r.param("productTypeId");
                    for (JSONObject product : byId(s.rows("products", null, null))) {
                        if (!"0".equals(product.getString("isEffect")) && Server.text(product, "name", "").contains(keyword)
                                && (category == null || category.isEmpty() || "0".equals(category) || inCategory(s, product, category))) {
                            found.add(product);
                        }
                    }
                    sortGoods(found, r.param("sortType"));
                    for (JSONObject product : found) {
                        JSONObject goods = new JSONObject();
                        for (String field : new String[]{"id", "name", "pic"}) goods.put(field, Server.text(product, field, ""));
                        goods.put("price", Server.text(product, "price", "0"));
                        goods.put("discountPrice", Server.text(product, "discountPrice", "0"));
                        list.add(goods);
                    }
                    break;
                case "1":
                    for (JSONObject store : byId(s.rows("stores", null, null))) {
                        if (!Server.text(store, "name", "").contains(keyword)) continue;
                        JSONObject shop = new JSONObject();
                        for (String field : new String[]{"id", "name", "pic", "typeStr", "remark"}) shop.put(field, Server.text(store, field, ""));
                        list.add(shop);
                    }
                    break;
                case "2":
                    for (JSONObject author : byId(s.rows("authors", null, null))) {
                        if (!Server.text(author, "name", "").contains(keyword)) continue;
                        JSONObject writer = new JSONObject();
                        for (String field : new String[]{"id", "name", "pic", "remark"}) writer.put(field, Server.text(author, field, ""));
                        writer.put("identity", Server.text(author, "identity", "0"));
                        writer.put("storeId", Server.text(author, "storeId", "0"));
                        list.add(writer);
                    }
                    break;
                case "3":
                    for (JSONObject article : Authors.newestFirst(feed(s))) {
                        if (!Server.text(article, "title", "").contains(keyword)) continue;
                        JSONObject view = articleView(s, article, null);
                        JSONObject answer = new JSONObject();
                        for (String field : new String[]{"id", "title", "authorName", "authorPic", "authorRemark", "timeStr",
                                "coverList", "picCount", "showType", "type"}) {
                            answer.put(field, view.get(field));
                        }
                        answer.put("commentCount", String.valueOf(view.get("commentCount")));
                        answer.put("identity", String.valueOf(view.get("identity")));
                        answer.put("storeId", String.valueOf(view.get("storeId")));
                        list.add(answer);
                    }
                    break;
                default:
                    throw new Server.Refused("type错误");
            }
            JSONObject reply = Server.ok("list", Server.page(list, r));
            if (list.isEmpty()) reply.put("info", "没有找到相关内容");
            return reply;
        });
    }

    // ---- channels

    private static List<String> mySectionIds(Server s, JSONObject user) {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : s.rows("user_sections", "userId", user.getString("id"))) ids.add(row.getString("sectionId"));
        return ids;
    }

    private static JSONObject sectionView(JSONObject section) {
        JSONObject view = new JSONObject();
        view.put("id", section.getString("id"));
        view.put("name", Server.text(section, "name", ""));
        return view;
    }

    // ---- feeds

    /** The articles that feeds may show: in force, and no lesson of an expert service. */
    private static List<JSONObject> feed(Server s) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject article : s.rows("articles", null, null)) {
            if ("0".equals(article.getString("isEffect"))) continue;
            if (!Server.text(article, "expertServiceId", "").isEmpty()) continue;
            list.add(article);
        }
        return list;
    }

    /** A feed card (MainArticleInfo) of the article as the user sees it; user null for none. */
    static JSONObject articleView(Server s, JSONObject article, JSONObject user) {
        JSONObject author = s.find("authors", "id", article.getString("authorId"));
        JSONObject view = new JSONObject();
        view.put("id", article.getString("id"));
        view.put("type", Server.text(article, "type", "1"));
        view.put("showType", Server.text(article, "showType", "1"));
        for (String field : new String[]{"title", "timeStr", "cover", "newContent", "waterMarkPic"}) {
            view.put(field, Server.text(article, field, ""));
        }
        view.put("authorId", Server.text(article, "authorId", "0"));
        view.put("authorName", Server.text(article, "authorName", author == null ? "" : Server.text(author, "name", "")));
        view.put("authorPic", Server.text(article, "authorPic", author == null ? "" : Server.text(author, "pic", "")));
        view.put("authorRemark", Server.text(article, "authorRemark", author == null ? "" : Server.text(author, "remark", "")));
        view.put("identity", number(Server.text(article, "identity", author == null ? "0" : Server.text(author, "identity", "0"))));
        view.put("storeId", number(storeId(s, article)));
        view.put("isSign", Server.text(article, "isSign", "0"));
        JSONArray covers = article.getJSONArray("coverList");
        view.put("coverList", covers == null ? new JSONArray() : covers);
        view.put("picCount", number(Server.text(article, "picCount", String.valueOf(covers == null ? 0 : covers.size()))));
        view.put("isVedio", number(Server.text(article, "isVedio", "0")));
        view.put("praiseCount", number(Server.text(article, "praiseCount", "0")));
        view.put("commentCount", number(Server.text(article, "commentCount", "0")));
        JSONArray labels = article.getJSONArray("labelList");
        view.put("labelList", labels == null ? new JSONArray() : labels);
        view.put("isWaterMark", number(Server.text(article, "isWaterMark", "0")));
        boolean follows = user != null && s.row("concerns", "userId", user.getString("id"), "type", "0",
                "referId", Server.text(article, "authorId", "0")) != null;
        boolean likes = user != null && s.row("praises", "articleId", article.getString("id"),
                "userId", user.getString("id")) != null;
        view.put("hasConcern", follows ? 1 : 0);
        view.put("hasPraise", likes ? "1" : "0");
        return view;
    }

    /** The article's store: its own storeId, else its author's; "0" for none. */
    private static String storeId(Server s, JSONObject article) {
        String own = Server.text(article, "storeId", "");
        if (!own.isEmpty()) return own;
        JSONObject author = s.find("authors", "id", article.getString("authorId"));
        return author == null ? "0" : Server.text(author, "storeId", "0");
    }

    /** An expert service (ExpertInfo) as the user sees it, with its author's identity, store and follow. */
    private static JSONObject expertView(Server s, JSONObject service, JSONObject user) {
        JSONObject view = Authors.service(s, user, service);
        JSONObject author = s.find("authors", "id", service.getString("authorId"));
        view.put("identity", author == null ? "0" : Server.text(author, "identity", "0"));
        view.put("storeId", author == null ? "0" : Server.text(author, "storeId", "0"));
        view.put("isConcern", author != null && Follows.concern(s, user, "0", author.getString("id")) != null ? "1" : "0");
        return view;
    }

    // ---- goods

    /** Whether the product's category is the given one or lies under it. */
    private static boolean inCategory(Server s, JSONObject product, String category) {
        String type = product.getString("productTypeId");
        for (int depth = 0; type != null && depth < 10; depth++) {
            if (type.equals(category)) return true;
            JSONObject row = s.find("product_types", "id", type);
            type = row == null ? null : row.getString("parentId");
        }
        return false;
    }

    /** 0 as kept, 1 best sellers first, 3 cheapest first, 4 dearest first. */
    private static void sortGoods(List<JSONObject> goods, String sortType) {
        if ("1".equals(sortType)) {
            goods.sort(Comparator.comparingInt((JSONObject p) -> p.containsKey("sales") ? p.getIntValue("sales")
                    : p.getIntValue("monthSaleQuantity")).reversed());
        } else if ("3".equals(sortType)) {
            goods.sort(Comparator.comparingDouble(Store::price));
        } else if ("4".equals(sortType)) {
            goods.sort(Comparator.comparingDouble(Store::price).reversed());
        }
    }

    // ---- helpers

    private static List<JSONObject> byId(List<JSONObject> list) {
        list.sort(Comparator.comparingLong((JSONObject o) -> number(Server.text(o, "id", "0"))));
        return list;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
