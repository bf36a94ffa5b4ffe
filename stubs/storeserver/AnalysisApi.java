// Part of the store server stand-in (see StoreServer): sales analysis, worked out from the orders.
// A sale (OrderApi.sales) is a store or box order paid and neither refunded nor cancelled (new .. refunding),
// counted at its payment time for what the store takes (OrderApi.withAmounts sellerActualAmount). Its income
// is that less the goods' floor price (the price the store pays for a piece); floor prices and stock per store
// are the store's goods (GoodsApi's "storeGoods": storeId, goodsId, floorPrice, storeSalesStock,
// boxSalesStock). Days are the server's local days.
package storeserver;

import static storeserver.StoreServer.dayStart;
import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AnalysisApi {

    static void register(StoreServer s) {
        s.post("data/personal/info", call -> {
            long store = storeId(call.user);
            long[] all = totals(s, store, 0, Long.MAX_VALUE), day = totals(s, store, dayStart(0), Long.MAX_VALUE);
            long storeFloor = 0, boxFloor = 0;
            for (JsonObject g : s.ofStore("storeGoods", store)) {
                storeFloor += lng(g, "floorPrice") * lng(g, "storeSalesStock");
                boxFloor += lng(g, "floorPrice") * lng(g, "boxSalesStock");
            }
            JsonObject res = new JsonObject();
            res.addProperty("todayAvgPrice", avg(day));
            res.addProperty("totalAvgPrice", avg(all));
            res.addProperty("profitRate", all[0] == 0 ? 0 : all[1] * 100 / all[0]);
            res.addProperty("totalFloorPrice", storeFloor + boxFloor);
            res.addProperty("storeFloorPrice", storeFloor);
            res.addProperty("boxFloorPrice", boxFloor);
            return res;
        });
        // MyRankOfPerformanceReq range: school, city, province, country; all managers here are of one school
        s.post("data/personal/ranking", call -> {
            JsonObject res = new JsonObject();
            rank(s, call.user, dayStart(0), res, "toDaySales", "lastTodaySales");
            rank(s, call.user, dayStart(LocalDate.now().getDayOfMonth() - 1), res, "monthSales", "lastMonthSales");
            return res;
        });
        // LineChatReq range 0: today, a point an hour; 1: the last 7 days, 2: the last 31 days, a point a day
        s.post("data/foldLine", call -> {
            int range = (int) call.num("range");
            int points = range == 0 ? 24 : range == 1 ? 7 : 31;
            ZonedDateTime from = LocalDate.now().minusDays(range == 0 ? 0 : points - 1)
                    .atStartOfDay(ZoneId.systemDefault());
            JsonArray list = new JsonArray();
            for (int i = 0; i < points; i++) {
                ZonedDateTime to = range == 0 ? from.plusHours(1) : from.plusDays(1);
                long[] t = totals(s, storeId(call.user), from.toInstant().toEpochMilli(),
                        to.toInstant().toEpochMilli());
                JsonObject point = new JsonObject();
                point.addProperty("sno", i + 1);
                point.addProperty("sales", t[0]);
                point.addProperty("income", t[1]);
                point.addProperty("avgPrice", avg(t));
                list.add(point);
                from = to;
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // the goods sold in the last 7 days, most first; range 0: this store's sales, 1: the whole school's
        s.post("data/goods/ranking", call -> {
            Map<Long, JsonObject> goods = new LinkedHashMap<>();
            long store = call.num("range") == 0 ? storeId(call.user) : 0;
            for (JsonObject o : OrderApi.sales(s, store, dayStart(6), Long.MAX_VALUE)) {
                for (JsonElement e : o.getAsJsonArray("goodsList")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = goods.computeIfAbsent(lng(line, "goodsId"), id -> {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", str(line, "name"));
                        item.addProperty("specNames", str(line, "specNames"));
                        item.addProperty("salesCount", 0);
                        return item;
                    });
                    g.addProperty("salesCount", lng(g, "salesCount") + lng(line, "quantity"));
                }
            }
            List<JsonObject> ranked = new ArrayList<>(goods.values());
            ranked.sort((a, b) -> Long.compare(lng(b, "salesCount"), lng(a, "salesCount")));
            // the app reads this list under "goodsList" (AnalyzePresenter.doGetGoodsRank)
            JsonArray list = new JsonArray();
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).addProperty("sno", i + 1);
                list.add(ranked.get(i));
            }
            JsonObject res = new JsonObject();
            res.add("goodsList", list);
            return res;
        });
    }

    // the manager's rank by sales since the time among the managers' stores, and the gap to the one above
    // (for the first: to the one below)
    private static void rank(StoreServer s, JsonObject user, long from, JsonObject res, String rankField,
                             String gapField) {
        long mine = totals(s, storeId(user), from, Long.MAX_VALUE)[0];
        long above = Long.MAX_VALUE, below = -1;
        int rank = 1;
        for (JsonElement e : s.table("managers")) {
            if (storeId(e.getAsJsonObject()) != storeId(user)) {
                long other = totals(s, storeId(e.getAsJsonObject()), from, Long.MAX_VALUE)[0];
                if (other > mine) {
                    rank++;
                    above = Math.min(above, other);
                } else {
                    below = Math.max(below, other);
                }
            }
        }
        res.addProperty(rankField, rank);
        res.addProperty(gapField, rank > 1 ? above - mine : below < 0 ? 0 : mine - below);
    }

    // of a store's sales paid in [from, to): {sales, income, count}
    private static long[] totals(StoreServer s, long store, long from, long to) {
        Map<Long, Long> floor = new LinkedHashMap<>();
        for (JsonObject g : s.ofStore("storeGoods", store)) {
            floor.put(lng(g, "goodsId"), lng(g, "floorPrice"));
        }
        long[] t = new long[3];
        for (JsonObject o : OrderApi.sales(s, store, from, to)) {
            long amount = lng(OrderApi.withAmounts(o), "sellerActualAmount");
            t[0] += amount;
            t[1] += amount;
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                JsonObject line = e.getAsJsonObject();
                t[1] -= floor.getOrDefault(lng(line, "goodsId"), 0L) * lng(line, "quantity");
            }
            t[2]++;
        }
        return t;
    }

    private static long avg(long[] totals) {
        return totals[2] == 0 ? 0 : totals[0] / totals[2];
    }

    private static long storeId(JsonObject manager) {
        return lng(manager, "storeId");
    }
}
