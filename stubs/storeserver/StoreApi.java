// Part of the store server stand-in (see StoreServer): the store's settings.
package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StoreApi {
    // the field that each store/edit code changes (UpdateStoreInfoReq.code)
    private static final String[] FIELDS = {null, "businessStatus", "notice", "bannerImg", "name",
            "deliverAmount", "fullFreeDeliverAmount", "startDeliverAmount", "businessTime", "address"};

    static void register(StoreServer s) {
        s.post("store/info", call -> {
            JsonObject res = store(s, call.user).deepCopy();
            res.addProperty("mobile", call.user.get("mobile").getAsString());
            // the logo is kept as the path of an uploaded file
            res.addProperty("bannerImg", s.fileUrl(res.get("bannerImg").getAsString()));
            return res;
        });
        s.post("store/edit", call -> {
            JsonObject store = store(s, call.user);
            int code = (int) call.num("code");
            String value = call.str("value");
            if (code < 1 || code >= FIELDS.length) {
                throw new StoreServer.Refusal("修改项不正确");
            }
            if (code == 1) {
                // 1 open, 2 taking orders ahead (value1: its notice), 0 day off: kept as status 3
                if (!value.matches("[012]")) {
                    throw new StoreServer.Refusal("经营状态不正确");
                }
                store.addProperty("businessStatus", value.equals("0") ? 3 : Integer.parseInt(value));
                if (value.equals("2")) {
                    store.addProperty("reserveNotice", call.str("value1"));
                }
            } else if (code >= 5 && code <= 7) {
                // money in cents
                if (!value.matches("\\d{1,9}")) {
                    throw new StoreServer.Refusal("金额不正确");
                }
                store.addProperty(FIELDS[code], Long.parseLong(value));
            } else if (value.trim().isEmpty() && code != 2) {
                throw new StoreServer.Refusal("内容不能为空");
            } else {
                store.addProperty(FIELDS[code], value);
            }
            call.message = "修改成功";
            return null;
        }, "accessToken", "code", "value");
    }

    // the signed-in manager's store
    static JsonObject store(StoreServer s, JsonObject manager) {
        for (JsonElement e : s.table("stores")) {
            if (e.getAsJsonObject().get("id").getAsLong() == manager.get("storeId").getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        throw new StoreServer.Refusal("店铺不存在");
    }
}
