// Part of the server replacement (see Server): SMS codes, registration, a forgotten password, the
// notice texts and the followed attributes of the first-run profile (/api/user).
// With no SMS gateway here, a code is printed on the server's console and kept in the "codes"
// table, one per phone, until it is used.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class Signup {
    private static final Random random = new Random();

    static void register(final Server s) {
        s.on("/api/user/code", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new Server.Refused("请填写正确的手机号");
            boolean taken = s.find("users", "phone", phone) != null;
            if ("0".equals(r.param("type"))) {
                if (taken) throw new Server.Refused("该手机号已注册");
            } else if (!taken) {
                throw new Server.Refused("该手机号未注册");
            }
            JSONObject code = s.find("codes", "phone", phone);
            if (code == null) {
                code = new JSONObject();
                code.put("phone", phone);
                s.table("codes").add(code);
            }
            code.put("type", r.param("type"));
            code.put("code", String.format("%06d", random.nextInt(1000000)));
            System.out.println("SMS to " + phone + ": 验证码 " + code.getString("code"));
            return Server.ok("info", "验证码已发送");
        });
        s.on("/api/user/register", r -> {
            String phone = r.need("phone", "请输入手机号");
            String password = r.need("password", "请输入密码");
            if (s.find("users", "phone", phone) != null) throw new Server.Refused("该手机号已注册");
            useCode(s, phone, r.param("code"));
            JSONObject user = new JSONObject();
            user.put("phone", phone);
            user.put("password", password);
            user.put("hxPassword", Server.newToken().substring(0, 8));
            user.put("isSetInfo", "false");
            user.put("name", "");
            user.put("pic", "");
            user.put("remark", "");
            user.put("type", "0");
            user.put("realName", "");
            user.put("balance", "0.00");
            user.put("integral", "0");
            s.insert("users", user);
            JSONObject view = new JSONObject();
            view.put("id", user.getString("id"));
            view.put("name", "");
            view.put("pic", "");
            return Server.ok("user", view);
        });
        s.on("/api/user/forget-password", r -> {
            String phone = r.need("phone", "请输入手机号");
            String password = r.need("password", "请输入密码");
            JSONObject user = s.get("users", "phone", phone, "该手机号未注册");
            useCode(s, phone, r.param("code"));
            user.put("password", password);
            return Server.ok();
        });
        s.on("/api/user/get-broadcast", r -> {
            JSONObject notice = s.get("broadcasts", "type", r.param("type"), "暂无公告");
            return Server.ok("info", notice.getString("info"));
        });
        s.on("/api/user/attribute-list", r -> {
            JSONObject label = new JSONObject();
            label.put("labelList", children(s, "0"));
            return Server.ok("label", label);
        });
        s.on("/api/user/modify-attribute", r -> {
            JSONObject user = s.get("users", "id", r.need("userId", "请先登录"), "用户不存在");
            boolean firstRun = "0".equals(r.param("type"));
            JSONArray chosen = new JSONArray();
            for (int i = 0; r.param("subList[" + i + "].id") != null; i++) {
                JSONObject attribute = s.get("attributes", "id", r.param("subList[" + i + "].id"), "关注属性不存在");
                JSONObject row = new JSONObject();
                row.put("userId", user.getString("id"));
                row.put("attributeId", attribute.getString("id"));
                row.put("type", attribute.getString("type"));
                chosen.add(row);
            }
            if (chosen.isEmpty()) throw new Server.Refused("请选择关注属性");
            if (firstRun) {
                String name = r.need("name", "请输入昵称");
                String pic = r.param("pic", "");
                user.put("name", name);
                user.put("pic", Ecology.image(pic));
                user.put("isSetInfo", "true");
            }
            JSONArray kept = s.table("userattributes");
            kept.removeIf(row -> user.getString("id").equals(((JSONObject) row).getString("userId")));
            kept.addAll(chosen);
            return Server.ok();
        });
    }

    /** Checks the code sent to the phone and uses it up. */
    private static void useCode(Server s, String phone, String code) {
        JSONObject sent = s.find("codes", "phone", phone);
        if (code == null || code.isEmpty()) throw new Server.Refused("请输入验证码");
        if (sent == null || !code.equals(sent.getString("code"))) throw new Server.Refused("验证码错误");
        s.table("codes").remove(sent);
    }

    /** The attributes under the parent, each with its own children; isLeaf is 0 for a leaf (as FilterActivity reads it). */
    private static JSONArray children(Server s, String parentId) {
        JSONArray list = new JSONArray();
        for (Object o : s.table("attributes")) {
            JSONObject row = (JSONObject) o;
            if (!parentId.equals(row.getString("parentId"))) continue;
            JSONObject node = new JSONObject();
            node.put("id", row.getIntValue("id"));
            node.put("name", row.getString("name"));
            node.put("type", row.getString("type"));
            JSONArray subList = children(s, row.getString("id"));
            node.put("isLeaf", subList.isEmpty() ? 0 : 1);
            node.put("subList", subList);
            list.add(node);
        }
        return list;
    }
}
