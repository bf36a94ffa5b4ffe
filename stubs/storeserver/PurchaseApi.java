// Part of the store server stand-in (see StoreServer): stock purchase from the warehouse, payment and returns.
// Tables: "warehouse" (the one warehouse the stores buy from: name, notice, the lowest amount of an order),
// "warehouseCats", "warehouseGoods" (price in cents, stock, applyNum: the step an amount goes in); a submitted
// purchase order goes to "stockOrders", a return to "returnOrders" (see OrderApi for their statuses).
// Payment: the balance is the manager's account (AccountApi); a WeChat part is billing: the order stays
// unpaid until WeChat's notice that it was paid (wechatPaid, which only tests call here).
package storeserver;

import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.num;
import static storeserver.StoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PurchaseApi {
    // how long a new purchase order waits for its payment
    private static final long PAY_WITHIN = 30 * 60 * 1000L;
    // the app's WeChat id (as the app registers it), the merchant of the WeChat payments and its signing key
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID", PARTNER_ID = "1900000001",
            PARTNER_KEY = "storeserverstandinpartnerkey0001";

    static void register(StoreServer s) {
        s.post("purchase/warehouseCatList", call -> {
            JsonObject warehouse = s.db.getAsJsonObject("warehouse");
            JsonArray cats = new JsonArray();
            for (JsonElement e : s.table("warehouseCats")) {
                JsonObject cat = e.getAsJsonObject().deepCopy();
                cat.addProperty("goodsCount", goods(s, lng(cat, "catId"), "").size());
                cats.add(cat);
            }
            JsonObject res = new JsonObject();
            res.addProperty("warehouseName", str(warehouse, "name"));
            res.addProperty("notice", str(warehouse, "notice"));
            res.addProperty("minPrice", lng(warehouse, "minPrice"));
            res.add("catList", cats);
            return res;
        });
        s.post("purchase/warehouseGoodsList", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement goods : goods(s, call.num("catId"), call.str("searchName"))) {
                list.add(withStore(s, call, goods.getAsJsonObject()));
            }
            return s.page(list, call.num("pageNum"));
        });
        s.post("purchase/purchaseSubmit", call -> {
            JsonObject warehouse = s.db.getAsJsonObject("warehouse");
            JsonArray lines = new JsonArray();
            for (JsonElement e : requested(call)) {
                JsonObject goods = warehouseGoods(s, lng(e.getAsJsonObject(), "goodsId"));
                long quantity = lng(e.getAsJsonObject(), "quantity");
                if (quantity < 1 || quantity > lng(goods, "salesStock")) {
                    throw new StoreServer.Refusal("仓库库存不足：" + str(goods, "name"));
                }
                lines.add(line(lng(goods, "id"), str(goods, "name"), str(goods, "specNames"), lng(goods, "price"),
                        "quantity", quantity));
            }
            JsonObject order = newOrder(s, call, "stockOrders", "CG", lines);
            long price = OrderApi.sum(order, "quantity", true);
            if (price < lng(warehouse, "minPrice")) {
                throw new StoreServer.Refusal("采购金额不能低于最低采购底价" + yuan(lng(warehouse, "minPrice")) + "元");
            }
            order.addProperty("status", OrderApi.STOCK_UNPAID);
            order.addProperty("paymentExpireTime", lng(order, "addTime") + PAY_WITHIN);
            s.table("stockOrders").add(order);
            return payView(s, call.user, order);
        }, "accessToken", "goodsList:goodsId,quantity");
        s.post("purchase/getById", call -> payView(s, call.user, order(s, call)));
        // the parts of the payment: the balance, as far as it goes, and WeChat for the rest
        s.post("purchase/paymentPage", call -> {
            JsonObject order = unpaid(s, call);
            long cash = AccountApi.cashMoney(AccountApi.account(s, call.user));
            long price = OrderApi.sum(order, "quantity", true), balance = Math.min(cash, price);
            JsonObject res = new JsonObject();
            res.addProperty("purchaseId", lng(order, "id"));
            res.addProperty("cashMoney", cash);
            res.addProperty("balanceMoney", balance);
            res.addProperty("weixinMoney", price - balance);
            res.addProperty("poundageMoney", 0);
            return res;
        });
        // paymentType 0: balance only; 2: balance and WeChat (WeChat's prepay; paid when WeChat says so)
        s.post("purchase/payment", call -> {
            JsonObject order = unpaid(s, call);
            int type = (int) call.num("paymentType");
            JsonObject account = AccountApi.account(s, call.user);
            long price = OrderApi.sum(order, "quantity", true);
            long balance = Math.min(AccountApi.cashMoney(account), price), weixin = price - balance;
            if (type != 0 && type != 2) {
                throw new StoreServer.Refusal("支付方式不正确");
            }
            if (type == 0 && weixin > 0) {
                throw new StoreServer.Refusal("余额不足");
            }
            JsonObject res = new JsonObject();
            res.addProperty("purchaseId", lng(order, "id"));
            res.addProperty("purchaseSn", str(order, "sn"));
            res.addProperty("type", weixin == 0 ? 0 : 2);
            res.addProperty("isPayment", weixin == 0 ? 1 : 0);
            order.addProperty("balanceMoney", balance);
            order.addProperty("weixinMoney", weixin);
            if (weixin == 0) {
                paid(account, order);
            } else {
                // The prepay id is made up here. Under WeChat Pay the merchant's server gets it
                // back from WeChat's unified order, so no WeChat order stands behind this one.
                order.addProperty("prepayId", "wx" + StoreServer.newToken());
                res.add("weixinApp", payParams(str(order, "prepayId")));
            }
            return res;
        }, "accessToken", "purchaseId", "paymentType");

        // a return is refunded to the manager's WeChat: it needs WeChat bound (StockFragment.checkBindWechat)
        s.post("storeReturn/isApplyReturn", call -> {
            AccountApi.boundWechat(s, call.user);
            return null;
        });
        // the store's goods (storeGoods, GoodsApi) in the store's own amounts at their floor price; the lines
        // name the warehouse's goods, as stock and return orders do
        s.post("storeReturn/submit", call -> {
            AccountApi.boundWechat(s, call.user);
            JsonArray lines = new JsonArray();
            for (JsonElement e : requested(call)) {
                JsonObject goods = GoodsApi.goods(s, call, lng(e.getAsJsonObject(), "goodsId"));
                long quantity = lng(e.getAsJsonObject(), "quantity");
                if (quantity < 1 || quantity > lng(goods, "storeSalesStock")) {
                    throw new StoreServer.Refusal("库存不足：" + str(goods, "goodsName"));
                }
                lines.add(line(lng(goods, "warehouseGoodsId"), str(goods, "goodsName"), str(goods, "specNames"),
                        lng(goods, "floorPrice"), "returnCount", quantity));
            }
            JsonObject order = newOrder(s, call, "returnOrders", "TH", lines);
            order.addProperty("status", OrderApi.RETURN_AUDIT);
            s.table("returnOrders").add(order);
            return null;
        }, "accessToken", "goodsList:goodsId,quantity");
    }

    // WeChat's notice that the WeChat part of an order's payment was paid: the order is then paid
    static void wechatPaid(StoreServer s, long purchaseId) {
        for (JsonElement e : s.table("stockOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (lng(order, "id") == purchaseId && order.has("prepayId") && num(order, "status") == OrderApi.STOCK_UNPAID) {
                for (JsonElement m : s.table("managers")) {
                    if (num(m.getAsJsonObject(), "storeId") == num(order, "storeId")) {
                        paid(AccountApi.account(s, m.getAsJsonObject()), order);
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("no WeChat payment waits for purchase order " + purchaseId);
    }

    // the balance part leaves the account; the order goes to the warehouse's audit
    private static void paid(JsonObject account, JsonObject order) {
        account.addProperty("currentTotalMoney", lng(account, "currentTotalMoney") - lng(order, "balanceMoney"));
        order.addProperty("status", OrderApi.STOCK_AUDIT);
        order.addProperty("paymentTime", System.currentTimeMillis());
    }

    // the warehouse's goods of a category (0: all) whose name holds the search
    private static List<JsonElement> goods(StoreServer s, long catId, String search) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : s.table("warehouseGoods")) {
            JsonObject goods = e.getAsJsonObject();
            if ((catId == 0 || lng(goods, "catId") == catId) && str(goods, "name").contains(search.trim())) {
                list.add(goods);
            }
        }
        return list;
    }

    // a warehouse goods with the store's own goods of it (GoodsApi): its stock in the store and the boxes, and
    // how much of it sold in the last seven days
    private static JsonObject withStore(StoreServer s, StoreServer.Call call, JsonObject warehouseGoods) {
        JsonObject res = warehouseGoods.deepCopy();
        for (JsonObject goods : s.ofStore("storeGoods", lng(call.user, "storeId"))) {
            if (lng(goods, "warehouseGoodsId") == lng(res, "id")) {
                long sales = 0;
                for (JsonObject record : GoodsApi.records(s, call, GoodsApi.SALE, goods)) {
                    sales += lng(record, "addTime") >= StoreServer.dayStart(6) ? lng(record, "count") : 0;
                }
                res.addProperty("storeStock", lng(goods, "storeSalesStock"));
                res.addProperty("boxStock", lng(goods, "boxSalesStock"));
                res.addProperty("sevenDaySales", sales);
            }
        }
        return res;
    }

    private static JsonObject warehouseGoods(StoreServer s, long id) {
        for (JsonElement e : s.table("warehouseGoods")) {
            if (lng(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StoreServer.Refusal("商品不存在");
    }

    // the request's goods lines {goodsId, quantity}: at least one
    private static JsonArray requested(StoreServer.Call call) {
        JsonArray lines = call.content.getAsJsonArray("goodsList");
        if (lines == null || lines.size() == 0) {
            throw new StoreServer.Refusal("先选择商品再提交哦");
        }
        return lines;
    }

    // an order's goods line; the amount is kept under the order's own name for it
    private static JsonObject line(long goodsId, String name, String specNames, long price, String amountName, long amount) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goodsId);
        line.addProperty("name", name);
        line.addProperty("price", price);
        line.addProperty(amountName, amount);
        line.addProperty("specNames", specNames);
        return line;
    }

    // a new stock or return order of the manager's store with the warehouse, numbered on from the table's
    private static JsonObject newOrder(StoreServer s, StoreServer.Call call, String table, String snPrefix, JsonArray lines) {
        JsonObject warehouse = s.db.getAsJsonObject("warehouse");
        long id = StoreServer.nextId(s.table(table), "id"), lineId = 0;
        for (JsonElement e : s.table(table)) {
            for (JsonElement line : e.getAsJsonObject().getAsJsonArray("goodsList")) {
                lineId = Math.max(lineId, lng(line.getAsJsonObject(), "id"));
            }
        }
        for (JsonElement line : lines) {
            line.getAsJsonObject().addProperty("id", ++lineId);
        }
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("storeId", num(call.user, "storeId"));
        order.addProperty("sn", snPrefix + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%05d", id));
        order.addProperty("warehouseId", lng(warehouse, "id"));
        order.addProperty("warehouseName", str(warehouse, "name"));
        order.addProperty("warehouseContact", str(warehouse, "contact"));
        order.addProperty("warehouseMobile", str(warehouse, "mobile"));
        order.addProperty("addTime", now);
        order.addProperty("remark", call.str("remark"));
        order.add("goodsList", lines);
        return order;
    }

    // a purchase order as SubmitStockOrderRes answers it
    private static JsonObject payView(StoreServer s, JsonObject user, JsonObject order) {
        JsonObject res = new JsonObject();
        res.addProperty("id", lng(order, "id"));
        res.addProperty("isNeedPayment", num(order, "status") == OrderApi.STOCK_UNPAID ? 1 : 0);
        res.addProperty("isPayment", order.has("paymentTime") ? 1 : 0);
        res.addProperty("paymentExpireTime", lng(order, "paymentExpireTime"));
        res.addProperty("paymentPrice", OrderApi.sum(order, "quantity", true));
        res.addProperty("cashMoney", AccountApi.cashMoney(AccountApi.account(s, user)));
        return res;
    }

    private static JsonObject order(StoreServer s, StoreServer.Call call) {
        return s.own("stockOrders", call.user, "id", call.num("purchaseId"), "订单不存在");
    }

    // the order of the request, which must wait for its payment still
    private static JsonObject unpaid(StoreServer s, StoreServer.Call call) {
        JsonObject order = order(s, call);
        if (num(order, "status") != OrderApi.STOCK_UNPAID) {
            throw new StoreServer.Refusal("订单状态已改变，请刷新后重试");
        }
        if (System.currentTimeMillis() > lng(order, "paymentExpireTime")) {
            throw new StoreServer.Refusal("订单已超过支付时间");
        }
        return order;
    }

    // the parameters with which the app asks WeChat to pay a prepay, signed as WeChat's app payment is
    private static JsonObject payParams(String prepayId) {
        JsonObject params = new JsonObject();
        params.addProperty("appid", WECHAT_APP_ID);
        params.addProperty("noncestr", StoreServer.newToken());
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("partnerid", PARTNER_ID);
        params.addProperty("prepayid", prepayId);
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        params.entrySet().forEach(p -> sign.append(p.getKey()).append("=").append(p.getValue().getAsString()).append("&"));
        params.addProperty("sign", StoreServer.md5Hex(sign + "key=" + PARTNER_KEY).toUpperCase());
        return params;
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
