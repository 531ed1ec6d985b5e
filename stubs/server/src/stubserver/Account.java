// Part of the server replacement (see Server): log in and the captcha (/api/user).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class Account {
    static final String[] USER_FIELDS = {"id", "token", "hxPassword", "isSetInfo", "name", "pic", "phone", "remark", "type", "realName"};
    private static final Random random = new Random();

    static void register(final Server s) {
        s.on("/api/user/login", r -> {
            String code = r.param("imageCode");
            if (code != null && !code.isEmpty()) {
                JSONObject captcha = s.find("captchas", "userAgent", r.param("userAgent"));
                if (captcha == null || !code.equalsIgnoreCase(captcha.getString("code"))) {
                    throw new Server.Refused("验证码错误");
                }
                s.table("captchas").remove(captcha);
            }
            JSONObject user = s.get("users", "phone", r.need("phone", "请输入手机号"), "该手机号未注册");
            if (!user.getString("password").equals(r.param("password"))) {
                throw new Server.Refused("密码错误");
            }
            user.put("token", Server.newToken());
            user.put("pushToken", r.param("pushToken"));
            return Server.ok("user", publicUser(user));
        });
        s.on("/api/user/get-image-code", r -> {
            String userAgent = r.need("userAgent", "缺少userAgent");
            JSONObject captcha = s.find("captchas", "userAgent", userAgent);
            if (r.post || captcha == null) {
                if (captcha != null) s.table("captchas").remove(captcha);
                captcha = new JSONObject();
                captcha.put("userAgent", userAgent);
                captcha.put("code", String.valueOf(1000 + random.nextInt(9000)));
                s.table("captchas").add(captcha);
            }
            if (r.post) return Server.ok();
            JSONObject image = new JSONObject();
            image.put("png", Images.captcha(captcha.getString("code")));
            return image;
        });
    }

    /** The user as the app sees it, without passwords. */
    public static JSONObject publicUser(JSONObject user) {
        JSONObject view = new JSONObject();
        for (String field : USER_FIELDS) {
            view.put(field, user.getString(field) == null ? "" : user.getString(field));
        }
        return view;
    }
}
