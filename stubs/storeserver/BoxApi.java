// Part of the store server stand-in (see StoreServer): snack boxes.
// Tables: "boxes" (a store's snack boxes: id, storeId, name, dormitoryId (CustomerApi's "dormitories"), notice,
// qrcode, goodsList [{goodsId, stock}]: the store's goods the box carries and how many of each are in it; a
// goods whose stock is 0 is lacking) and "boxNotices" (a store's common notice of its boxes: storeId, notice).
// A box's stock is the boxes' part of the store's goods (GoodsApi's boxSalesStock): a goods put into a box
// leaves the store's storeSalesStock for its boxSalesStock, and back when taken out. Seven days' sales are
// worked out from the sales with the box's boxId (OrderApi.sales), as the sales analysis counts them.
package storeserver;

import static storeserver.StoreServer.dayStart;
import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.num;
import static storeserver.StoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BoxApi {
    // StoreCommodityReq/StoreCommodityClassifyReq type of a box's goods
    private static final int BOX_GOODS = 4;
    // BoxCommodityOperationReq code
    private static final int PUT_IN = 1, TAKE_OUT = 2;

    static void register(StoreServer s) {
        s.post("storeBox/list", call -> {
            List<JsonElement> list = new ArrayList<>();
            List<JsonObject> weekSales = OrderApi.sales(s, lng(call.user, "storeId"), dayStart(6), Long.MAX_VALUE);
            for (JsonObject box : s.ofStore("boxes", lng(call.user, "storeId"))) {
                JsonObject b = new JsonObject();
                b.addProperty("id", lng(box, "id"));
                b.addProperty("sno", list.size() + 1);
                b.addProperty("name", str(box, "name"));
                long sales = 0;
                for (JsonObject o : weekSales) {
                    sales += lng(o, "boxId") == lng(box, "id") ? lng(OrderApi.withAmounts(o), "sellerActualAmount") : 0;
                }
                b.addProperty("sevenDaySales", sales);
                int stock = 0, lack = 0;
                for (JsonElement e : box.getAsJsonArray("goodsList")) {
                    stock += num(e.getAsJsonObject(), "stock");
                    lack += num(e.getAsJsonObject(), "stock") > 0 ? 0 : 1;
                }
                b.addProperty("goodsCount", box.getAsJsonArray("goodsList").size());
                b.addProperty("stockCount", stock);
                b.addProperty("lackGoodsCount", lack);
                list.add(b);
            }
            return s.page(list, call.num("pageNum"));
        });
        s.post("storeBox/notice", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("notice", str(commonNotice(s, call), "notice"));
            return res;
        });
        // a box's notice (boxId), or the common notice and, with isAll 1, each box's notice too
        s.post("storeBox/notice/edit", call -> {
            String notice = call.str("notice");
            if (call.num("boxId") != 0) {
                box(s, call).addProperty("notice", notice);
            } else {
                commonNotice(s, call).addProperty("notice", notice);
                for (JsonObject box : s.ofStore("boxes", lng(call.user, "storeId"))) {
                    if (call.num("isAll") == 1) {
                        box.addProperty("notice", notice);
                    }
                }
            }
            call.message = "修改成功";
            return null;
        });
        // a new box, or (boxId) the box edited; a new box takes the common notice
        s.post("storeBox/create", call -> {
            String name = call.str("boxName").trim();
            if (name.isEmpty()) {
                throw new StoreServer.Refusal("请输入盒子名称");
            }
            s.own("dormitories", call.user, "id", call.num("dormitoryId"), "请选择所属寝室");
            JsonObject box = call.num("boxId") != 0 ? box(s, call) : new JsonObject();
            if (call.num("boxId") == 0) {
                box.addProperty("id", StoreServer.nextId(s.table("boxes"), "id"));
                box.addProperty("storeId", num(call.user, "storeId"));
                box.addProperty("notice", str(commonNotice(s, call), "notice"));
                box.addProperty("qrcode", "");
                box.add("goodsList", new JsonArray());
                s.table("boxes").add(box);
            }
            box.addProperty("name", name);
            box.addProperty("dormitoryId", call.num("dormitoryId"));
            call.message = call.num("boxId") != 0 ? "修改成功" : "创建成功";
            return null;
        }, "accessToken", "boxName", "dormitoryId", "boxId");
        // the store's dormitories whose name holds searchName
        s.post("dormitory/search", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject d : s.ofStore("dormitories", lng(call.user, "storeId"))) {
                if (str(d, "name").contains(call.str("searchName").trim())) {
                    list.add(d);
                }
            }
            return s.page(list, call.num("pageNum"));
        });
        s.post("storeBox/details", call -> {
            JsonObject box = box(s, call);
            JsonObject res = new JsonObject();
            res.addProperty("boxId", lng(box, "id"));
            res.addProperty("boxName", str(box, "name"));
            res.addProperty("boxNotice", str(box, "notice"));
            res.addProperty("boxQrcode", str(box, "qrcode"));
            res.addProperty("dormitoryId", lng(box, "dormitoryId"));
            res.addProperty("dormitoryName", str(s.own("dormitories", call.user, "id", lng(box, "dormitoryId"),
                    "请选择所属寝室"), "name"));
            return res;
        });
        // one piece of a goods put into the box from the store's stock, or taken out back to it
        s.post("storeBox/goods/operate", call -> {
            JsonObject box = box(s, call);
            JsonObject goods = GoodsApi.goods(s, call, call.num("goodsId"));
            JsonObject line = line(box, lng(goods, "goodsId"));
            int code = (int) call.num("code");
            if (code != PUT_IN && code != TAKE_OUT) {
                throw new StoreServer.Refusal("不支持的操作");
            } else if (code == PUT_IN && num(goods, "storeSalesStock") <= 0) {
                // the app's box_add_commoridy_max_error
                throw new StoreServer.Refusal("零食盒商品数量已达上限");
            } else if (code == TAKE_OUT && num(line, "stock") <= 0) {
                throw new StoreServer.Refusal("盒子里没有该商品");
            }
            int step = code == PUT_IN ? 1 : -1;
            if (!box.getAsJsonArray("goodsList").contains(line)) {
                box.getAsJsonArray("goodsList").add(line);
            }
            line.addProperty("stock", num(line, "stock") + step);
            goods.addProperty("storeSalesStock", num(goods, "storeSalesStock") - step);
            goods.addProperty("boxSalesStock", num(goods, "boxSalesStock") + step);
            call.message = code == PUT_IN ? "已放入盒子" : "已从盒子取出";
            return null;
        }, "accessToken", "boxId", "goodsId", "code");
    }

    // for a box's goods (type 4, boxId): copies of the goods, each with the box's own stock (theBoxSalesStock)
    static List<JsonElement> inBox(StoreServer s, StoreServer.Call call, List<JsonElement> goods) {
        if (call.num("type") != BOX_GOODS) {
            return goods;
        }
        JsonObject box = box(s, call);
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonObject line = line(box, lng(g, "goodsId"));
            g.addProperty("theBoxSalesStock", num(line, "stock"));
            list.add(g);
        }
        return list;
    }

    // the request's box (boxId) of the manager's store
    private static JsonObject box(StoreServer s, StoreServer.Call call) {
        return s.own("boxes", call.user, "id", call.num("boxId"), "盒子不存在");
    }

    // the box's line of a goods ({goodsId, stock}); a new line (stock 0, not yet in the box's list) if none
    private static JsonObject line(JsonObject box, long goodsId) {
        for (JsonElement e : box.getAsJsonArray("goodsList")) {
            if (lng(e.getAsJsonObject(), "goodsId") == goodsId) {
                return e.getAsJsonObject();
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goodsId);
        line.addProperty("stock", 0);
        return line;
    }

    // the store's common notice record (made when the store has none yet)
    private static JsonObject commonNotice(StoreServer s, StoreServer.Call call) {
        List<JsonObject> notices = s.ofStore("boxNotices", lng(call.user, "storeId"));
        if (!notices.isEmpty()) {
            return notices.get(0);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("storeId", num(call.user, "storeId"));
        notice.addProperty("notice", "");
        s.table("boxNotices").add(notice);
        return notice;
    }
}
