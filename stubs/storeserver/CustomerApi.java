// Part of the store server stand-in (see StoreServer): customers and dormitories.
// Table "dormitories" (id, storeId, floor, name; the orders' dormitoryId and address point at them).
// A customer is an order's customerId (nickName, mobile); the figures of customers and dormitories are
// worked out from the store's sales (OrderApi.sales).
package storeserver;

import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.num;
import static storeserver.StoreServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CustomerApi {
    // customer/ranking types (CustomManagerFragment's tabs)
    private static final int BY_ORDERS = 1, BY_AMOUNT = 2;

    static void register(StoreServer s) {
        s.post("customer/ranking", call -> s.page(ranking(s, call, (int) call.num("type")), call.num("pageNum")));

        s.post("dormitory/page", call -> {
            List<JsonObject> dormitories = dormitories(s, call);
            int covered = 0;
            for (JsonObject d : dormitories) {
                covered += num(d, "orderCount") > 0 ? 1 : 0;
            }
            JsonObject info = new JsonObject();
            info.addProperty("count", dormitories.size());
            info.addProperty("coverRate", dormitories.isEmpty() ? 0 : covered * 100 / dormitories.size());
            return info;
        });

        s.post("dormitory/amount/list", call -> {
            List<JsonObject> dormitories = dormitories(s, call);
            dormitories.sort(Comparator.comparingLong((JsonObject d) -> lng(d, "amount")).reversed()
                    .thenComparingLong(d -> lng(d, "id")));
            return s.page(new ArrayList<>(dormitories), call.num("pageNum"));
        });

        s.post("dormitory/add", call -> {
            String name = call.str("roomNo").trim();
            if (name.isEmpty()) {
                throw new StoreServer.Refusal("请输入寝室号");
            }
            if (call.num("floor") <= 0) {
                throw new StoreServer.Refusal("请输入楼层");
            }
            for (JsonObject d : s.ofStore("dormitories", lng(call.user, "storeId"))) {
                if (str(d, "name").equals(name)) {
                    throw new StoreServer.Refusal("该寝室已存在");
                }
            }
            JsonObject dormitory = new JsonObject();
            dormitory.addProperty("id", StoreServer.nextId(s.table("dormitories"), "id"));
            dormitory.addProperty("storeId", num(call.user, "storeId"));
            dormitory.addProperty("floor", call.num("floor"));
            dormitory.addProperty("name", name);
            s.table("dormitories").add(dormitory);
            call.message = "添加成功";
            return null;
        }, "accessToken", "floor", "roomNo");
    }

    // adds an order to a record's orderCount and amount (what the customer paid, cents)
    private static void count(JsonObject record, JsonObject order) {
        record.addProperty("orderCount", num(record, "orderCount") + 1);
        record.addProperty("amount", lng(record, "amount") + lng(OrderApi.withAmounts(order), "actualAmount"));
    }

    // the store's customers with their figures, ranked by order count or amount, as CustomManagerListRes
    private static List<JsonElement> ranking(StoreServer s, StoreServer.Call call, int type) {
        if (type != BY_ORDERS && type != BY_AMOUNT) {
            throw new StoreServer.Refusal("排行类型错误");
        }
        Map<Long, JsonObject> customers = new LinkedHashMap<>();
        for (JsonObject o : s.ofStore("orders", lng(call.user, "storeId"))) {
            if (!customers.containsKey(lng(o, "customerId"))) {
                JsonObject c = new JsonObject();
                c.addProperty("customerId", lng(o, "customerId"));
                c.addProperty("nickName", str(o, "nickName"));
                c.addProperty("mobile", str(o, "mobile"));
                c.addProperty("headImgSm", "");
                c.addProperty("orderCount", 0);
                c.addProperty("amount", 0L);
                customers.put(lng(o, "customerId"), c);
            }
        }
        for (JsonObject o : OrderApi.sales(s, lng(call.user, "storeId"), 0, Long.MAX_VALUE)) {
            count(customers.get(lng(o, "customerId")), o);
        }
        Comparator<JsonObject> byOrders = Comparator.comparingLong(c -> lng(c, "orderCount"));
        Comparator<JsonObject> byAmount = Comparator.comparingLong(c -> lng(c, "amount"));
        List<JsonObject> list = new ArrayList<>(customers.values());
        list.sort((type == BY_ORDERS ? byOrders.thenComparing(byAmount) : byAmount.thenComparing(byOrders)).reversed()
                .thenComparingLong(c -> lng(c, "customerId")));
        List<JsonElement> ranked = new ArrayList<>();
        for (JsonObject c : list) {
            c.addProperty("sno", ranked.size() + 1);
            ranked.add(c);
        }
        return ranked;
    }

    // copies of the store's dormitories, each with the orderCount and amount of its orders
    private static List<JsonObject> dormitories(StoreServer s, StoreServer.Call call) {
        Map<Long, JsonObject> dormitories = new LinkedHashMap<>();
        for (JsonObject dormitory : s.ofStore("dormitories", lng(call.user, "storeId"))) {
            JsonObject d = dormitory.deepCopy();
            d.addProperty("orderCount", 0);
            d.addProperty("amount", 0L);
            dormitories.put(lng(d, "id"), d);
        }
        for (JsonObject o : OrderApi.sales(s, lng(call.user, "storeId"), 0, Long.MAX_VALUE)) {
            if (dormitories.containsKey(lng(o, "dormitoryId"))) {
                count(dormitories.get(lng(o, "dormitoryId")), o);
            }
        }
        return new ArrayList<>(dormitories.values());
    }
}
