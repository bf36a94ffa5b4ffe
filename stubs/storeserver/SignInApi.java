// Part of the store server stand-in (see StoreServer): signing in.
package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class SignInApi {
    private static final Random RANDOM = new Random();

    static void register(StoreServer s) {
        s.open("sms/verifyCode", call -> {
            sendCode(s, manager(s, call.num("id"), call.str("mobile")).get("mobile").getAsString());
            call.message = "验证码已发送";
            return null;
        }, "id", "mobile");
        s.open("user/login", call -> {
            JsonObject manager = manager(s, call.num("id"), call.str("mobile"));
            String code = s.smsCodes.get(call.str("mobile"));
            if (code == null || !code.equals(call.str("smsCode"))) {
                throw new StoreServer.Refusal("验证码错误");
            }
            s.smsCodes.remove(call.str("mobile"));
            JsonObject res = manager.deepCopy();
            res.addProperty("accessToken", session(s, manager));
            return res;
        }, "id", "mobile", "smsCode");
        s.open("version", call -> {
            JsonObject newest = null;
            for (JsonElement v : s.table("versions")) {
                if (newest == null || v.getAsJsonObject().get("sn").getAsInt() > newest.get("sn").getAsInt()) {
                    newest = v.getAsJsonObject().deepCopy();
                }
            }
            newest.addProperty("downPath", s.fileUrl(newest.get("downPath").getAsString()));
            return newest;
        });
        s.post("informationManager/startPage", call -> {
            List<JsonElement> pages = new ArrayList<>();
            for (JsonElement e : s.table("startPages")) {
                JsonObject page = e.getAsJsonObject().deepCopy();
                page.addProperty("firstImg", s.fileUrl(page.get("firstImg").getAsString()));
                page.addProperty("content", s.fileUrl(page.get("content").getAsString()));
                pages.add(page);
            }
            return s.page(pages, 1);
        });
    }

    // the manager of this invite code and mobile
    static JsonObject manager(StoreServer s, long recommendId, String mobile) {
        for (JsonElement e : s.table("managers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("recommendid").getAsLong() == recommendId && m.get("mobile").getAsString().equals(mobile)) {
                return m;
            }
        }
        throw new StoreServer.Refusal("邀请码或手机号不正确");
    }

    static JsonObject manager(StoreServer s, String mobile) {
        for (JsonElement e : s.table("managers")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        throw new StoreServer.Refusal("no manager " + mobile);
    }

    // a new SMS code to a mobile (the SMS gateway writes it to the log)
    static void sendCode(StoreServer s, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.smsCodes.put(mobile, code);
        StoreServer.LOG.info("SMS to " + mobile + ": " + code);
    }

    static String session(StoreServer s, JsonObject manager) {
        String token = StoreServer.newToken();
        s.sessions.put(token, manager);
        return token;
    }
}
