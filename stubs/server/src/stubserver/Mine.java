// Part of the server replacement (see Server): the 我的 tab's own endpoints (/api/user, /api/authentic):
// the profile and the login password, the FAQ and its service phone, feedback, and the real-name
// certification (applications kept in "authentics", newest last; an application waits for the
// platform's review in state "0", "1" approved, "2" rejected). The wallet's are in Wallet.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Mine {
    /** The kind of an application as get-authentic-type names it: personal, individual business, enterprise. */
    private static final String[] AUTHENTIC_TYPES = {"0", "3", "4"};
    private static final String[] STATE_TEXTS = {"审核中", "审核通过", "审核不通过"};

    static void register(final Server s) {
        s.on("/api/user/modify-user-info", r -> {
            JSONObject user = s.user(r);
            String name = r.param("name"), pic = r.param("pic"), remark = r.param("remark");
            if (empty(name) && empty(pic) && empty(remark)) throw new Server.Refused("没有要修改的信息");
            if (!empty(name)) user.put("name", name);
            if (!empty(pic)) user.put("pic", url(pic));
            if (!empty(remark)) user.put("remark", remark);
            return Server.ok("info", "修改成功");
        });
        s.on("/api/user/modify-password", r -> {
            JSONObject user = s.user(r);
            if (!user.getString("password").equals(r.param("oldPassword"))) throw new Server.Refused("原密码错误");
            String password = r.need("newPassword", "请输入新密码");
            if (password.length() < 6 || password.length() > 16) throw new Server.Refused("密码长度为6-16位");
            user.put("password", password);
            return Server.ok("info", "修改成功");
        });
        s.on("/api/user/question-list", r -> {
            String keyword = r.param("keyword", "");
            JSONArray found = new JSONArray();
            for (Object o : s.table("questions")) {
                JSONObject q = (JSONObject) o;
                if (q.getString("title").contains(keyword)) {
                    JSONObject row = new JSONObject();
                    row.put("title", q.getString("title"));
                    row.put("answer", q.getString("answer"));
                    found.add(row);
                }
            }
            JSONObject phone = s.find("configs", "name", "servicePhone");
            JSONObject reply = Server.ok("list", Server.page(found, r));
            reply.put("phone", phone == null ? "" : phone.getString("value"));
            return reply;
        });
        s.on("/api/user/suggestion", r -> {
            JSONObject user = s.user(r);
            JSONObject row = new JSONObject();
            row.put("userId", user.getString("id"));
            row.put("content", r.need("content", "请输入反馈内容"));
            row.put("name", r.need("name", "请输入您的姓名"));
            row.put("phone", r.need("phone", "请输入联系电话"));
            row.put("email", r.param("email", ""));
            row.put("time", now());
            s.insert("suggestions", row);
            return Server.ok("info", "提交成功，感谢您的反馈");
        });

        s.on("/api/authentic/get-authentic-type", r -> {
            JSONObject user = s.user(r);
            JSONObject latest = latest(s, user, null);
            JSONObject authentic = new JSONObject();
            authentic.put("type", user.getString("type") == null ? "0" : user.getString("type"));
            authentic.put("authenticType", latest == null ? "-1" : AUTHENTIC_TYPES[latest.getIntValue("type")]);
            authentic.put("state", latest == null ? "-1" : latest.getString("state"));
            return Server.ok("authentic", authentic);
        });
        s.on("/api/authentic/get-authentic-info", r -> {
            JSONObject user = s.user(r);
            JSONObject latest = latest(s, user, r.param("type"));
            if (latest == null) throw new Server.Refused("暂无认证信息");
            return Server.ok("authentic", info(latest));
        });
        s.on("/api/authentic/new-authentic", r -> {
            JSONObject user = s.user(r);
            JSONObject latest = latest(s, user, null);
            if (latest != null && "0".equals(latest.getString("state"))) throw new Server.Refused("您的认证正在审核中，请耐心等待");
            String type = r.param("type");
            JSONObject row = new JSONObject();
            row.put("userId", user.getString("id"));
            row.put("type", type);
            if ("0".equals(type)) {
                row.put("name", r.need("name", "名字不能为空"));
                String number = r.need("number", "身份证号不能为空");
                if (!number.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Server.Refused("身份证号格式不正确");
                row.put("number", number);
                row.put("frontPic", saveName(r.need("frontPic", "身份证照片请上传完整")));
                row.put("backPic", saveName(r.need("backPic", "身份证照片请上传完整")));
                row.put("handPic", saveName(r.need("handPic", "身份证照片请上传完整")));
            } else if ("1".equals(type) || "2".equals(type)) {
                row.put("account", r.need("account", "社会信用代码不能为空"));
                row.put("companyName", r.need("companyName", "1".equals(type) ? "商户名字不能为空" : "公司名称不能为空"));
                row.put("bossName", r.need("bossName", "1".equals(type) ? "经营者不能为空" : "法定代表人不能为空"));
                row.put("address", r.need("address", "1".equals(type) ? "经营场所不能为空" : "住所不能为空"));
                row.put("operatingRange", r.need("operatingRange", "经营范围不能为空"));
                row.put("pic", saveNames(r.need("pic", "执照副本不能为空")));
                row.put("idCard", saveNames(r.param("idCard")));
                row.put("callingCard", saveNames(r.param("callingCard")));
                if ("1".equals(type)) {
                    row.put("organizeType", r.param("organizeType", "0"));
                    row.put("createDate", r.need("registerTime", "注册日期不能为空"));
                } else {
                    row.put("money", r.need("money", "注册资本不能为空"));
                    row.put("companyType", r.need("companyType", "公司类型不能为空"));
                    row.put("createDate", r.need("createDate", "成立日期不能为空"));
                    row.put("operatingBegin", r.need("operatingBegin", "营业期限不能为空"));
                    row.put("operatingEnd", r.need("operatingEnd", "营业期限不能为空"));
                }
            } else {
                throw new Server.Refused("认证类型错误");
            }
            row.put("state", "0");
            row.put("reason", "");
            row.put("time", now());
            s.insert("authentics", row);
            return Server.ok("info", "提交成功，请等待审核");
        });

        Wallet.register(s);
    }

    /**
     * The user's latest application: of any kind (kind null), personal ("0") or company ("1":
     * individual business or enterprise).
     */
    private static JSONObject latest(Server s, JSONObject user, String kind) {
        JSONObject latest = null;
        for (Object o : s.table("authentics")) {
            JSONObject row = (JSONObject) o;
            if (!user.getString("id").equals(row.getString("userId"))) continue;
            boolean personal = "0".equals(row.getString("type"));
            if (kind == null || personal == "0".equals(kind)) {
                if (latest == null || row.getLongValue("id") > latest.getLongValue("id")) latest = row;
            }
        }
        return latest;
    }

    /** An application as the certification screens read it: every field present, pictures as URLs. */
    private static JSONObject info(JSONObject row) {
        JSONObject info = new JSONObject();
        for (String field : new String[]{"name", "number", "account", "companyName", "bossName", "organizeType", "createDate",
                "address", "operatingRange", "money", "companyType", "operatingBegin", "operatingEnd", "idCard", "callingCard", "reason"}) {
            info.put(field, row.getString(field) == null ? "" : row.getString(field));
        }
        for (String field : new String[]{"handPic", "frontPic", "backPic", "pic"}) {
            String names = row.getString(field);
            info.put(field, empty(names) ? "" : url(names.split(",")[0]));
        }
        info.put("idCardList", urls(row.getString("idCard")));
        info.put("callingCardList", urls(row.getString("callingCard")));
        info.put("stateStr", STATE_TEXTS[row.getIntValue("state")]);
        return info;
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** An upload is named by its saveName; a screen that sends back a URL it was shown gets the same name. */
    static String saveName(String nameOrUrl) {
        return nameOrUrl.startsWith(Server.IMAGE_BASE) ? nameOrUrl.substring(Server.IMAGE_BASE.length()) : nameOrUrl;
    }

    private static String saveNames(String names) {
        if (empty(names)) return "";
        StringBuilder kept = new StringBuilder();
        for (String name : names.split(",")) {
            if (kept.length() > 0) kept.append(',');
            kept.append(saveName(name.trim()));
        }
        return kept.toString();
    }

    static String url(String saveName) {
        return saveName.startsWith("http") ? saveName : Server.IMAGE_BASE + saveName;
    }

    private static JSONArray urls(String names) {
        JSONArray urls = new JSONArray();
        if (!empty(names)) {
            for (String name : names.split(",")) urls.add(url(name));
        }
        return urls;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
