// Part of the store server stand-in (see StoreServer): the more tab: profile, mobile, team, feedback, push switch, sign out.
package storeserver;

import static storeserver.StoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MoreApi {

    static void register(StoreServer s) {
        // the more tab's head: name, head image (full URLs: the app shows them as they are), push switch
        s.post("other/page", call -> {
            JsonObject res = new JsonObject();
            res.add("nickName", call.user.get("nickName"));
            res.addProperty("headImgSm", s.fileUrl(str(call.user, "headImgSm")));
            res.addProperty("headImg", s.fileUrl(str(call.user, "headImg")));
            res.add("openMessagePush", call.user.get("openMessagePush"));
            return res;
        });
        // the profile; image paths relative (the app puts its file host in front), id is the invite code
        s.post("user/getUserInfo", call -> {
            JsonObject res = new JsonObject();
            res.add("id", call.user.get("recommendid"));
            for (String field : new String[]{"nickName", "mobile", "address", "addTime", "headImgSm", "headImg",
                    "idFrontImgSm", "idFrontImg", "idBackImgSm", "idBackImg"}) {
                res.add(field, call.user.get(field));
            }
            return res;
        });
        // code 1: the head image, value = an uploaded file's relative path
        s.post("user/userInfo/edit", call -> {
            String path = call.str("value");
            if (call.num("code") != 1) {
                throw new StoreServer.Refusal("不支持的修改项");
            }
            if (!path.startsWith("/files/") || !s.files.containsKey(path.substring(7))) {
                throw new StoreServer.Refusal("图片不存在");
            }
            call.user.addProperty("headImg", path);
            call.user.addProperty("headImgSm", path);
            call.message = "修改成功";
            return null;
        }, "accessToken", "code", "value");
        s.post("sms/updateMobileCode", call -> {
            SignInApi.sendCode(s, call.str("mobile"));
            call.message = "验证码已发送";
            return null;
        }, "accessToken", "mobile");
        // both mobiles prove themselves with their codes; sign-in then takes the new mobile only
        s.post("user/mobile/edit", call -> {
            String oldMobile = call.str("oldMobile");
            String newMobile = call.str("newMobile");
            if (!call.user.get("mobile").getAsString().equals(oldMobile)) {
                throw new StoreServer.Refusal("原手机号不正确");
            }
            if (!codeMatches(s, oldMobile, call.str("oldSmsCode")) || !codeMatches(s, newMobile, call.str("newSmsCode"))) {
                throw new StoreServer.Refusal("验证码错误");
            }
            for (JsonElement m : s.table("managers")) {
                if (m.getAsJsonObject().get("mobile").getAsString().equals(newMobile)) {
                    throw new StoreServer.Refusal("该手机号已被使用");
                }
            }
            s.smsCodes.remove(oldMobile);
            s.smsCodes.remove(newMobile);
            call.user.addProperty("mobile", newMobile);
            call.message = "修改成功";
            return null;
        }, "accessToken", "oldMobile", "oldSmsCode", "newMobile", "newSmsCode");
        // the manager at the head, then the members of the team
        s.post("user/team", call -> {
            JsonObject res = member(s, call.user);
            JsonArray members = new JsonArray();
            call.user.getAsJsonArray("team").forEach(m -> members.add(member(s, m.getAsJsonObject())));
            res.add("memberList", members);
            return res;
        });
        s.post("other/feedback/submit", call -> {
            JsonObject feedback = new JsonObject();
            feedback.add("managerId", call.user.get("id"));
            for (String field : new String[]{"content", "fileIds", "imgUrls"}) {
                feedback.addProperty(field, call.str(field));
            }
            feedback.addProperty("addTime", System.currentTimeMillis());
            s.table("feedbacks").add(feedback);
            call.message = "提交成功";
            return null;
        }, "accessToken", "content");
        s.post("other/openMessagePush", call -> {
            long open = call.num("openMessagePush");
            if (open != 0 && open != 1) {
                throw new StoreServer.Refusal("参数错误");
            }
            call.user.addProperty("openMessagePush", open);
            return null;
        }, "accessToken", "openMessagePush");
        // signs the manager out on every device
        s.post("user/logout", call -> {
            s.sessions.values().removeIf(user -> user == call.user);
            return null;
        });
    }

    private static boolean codeMatches(StoreServer s, String mobile, String code) {
        return code.equals(s.smsCodes.get(mobile));
    }

    private static JsonObject member(StoreServer s, JsonObject m) {
        JsonObject res = new JsonObject();
        res.addProperty("headImgSm", s.fileUrl(str(m, "headImgSm")));
        for (String field : new String[]{"nickName", "levelName", "mobile"}) {
            res.add(field, m.get(field));
        }
        return res;
    }
}
