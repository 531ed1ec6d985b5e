// Part of the server replacement (see Server): delivery addresses and regions (/api/address,
// /api/user list-province), checkout, orders, paying (/api/pay, /api/order) and after-sales.
// Tables: addresses, provinces, checkouts (pending
// orderKeys), orders (with their orderItems and address snapshot), evaluations (one row per order
// with its evaluates), reasons, couriers, aftersales, payments (Alipay / WeChat
// requests that were never paid), purchases {userId, paymentType "2", referId: an article whose
// attachment the wallet paid}. A paid expert service (paymentType 1) becomes a row of
// subscriptions; expert_services and articles give the prices. The balance and the points are
// the user's fields; a store's own points are rows of storeintegrals; payments and points spent
// are written to the ledgers balanceitems and integralitems, as the wallet keeps them. Products (with the spec of
// product-spec), stores and carts are read as the store's endpoints keep them.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {
    static final String[] ORDER_STATES = {"待付款", "待寄色卡", "色卡已寄出", "待发货", "待收货", "待评价", "交易完成", "交易关闭"};
    static final String[] AFTER_STATES = {"待审核", "待退货", "退货中", "售后完成", "已取消", "售后被拒绝"};
    /** Courier names as the app offers them, with the codes of the tracking pages. */
    static final Map<String, String> COURIER_CODES = new LinkedHashMap<>();

    static {
        COURIER_CODES.put("顺丰速运", "shunfeng");
        COURIER_CODES.put("圆通速递", "yuantong");
        COURIER_CODES.put("申通快递", "shentong");
        COURIER_CODES.put("韵达快递", "yunda");
        COURIER_CODES.put("邮政EMS", "ems");
        COURIER_CODES.put("百世快递", "huitongkuaidi");
        COURIER_CODES.put("天天快递", "tiantian");
        COURIER_CODES.put("菜鸟驿站", "cainiao");
    }

    static void register(final Server s) {
        addresses(s);
        checkout(s);
        paying(s);
        myOrders(s);
        afterSales(s);
    }

    // ---- addresses and regions

    private static void addresses(final Server s) {
        s.on("/api/address/address-list", r -> {
            JSONObject user = s.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject a : s.rows("addresses", "userId", user.getString("id"))) {
                if ("1".equals(a.getString("isDefault"))) list.add(0, a);
                else list.add(a);
            }
            return Server.ok("list", list);
        });
        s.on("/api/address/new-address", r -> {
            JSONObject user = s.user(r);
            String name = r.need("name", "请填写收货人");
            String phone = r.need("phone", "请填写手机号码");
            String province = r.need("province", "请选择所在地区");
            String address = r.need("address", "请填写详细地址");
            String id = r.param("id");
            JSONObject row;
            if (id == null || "0".equals(id)) {
                row = new JSONObject();
                row.put("userId", user.getString("id"));
                s.insert("addresses", row);
            } else {
                row = s.own("addresses", id, user, "地址不存在");
            }
            row.put("name", name);
            row.put("phone", phone);
            row.put("province", province);
            row.put("city", r.param("city", ""));
            row.put("area", r.param("area", ""));
            row.put("address", address);
            row.put("addrDetail", province + row.getString("city") + row.getString("area") + address);
            boolean isDefault = "1".equals(r.param("isDefault"));
            if (isDefault) {
                for (JSONObject a : s.rows("addresses", "userId", user.getString("id"))) a.put("isDefault", "0");
            }
            row.put("isDefault", isDefault ? "1" : "0");
            return Server.ok("obj", row);
        });
        s.on("/api/address/del-address", r -> {
            JSONObject user = s.user(r);
            s.table("addresses").remove(s.own("addresses", r.param("id"), user, "地址不存在"));
            return Server.ok();
        });
        s.on("/api/address/set-default", r -> {
            JSONObject user = s.user(r);
            JSONObject row = s.own("addresses", r.param("id"), user, "地址不存在");
            for (JSONObject a : s.rows("addresses", "userId", user.getString("id"))) a.put("isDefault", "0");
            row.put("isDefault", "1");
            return Server.ok();
        });
        s.on("/api/user/list-province", r -> Server.ok("list", s.table("provinces")));
    }

    // ---- checkout: refer-info prices a selection and keeps it under an orderKey; new-product-order
    // turns it into one unpaid order per store.

    private static void checkout(final Server s) {
        s.on("/api/order/refer-info", r -> {
            JSONObject user = s.user(r);
            JSONArray lines = new JSONArray();
            String cartIds = "";
            if ("1".equals(r.param("fromType"))) {
                cartIds = r.need("cartIds", "请选择商品");
                for (String cartId : cartIds.split(",")) {
                    JSONObject cart = s.own("carts", cartId.trim(), user, "购物车商品已失效");
                    JSONObject product = Store.onSaleProduct(s, cart.getString("productId"));
                    int type = cart.getIntValue("type");
                    // the cart keeps the price of its line's type
                    double price = cart.get("displayPrice") != null ? cart.getDoubleValue("displayPrice")
                            : price(product, type, cart.getIntValue("priceId"));
                    JSONObject line = line(product, type, price, cart.getString("specNames"), cart.getIntValue("sumNum"));
                    line.put("cartId", cart.getString("id"));
                    line.put("munitin", value(cart.getString("munitin")));
                    lines.add(line);
                }
            } else {
                JSONObject product = Store.onSaleProduct(s, r.param("productId"));
                int type = r.intParam("type", 0);
                for (int i = 0; r.param("specs[" + i + "].quantity") != null; i++) {
                    int quantity = r.intParam("specs[" + i + "].quantity", 0);
                    if (quantity <= 0) continue;
                    double price = price(product, type, r.intParam("specs[" + i + "].id", -1));
                    JSONObject line = line(product, type, price, r.param("specs[" + i + "].specNames", ""), quantity);
                    line.put("cartId", "");
                    line.put("specId", r.param("specs[" + i + "].id", ""));
                    line.put("munitin", r.param("munitin", ""));
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) throw new Server.Refused("请选择商品");

            Map<String, JSONObject> byStore = new LinkedHashMap<>();
            for (Object o : lines) {
                JSONObject line = (JSONObject) o;
                JSONObject group = byStore.get(line.getString("storeId"));
                if (group == null) {
                    JSONObject store = store(s, line.getString("storeId"));
                    group = new JSONObject();
                    group.put("id", line.getString("storeId"));
                    group.put("name", store.getString("name"));
                    group.put("signPic", store.getString("signPic"));
                    group.put("freight", money(store.getDoubleValue("freight")));
                    group.put("hasSalesman", store.getIntValue("hasSalesman"));
                    group.put("hasPantone", "1");
                    group.put("integral", 0.0);
                    group.put("integra_money", 0.0);
                    group.put("totalPrice", 0.0);
                    group.put("products1", new JSONArray());
                    byStore.put(line.getString("storeId"), group);
                }
                line.put("storeName", group.getString("name"));
                line.put("storeSignPic", group.getString("signPic"));
                group.getJSONArray("products1").add(line);
                group.put("totalPrice", round(group.getDoubleValue("totalPrice")
                        + line.getDoubleValue("displayPrice") * line.getIntValue("sumNum")));
            }
            JSONArray storeList = new JSONArray();
            storeList.addAll(byStore.values());

            JSONObject checkout = new JSONObject();
            checkout.put("orderKey", Server.newToken());
            checkout.put("userId", user.getString("id"));
            checkout.put("cartIds", cartIds);
            checkout.put("storeList", storeList);
            s.table("checkouts").add(checkout);

            JSONObject storeInfo = new JSONObject();
            storeInfo.put("id", user.getString("id"));
            storeInfo.put("userId", user.getString("id"));
            storeInfo.put("phone", user.getString("phone"));
            storeInfo.put("commonIntegral", String.valueOf(integral(user)));
            storeInfo.put("integral", 0.0);
            storeInfo.put("integralRate", String.valueOf(Wallet.POINTS_PER_YUAN));
            storeInfo.put("commenMoney", round(integral(user) / (double) Wallet.POINTS_PER_YUAN));
            JSONArray stores = new JSONArray();
            for (String storeId : byStore.keySet()) {
                JSONObject points = new JSONObject();
                points.put("storeId", storeId);
                points.put("integral", storePoints(s, user, storeId).getDoubleValue("quantity"));
                stores.add(points);
            }
            storeInfo.put("stores", stores);

            JSONObject reply = Server.ok("storeInfo", storeInfo);
            reply.put("storeList", storeList);
            reply.put("orderKey", checkout.getString("orderKey"));
            return reply;
        });

        s.on("/api/order/new-product-order", r -> {
            JSONObject user = s.user(r);
            JSONObject address = s.own("addresses", r.param("addressId"), user, "请选择收货地址");
            JSONObject checkout = null;
            for (JSONObject c : s.rows("checkouts", "userId", user.getString("id"))) {
                if (c.getString("orderKey").equals(r.param("orderKey"))) checkout = c;
            }
            if (checkout == null) throw new Server.Refused("订单已失效，请重新下单");

            // points first: a store's own points pay only there, the common ones anywhere
            int pointsWanted = 0;
            for (int i = 0; r.param("stores[" + i + "].id") != null; i++) {
                int[] score = score(r.param("stores[" + i + "].payScore"));
                if (score[0] > storePoints(s, user, r.param("stores[" + i + "].id")).getIntValue("quantity")) {
                    throw new Server.Refused("店铺积分不足");
                }
                pointsWanted += score[1];
            }
            if (pointsWanted > integral(user)) throw new Server.Refused("积分不足");

            List<String> orderIds = new ArrayList<>();
            double toPay = 0;
            for (int i = 0; r.param("stores[" + i + "].id") != null; i++) {
                String p = "stores[" + i + "].";
                JSONObject group = null;
                for (Object o : checkout.getJSONArray("storeList")) {
                    if (((JSONObject) o).getString("id").equals(r.param(p + "id"))) group = (JSONObject) o;
                }
                if (group == null) throw new Server.Refused("订单已失效，请重新下单");
                JSONObject order = new JSONObject();
                order.put("userId", user.getString("id"));
                s.insert("orders", order);
                int[] score = score(r.param(p + "payScore"));
                JSONObject own = storePoints(s, user, group.getString("id"));
                own.put("quantity", String.valueOf(own.getIntValue("quantity") - score[0]));
                double goods = group.getDoubleValue("totalPrice");
                double freight = Double.parseDouble(group.getString("freight"));
                double scorePrice = Math.min(round((score[0] + score[1]) / (double) Wallet.POINTS_PER_YUAN), goods);
                boolean online = !"1".equals(r.param(p + "payType"));
                int sendPantoneType = r.intParam(p + "sendPantoneType", -1);
                order.put("orderCode", new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.getString("id"));
                order.put("storeId", group.getString("id"));
                order.put("storeName", group.getString("name"));
                order.put("storeSignPic", group.getString("signPic"));
                order.put("createTime", now());
                order.put("payTime", "");
                order.put("payType", online ? 0 : 1);
                order.put("sendType", 0);
                order.put("sendPantoneType", sendPantoneType);
                order.put("totalPrice", money(goods + freight));
                order.put("freight", money(freight));
                order.put("scorePrice", money(scorePrice));
                order.put("payPrice", money(goods + freight - scorePrice));
                order.put("points", score[1]);
                order.put("storePoints", score[0]);
                order.put("isInvoice", "1".equals(r.param(p + "isInvoice")) ? "1" : "0");
                order.put("invoiceType", "1".equals(r.param(p + "invoiceType")) ? 1 : 0);
                order.put("writerName", "1".equals(r.param(p + "isInvoice")) ? r.param(p + "writerName", "") : "");
                order.put("isHide", "1".equals(r.param(p + "isHide")) ? "1" : "0");
                order.put("remark", r.param(p + "remark", ""));
                order.put("logisticsCode", "");
                order.put("logisticsNo", "");
                order.put("pantoneLogisticsCode", "");
                order.put("pantoneLogisticsNo", "");
                order.put("afterSalesState", 0);
                JSONObject snapshot = new JSONObject();
                snapshot.put("name", address.getString("name"));
                snapshot.put("phone", address.getString("phone"));
                snapshot.put("addrDetail", address.getString("addrDetail"));
                order.put("orderAddress", snapshot);
                JSONArray items = new JSONArray();
                int count = 0;
                for (Object o : group.getJSONArray("products1")) {
                    JSONObject line = (JSONObject) o;
                    JSONObject item = new JSONObject();
                    item.put("id", order.getString("id") + "0" + (items.size() + 1));
                    item.put("productId", line.getString("productId"));
                    item.put("productName", line.getString("productName"));
                    item.put("productPic", line.getString("productPic"));
                    item.put("specNames", line.getString("specNames"));
                    item.put("type", line.getString("type"));
                    item.put("typeStr", line.getString("typeStr"));
                    item.put("price", line.getString("price"));
                    item.put("quantity", line.getString("sumNum"));
                    item.put("munitin", value(line.getString("munitin")));
                    item.put("returnNumber", "0");
                    item.put("state", 0);
                    item.put("afterSalesState", 0);
                    items.add(item);
                    count += line.getIntValue("sumNum");
                }
                order.put("orderItems", items);
                order.put("productCount", String.valueOf(count));
                // online orders wait for their payment; cash on delivery goes on at once
                setState(order, online ? 0 : paidState(order));
                if (online) toPay += goods + freight - scorePrice;
                orderIds.add(order.getString("id"));
                if (score[0] + score[1] > 0) ledger(s, user, "integralitems", "-" + (score[0] + score[1]), "订单抵扣");
            }
            user.put("integral", String.valueOf(integral(user) - pointsWanted));
            for (String cartId : checkout.getString("cartIds").split(",")) {
                JSONObject cart = s.find("carts", "id", cartId);
                if (cart != null && user.getString("id").equals(cart.getString("userId"))) s.table("carts").remove(cart);
            }
            s.table("checkouts").remove(checkout);
            JSONObject orderInfo = new JSONObject();
            orderInfo.put("orderIds", String.join(",", orderIds));
            orderInfo.put("price", money(toPay));
            return Server.ok("orderInfo", orderInfo);
        });
    }

    /** A checkout line (FastProductInfo) for the product bought as type 0 小样, 1 样品 or 2 大货. */
    private static JSONObject line(JSONObject product, int type, double price, String specNames, int quantity) {
        if (quantity <= 0) throw new Server.Refused("请输入购买数量");
        JSONObject line = new JSONObject();
        line.put("productId", product.getString("id"));
        line.put("storeId", product.getString("storeId"));
        line.put("productName", product.getString("name"));
        line.put("productPic", value(product.getString("pic")));
        line.put("specNames", value(specNames));
        line.put("tmpType", specNames == null || specNames.isEmpty() ? "0" : "1");
        line.put("type", String.valueOf(type));
        line.put("typeStr", Store.TYPE_NAMES[type]);
        line.put("price", money(price));
        line.put("displayPrice", price);
        line.put("samplePrice", type == 1 ? price : 0.0);
        line.put("bulkPrice", money(type == 2 ? price : 0));
        line.put("sumNum", String.valueOf(quantity));
        return line;
    }

    /**
     * The price of a type as the product's spec sets it (the store's GoodsTypeAndSpec): 小样 at the
     * spec's price, 样品 and 大货 at the price and goodsPrice of the chosen SKU of its priceMap.
     */
    private static double price(JSONObject product, int type, int priceId) {
        if (type < 0 || type > 2) throw new Server.Refused("购买类型有误");
        if (type == 0) return Store.spec(product).getDoubleValue("price");
        JSONObject sku = Store.sku(product, priceId);
        if (sku == null) throw new Server.Refused("请选择规格");
        return sku.getDoubleValue(type == 1 ? "price" : "goodsPrice");
    }

    // ---- paying

    private static void paying(final Server s) {
        s.on("/api/order/money-pay", r -> {
            JSONObject user = s.user(r);
            if (!value(user.getString("payPassword")).equals(r.param("password"))) {
                throw new Server.Refused("支付密码错误");
            }
            int paymentType = r.intParam("paymentType", -1);
            String referId = r.need("referId", "订单信息有误");
            double amount = amount(s, user, paymentType, referId);
            double balance = user.getDoubleValue("balance");
            if (balance + 1e-9 < amount) throw new Server.Refused("余额不足");
            user.put("balance", money(balance - amount));
            ledger(s, user, "balanceitems", "-" + money(amount), paymentType == 0 ? "订单支付" : paymentType == 1 ? "订阅服务" : "购买附件");
            if (paymentType == 0) {
                for (JSONObject order : payableOrders(s, user, referId)) {
                    order.put("payTime", now());
                    order.put("payWay", "wallet");
                    setState(order, paidState(order));
                }
            } else if (paymentType == 1) {
                // an expert service paid is a subscription of it
                JSONObject subscription = new JSONObject();
                subscription.put("userId", user.getString("id"));
                subscription.put("referId", referId);
                s.insert("subscriptions", subscription);
                subscription.put("orderCode", "DY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + subscription.getString("id"));
                subscription.put("timeStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                subscription.put("state", "1");
                subscription.put("hasReport", "0");
                subscription.put("reportStr", "");
                subscription.put("isInvoice", "1".equals(r.param("isInvoice")) ? "1" : "0");
                subscription.put("writerName", r.param("writerName", ""));
                subscription.put("isUp", "0");
                subscription.put("isSend", "0");
            } else {
                JSONObject purchase = new JSONObject();
                purchase.put("userId", user.getString("id"));
                purchase.put("paymentType", String.valueOf(paymentType));
                purchase.put("referId", referId);
                purchase.put("price", money(amount));
                purchase.put("isInvoice", "1".equals(r.param("isInvoice")) ? "1" : "0");
                purchase.put("invoiceType", r.param("invoiceType", ""));
                purchase.put("writerName", r.param("writerName", ""));
                purchase.put("addressId", r.param("addressId", ""));
                purchase.put("timeStr", now());
                s.insert("purchases", purchase);
            }
            return Server.ok();
        });
        s.on("/api/pay/alipay/requestsign", r -> {
            JSONObject payment = payment(s, r, "alipay");
            // The orderInfo here is a bare out_trade_no, total_amount and subject query string. It
            // has no app_id, biz_content, method or sign, unlike the order string the Alipay app
            // SDK takes, which the merchant's server signs with its private key.
            return Server.ok("orderInfo", "out_trade_no=" + payment.getString("id") + "&total_amount="
                    + payment.getString("amount") + "&subject=xiewen-" + payment.getString("paymentType"));
        });
        s.on("/api/pay/weixinpay/requestsign", r -> {
            JSONObject payment = payment(s, r, "weixin");
            JSONObject payInfo = new JSONObject();
            // WeChat Pay expects three things here: the app's own appid, a prepay id that WeChat
            // Pay issued from a unified order, and a sign computed over these fields with the
            // merchant key. This stub differs on each. The appid is empty, the prepayid is built
            // from the payment row's id, and the noncestr and sign are random tokens.
            payInfo.put("appid", "");
            payInfo.put("partnerid", "xiewen");
            payInfo.put("prepayid", "wx" + payment.getString("id"));
            payInfo.put("noncestr", Server.newToken());
            payInfo.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payInfo.put("package", "Sign=WXPay");
            payInfo.put("sign", Server.newToken());
            return Server.ok("payInfo", payInfo);
        });
    }

    /** A payment asked of Alipay or WeChat: kept unpaid until their notice, which never comes here. */
    private static JSONObject payment(Server s, Server.Request r, String way) {
        JSONObject user = s.user(r);
        int paymentType = r.intParam("paymentType", -1);
        String referId = r.need("referId", "订单信息有误");
        JSONObject payment = new JSONObject();
        payment.put("userId", user.getString("id"));
        payment.put("way", way);
        payment.put("paymentType", String.valueOf(paymentType));
        payment.put("referId", referId);
        payment.put("amount", money(amount(s, user, paymentType, referId)));
        payment.put("state", "0");
        return s.insert("payments", payment);
    }

    /** What paying for referId costs: unpaid orders (0), an expert service (1) or an article (2). */
    private static double amount(Server s, JSONObject user, int paymentType, String referId) {
        if (paymentType == 0) {
            double amount = 0;
            for (JSONObject order : payableOrders(s, user, referId)) amount += order.getDoubleValue("payPrice");
            return round(amount);
        }
        if (paymentType != 1 && paymentType != 2) throw new Server.Refused("支付类型有误");
        for (JSONObject p : s.rows(paymentType == 2 ? "purchases" : "subscriptions", "userId", user.getString("id"))) {
            if (referId.equals(p.getString("referId")) && (paymentType == 1 || "2".equals(p.getString("paymentType")))) {
                throw new Server.Refused(paymentType == 2 ? "您已购买过该附件" : "您已订阅过该服务");
            }
        }
        JSONObject thing = paymentType == 2
                ? s.get("articles", "id", referId, "文章不存在")
                : s.get("expert_services", "id", referId, "服务不存在");
        double price = thing.getDoubleValue("price");
        if (price <= 0) throw new Server.Refused("无需付款");
        return price;
    }

    private static List<JSONObject> payableOrders(Server s, JSONObject user, String referId) {
        List<JSONObject> orders = new ArrayList<>();
        for (String id : referId.split(",")) {
            JSONObject order = s.own("orders", id.trim(), user, "订单不存在");
            if (order.getIntValue("state") != 0 || order.getBooleanValue("deleted")) {
                throw new Server.Refused("订单状态已改变");
            }
            orders.add(order);
        }
        return orders;
    }

    /** A paid order waits for its colour card when one is to be sent, else for shipment. */
    private static int paidState(JSONObject order) {
        int sendPantoneType = order.getIntValue("sendPantoneType");
        return sendPantoneType == 0 || sendPantoneType == 1 ? 1 : 3;
    }

    // ---- my orders

    private static void myOrders(final Server s) {
        s.on("/api/order/get-order-num", r -> {
            JSONObject user = s.user(r);
            int[] counts = new int[ORDER_STATES.length];
            for (JSONObject order : orders(s, user)) counts[order.getIntValue("state")]++;
            int after = 0;
            for (JSONObject a : s.rows("aftersales", "userId", user.getString("id"))) {
                if (!a.getBooleanValue("deleted") && a.getIntValue("state") <= 2) after++;
            }
            JSONObject reply = Server.ok();
            reply.put("payCount", counts[0]);
            reply.put("colorCount", counts[1]);
            reply.put("sendCount", counts[3]);
            reply.put("deliveryCount", counts[4]);
            reply.put("evaluateCount", counts[5]);
            reply.put("afterCount", after);
            return reply;
        });
        s.on("/api/order/order-list", r -> {
            JSONObject user = s.user(r);
            // the tabs' codes: 0 all, 5 unpaid, 1 colour card, 2 to be shipped, 3 shipped, 4 to evaluate
            int tab = r.intParam("state", 0);
            List<Integer> states = tab == 0 ? null : tab == 5 ? Arrays.asList(0) : tab == 1 ? Arrays.asList(1, 2)
                    : tab == 2 ? Arrays.asList(3) : tab == 3 ? Arrays.asList(4) : Arrays.asList(5);
            JSONArray list = new JSONArray();
            for (JSONObject order : Server.reversed(orders(s, user))) {
                if (states == null || states.contains(order.getIntValue("state"))) list.add(order);
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/order/order-detail", r -> Server.ok("order", order(s, r, s.user(r), "该订单已删除")));
        s.on("/api/order/reason-list", r -> {
            String type = r.need("type", "缺少类型");
            JSONArray list = new JSONArray();
            for (Object o : s.table("reasons")) {
                if (type.equals(((JSONObject) o).getString("type"))) list.add(o);
            }
            return Server.ok("list", list);
        });
        s.on("/api/order/cancel-order", r -> {
            JSONObject user = s.user(r);
            JSONObject order = order(s, r, user, "订单不存在");
            String reason = r.need("reason", "请选择理由");
            if (order.getIntValue("state") != 0) throw new Server.Refused("订单状态已改变");
            user.put("integral", String.valueOf(integral(user) + order.getIntValue("points")));
            JSONObject own = storePoints(s, user, order.getString("storeId"));
            own.put("quantity", String.valueOf(own.getIntValue("quantity") + order.getIntValue("storePoints")));
            int back = order.getIntValue("points") + order.getIntValue("storePoints");
            if (back > 0) ledger(s, user, "integralitems", "+" + back, "取消订单退回");
            order.put("cancelReason", reason);
            setState(order, 7);
            return Server.ok();
        });
        s.on("/api/order/confirm-receive", r -> {
            JSONObject order = order(s, r, s.user(r), "订单不存在");
            if (order.getIntValue("state") != 4) throw new Server.Refused("订单状态已改变");
            order.put("receiveTime", now());
            setState(order, 5);
            return Server.ok();
        });
        s.on("/api/order/del-order", r -> {
            JSONObject user = s.user(r);
            JSONObject order = s.find("orders", "id", r.param("orderId"));
            if (order != null && user.getString("id").equals(order.getString("userId")) && !order.getBooleanValue("deleted")) {
                if (order.getIntValue("state") != 6 && order.getIntValue("state") != 7) {
                    throw new Server.Refused("该订单还未完成，不能删除");
                }
                order.put("deleted", true);
                return Server.ok();
            }
            // after-sales are deleted through the same path with their own id
            JSONObject after = s.own("aftersales", r.param("orderId"), user, "订单不存在");
            if (after.getBooleanValue("deleted")) throw new Server.Refused("订单不存在");
            if (after.getIntValue("state") < 3) throw new Server.Refused("售后还未完成，不能删除");
            after.put("deleted", true);
            return Server.ok();
        });
        s.on("/api/order/logistics-list", r -> {
            JSONObject order = order(s, r, s.user(r), "订单不存在");
            JSONArray list = new JSONArray();
            for (Object o : s.table("couriers")) {
                if (order.getString("storeId").equals(((JSONObject) o).getString("storeId"))) list.add(o);
            }
            return Server.ok("list", list);
        });
        s.on("/api/order/send-pantone", r -> {
            JSONObject user = s.user(r);
            String name = r.need("logisticsName", "请选择快递公司");
            String number = r.need("logisticsNo", "请输入单号");
            JSONObject order = s.find("orders", "id", r.param("orderId"));
            JSONObject reply = Server.ok();
            if (order != null && user.getString("id").equals(order.getString("userId")) && !order.getBooleanValue("deleted")) {
                if (order.getIntValue("state") != 1) throw new Server.Refused("订单状态已改变");
                order.put("pantoneLogisticsName", name);
                order.put("pantoneLogisticsCode", courierCode(name));
                order.put("pantoneLogisticsNo", number);
                setState(order, 2);
                reply.put("state", 2);
                reply.put("stateStr", order.getString("stateStr"));
                return reply;
            }
            JSONObject after = s.own("aftersales", r.param("orderId"), user, "订单不存在");
            if (after.getIntValue("state") != 1) throw new Server.Refused("售后状态已改变");
            after.put("logisticsName", name);
            after.put("logisticsCode", courierCode(name));
            after.put("logisticsNo", number);
            setAfterState(after, 2);
            reply.put("state", 2);
            reply.put("stateStr", after.getString("stateStr"));
            return reply;
        });
        s.on("/api/order/evaluate", r -> {
            JSONObject order = order(s, r, s.user(r), "订单不存在");
            if (order.getIntValue("state") != 5) throw new Server.Refused("订单状态已改变");
            int logistics = score(r, "logisticsScore", "请给物流服务评分");
            int service = score(r, "serviceScore", "请给卖家服务评分");
            JSONArray evaluates = new JSONArray();
            for (Object o : order.getJSONArray("orderItems")) {
                JSONObject item = (JSONObject) o;
                int i = 0;
                while (r.param("evaluates[" + i + "].productId") != null
                        && !r.param("evaluates[" + i + "].productId").equals(item.getString("productId"))) i++;
                if (r.param("evaluates[" + i + "].productId") == null) throw new Server.Refused("还有商品未打分，请先为商品打分");
                JSONObject evaluate = new JSONObject();
                int describe = score(r, "evaluates[" + i + "].describeScore", "还有商品未打分，请先为商品打分");
                evaluate.put("productId", item.getString("productId"));
                evaluate.put("productPic", item.getString("productPic"));
                evaluate.put("pic", item.getString("productPic"));
                evaluate.put("content", r.param("evaluates[" + i + "].content", ""));
                evaluate.put("describeScore", describe);
                evaluate.put("starNum", (float) describe);
                evaluates.add(evaluate);
            }
            JSONObject evaluation = new JSONObject();
            evaluation.put("orderId", order.getString("id"));
            evaluation.put("userId", order.getString("userId"));
            evaluation.put("logisticsScore", logistics);
            evaluation.put("serviceScore", service);
            evaluation.put("evaluates", evaluates);
            evaluation.put("timeStr", now());
            s.insert("evaluations", evaluation);
            setState(order, 6);
            return Server.ok();
        });
        s.on("/api/order/evaluate-detail", r -> {
            JSONObject order = order(s, r, s.user(r), "订单不存在");
            JSONObject evaluation = s.find("evaluations", "orderId", order.getString("id"));
            if (evaluation == null) throw new Server.Refused("该订单还没有评价");
            return Server.ok("info", evaluation);
        });
    }

    // ---- after-sales

    private static void afterSales(final Server s) {
        s.on("/api/order/apply-after-service", r -> {
            JSONObject user = s.user(r);
            JSONObject order = order(s, r, user, "订单不存在");
            int state = order.getIntValue("state");
            if (state != 3 && state != 4 && state != 5) throw new Server.Refused("该订单不能申请售后");
            if (order.getIntValue("afterSalesState") != 0) throw new Server.Refused("该订单已申请过售后");
            int type = r.intParam("type", -1);
            if (type != 0 && type != 1) throw new Server.Refused("请选择申请服务");
            String reason = r.need("reason", "请选择退货原因");
            JSONArray items = new JSONArray();
            double worth = order.getDoubleValue("freight");
            for (int k = 0; r.param("orderItems[" + k + "].id") != null; k++) {
                JSONObject item = null;
                for (Object o : order.getJSONArray("orderItems")) {
                    if (((JSONObject) o).getString("id").equals(r.param("orderItems[" + k + "].id"))) item = (JSONObject) o;
                }
                if (item == null) throw new Server.Refused("商品不在该订单中");
                int quantity = r.intParam("orderItems[" + k + "].quantity", 0);
                if (quantity <= 0 || quantity > item.getIntValue("quantity")) throw new Server.Refused("退货数量有误");
                JSONObject returned = (JSONObject) item.clone();
                returned.put("returnNumber", String.valueOf(quantity));
                items.add(returned);
                worth += item.getDoubleValue("price") * quantity;
                item.put("afterSalesState", 1);
                item.put("returnNumber", String.valueOf(quantity));
            }
            if (items.isEmpty()) throw new Server.Refused("至少选择一个商品");
            double totalPrice;
            try {
                totalPrice = Double.parseDouble(r.need("totalPrice", "请填写退款金额"));
            } catch (NumberFormatException e) {
                throw new Server.Refused("请填写退款金额");
            }
            if (totalPrice < 0 || totalPrice > worth + 1e-9) throw new Server.Refused("退款金额不能大于商品金额");
            JSONObject after = new JSONObject();
            after.put("userId", user.getString("id"));
            s.insert("aftersales", after);
            after.put("orderId", order.getString("id"));
            after.put("orderCode", order.getString("orderCode"));
            after.put("type", type);
            after.put("reason", reason);
            after.put("remark", r.param("remark", ""));
            after.put("totalPrice", money(totalPrice));
            after.put("storeName", order.getString("storeName"));
            after.put("storeSignPic", order.getString("storeSignPic"));
            after.put("applyTimeStr", now());
            after.put("endTimeStr", "");
            after.put("cancelReason", "");
            after.put("isInvolve", 0);
            after.put("involveReason", "");
            after.put("involvePicList", new JSONArray());
            after.put("picList", Demands.urls(r.param("pic")));
            JSONObject store = store(s, order.getString("storeId"));
            after.put("addressList", store.getJSONArray("returnAddressList") != null ? store.getJSONArray("returnAddressList") : new JSONArray());
            after.put("orderItems", items);
            setAfterState(after, 0);
            order.put("afterSalesState", 1);
            return Server.ok();
        });
        s.on("/api/order/after-service-order", r -> {
            JSONObject user = s.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject after : Server.reversed(s.rows("aftersales", "userId", user.getString("id")))) {
                if (!after.getBooleanValue("deleted")) list.add(after);
            }
            return Server.ok("list", Server.page(list, r));
        });
        s.on("/api/order/after-service-detail", r -> Server.ok("order", after(s, r, s.user(r))));
        s.on("/api/order/cancel-after-service", r -> {
            JSONObject after = after(s, r, s.user(r));
            if (after.getIntValue("state") != 0) throw new Server.Refused("售后状态已改变，不能取消");
            after.put("endTimeStr", now());
            setAfterState(after, 4);
            JSONObject order = s.find("orders", "id", after.getString("orderId"));
            if (order != null) {
                order.put("afterSalesState", 0);
                for (Object o : order.getJSONArray("orderItems")) ((JSONObject) o).put("afterSalesState", 0);
            }
            return Server.ok();
        });
        s.on("/api/order/apply-involve", r -> {
            JSONObject after = after(s, r, s.user(r));
            String reason = r.need("involveReason", "请输入申请理由");
            if (after.getIntValue("state") != 5) throw new Server.Refused("只有被拒绝的售后可以申请平台介入");
            if (after.getIntValue("isInvolve") == 1) throw new Server.Refused("已申请平台介入，请耐心等待");
            after.put("isInvolve", 1);
            after.put("involveReason", reason);
            after.put("involvePic", r.param("involvePic", ""));
            after.put("involvePicList", Demands.urls(r.param("involvePic")));
            return Server.ok();
        });
    }

    private static JSONObject after(Server s, Server.Request r, JSONObject user) {
        JSONObject after = s.own("aftersales", r.param("orderId"), user, "售后单不存在");
        if (after.getBooleanValue("deleted")) throw new Server.Refused("售后单不存在");
        return after;
    }

    // ---- helpers

    /** The user's order named by orderId, not deleted. */
    private static JSONObject order(Server s, Server.Request r, JSONObject user, String missing) {
        JSONObject order = s.own("orders", r.param("orderId"), user, missing);
        if (order.getBooleanValue("deleted")) throw new Server.Refused(missing);
        return order;
    }

    private static List<JSONObject> orders(Server s, JSONObject user) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject o : s.rows("orders", "userId", user.getString("id"))) {
            if (!o.getBooleanValue("deleted")) orders.add(o);
        }
        return orders;
    }

    private static void setState(JSONObject order, int state) {
        order.put("state", state);
        order.put("stateStr", ORDER_STATES[state]);
    }

    private static void setAfterState(JSONObject after, int state) {
        after.put("state", state);
        after.put("stateStr", AFTER_STATES[state]);
    }

    /** The store as checkout and orders need it; a store without a row ships free. */
    private static JSONObject store(Server s, String id) {
        JSONObject store = s.find("stores", "id", id);
        if (store == null) {
            store = new JSONObject();
            store.put("name", "");
        }
        JSONObject view = new JSONObject();
        view.put("name", value(store.getString("name")));
        view.put("signPic", store.getString("signPic") != null ? store.getString("signPic") : value(store.getString("pic")));
        view.put("freight", store.getDoubleValue("freight"));
        view.put("hasSalesman", store.getIntValue("hasSalesman"));
        view.put("returnAddressList", store.getJSONArray("returnAddressList"));
        return view;
    }

    /**
     * The user's own points at the store: a row of storeintegrals (the wallet's table: userId,
     * storeName, quantity), found by storeId or else by the store's name; none are an empty row
     * that is not kept.
     */
    private static JSONObject storePoints(Server s, JSONObject user, String storeId) {
        String name = store(s, storeId).getString("name");
        for (JSONObject row : s.rows("storeintegrals", "userId", user.getString("id"))) {
            if (storeId.equals(row.getString("storeId")) || (row.getString("storeId") == null && name.equals(row.getString("storeName")))) {
                return row;
            }
        }
        JSONObject row = new JSONObject();
        row.put("userId", user.getString("id"));
        row.put("storeId", storeId);
        row.put("storeName", name);
        row.put("quantity", "0");
        return row;
    }

    /** A line of the wallet's ledger (balanceitems) or of the points' (integralitems). */
    private static void ledger(Server s, JSONObject user, String table, String change, String remark) {
        JSONObject item = new JSONObject();
        item.put("userId", user.getString("id"));
        item.put("balanceitems".equals(table) ? "balanceStr" : "integralStr", change);
        item.put("remark", remark);
        item.put("timeStr", now());
        if (!"balanceitems".equals(table)) item.put("subList", new JSONArray());
        s.insert(table, item);
    }

    private static int[] score(String payScore) {
        int[] score = new int[2];
        if (payScore == null || !payScore.contains("#")) return score;
        String[] parts = payScore.split("#");
        try {
            score[0] = Integer.parseInt(parts[0].trim());
            score[1] = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        } catch (NumberFormatException e) {
            throw new Server.Refused("积分有误");
        }
        if (score[0] < 0 || score[1] < 0) throw new Server.Refused("积分有误");
        return score;
    }

    /** A 1-5 star score, refused with the info when missing or out of range. */
    private static int score(Server.Request r, String name, String info) {
        int score = r.intParam(name, 0);
        if (score < 1 || score > 5) throw new Server.Refused(info);
        return score;
    }

    private static String courierCode(String name) {
        String code = COURIER_CODES.get(name);
        return code != null ? code : name;
    }

    private static int integral(JSONObject user) {
        return user.getIntValue("integral");
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String money(double money) {
        return String.format(java.util.Locale.ROOT, "%.2f", round(money));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
