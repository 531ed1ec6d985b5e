// Part of the server replacement (see Server): the demand board (/api/demand) - purchase (type
// 0) and production (type 1) demands, the bids suppliers make on them (receives), the owner's
// choice of a supplier, and the demand types and regions to choose from. Registered by Ecology.
//
// Tables: demand_types {id, name, pic, parentId ("0" = top), type}, demand_labels {id, name} (the
// regions), demands {id, userId, type, state ("0" searching, "1" found), title, pic (saveNames),
// number, unit, productTypeId, thirdTypeIds, shoeCode, shoeUnit, deliveryTime, color, need,
// pantone, area, address, phone, remark, voice (saveName), publishCity, time, deleted},
// demand_receives {id, demandId, userId, productState, isMeet, price, unit, message, pic,
// state ("0" waiting, "1" chosen, "2" not chosen), time, deleted}. A deleted demand leaves its
// owner's lists and the market; a deleted receive leaves its supplier's lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Demands {

    static void register(final Server s) {
        s.on("/api/demand/product-type-list", r -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("demand_types")) {
                JSONObject type = (JSONObject) o;
                if ("0".equals(type.getString("parentId")) && Ecology.text(type, "type").equals(r.param("type"))) {
                    list.add(typeTree(s, type));
                }
            }
            return Server.ok("list", list);
        });
        s.on("/api/demand/label-list", r -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("demand_labels")) {
                JSONObject label = new JSONObject();
                label.put("id", Ecology.text((JSONObject) o, "id"));
                label.put("name", Ecology.text((JSONObject) o, "name"));
                list.add(label);
            }
            return Server.ok("list", list);
        });
        s.on("/api/demand/all-demand-list", r -> {
            s.user(r);
            String keyword = r.param("keyword", "");
            String productTypeId = r.param("productTypeId", "");
            Set<String> typeIds = new HashSet<>(), regions = new HashSet<>();
            for (String id : ids(r.param("thirdTypeIds"))) {
                JSONObject label = s.find("demand_labels", "id", id);
                if (label != null) regions.add(label.getString("name"));
                else typeIds.add(id);
            }
            JSONArray found = new JSONArray();
            for (JSONObject demand : Server.reversed(s.table("demands"))) {
                if ("1".equals(demand.getString("deleted")) || !"0".equals(demand.getString("state"))
                        || !Ecology.text(demand, "type").equals(r.param("type"))
                        || !Ecology.text(demand, "title").contains(keyword)
                        || !productTypeId.isEmpty() && !productTypeId.equals(demand.getString("productTypeId"))
                        || !regions.isEmpty() && !regions.contains(demand.getString("area"))
                        || !typeIds.isEmpty() && !intersects(typeIds, ids(demand.getString("thirdTypeIds")))) {
                    continue;
                }
                found.add(listed(s, demand, listTime(demand)));
            }
            return Server.ok("list", Server.page(found, r));
        });
        s.on("/api/demand/publish-demand-list", r -> {
            JSONObject user = s.user(r);
            JSONArray found = new JSONArray();
            for (JSONObject demand : Server.reversed(s.table("demands"))) {
                if (user.getString("id").equals(demand.getString("userId")) && !"1".equals(demand.getString("deleted"))
                        && Ecology.text(demand, "type").equals(r.param("type"))
                        && Ecology.text(demand, "state").equals(r.param("state"))) {
                    found.add(listed(s, demand, listTime(demand)));
                }
            }
            return Server.ok("list", Server.page(found, r));
        });
        s.on("/api/demand/receive-demand-list", r -> {
            JSONObject user = s.user(r);
            JSONArray found = new JSONArray();
            for (JSONObject receive : Server.reversed(s.table("demand_receives"))) {
                JSONObject demand = s.find("demands", "id", receive.getString("demandId"));
                if (demand != null && user.getString("id").equals(receive.getString("userId"))
                        && !"1".equals(receive.getString("deleted"))
                        && Ecology.text(receive, "state").equals(r.param("state"))
                        && Ecology.text(demand, "type").equals(r.param("type"))) {
                    found.add(listed(s, demand, Ecology.text(receive, "time")));
                }
            }
            return Server.ok("list", Server.page(found, r));
        });
        s.on("/api/demand/demand-detail", r -> {
            JSONObject user = s.user(r);
            JSONObject demand = s.get("demands", "id", r.param("id"), "需求不存在");
            return Server.ok("demand", detail(s, demand, user.getString("id")));
        });
        s.on("/api/demand/new-demand", r -> {
            JSONObject user = s.user(r);
            String title = r.need("title", "标题不能为空");
            String type = r.param("type");
            if (!"0".equals(type) && !"1".equals(type)) throw new Server.Refused("类型错误");
            JSONObject productType = s.find("demand_types", "id", r.param("productTypeId"));
            if (productType == null || !type.equals(productType.getString("type"))) throw new Server.Refused("请选择产品类型");
            String[] number = r.need("numberUnit", "请输入数量").split("#", 2);
            String pic = saveNames(r.need("pic", "请至少上传一张图片"));
            String[] shoeCode = {"", ""};
            String deliveryTime = "";
            if ("1".equals(type)) {
                shoeCode = r.need("shoeCode", "请输入码段").split("#", 2);
                deliveryTime = r.need("deliveryTime", "请选择时间");
            }
            JSONObject demand;
            String id = r.param("id");
            if (id != null && !id.isEmpty()) {
                demand = s.find("demands", "id", id);
                if (demand == null || !user.getString("id").equals(demand.getString("userId"))
                        || "1".equals(demand.getString("deleted"))) {
                    throw new Server.Refused("需求不存在");
                }
                if (!"0".equals(demand.getString("state")) || !receivesOf(s, demand).isEmpty()) {
                    throw new Server.Refused("已有供应商接单，不能修改");
                }
            } else {
                demand = new JSONObject();
                demand.put("userId", user.getString("id"));
                demand.put("state", "0");
                demand.put("time", Mine.now());
                demand.put("deleted", "0");
                demand.put("publishCity", publishCity(s, user.getString("id")));
                s.insert("demands", demand);
            }
            Set<String> thirdTypeIds = new HashSet<>();
            for (String third : ids(r.param("thirdTypeIds"))) {
                if (s.find("demand_types", "id", third) != null) thirdTypeIds.add(third);
            }
            demand.put("type", type);
            demand.put("title", title);
            demand.put("productTypeId", productType.getString("id"));
            demand.put("thirdTypeIds", String.join(",", thirdTypeIds));
            demand.put("pic", pic);
            demand.put("number", number[0]);
            demand.put("unit", number.length > 1 ? number[1] : "");
            demand.put("shoeCode", shoeCode[0]);
            demand.put("shoeUnit", shoeCode.length > 1 ? shoeCode[1] : "");
            demand.put("deliveryTime", deliveryTime);
            for (String field : new String[]{"color", "need", "pantone", "area", "address", "remark"}) {
                demand.put(field, r.param(field, ""));
            }
            String phone = r.param("phone");
            demand.put("phone", phone == null || phone.isEmpty() ? Ecology.text(user, "phone") : phone);
            demand.put("voice", saveNames(r.param("voice", "")));
            return Server.ok("id", demand.getString("id"));
        });
        s.on("/api/demand/receive-demand", r -> {
            JSONObject user = s.user(r);
            JSONObject demand = s.find("demands", "id", r.param("demandId"));
            if (demand == null || "1".equals(demand.getString("deleted"))) throw new Server.Refused("需求不存在");
            if (user.getString("id").equals(demand.getString("userId"))) throw new Server.Refused("不能接自己发布的需求");
            if (!"0".equals(demand.getString("state"))) throw new Server.Refused("该需求已找到供应商");
            if (receiveOf(s, demand, user.getString("id")) != null) throw new Server.Refused("您已经接单了");
            String productState = r.param("productState");
            if (!"0".equals(productState) && !"1".equals(productState)) throw new Server.Refused("请选择货源");
            String[] price = r.need("priceUnit", "请输入价格").split("#", 2);
            JSONObject receive = new JSONObject();
            receive.put("demandId", demand.getString("id"));
            receive.put("userId", user.getString("id"));
            receive.put("productState", productState);
            receive.put("isMeet", "1".equals(r.param("isMeet")) ? "1" : "0");
            receive.put("price", price[0]);
            receive.put("unit", price.length > 1 ? price[1] : "");
            receive.put("message", r.param("message", ""));
            receive.put("pic", saveNames(r.need("pic", "请至少上传一张图片")));
            receive.put("state", "0");
            receive.put("time", Mine.now());
            receive.put("deleted", "0");
            s.insert("demand_receives", receive);
            return Server.ok();
        });
        s.on("/api/demand/choose-demand-user", r -> {
            JSONObject user = s.user(r);
            JSONObject chosen = s.get("demand_receives", "id", r.param("id"), "接单记录不存在");
            JSONObject demand = s.get("demands", "id", chosen.getString("demandId"), "需求不存在");
            if (!user.getString("id").equals(demand.getString("userId"))) throw new Server.Refused("只有发布者可以选择供应商");
            if (!"0".equals(demand.getString("state"))) throw new Server.Refused("已经选择了供应商");
            String time = Mine.now();
            for (JSONObject receive : receivesOf(s, demand)) {
                receive.put("state", receive == chosen ? "1" : "2");
                receive.put("time", time);
            }
            demand.put("state", "1");
            return Server.ok();
        });
        s.on("/api/demand/del-demand", r -> {
            JSONObject user = s.user(r);
            JSONObject demand = s.find("demands", "id", r.param("demandId"));
            if (demand == null || !user.getString("id").equals(demand.getString("userId"))
                    || "1".equals(demand.getString("deleted"))) {
                throw new Server.Refused("需求不存在");
            }
            demand.put("deleted", "1");
            return Server.ok();
        });
        s.on("/api/demand/del-receive", r -> {
            JSONObject user = s.user(r);
            JSONObject demand = s.get("demands", "id", r.param("demandId"), "需求不存在");
            JSONObject receive = receiveOf(s, demand, user.getString("id"));
            if (receive == null || "1".equals(receive.getString("deleted"))) throw new Server.Refused("接单记录不存在");
            receive.put("deleted", "1");
            return Server.ok();
        });
    }

    /** A demand of the lists (ProductionNeedInfo). */
    private static JSONObject listed(Server s, JSONObject demand, String timeStr) {
        JSONObject shown = new JSONObject();
        shown.put("id", Ecology.text(demand, "id"));
        shown.put("title", Ecology.text(demand, "title"));
        List<String> pics = ids(demand.getString("pic"));
        shown.put("pic", pics.isEmpty() ? "" : Server.IMAGE_BASE + pics.get(0));
        shown.put("number", Ecology.text(demand, "number"));
        shown.put("unit", Ecology.text(demand, "unit"));
        shown.put("productTypeName", typeName(s, demand.getString("productTypeId")));
        shown.put("receiveNum", String.valueOf(receivesOf(s, demand).size()));
        shown.put("remark", Ecology.text(demand, "remark"));
        shown.put("timeStr", timeStr);
        shown.put("voice", voiceUrl(demand));
        return shown;
    }

    /** Production demands are listed with their delivery time, purchase ones with their publish time. */
    private static String listTime(JSONObject demand) {
        return "1".equals(demand.getString("type")) ? Ecology.text(demand, "deliveryTime") : Ecology.text(demand, "time");
    }

    /**
     * The demand as the caller sees it (NeedDetailInfo): its owner sees every bid, anyone else
     * only their own.
     */
    private static JSONObject detail(Server s, JSONObject demand, String userId) {
        JSONObject owner = s.find("users", "id", demand.getString("userId"));
        boolean mine = userId.equals(demand.getString("userId"));
        JSONObject shown = new JSONObject();
        for (String field : new String[]{"id", "userId", "type", "state", "title", "pic", "number", "unit", "productTypeId",
                "shoeCode", "shoeUnit", "color", "need", "pantone", "area", "address", "phone", "remark", "publishCity"}) {
            shown.put(field, Ecology.text(demand, field));
        }
        shown.put("userName", owner == null ? "" : Ecology.text(owner, "name"));
        shown.put("userPic", owner == null ? "" : Ecology.text(owner, "pic"));
        shown.put("stateStr", "1".equals(demand.getString("state")) ? "已找到" : "寻找中");
        shown.put("picList", urls(demand.getString("pic")));
        shown.put("productTypeName", typeName(s, demand.getString("productTypeId")));
        JSONArray productTypes = new JSONArray();
        for (String id : ids(demand.getString("thirdTypeIds"))) {
            JSONObject type = s.find("demand_types", "id", id);
            if (type == null) continue;
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("name", Ecology.text(type, "name"));
            item.put("parentName", typeName(s, type.getString("parentId")));
            productTypes.add(item);
        }
        shown.put("productTypes", productTypes);
        shown.put("deliveryTimeStr", Ecology.text(demand, "deliveryTime"));
        shown.put("timeStr", Ecology.text(demand, "time"));
        List<JSONObject> receives = receivesOf(s, demand);
        shown.put("receiveNum", String.valueOf(receives.size()));
        shown.put("voice", voiceUrl(demand));
        shown.put("isMy", String.valueOf(mine));
        JSONArray userList = new JSONArray();
        boolean received = false;
        for (JSONObject receive : receives) {
            boolean own = userId.equals(receive.getString("userId"));
            received |= own;
            if (!mine && !own) continue;
            JSONObject supplier = s.find("users", "id", receive.getString("userId"));
            JSONObject bid = new JSONObject();
            for (String field : new String[]{"id", "userId", "productState", "isMeet", "price", "unit", "message", "state"}) {
                bid.put(field, Ecology.text(receive, field));
            }
            bid.put("userName", supplier == null ? "" : Ecology.text(supplier, "name"));
            bid.put("userPic", supplier == null ? "" : Ecology.text(supplier, "pic"));
            bid.put("picList", urls(receive.getString("pic")));
            bid.put("timeStr", Ecology.text(receive, "time"));
            userList.add(bid);
        }
        shown.put("isReceive", String.valueOf(received));
        shown.put("userList", userList);
        return shown;
    }

    private static JSONObject typeTree(Server s, JSONObject type) {
        JSONObject shown = new JSONObject();
        shown.put("id", Ecology.text(type, "id"));
        shown.put("name", Ecology.text(type, "name"));
        shown.put("pic", Ecology.image(Ecology.text(type, "pic")));
        shown.put("type", Ecology.text(type, "type"));
        JSONArray subList = new JSONArray();
        for (Object o : s.table("demand_types")) {
            if (type.getString("id").equals(((JSONObject) o).getString("parentId"))) subList.add(typeTree(s, (JSONObject) o));
        }
        shown.put("subList", subList);
        return shown;
    }

    private static String typeName(Server s, String id) {
        JSONObject type = s.find("demand_types", "id", id);
        return type == null ? "" : Ecology.text(type, "name");
    }

    /** Every bid on the demand, oldest first. */
    private static List<JSONObject> receivesOf(Server s, JSONObject demand) {
        List<JSONObject> list = new java.util.ArrayList<>();
        for (Object o : s.table("demand_receives")) {
            if (demand.getString("id").equals(((JSONObject) o).getString("demandId"))) list.add((JSONObject) o);
        }
        return list;
    }

    private static JSONObject receiveOf(Server s, JSONObject demand, String userId) {
        for (JSONObject receive : receivesOf(s, demand)) {
            if (userId.equals(receive.getString("userId"))) return receive;
        }
        return null;
    }

    /** The city of the user's default address, if the user keeps one. */
    private static String publishCity(Server s, String userId) {
        JSONObject address = s.row("addresses", "userId", userId, "isDefault", "1");
        return address == null ? "" : Ecology.text(address, "city");
    }

    private static String voiceUrl(JSONObject demand) {
        String voice = Ecology.text(demand, "voice");
        return voice.isEmpty() ? "" : Server.IMAGE_BASE + voice;
    }

    /** The uploads named by the comma list of saveNames, as URLs. */
    static JSONArray urls(String saveNames) {
        JSONArray list = new JSONArray();
        for (String name : ids(saveNames)) list.add(Server.IMAGE_BASE + name);
        return list;
    }

    /** Uploaded files named by saveName or by their URL, kept as saveNames. */
    private static String saveNames(String names) {
        List<String> list = new java.util.ArrayList<>();
        for (String name : ids(names)) list.add(name.substring(name.lastIndexOf('/') + 1));
        return String.join(",", list);
    }

    /** The non-empty parts of a comma list. */
    private static List<String> ids(String list) {
        List<String> parts = new java.util.ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.trim().isEmpty()) parts.add(part.trim());
            }
        }
        return parts;
    }

    private static boolean intersects(Set<String> wanted, List<String> have) {
        for (String id : have) {
            if (wanted.contains(id)) return true;
        }
        return false;
    }
}
