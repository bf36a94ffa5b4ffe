// Part of the store server stand-in (see StoreServer): the home tab: sales figures, notices, business college, web pages.
package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

    static void register(StoreServer s) {
        // the manager's figures: the store's sales of today and of this month, and the account
        s.post("user/userInfo/count", call -> {
            ZoneId zone = ZoneId.systemDefault();
            LocalDate today = LocalDate.now(zone);
            long dayStart = today.atStartOfDay(zone).toInstant().toEpochMilli();
            long monthStart = today.withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli();
            long todaySales = 0, monthSales = 0, todayIncome = 0, monthIncome = 0;
            int todayOrder = 0, monthOrder = 0;
            for (JsonElement e : s.table("orders")) {
                JsonObject o = OrderApi.withAmounts(e.getAsJsonObject());
                long time = o.has("paymentTime") ? OrderApi.lng(o, "paymentTime") : OrderApi.lng(o, "addTime");
                if (OrderApi.num(o, "storeId") != OrderApi.num(call.user, "storeId") || !isSale(o) || time < monthStart) {
                    continue;
                }
                monthOrder++;
                monthSales += OrderApi.lng(o, "actualAmount");
                monthIncome += OrderApi.lng(o, "sellerActualAmount");
                if (time >= dayStart) {
                    todayOrder++;
                    todaySales += OrderApi.lng(o, "actualAmount");
                    todayIncome += OrderApi.lng(o, "sellerActualAmount");
                }
            }
            JsonObject account = AccountApi.account(s, call.user);
            JsonObject res = new JsonObject();
            res.addProperty("todaySales", todaySales);
            res.addProperty("monthSales", monthSales);
            res.addProperty("todayIncome", todayIncome);
            res.addProperty("monthIncome", monthIncome);
            res.addProperty("todayOrder", todayOrder);
            res.addProperty("monthOrder", monthOrder);
            res.addProperty("currentTotalMoney", account.get("currentTotalMoney").getAsLong());
            res.addProperty("depositMoney", account.get("depositMoney").getAsLong());
            res.addProperty("cashMoney", AccountApi.cashMoney(account));
            return res;
        });
        // the newest notice (an empty one when there is none)
        s.post("notice/school/new", call -> {
            List<JsonElement> notices = articles(s, "notices");
            return notices.isEmpty() ? new JsonObject() : notices.get(0);
        });
        s.post("notice/school/list", call -> s.page(articles(s, "notices"), call.num("pageNum")));
        s.post("college/list", call -> s.page(articles(s, "collegeArticles"), call.num("pageNum")));
        // the explanation of terms on the goods page (WebContent: html)
        s.post("informationManager/goodsRemark", call -> {
            for (JsonElement e : s.table("informations")) {
                if (OrderApi.str(e.getAsJsonObject(), "type").equals("goodsRemark")) {
                    JsonObject res = new JsonObject();
                    res.add("content", e.getAsJsonObject().get("content"));
                    return res;
                }
            }
            throw new StoreServer.Refusal("暂无内容");
        });
    }

    // a sale: a paid order not refunded or cancelled (new, to deliver, delivering, done, refunding)
    private static boolean isSale(JsonObject order) {
        int status = OrderApi.num(order, "status");
        return status >= OrderApi.NEW && status <= OrderApi.REFUNDING;
    }

    // notices or articles as NoticeItem answers them, newest first, with the full address of their page and image
    private static List<JsonElement> articles(StoreServer s, String table) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            items.add(e.getAsJsonObject());
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> OrderApi.lng(o, "addTime")).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject item = new JsonObject();
            item.addProperty("title", OrderApi.str(o, "title"));
            item.addProperty("img", OrderApi.str(o, "img").isEmpty() ? "" : s.fileUrl(OrderApi.str(o, "img")));
            item.addProperty("url", s.fileUrl(OrderApi.str(o, "url")));
            list.add(item);
        }
        return list;
    }
}
