// Part of the store server stand-in (see StoreServer): the account: balance, cash records, WeChat binding, withdrawal.
package storeserver;

import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.num;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class AccountApi {

    static void register(StoreServer s) {
        s.post("account/getAccount", call -> {
            JsonObject account = account(s, call.user);
            JsonObject res = new JsonObject();
            res.addProperty("currentTotalMoney", lng(account, "currentTotalMoney"));
            res.addProperty("depositMoney", lng(account, "depositMoney"));
            res.addProperty("cashMoney", cashMoney(account));
            // withdrawn in all: the records paid out
            long total = 0;
            for (JsonElement e : records(s, call.user)) {
                JsonObject record = e.getAsJsonObject();
                total += num(record, "status") == 3 ? lng(record, "money") : 0;
            }
            res.addProperty("cashTotalMoney", total);
            return res;
        });
        s.post("account/getCashRecord", call -> s.page(records(s, call.user), call.num("pageNum")));
        s.post("account/cashPage", call -> {
            JsonObject bind = bind(s, call.user);
            JsonObject res = new JsonObject();
            res.addProperty("cashMoney", cashMoney(account(s, call.user)));
            res.addProperty("isBindWeixin", bind != null && bind.has("realName") ? 1 : 0);
            if (bind != null) {
                res.addProperty("nickName", bind.get("nickName").getAsString());
                res.addProperty("headImg", bind.get("headImg").getAsString());
            }
            return res;
        });
        // WeChat's authorisation code -> the WeChat identity (stand-in: derived from the code), kept until bind;
        // the app reads this answer's data as it is, not AES
        s.post("user/weixin/bindOne", call -> {
            String code = call.str("code");
            if (code.isEmpty()) {
                throw new StoreServer.Refusal("微信授权失败");
            }
            // The openid is worked out locally, as "o" followed by the 32 hex digits of a
            // name-based (MD5) UUID of the code, with no request to WeChat. So the same code
            // always yields the same openid and can be sent again. WeChat's own exchange instead
            // sends the code to WeChat's server, which issues the openid and accepts each code
            // only once.
            String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            JsonObject bind = bind(s, call.user);
            if (bind == null) {
                bind = new JsonObject();
                bind.addProperty("managerId", lng(call.user, "id"));
                s.table("weixinBinds").add(bind);
            }
            bind.remove("realName");
            bind.remove("identityCard");
            bind.addProperty("openid", openid);
            bind.addProperty("nickName", "微信用户" + openid.substring(1, 5));
            bind.addProperty("headImg", "");
            call.plain = true;
            return openid;
        }, "accessToken", "code");
        s.post("user/weixin/bind", call -> {
            JsonObject bind = bind(s, call.user);
            if (bind == null || !bind.get("openid").getAsString().equals(call.str("code"))) {
                throw new StoreServer.Refusal("请先授权绑定微信");
            }
            String realName = call.str("realName");
            String identityCard = call.str("identityCard");
            if (realName.isEmpty() || identityCard.isEmpty()) {
                throw new StoreServer.Refusal("请填写真实姓名和身份证号");
            }
            bind.addProperty("realName", realName);
            bind.addProperty("identityCard", identityCard);
            return null;
        }, "accessToken", "code", "realName", "identityCard");
        s.post("account/cash/submit", call -> {
            boundWechat(s, call.user);
            JsonObject account = account(s, call.user);
            long money = call.num("cashMoney");
            if (money <= 0) {
                throw new StoreServer.Refusal("请输入提现金额");
            }
            if (money > cashMoney(account)) {
                throw new StoreServer.Refusal("提现金额超过可提现金额");
            }
            account.addProperty("currentTotalMoney", lng(account, "currentTotalMoney") - money);
            JsonObject record = new JsonObject();
            record.addProperty("managerId", lng(call.user, "id"));
            record.addProperty("status", 1);
            record.addProperty("money", money);
            record.addProperty("addTime", System.currentTimeMillis());
            s.table("cashRecords").add(record);
            return null;
        }, "accessToken", "cashMoney");
    }

    // balance less the frozen deposit
    static long cashMoney(JsonObject account) {
        return Math.max(0, lng(account, "currentTotalMoney") - lng(account, "depositMoney"));
    }

    static JsonObject account(StoreServer s, JsonObject user) {
        return find(s, "accounts", user);
    }

    private static JsonObject bind(StoreServer s, JsonObject user) {
        return find(s, "weixinBinds", user);
    }

    // refuses a manager whose WeChat is not bound (withdrawals and returns are paid to it)
    static void boundWechat(StoreServer s, JsonObject user) {
        JsonObject bind = bind(s, user);
        if (bind == null || !bind.has("realName")) {
            throw new StoreServer.Refusal("请先绑定微信");
        }
    }

    private static JsonObject find(StoreServer s, String table, JsonObject user) {
        for (JsonElement e : s.table(table)) {
            if (lng(e.getAsJsonObject(), "managerId") == lng(user, "id")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // the manager's cash records, newest first
    private static List<JsonElement> records(StoreServer s, JsonObject user) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : s.table("cashRecords")) {
            if (lng(e.getAsJsonObject(), "managerId") == lng(user, "id")) {
                list.add(0, e);
            }
        }
        return list;
    }
}
