// Part of the server replacement (see Server): the wallet (/api/balance). The balance and the
// common points are the user's own fields ("balance", "integral"); the ledger rows are in
// "balanceitems" and "integralitems", newest last; bank cards in "banks", the card-number prefixes
// the banks are known by in "bankbins", store-specific points in "storeintegrals", withdrawals in
// "withdrawals". Unbinding a card and setting the pay password take the SMS code that
// /api/user/code keeps in "codes" (phone, type, code), used up once it matched.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

class Wallet {
    static final BigDecimal MINIMUM_WITHDRAWAL = new BigDecimal("200");
    /** Points worth one yuan. */
    static final int POINTS_PER_YUAN = 100;

    static void register(final Server s) {
        s.on("/api/balance/banlance-item-list", r -> {
            JSONObject user = s.user(r);
            JSONObject reply = Server.ok("list", Server.page(Server.reversed(s.rows("balanceitems", "userId", user.getString("id"))), r));
            reply.put("balance", balance(user).toPlainString());
            return reply;
        });
        s.on("/api/balance/integral-item-list", r -> {
            JSONObject user = s.user(r);
            int common = user.getIntValue("integral");
            int special = 0;
            for (JSONObject row : s.rows("storeintegrals", "userId", user.getString("id"))) special += row.getIntValue("quantity");
            JSONObject integral = new JSONObject();
            integral.put("commonIntegral", String.valueOf(common));
            integral.put("specialIntegral", String.valueOf(special));
            integral.put("totalIntegral", String.valueOf(common + special));
            integral.put("price", new BigDecimal(common + special).divide(new BigDecimal(POINTS_PER_YUAN)).setScale(2).toPlainString());
            JSONArray list = Server.page(Server.reversed(s.rows("integralitems", "userId", user.getString("id"))), r);
            for (Object o : list) {
                if (((JSONObject) o).get("subList") == null) ((JSONObject) o).put("subList", new JSONArray());
            }
            JSONObject reply = Server.ok("list", list);
            reply.put("integral", integral);
            return reply;
        });
        s.on("/api/balance/bank-list", r -> {
            JSONObject user = s.user(r);
            JSONArray cards = new JSONArray();
            cards.addAll(s.rows("banks", "userId", user.getString("id")));
            return Server.ok("list", Server.page(cards, r));
        });
        s.on("/api/balance/bank-name-list", r -> {
            JSONObject user = s.user(r);
            JSONArray cards = new JSONArray();
            for (JSONObject card : s.rows("banks", "userId", user.getString("id"))) {
                JSONObject shown = (JSONObject) card.clone();
                String number = card.getString("bankNumber");
                shown.put("showBankName", card.getString("bankName") + "(尾号" + number.substring(number.length() - 4) + ")");
                cards.add(shown);
            }
            return Server.ok("list", cards);
        });
        s.on("/api/balance/bank-info", r -> {
            JSONObject bin = bin(s, cardNumber(r.need("code", "请输入银行卡卡号")));
            return Server.ok("bankName", bin.getString("bankName"));
        });
        s.on("/api/balance/new-bank", r -> {
            JSONObject user = s.user(r);
            if ("0".equals(user.getString("type"))) throw new Server.Refused("实名认证后才能绑定银行卡");
            String holder = r.need("bankUserName", "请输入持卡人姓名");
            String branch = r.need("bankBranch", "请输入开户支行");
            String number = cardNumber(r.need("bankNumber", "请输入银行卡卡号"));
            JSONObject bin = bin(s, number);
            for (JSONObject card : s.rows("banks", "userId", user.getString("id"))) {
                if (number.equals(card.getString("bankNumber"))) throw new Server.Refused("该银行卡已绑定");
            }
            JSONObject card = new JSONObject();
            card.put("userId", user.getString("id"));
            card.put("bankUserName", holder);
            card.put("bankName", bin.getString("bankName"));
            card.put("bankNumber", number);
            card.put("bankBranch", branch);
            card.put("cardType", bin.getString("cardType"));
            card.put("phone", user.getString("phone"));
            s.insert("banks", card);
            return Server.ok("info", "绑定成功");
        });
        s.on("/api/balance/del-bank", r -> {
            JSONObject user = s.user(r);
            JSONObject card = s.own("banks", r.param("id"), user, "请选择银行卡");
            useCode(s, card.getString("phone"), r.param("code"));
            s.table("banks").remove(card);
            return Server.ok("info", "解绑成功");
        });
        s.on("/api/balance/withdraw", r -> {
            JSONObject user = s.user(r);
            if ("0".equals(user.getString("type"))) throw new Server.Refused("实名认证后才能提现");
            BigDecimal price;
            try {
                price = new BigDecimal(r.need("price", "请输入提现金额")).setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch (NumberFormatException e) {
                throw new Server.Refused("请输入正确的提现金额");
            }
            if (price.compareTo(MINIMUM_WITHDRAWAL) < 0) throw new Server.Refused("提现金额不能少于200");
            BigDecimal balance = balance(user);
            if (price.compareTo(balance) > 0) throw new Server.Refused("余额不足");
            JSONObject card = s.own("banks", r.param("bankId"), user, "请选择银行卡");
            user.put("balance", balance.subtract(price).toPlainString());
            JSONObject withdrawal = new JSONObject();
            withdrawal.put("userId", user.getString("id"));
            withdrawal.put("bankId", card.getString("id"));
            withdrawal.put("price", price.toPlainString());
            withdrawal.put("state", "0");
            withdrawal.put("time", Mine.now());
            s.insert("withdrawals", withdrawal);
            JSONObject item = new JSONObject();
            item.put("userId", user.getString("id"));
            String number = card.getString("bankNumber");
            item.put("balanceStr", "-" + price.toPlainString());
            item.put("remark", "提现到" + card.getString("bankName") + "(尾号" + number.substring(number.length() - 4) + ")");
            item.put("timeStr", Mine.now());
            s.insert("balanceitems", item);
            return Server.ok("info", "提款成功，等待审核");
        });
        s.on("/api/balance/modify-password", r -> {
            JSONObject user = s.user(r);
            String password = r.need("password", "请输入支付密码");
            if (!password.matches("\\d{6}")) throw new Server.Refused("支付密码为6位数字");
            useCode(s, user.getString("phone"), r.param("code"));
            user.put("payPassword", password);
            return Server.ok("info", "修改成功");
        });
    }

    private static BigDecimal balance(JSONObject user) {
        String balance = user.getString("balance");
        return new BigDecimal(Mine.empty(balance) ? "0" : balance).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** The card number without the spaces or hyphens it may be grouped by; refused unless 16-19 digits. */
    private static String cardNumber(String typed) {
        String number = typed.replaceAll("[ -]", "");
        if (!number.matches("\\d{16,19}")) throw new Server.Refused("请输入正确的银行卡卡号");
        return number;
    }

    private static JSONObject bin(Server s, String number) {
        for (Object o : s.table("bankbins")) {
            JSONObject bin = (JSONObject) o;
            if (number.startsWith(bin.getString("bin"))) return bin;
        }
        throw new Server.Refused("暂不支持该银行的银行卡");
    }

    private static void useCode(Server s, String phone, String code) {
        if (Mine.empty(code)) throw new Server.Refused("请输入验证码");
        for (Object o : s.table("codes")) {
            JSONObject sent = (JSONObject) o;
            if (phone.equals(sent.getString("phone")) && "1".equals(sent.getString("type")) && code.trim().equals(sent.getString("code"))) {
                s.table("codes").remove(sent);
                return;
            }
        }
        throw new Server.Refused("验证码错误");
    }
}
