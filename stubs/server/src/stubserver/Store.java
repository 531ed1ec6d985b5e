// Part of the server replacement (see Server): stores and products (/api/store) and the cart
// (the cart endpoints of /api/order).
//
// Tables: stores; storeCategories {id, storeId, parentId ("0" top level), name}; products {id,
// storeId, storeCategoryId, productCode, name, pic, picList, price, discountPrice, content,
// appPic, reminder, monthSaleQuantity, createTime, status ("0" on sale, "1" off the shelf),
// isEffect, figures [{paramsName, paramsValue}], spec: the GoodsTypeAndSpec of product-spec with
// its templateList and priceMap (a product without one sells no samples or bulk)}; evaluations
// {productId, userId, describeScore 1-5, content, specNames, timeStr, replyContent, hasReply}, or
// an order's {userId, timeStr, evaluates: [such rows]}; articles (a store's by storeId: type "2"
// are its posts, the others its design news); carts {id, userId, productId, type 0 小样 / 1 样品 /
// 2 大货, priceId (the SKU of the priceMap, 0 for 小样), specNames, sumNum, displayPrice (the
// price of its type), munitin, plate, parts, other, isLabel}; concerns {userId, type "1" (a
// store), referId, isSticky, newCount}; collects {userId, type "1" (a product), referId, isLabel}.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Store {
    static final String[] TYPE_NAMES = {"小样", "样品", "大货"};

    static void register(final Server s) {
        s.on("/api/store/store-index", r -> {
            JSONObject user = s.user(r);
            JSONObject store = s.get("stores", "id", r.need("storeId", "缺少店铺"), "店铺不存在");
            JSONObject concern = Follows.concern(s, user, "1", store.getString("id"));
            if ("1".equals(r.param("type")) && concern != null) {
                concern.put("newCount", 0); // opened from the follow list: its news are seen
            }
            List<JSONObject> goods = onSale(s, store.getString("id"));
            JSONObject reply = Server.ok("store", storeView(s, user, store));
            reply.put("list0", goodsList(sorted(goods, "2"), 4));
            reply.put("list1", goodsList(sorted(goods, "1"), 4));
            for (String day : new String[]{"sendSampleDay", "sendSpecimenDay", "sendSpotGoodDay", "sendFuturesDay"}) {
                reply.put(day, Server.text(store, day, "0"));
            }
            return reply;
        });
        s.on("/api/store/product-list", r -> {
            s.user(r);
            String storeId = r.need("storeId", "缺少店铺");
            String category = r.param("storeCategoryId");
            String keyword = r.param("keyword");
            String productType = r.param("productType");
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject product : onSale(s, storeId)) {
                if (category != null && !category.isEmpty() && !inCategory(s, product, category)) continue;
                if (keyword != null && !keyword.trim().isEmpty() && !product.getString("name").contains(keyword.trim())
                        && !keyword.trim().equalsIgnoreCase(product.getString("productCode"))) continue;
                JSONObject spec = spec(product);
                if ("1".equals(productType) && !spec.getBooleanValue("hasDraft")) continue;
                if ("2".equals(productType) && !spec.getBooleanValue("hasSample")) continue;
                if ("3".equals(productType) && !spec.getBooleanValue("hasBulk")) continue;
                goods.add(product);
            }
            return Server.ok("list", Server.page(goodsList(sorted(goods, r.param("type")), Integer.MAX_VALUE), r));
        });
        s.on("/api/store/product-detail", r -> {
            JSONObject user = s.user(r);
            JSONObject product = onSaleProduct(s, r.need("productId", "缺少商品"));
            JSONObject store = s.get("stores", "id", product.getString("storeId"), "店铺不存在");
            JSONObject view = new JSONObject();
            for (String field : new String[]{"id", "storeId", "name", "price", "discountPrice", "content", "appPic", "reminder"}) {
                view.put(field, Server.text(product, field, field.endsWith("rice") ? "0" : ""));
            }
            view.put("picList", product.getJSONArray("picList") == null ? new JSONArray() : product.getJSONArray("picList"));
            view.put("monthSaleQuantity", String.valueOf(sales(product)));
            JSONArray evaluations = evaluations(s, product.getString("id"));
            view.put("evaluateCount", String.valueOf(evaluations.size()));
            view.put("evaluateList", new JSONArray(evaluations.subList(0, Math.min(2, evaluations.size()))));
            view.put("hasCollect", collect(s, user, product.getString("id")) != null);
            JSONObject storeView = storeView(s, user, store);
            storeView.put("storeId", store.getString("id"));
            storeView.put("productCount", String.valueOf(onSale(s, store.getString("id")).size()));
            view.put("store", storeView);
            return Server.ok("product", view);
        });
        s.on("/api/store/product-spec", r -> {
            s.user(r);
            JSONObject product = onSaleProduct(s, r.need("productId", "缺少商品"));
            return Server.ok("productInfo", spec(product));
        });
        s.on("/api/store/product-figures", r -> {
            s.user(r);
            JSONObject product = s.get("products", "id", r.need("productId", "缺少商品"), "商品不存在");
            JSONArray figures = product.getJSONArray("figures");
            return Server.ok("list", figures == null ? new JSONArray() : figures);
        });
        s.on("/api/store/evaluate-list", r -> {
            s.user(r);
            JSONArray all = evaluations(s, r.need("productId", "缺少商品"));
            int praise = 0, middle = 0, bad = 0;
            for (Object o : all) {
                int score = ((JSONObject) o).getIntValue("score");
                if (score >= 4) praise++;
                else if (score == 3) middle++;
                else bad++;
            }
            JSONObject reply = Server.ok("list", Server.page(all, r));
            reply.put("praise", praise);
            reply.put("middle", middle);
            reply.put("bad", bad);
            return reply;
        });
        s.on("/api/store/concern-store", r -> {
            JSONObject user = s.user(r);
            JSONObject store = s.get("stores", "id", r.need("storeId", "缺少店铺"), "店铺不存在");
            JSONObject concern = Follows.concern(s, user, "1", store.getString("id"));
            int count = store.getIntValue("concernCount");
            if ("1".equals(r.param("type"))) {
                if (concern == null) throw new Server.Refused("尚未关注该店铺");
                s.table("concerns").remove(concern);
                store.put("concernCount", String.valueOf(Math.max(0, count - 1)));
                return Server.ok("info", "取消关注成功");
            }
            if (concern != null) throw new Server.Refused("已关注该店铺");
            Follows.follow(s, user, "1", store.getString("id"));
            store.put("concernCount", String.valueOf(count + 1));
            return Server.ok("info", "关注成功");
        });
        s.on("/api/store/collect-product", r -> {
            JSONObject user = s.user(r);
            JSONObject product = s.get("products", "id", r.need("productId", "缺少商品"), "商品不存在");
            JSONObject collect = collect(s, user, product.getString("id"));
            if ("1".equals(r.param("type"))) {
                if (collect == null) throw new Server.Refused("尚未收藏该商品");
                s.table("collects").remove(collect);
                return Server.ok("info", "取消收藏成功");
            }
            if (collect != null) throw new Server.Refused("已收藏该商品");
            collect = new JSONObject();
            collect.put("userId", user.getString("id"));
            collect.put("type", "1");
            collect.put("referId", product.getString("id"));
            collect.put("isLabel", r.param("isLabel", "0"));
            s.insert("collects", collect);
            return Server.ok("info", "收藏成功");
        });
        s.on("/api/store/store-news", r -> {
            s.user(r);
            return Server.ok("list", Server.page(articles(s, r.need("storeId", "缺少店铺"), false), r));
        });
        s.on("/api/store/store-articles", r -> {
            s.user(r);
            return Server.ok("list", Server.page(articles(s, r.need("storeId", "缺少店铺"), true), r));
        });
        s.on("/api/store/store-category-list", r -> {
            s.user(r);
            String storeId = s.get("stores", "id", r.need("storeId", "缺少店铺"), "店铺不存在").getString("id");
            JSONArray list = new JSONArray();
            for (Object o : s.table("storeCategories")) {
                JSONObject top = (JSONObject) o;
                if (!storeId.equals(top.getString("storeId")) || !"0".equals(Server.text(top, "parentId", "0"))) continue;
                JSONObject view = idName(top);
                JSONArray second = new JSONArray();
                for (Object p : s.table("storeCategories")) {
                    if (top.getString("id").equals(((JSONObject) p).getString("parentId"))) second.add(idName((JSONObject) p));
                }
                view.put("secondList", second);
                list.add(view);
            }
            return Server.ok("list", list);
        });

        s.on("/api/order/add-to-cart", r -> {
            JSONObject user = s.user(r);
            JSONObject product = onSaleProduct(s, r.need("productId", "缺少商品"));
            JSONObject spec = spec(product);
            int type = r.intParam("type", -1);
            String[] has = {"hasDraft", "hasSample", "hasBulk"};
            if (type < 0 || type > 2 || !spec.getBooleanValue(has[type])) throw new Server.Refused("该商品不提供" + (type < 0 || type > 2 ? "此类型" : TYPE_NAMES[type]));
            List<JSONObject> lines = new ArrayList<>();
            int total = 0;
            for (int i = 0; r.param("specs[" + i + "].quantity") != null; i++) {
                int quantity = r.intParam("specs[" + i + "].quantity", 0);
                if (quantity <= 0) throw new Server.Refused("请输入购买数量");
                JSONObject line = new JSONObject();
                line.put("userId", user.getString("id"));
                line.put("productId", product.getString("id"));
                line.put("type", type);
                line.put("priceId", type == 0 ? 0 : r.intParam("specs[" + i + "].id", -1));
                line.put("specNames", type == 0 ? "" : r.param("specs[" + i + "].specNames", ""));
                line.put("sumNum", quantity);
                for (String field : new String[]{"munitin", "plate", "parts", "other"}) {
                    line.put(field, r.param(field, ""));
                }
                line.put("isLabel", r.param("isLabel", "0"));
                if (type != 0 && sku(product, line.getIntValue("priceId")) == null) throw new Server.Refused("请选择规格");
                lines.add(line);
                total += quantity;
            }
            if (lines.isEmpty()) throw new Server.Refused("请选择规格");
            if (type == 1 && (total < spec.getIntValue("minBuy") || total > spec.getIntValue("maxBuy"))) {
                throw new Server.Refused("样品可购范围为" + spec.getString("minBuy") + "-" + spec.getString("maxBuy"));
            }
            List<Object[]> merged = new ArrayList<>();
            for (JSONObject line : lines) {
                JSONObject same = null;
                for (Object o : s.table("carts")) {
                    JSONObject c = (JSONObject) o;
                    if (sameLine(c, line)) same = c;
                }
                int quantity = line.getIntValue("sumNum") + (same == null ? 0 : same.getIntValue("sumNum"));
                checkQuantity(product, type, sku(product, line.getIntValue("priceId")), quantity);
                merged.add(new Object[]{same == null ? line : same, quantity});
            }
            for (Object[] m : merged) {
                JSONObject line = (JSONObject) m[0];
                line.put("sumNum", m[1]);
                line.put("displayPrice", cartLine(product, line).getDoubleValue("displayPrice"));
                if (line.getString("id") == null) s.insert("carts", line);
            }
            return Server.ok("info", "加入购物车成功");
        });
        s.on("/api/order/cart-list", r -> {
            JSONObject user = s.user(r);
            JSONArray groups = new JSONArray();
            JSONArray useless = new JSONArray();
            for (Object o : s.table("carts")) {
                JSONObject line = (JSONObject) o;
                if (!user.getString("id").equals(line.getString("userId"))) continue;
                JSONObject product = s.find("products", "id", line.getString("productId"));
                if (!valid(product, line)) {
                    JSONObject view = new JSONObject();
                    view.put("id", line.getString("id"));
                    view.put("productName", product == null ? "" : product.getString("name"));
                    view.put("productPic", product == null ? "" : product.getString("pic"));
                    view.put("typeStr", TYPE_NAMES[line.getIntValue("type")]);
                    useless.add(view);
                    continue;
                }
                JSONObject group = null;
                for (Object g : groups) {
                    if (product.getString("storeId").equals(((JSONObject) g).getString("id"))) group = (JSONObject) g;
                }
                if (group == null) {
                    JSONObject store = s.get("stores", "id", product.getString("storeId"), "店铺不存在");
                    group = idName(store);
                    group.put("signPic", Server.text(store, "signPic", ""));
                    group.put("products", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("products").add(cartLine(product, line));
            }
            JSONObject reply = Server.ok("list", groups);
            reply.put("uselessList", useless);
            return reply;
        });
        s.on("/api/order/change-number", r -> {
            JSONObject line = ownLine(s, r);
            int quantity = r.intParam("quantity", 0);
            JSONObject product = s.find("products", "id", line.getString("productId"));
            if (!valid(product, line)) throw new Server.Refused("该商品已失效");
            int type = line.getIntValue("type");
            JSONObject spec = spec(product);
            if (type == 1 && quantity < spec.getIntValue("minBuy")) throw new Server.Refused("样品可购范围为" + spec.getString("minBuy") + "-" + spec.getString("maxBuy"));
            if (quantity < 1) throw new Server.Refused("数量不能少于1");
            checkQuantity(product, type, sku(product, line.getIntValue("priceId")), quantity);
            line.put("sumNum", quantity);
            return Server.ok();
        });
        s.on("/api/order/remove-from-cart", r -> {
            s.table("carts").remove(ownLine(s, r));
            return Server.ok();
        });
        s.on("/api/order/remove-useless-product", r -> {
            JSONObject user = s.user(r);
            List<Object> gone = new ArrayList<>();
            for (Object o : s.table("carts")) {
                JSONObject line = (JSONObject) o;
                if (user.getString("id").equals(line.getString("userId"))
                        && !valid(s.find("products", "id", line.getString("productId")), line)) gone.add(line);
            }
            if (gone.isEmpty()) throw new Server.Refused("没有失效宝贝");
            s.table("carts").removeAll(gone);
            return Server.ok();
        });
    }

    // ---- stores

    private static JSONObject storeView(Server s, JSONObject user, JSONObject store) {
        JSONObject view = new JSONObject();
        for (String field : new String[]{"id", "name", "pic", "signPic", "remark", "phone", "lat", "lng", "address",
                "describeScore", "serviceScore", "logisticsScore"}) {
            view.put(field, Server.text(store, field, ""));
        }
        view.put("sendType", store.getIntValue("sendType"));
        view.put("concernCount", Server.text(store, "concernCount", "0"));
        view.put("isConcern", Follows.concern(s, user, "1", store.getString("id")) == null ? "0" : "1");
        return view;
    }

    private static JSONObject collect(Server s, JSONObject user, String productId) {
        return s.row("collects", "userId", user.getString("id"), "type", "1", "referId", productId);
    }

    /** The store's articles: its posts (type "2") or its design news (the others), newest first. */
    private static JSONArray articles(Server s, String storeId, boolean posts) {
        JSONObject store = s.get("stores", "id", storeId, "店铺不存在");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.table("articles")) {
            JSONObject a = (JSONObject) o;
            if (storeId.equals(a.getString("storeId")) && posts == "2".equals(a.getString("type"))) found.add(a);
        }
        found.sort(Comparator.comparing((JSONObject a) -> Server.text(a, "timeStr", "")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject a : found) {
            JSONObject view = new JSONObject();
            for (String field : new String[]{"id", "title", "timeStr", "cover", "showType", "isVedio", "authorName", "authorPic",
                    "authorRemark", "identity", "storeId"}) {
                view.put(field, Server.text(a, field, field.equals("showType") || field.equals("isVedio") || field.equals("identity") ? "0" : ""));
            }
            view.put("coverList", a.getJSONArray("coverList") == null ? new JSONArray() : a.getJSONArray("coverList"));
            view.put("picCount", a.getIntValue("picCount"));
            view.put("commentCount", Server.text(a, "commentCount", "0"));
            view.put("praiseCount", Server.text(a, "praiseCount", "0"));
            view.put("hasPraise", Server.text(a, "hasPraise", "0"));
            view.put("storeName", Server.text(store, "name", ""));
            view.put("storePic", Server.text(store, "signPic", ""));
            list.add(view);
        }
        return list;
    }

    // ---- products

    private static List<JSONObject> onSale(Server s, String storeId) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object o : s.table("products")) {
            JSONObject p = (JSONObject) o;
            if (storeId.equals(p.getString("storeId")) && "0".equals(Server.text(p, "status", "0"))) goods.add(p);
        }
        return goods;
    }

    static JSONObject onSaleProduct(Server s, String id) {
        JSONObject product = s.get("products", "id", id, "商品不存在");
        if (!"0".equals(Server.text(product, "status", "0"))) throw new Server.Refused("该商品已下架");
        return product;
    }

    private static boolean inCategory(Server s, JSONObject product, String categoryId) {
        String id = product.getString("storeCategoryId");
        if (categoryId.equals(id)) return true;
        JSONObject category = s.find("storeCategories", "id", id);
        return category != null && categoryId.equals(category.getString("parentId"));
    }

    /** The price a buyer pays: the discount price when there is one. */
    static double price(JSONObject product) {
        double discount = product.getDoubleValue("discountPrice");
        return discount > 0 ? discount : product.getDoubleValue("price");
    }

    /** Sorts as product-list's type asks: 0 as listed, 1 best sellers, 2 newest, 3 cheapest, 4 dearest first. */
    private static List<JSONObject> sorted(List<JSONObject> goods, String type) {
        List<JSONObject> list = new ArrayList<>(goods);
        if ("1".equals(type)) list.sort(Comparator.comparingInt(Store::sales).reversed());
        else if ("2".equals(type)) list.sort(Comparator.comparing((JSONObject p) -> Server.text(p, "createTime", "")).reversed());
        else if ("3".equals(type)) list.sort(Comparator.comparingDouble(Store::price));
        else if ("4".equals(type)) list.sort(Comparator.comparingDouble(Store::price).reversed());
        return list;
    }

    private static JSONArray goodsList(List<JSONObject> goods, int max) {
        JSONArray list = new JSONArray();
        for (JSONObject p : goods) {
            if (list.size() == max) break;
            JSONObject view = new JSONObject();
            view.put("id", p.getString("id"));
            view.put("name", p.getString("name"));
            view.put("pic", Server.text(p, "pic", ""));
            view.put("price", Server.text(p, "price", "0"));
            view.put("discountPrice", Server.text(p, "discountPrice", "0"));
            list.add(view);
        }
        return list;
    }

    private static JSONArray evaluations(Server s, String productId) {
        JSONArray list = new JSONArray();
        List<JSONObject[]> found = new ArrayList<>();
        for (Object o : s.table("evaluations")) {
            JSONObject row = (JSONObject) o;
            JSONArray evaluates = row.getJSONArray("evaluates");
            for (Object e : evaluates == null ? java.util.Collections.singletonList(row) : evaluates) {
                if (productId.equals(((JSONObject) e).getString("productId"))) found.add(new JSONObject[]{row, (JSONObject) e});
            }
        }
        for (JSONObject[] pair : found) {
            JSONObject e = pair[1];
            JSONObject user = s.find("users", "id", pair[0].getString("userId"));
            JSONObject view = new JSONObject();
            view.put("userName", user == null ? "匿名用户" : Server.text(user, "name", ""));
            view.put("userPic", user == null ? "" : Server.text(user, "pic", ""));
            view.put("content", Server.text(e, "content", ""));
            view.put("specNames", Server.text(e, "specNames", ""));
            view.put("timeStr", Server.text(e, "timeStr", Server.text(pair[0], "timeStr", "")));
            view.put("replyContent", Server.text(e, "replyContent", ""));
            view.put("hasReply", e.getBooleanValue("hasReply"));
            view.put("score", e.getIntValue("describeScore"));
            list.add(view);
        }
        return list;
    }

    private static int sales(JSONObject product) {
        return product.containsKey("monthSaleQuantity") ? product.getIntValue("monthSaleQuantity") : product.getIntValue("sales");
    }

    /** The product's GoodsTypeAndSpec, with its ids; one without a spec sells no samples or bulk. */
    static JSONObject spec(JSONObject product) {
        JSONObject spec = product.getJSONObject("spec");
        JSONObject info = spec == null ? new JSONObject() : (JSONObject) spec.clone();
        String[][] defaults = {{"isNegotiable", "0"}, {"limitBuy", "0"}, {"maxBuy", "0"}, {"minBuy", "0"}, {"quantity", "0"},
                {"status", "0"}, {"isChoose", "false"}, {"goodsUnit", ""}, {"sampleUnit", ""}, {"price", Server.text(product, "price", "0")}};
        for (String[] d : defaults) {
            if (!info.containsKey(d[0])) info.put(d[0], d[1]);
        }
        if (!info.containsKey("templateList")) info.put("templateList", new JSONArray());
        if (!info.containsKey("priceMap")) info.put("priceMap", new JSONObject());
        info.put("id", product.getString("id"));
        info.put("productId", product.getString("id"));
        return info;
    }

    /** The SKU of the priceMap with that id, or null. */
    static JSONObject sku(JSONObject product, int priceId) {
        JSONObject spec = product.getJSONObject("spec");
        JSONObject prices = spec == null ? null : spec.getJSONObject("priceMap");
        if (prices == null) return null;
        for (String key : prices.keySet()) {
            if (prices.getJSONObject(key).getIntValue("id") == priceId) return prices.getJSONObject(key);
        }
        return null;
    }

    // ---- the cart

    /** The limits of a line's type: 小样 up to limitBuy ("0" none), 大货 from the SKU's minBuy and, for 现货, up to its stock. */
    private static void checkQuantity(JSONObject product, int type, JSONObject sku, int quantity) {
        JSONObject spec = spec(product);
        int limit = spec.getIntValue("limitBuy");
        if (type == 0 && limit > 0 && quantity > limit) throw new Server.Refused("小样限拿" + limit + "件");
        if (type == 1 && quantity > spec.getIntValue("maxBuy")) throw new Server.Refused("样品可购范围为" + spec.getString("minBuy") + "-" + spec.getString("maxBuy"));
        if (type == 2 && quantity < sku.getIntValue("minBuy")) throw new Server.Refused("大货起订量不能小于" + sku.getString("minBuy"));
        if (type == 2 && sku.getIntValue("status") == 0 && quantity > sku.getIntValue("quantity")) throw new Server.Refused("库存不足");
    }

    private static boolean sameLine(JSONObject a, JSONObject b) {
        for (String field : new String[]{"userId", "productId", "type", "priceId", "munitin", "plate", "parts", "other"}) {
            if (!Server.text(a, field, "").equals(Server.text(b, field, ""))) return false;
        }
        return true;
    }

    /** A line whose product is on sale and whose SKU it still sells. */
    private static boolean valid(JSONObject product, JSONObject line) {
        if (product == null || !"0".equals(Server.text(product, "status", "0"))) return false;
        return line.getIntValue("type") == 0 || sku(product, line.getIntValue("priceId")) != null;
    }

    private static JSONObject cartLine(JSONObject product, JSONObject line) {
        JSONObject spec = spec(product);
        JSONObject sku = sku(product, line.getIntValue("priceId"));
        int type = line.getIntValue("type");
        JSONObject view = new JSONObject();
        view.put("id", line.getString("id"));
        view.put("productId", product.getString("id"));
        view.put("storeId", product.getString("storeId"));
        view.put("productName", product.getString("name"));
        view.put("productPic", Server.text(product, "pic", ""));
        view.put("specNames", Server.text(line, "specNames", ""));
        view.put("type", type);
        view.put("typeStr", TYPE_NAMES[type]);
        view.put("sumNum", line.getIntValue("sumNum"));
        double craft = spec.getDoubleValue("price");
        double sample = sku == null ? 0 : sku.getDoubleValue("price");
        double bulk = sku == null ? 0 : sku.getDoubleValue("goodsPrice");
        view.put("craftPrice", craft);
        view.put("samplePrice", sample);
        view.put("bulkPrice", bulk);
        view.put("displayPrice", type == 0 ? craft : type == 1 ? sample : bulk);
        view.put("limitBuy", spec.getIntValue("limitBuy"));
        view.put("craftQuantity", spec.getIntValue("limitBuy"));
        view.put("sampleMinBuy", spec.getIntValue("minBuy"));
        view.put("sampleMaxBuy", spec.getIntValue("maxBuy"));
        view.put("bulkMinBuy", sku == null ? 0 : sku.getIntValue("minBuy"));
        view.put("bulkQuantity", sku == null ? 0 : sku.getIntValue("quantity"));
        view.put("isNegotiable", Server.text(spec, "isNegotiable", "0"));
        return view;
    }

    private static JSONObject ownLine(Server s, Server.Request r) {
        JSONObject user = s.user(r);
        return s.own("carts", r.need("cartId", "缺少购物车记录"), user, "购物车中没有该商品");
    }

    // ---- helpers

    private static JSONObject idName(JSONObject row) {
        JSONObject view = new JSONObject();
        view.put("id", row.getString("id"));
        view.put("name", Server.text(row, "name", ""));
        return view;
    }
}
