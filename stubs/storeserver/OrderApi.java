// Part of the store server stand-in (see StoreServer): orders: store and box orders, stock (purchase) and return orders.
// Tables: "orders" (store orders, boxId 0, and box orders), "stockOrders", "returnOrders". A record keeps
// its status code, its goods lines (goodsId, name, price, quantity) and times; the amounts, the status
// text and the operations it offers are worked out from these when it is answered (withAmounts etc.).
package storeserver;

import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.num;
import static storeserver.StoreServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

class OrderApi {
    // store and box order statuses (OrderItem.status)
    static final int UNPAID = 10, NEW = 20, TO_DELIVER = 25, DELIVERING = 30, DONE = 40, REFUNDING = 50,
            REFUNDED = 60, CANCELLED = 70;
    // stock order statuses: the codes of the stock tabs (StockFragment.relation)
    static final int STOCK_UNPAID = 1, STOCK_AUDIT = 2, STOCK_REFUSED = 3, STOCK_TO_SIGN = 6, STOCK_DONE = 7,
            STOCK_CANCELLED = 8;
    // return order statuses
    static final int RETURN_AUDIT = 10, RETURN_REFUSED = 40, RETURN_DONE = 50, RETURN_CANCELLED = 60;

    static void register(StoreServer s) {
        s.post("order/list", call -> s.page(orders(s, call, o -> num(o, "boxId") == 0
                && inTab(o, (int) call.num("orderStatus"))), call.num("pageNum")));
        s.post("order/boxList", call -> s.page(orders(s, call, o -> num(o, "boxId") != 0
                && inTab(o, (int) call.num("orderStatus"))), call.num("pageNum")));
        s.post("order/search", call -> s.page(orders(s, call, o -> str(o, "sn").contains(call.str("sn").trim())),
                call.num("pageNum")), "accessToken", "sn", "pageNum");
        s.post("order/orderOperate", call -> {
            operate(s.own("orders", call.user, "orderId", call.num("orderId"), "订单不存在"), call);
            call.message = "操作成功";
            return null;
        }, "accessToken", "orderId", "operateCode");

        s.post("purchase/list", call -> s.page(list(s, call, "stockOrders", STOCK_TABS, OrderApi::stockView),
                call.num("pageNum")));
        s.post("purchase/operate", call -> {
            JsonObject order = s.own("stockOrders", call.user, "id", call.num("id"), "订单不存在");
            int code = (int) call.num("operateCode");
            offered(stockOperate(num(order, "status")), code);
            if (code == 1) {
                order.addProperty("status", STOCK_CANCELLED);
            } else if (code == 2) {
                s.table("stockOrders").remove(order);
            } else {
                order.addProperty("status", STOCK_DONE);
                order.addProperty("completeRemark", call.str("remark"));
                order.addProperty("completeTime", System.currentTimeMillis());
            }
            call.message = "操作成功";
            return null;
        }, "accessToken", "id", "operateCode");

        s.post("storeReturn/list", call -> s.page(list(s, call, "returnOrders", RETURN_TABS, OrderApi::returnView),
                call.num("pageNum")));
        s.post("storeReturn/operate", call -> {
            JsonObject order = s.own("returnOrders", call.user, "id", call.num("id"), "订单不存在");
            int code = (int) call.num("operateCode");
            offered(returnOperate(num(order, "status")), code);
            if (code == 1) {
                order.addProperty("status", RETURN_CANCELLED);
            } else {
                s.table("returnOrders").remove(order);
            }
            call.message = "操作成功";
            return null;
        }, "accessToken", "id", "operateCode");
    }

    // ---- store and box orders ----

    // the tabs of StoreFragment.relation and the orders each shows
    private static boolean inTab(JsonObject o, int tab) {
        int status = num(o, "status");
        switch (tab) {
            case 0: return status == NEW;
            case 1: return status == TO_DELIVER;
            case 2: return (status == NEW || status == TO_DELIVER) && o.has("remind") && o.get("remind").getAsBoolean();
            case 3: return status == REFUNDING;
            case 4: return status == DELIVERING;
            case 5: return status == DONE;
            case 6: return status == UNPAID;
            case 7: return status == REFUNDED;
            case 8: return status == CANCELLED;
            default: return false;
        }
    }

    private static String statusText(int status) {
        switch (status) {
            case UNPAID: return "待付款";
            case NEW: return "新订单";
            case TO_DELIVER: return "待配送";
            case DELIVERING: return "待收货";
            case DONE: return "已完成";
            case REFUNDING: return "退款中";
            case REFUNDED: return "已退款";
            default: return "已取消";
        }
    }

