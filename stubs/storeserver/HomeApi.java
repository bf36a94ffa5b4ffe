// Part of the store server stand-in (see StoreServer): the home tab: sales figures, notices, business college, web pages.
package storeserver;

import static storeserver.StoreServer.dayStart;
import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

    static void register(StoreServer s) {
        // the manager's figures: the store's sales (OrderApi.sales) of today and of this month, and the account
        s.post("user/userInfo/count", call -> {
            long todaySales = 0, monthSales = 0, todayIncome = 0, monthIncome = 0;
            int todayOrder = 0, monthOrder = 0;
            long monthStart = dayStart(LocalDate.now().getDayOfMonth() - 1);
            for (JsonObject sale : OrderApi.sales(s, lng(call.user, "storeId"), monthStart, Long.MAX_VALUE)) {
                JsonObject o = OrderApi.withAmounts(sale);
                monthOrder++;
                monthSales += lng(o, "actualAmount");
                monthIncome += lng(o, "sellerActualAmount");
                if (lng(o, "paymentTime") >= dayStart(0)) {
                    todayOrder++;
                    todaySales += lng(o, "actualAmount");
                    todayIncome += lng(o, "sellerActualAmount");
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
            res.addProperty("currentTotalMoney", lng(account, "currentTotalMoney"));
            res.addProperty("depositMoney", lng(account, "depositMoney"));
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
                if (str(e.getAsJsonObject(), "type").equals("goodsRemark")) {
                    JsonObject res = new JsonObject();
                    res.add("content", e.getAsJsonObject().get("content"));
                    return res;
                }
            }
            throw new StoreServer.Refusal("暂无内容");
        });
    }

    // notices or articles as NoticeItem answers them, newest first, with the full address of their page and image
    private static List<JsonElement> articles(StoreServer s, String table) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            items.add(e.getAsJsonObject());
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "addTime")).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject item = new JsonObject();
            item.addProperty("title", str(o, "title"));
            item.addProperty("img", s.fileUrl(str(o, "img")));
            item.addProperty("url", s.fileUrl(str(o, "url")));
            list.add(item);
        }
        return list;
    }
}
