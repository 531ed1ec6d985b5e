// Part of the server replacement (see Server): the shoe ecology catalogue (/api/shoe_ecology) - the
// materials category tree, goods by category, the spot-sale zone, the weekly new / selected /
// technics feeds with their banners, famous companies and all stores. No log in needed. The demand
// board is registered from here too (Demands).
//
// Tables: product_types {id, name, pic, parentId ("0" = top)}, products {id, storeId, productTypeId,
// name, pic, price, discountPrice, cash, weekNew, choice, technics, ...}, stores {id, name, pic,
// typeStr, famous, ...}, banners {id, place (ecology, week, choice, technics), pic, url}.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

class Ecology {
    /** Goods a spot-sale section shows, and the goods a famous company shows. */
    private static final int SECTION_GOODS = 4, COMPANY_GOODS = 3;

    static void register(final Server s) {
        s.on("/api/shoe_ecology/list-ad", r -> Server.ok("list", banners(s, "ecology")));
        s.on("/api/shoe_ecology/index", r -> {
            String type = r.param("type");
            JSONArray list = new JSONArray();
            if ("0".equals(type)) {
                for (Object o : Server.page(children(s, "0"), r)) {
                    list.add(category(s, (JSONObject) o));
                }
            } else if ("1".equals(type)) {
                for (Object o : Server.page(children(s, "0"), r)) {
                    JSONObject top = (JSONObject) o;
                    JSONObject section = category(s, top);
                    JSONArray goods = new JSONArray();
                    for (Object p : products(s, subtree(s, top.getString("id")))) {
                        if ("1".equals(((JSONObject) p).getString("cash")) && goods.size() < SECTION_GOODS) {
                            goods.add(good((JSONObject) p));
                        }
                    }
                    section.put("productList", goods);
                    list.add(section);
                }
            } else {
                throw new Server.Refused("类型错误");
            }
            return Server.ok("list", list);
        });
        s.on("/api/shoe_ecology/list-type", r -> {
            JSONObject parent = s.get("product_types", "id", r.need("productTypeId", "请选择分类"), "分类不存在");
            JSONArray list = new JSONArray();
            for (Object o : children(s, parent.getString("id"))) {
                list.add(category(s, (JSONObject) o));
            }
            return Server.ok("list", list);
        });
        s.on("/api/shoe_ecology/list-product", r -> {
            JSONObject type = s.get("product_types", "id", r.need("productTypeId", "请选择分类"), "分类不存在");
            JSONArray list = new JSONArray();
            for (Object o : Server.page(products(s, subtree(s, type.getString("id"))), r)) {
                list.add(good((JSONObject) o));
            }
            return Server.ok("list", list);
        });
        s.on("/api/shoe_ecology/week-product", r -> feed(s, r, "weekNew", "week"));
        s.on("/api/shoe_ecology/choice-product", r -> feed(s, r, "choice", "choice"));
        s.on("/api/shoe_ecology/shoes-technics", r -> feed(s, r, "technics", "technics"));
        s.on("/api/shoe_ecology/famous-store", r -> {
            JSONArray famous = new JSONArray();
            for (Object o : s.table("stores")) {
                if ("1".equals(((JSONObject) o).getString("famous"))) famous.add(o);
            }
            JSONArray list = new JSONArray();
            for (Object o : Server.page(famous, r)) {
                JSONObject store = (JSONObject) o;
                JSONObject company = new JSONObject();
                company.put("id", text(store, "id"));
                company.put("name", text(store, "name"));
                JSONArray goods = new JSONArray();
                for (Object p : s.table("products")) {
                    if (store.getString("id").equals(((JSONObject) p).getString("storeId")) && goods.size() < COMPANY_GOODS) {
                        goods.add(good((JSONObject) p));
                    }
                }
                company.put("productList", goods);
                list.add(company);
            }
            return Server.ok("list", list);
        });
        s.on("/api/shoe_ecology/all-store", r -> {
            JSONArray list = new JSONArray();
            for (Object o : Server.page(s.table("stores"), r)) {
                JSONObject store = (JSONObject) o;
                JSONObject shop = new JSONObject();
                shop.put("id", text(store, "id"));
                shop.put("name", text(store, "name"));
                shop.put("pic", image(text(store, "pic")));
                shop.put("typeStr", text(store, "typeStr"));
                list.add(shop);
            }
            return Server.ok("list", list);
        });
        Demands.register(s);
    }

    /** A feed of ShoesMaterialActivity: its banners and a page of the goods carrying the flag. */
    private static JSONObject feed(Server s, Server.Request r, String flag, String place) {
        JSONArray flagged = new JSONArray();
        for (Object o : s.table("products")) {
            if ("1".equals(((JSONObject) o).getString(flag))) flagged.add(o);
        }
        JSONArray list = new JSONArray();
        for (Object o : Server.page(flagged, r)) {
            list.add(good((JSONObject) o));
        }
        JSONObject reply = Server.ok("list", list);
        reply.put("adList", banners(s, place));
        return reply;
    }

    private static JSONArray banners(Server s, String place) {
        JSONArray list = new JSONArray();
        for (Object o : s.table("banners")) {
            JSONObject banner = (JSONObject) o;
            if (place.equals(banner.getString("place"))) {
                JSONObject shown = new JSONObject();
                shown.put("pic", image(text(banner, "pic")));
                shown.put("url", text(banner, "url"));
                list.add(shown);
            }
        }
        return list;
    }

    /** The categories directly under the parent, in table order. */
    static JSONArray children(Server s, String parentId) {
        JSONArray list = new JSONArray();
        for (Object o : s.table("product_types")) {
            if (parentId.equals(((JSONObject) o).getString("parentId"))) list.add(o);
        }
        return list;
    }

    /** The ids of the category and of every category below it. */
    private static Set<String> subtree(Server s, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (Object o : children(s, id)) {
            ids.addAll(subtree(s, ((JSONObject) o).getString("id")));
        }
        return ids;
    }

    private static JSONArray products(Server s, Set<String> typeIds) {
        JSONArray list = new JSONArray();
        for (Object o : s.table("products")) {
            if (typeIds.contains(((JSONObject) o).getString("productTypeId"))) list.add(o);
        }
        return list;
    }

    /** A category as the app reads it; isLeaf "0" is a category without children (its goods open). */
    private static JSONObject category(Server s, JSONObject type) {
        JSONObject shown = new JSONObject();
        shown.put("id", text(type, "id"));
        shown.put("name", text(type, "name"));
        shown.put("pic", image(text(type, "pic")));
        shown.put("isLeaf", children(s, type.getString("id")).isEmpty() ? "0" : "1");
        return shown;
    }

    /** A product card: id, name, pic, price and discountPrice ("0" = no discount). */
    private static JSONObject good(JSONObject product) {
        JSONObject shown = new JSONObject();
        shown.put("id", text(product, "id"));
        shown.put("name", text(product, "name"));
        shown.put("pic", image(text(product, "pic")));
        shown.put("price", number(product, "price"));
        shown.put("discountPrice", number(product, "discountPrice"));
        return shown;
    }

    static String text(JSONObject row, String field) {
        return Server.text(row, field, "");
    }

    private static String number(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null || value.isEmpty() ? "0" : value;
    }

    /** An image as an absolute URL (seed rows may name the picture only). */
    static String image(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : Server.IMAGE_BASE + name;
    }
}