    // the operations (OrderItem.operate) of a status: code -> button text
    private static JsonObject operate(int status) {
        switch (status) {
            case UNPAID: return ops("0", "取消订单");
            case NEW: return ops("1", "退款", "2", "确认订单", "3", "延时订单");
            case TO_DELIVER: return ops("4", "发货");
            case DELIVERING: return ops("5", "完成");
            case REFUNDING: return ops("6", "拒绝退款", "7", "同意退款");
            default: return ops();
        }
    }

    private static void operate(JsonObject order, StoreServer.Call call) {
        int code = (int) call.num("operateCode");
        offered(operate(num(order, "status")), code);
        switch (code) {
            case 0:
                order.addProperty("status", CANCELLED);
                break;
            case 1:
            case 7:
                order.addProperty("status", REFUNDED);
                break;
            case 3:
                if (call.num("reserveDeliveryTime") <= 0) {
                    throw new StoreServer.Refusal("请选择配送时间");
                }
                order.addProperty("status", TO_DELIVER);
                order.addProperty("reserveDeliveryTime", call.num("reserveDeliveryTime"));
                break;
            case 2:
            case 4:
                order.addProperty("status", DELIVERING);
                break;
            case 5:
                order.addProperty("status", DONE);
                break;
            case 6:
                String remark = call.str("refundRespRemark");
                if (remark.trim().isEmpty()) {
                    throw new StoreServer.Refusal("请输入拒绝原因");
                }
                // back to where it was before the refund was asked for
                order.addProperty("status", order.has("refundFrom") ? num(order, "refundFrom") : DONE);
                order.remove("refundFrom");
                order.addProperty("refundRespRemark", remark);
                break;
        }
    }

    // the store's orders that pass, newest first, as OrderItem answers them
    private static List<JsonElement> orders(StoreServer s, StoreServer.Call call, Predicate<JsonObject> filter) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : newestFirst(s, call, "orders")) {
            if (filter.test(o)) {
                JsonObject item = withAmounts(o);
                item.addProperty("statusText", statusText(num(o, "status")));
                item.add("operate", operate(num(o, "status")));
                item.addProperty("storeCount", customerOrders(s, o));
                list.add(item);
            }
        }
        return list;
    }

    // a copy of a store or box order with its amounts (cents) and goods count worked out from its goods lines
    static JsonObject withAmounts(JsonObject order) {
        JsonObject o = order.deepCopy();
        long total = sum(o, "quantity", true), count = sum(o, "quantity", false);
        long deliver = lng(o, "deliverAmount"), coupon = lng(o, "couponAmount"), hqCoupon = lng(o, "hqCouponAmount");
        o.addProperty("goodsCount", count);
        o.addProperty("totalAmount", total);
        o.addProperty("deliverAmount", deliver);
        o.addProperty("allCouponAmount", coupon + hqCoupon);
        o.addProperty("actualAmount", Math.max(0, total + deliver - coupon - hqCoupon));
        // the red packet (hq coupon) is paid by the head office, not the store
        o.addProperty("sellerActualAmount", Math.max(0, total + deliver - coupon));
        return o;
    }

    // how many orders this order's customer has placed in this store
    private static int customerOrders(StoreServer s, JsonObject order) {
        int n = 0;
        for (JsonObject o : s.ofStore("orders", lng(order, "storeId"))) {
            n += num(o, "customerId") == num(order, "customerId") ? 1 : 0;
        }
        return n;
    }

    // a sale: a store or box order paid and neither refunded nor cancelled (new .. refunding)
    static boolean isSale(JsonObject order) {
        return num(order, "status") >= NEW && num(order, "status") <= REFUNDING;
    }

    // the sales of a store (0: of every store) paid in [from, to)
    static List<JsonObject> sales(StoreServer s, long storeId, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((storeId == 0 || lng(o, "storeId") == storeId) && isSale(o) && lng(o, "paymentTime") >= from
                    && lng(o, "paymentTime") < to) {
                list.add(o);
            }
        }
        return list;
    }

    // ---- stock and return orders ----

    // stock tab code -> status (tab 0: all)
    private static final int[] STOCK_TABS = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    // return tab code (StockFragment.relation) -> status
    private static final int[] RETURN_TABS = {0, RETURN_AUDIT, RETURN_REFUSED, 20, 30, RETURN_DONE, RETURN_CANCELLED};

    private static String stockStatusText(int status) {
        return new String[]{"", "待付款", "待审核", "被拒绝", "待打包", "待出库", "待签收", "已完成", "已取消"}[status];
    }

    private static JsonObject stockOperate(int status) {
        switch (status) {
            case STOCK_UNPAID: return ops("1", "取消订单", "4", "去支付");
            case STOCK_AUDIT: return ops("1", "取消订单");
            case STOCK_TO_SIGN: return ops("3", "签收");
            case STOCK_REFUSED:
            case STOCK_DONE:
            case STOCK_CANCELLED: return ops("2", "删除订单");
            default: return ops();
        }
    }

    private static String returnStatusText(int status) {
        switch (status) {
            case RETURN_AUDIT: return "待审核";
            case 20: return "待入库";
            case 30: return "待退款";
            case RETURN_REFUSED: return "被拒绝";
            case RETURN_DONE: return "已完成";
            default: return "已取消";
        }
    }

    private static JsonObject returnOperate(int status) {
        return status == RETURN_AUDIT ? ops("1", "取消退货")
                : status == RETURN_REFUSED || status >= RETURN_DONE ? ops("2", "删除订单") : ops();
    }

    // a stock order as StockOrders answers it: prices (cents) and counts from its goods lines
    private static JsonObject stockView(JsonObject order) {
        JsonObject o = order.deepCopy();
        long total = sum(o, "quantity", true), count = sum(o, "quantity", false);
        o.addProperty("catCount", o.getAsJsonArray("goodsList").size());
        o.addProperty("goodsCount", count);
        o.addProperty("totalPrice", total);
        o.addProperty("paymentPrice", total);
        o.addProperty("isNeedPayment", num(o, "status") == STOCK_UNPAID ? 1 : 0);
        o.addProperty("statusText", stockStatusText(num(o, "status")));
        o.add("operate", stockOperate(num(o, "status")));
        return o;
    }

    // a return order as ReturnOrders answers it; as ReturnGoodsDetail and ReturnsAdapter read them,
    // goodsCount is the number of kinds and catCount the number of pieces
    private static JsonObject returnView(JsonObject order) {
        JsonObject o = order.deepCopy();
        long total = sum(o, "returnCount", true), count = sum(o, "returnCount", false);
        int kinds = o.getAsJsonArray("goodsList").size();
        o.addProperty("goodsCount", kinds);
        o.addProperty("catCount", count);
        o.addProperty("totalPrice", total);
        o.addProperty("paymentPrice", total);
        o.addProperty("statusText", returnStatusText(num(o, "status")));
        o.add("operate", returnOperate(num(o, "status")));
        return o;
    }

    // the store's stock or return orders of a tab (StockReq status), or those whose sn holds StockReq sn
    private static List<JsonElement> list(StoreServer s, StoreServer.Call call, String table, int[] tabs,
                                          Function<JsonObject, JsonObject> view) {
        int tab = (int) call.num("status");
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : newestFirst(s, call, table)) {
            if ((tab == 0 || tab < tabs.length && num(o, "status") == tabs[tab]) && str(o, "sn").contains(call.str("sn").trim())) {
                list.add(view.apply(o));
            }
        }
        return list;
    }

    // ---- common ----

    // of the order's goods lines: the sum of price * quantity (cents), or of the quantities
    static long sum(JsonObject order, String quantity, boolean money) {
        long sum = 0;
        for (JsonElement e : order.getAsJsonArray("goodsList")) {
            sum += (money ? lng(e.getAsJsonObject(), "price") : 1) * lng(e.getAsJsonObject(), quantity);
        }
        return sum;
    }

    // the signed-in manager's store's records of a table, newest first
    private static List<JsonObject> newestFirst(StoreServer s, StoreServer.Call call, String table) {
        List<JsonObject> list = s.ofStore(table, lng(call.user, "storeId"));
        list.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "addTime")).reversed());
        return list;
    }

    // refuses an operation that the order's status does not offer
    private static void offered(JsonObject operate, int code) {
        if (!operate.has(String.valueOf(code))) {
            throw new StoreServer.Refusal("订单状态已改变，请刷新后重试");
        }
    }

    private static JsonObject ops(String... codeAndText) {
        JsonObject ops = new JsonObject();
        for (int i = 0; i < codeAndText.length; i += 2) {
            ops.addProperty(codeAndText[i], codeAndText[i + 1]);
        }
        return ops;
    }
}
