// Part of the store server stand-in (see StoreServer): the store's goods and categories.
// Tables: "goodsCats" (a store's categories: catId, storeId, catName, catImg, type 0 system / 1 custom, sortId)
// and "storeGoods" (a store's goods, by goodsId as the orders' goods lines name them: storeId, catId (its
// system category), customCatId (the custom category it was moved to, 0 if none), warehouseGoodsId (the
// warehouse's goods that stock and return orders carry), goodsName, specNames, images, price and floorPrice
// (cents), isMarketable, sortId, and its stock: storeSalesStock, freezeStock, boxSalesStock,
// boxFreezeStock). A goods' deal records and their totals are worked out from the orders.
package storeserver;

import static storeserver.StoreServer.lng;
import static storeserver.StoreServer.num;
import static storeserver.StoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class GoodsApi {
    // custom categories a store may make (ClassifyManageFragment's note)
    private static final int MAX_CUSTOM_CATS = 3;
    // deal record types (StoreGoodsDealReq.type)
    static final int PURCHASE = 0, SALE = 1, RETURN = 2;

    static void register(StoreServer s) {
        // the store's categories, each with the number of its goods; the same for each request type
        // (StoreCommodityClassifyReq: 1 goods management, 3 returns, 4 a box, 5 category management)
        s.post("storeGoods/cat", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject cat : bySortId(s, call, "goodsCats")) {
                JsonObject c = cat.deepCopy();
                c.addProperty("goodsCount", goods(s, call, lng(cat, "catId"), "").size());
                list.add(c);
            }
            JsonObject res = new JsonObject();
            res.add("catList", list);
            return res;
        });
        // the goods of a category (catId 0: of all), whose name holds searchName, on and off shelf, by sortId;
        // for a box (type 4, boxId) the box's own stock of each goods (theBoxSalesStock) is the boxes' part
        s.post("storeGoods/list", call -> s.page(BoxApi.inBox(s, call, goods(s, call, call.num("catId"),
                call.str("searchName"))), call.num("pageNum")));
        s.post("storeGoods/operate", call -> {
            JsonObject goods = goods(s, call, call.num("goodsId"));
            switch ((int) call.num("code")) {
                case 1:
                case 2:
                    goods.addProperty("isMarketable", call.num("code") == 1 ? 1 : 0);
                    break;
                case 3:
                    goods.addProperty("price", price(call.str("value")));
                    break;
                default:
                    throw new StoreServer.Refusal("不支持的操作");
            }
            call.message = "操作成功";
            return null;
        }, "accessToken", "goodsId", "code", "value");
        s.post("storeGoods/goodsDetails", call -> details(s, call, goods(s, call, call.num("goodsid"))));
        s.post("storeGoods/goodsRecord", call -> s.page(new ArrayList<>(records(s, call, (int) call.num("type"),
                goods(s, call, call.num("goodsId")))), call.num("pageNum")));

        s.post("storeGoods/createCustomCat", call -> {
            String name = name(call);
            int custom = 0, sortId = 0;
            for (JsonObject cat : s.ofStore("goodsCats", lng(call.user, "storeId"))) {
                custom += num(cat, "type");
                sortId = Math.max(sortId, num(cat, "sortId"));
            }
            if (custom >= MAX_CUSTOM_CATS) {
                throw new StoreServer.Refusal("自定义分类最多可创建" + MAX_CUSTOM_CATS + "个");
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("catId", StoreServer.nextId(s.table("goodsCats"), "catId"));
            cat.addProperty("storeId", num(call.user, "storeId"));
            cat.addProperty("catName", name);
            cat.addProperty("catImg", "");
            cat.addProperty("type", 1);
            cat.addProperty("sortId", sortId + 1);
            s.table("goodsCats").add(cat);
            call.message = "创建成功";
            return null;
        }, "accessToken", "name");
        s.post("storeGoods/renameCustomCat", call -> {
            String name = name(call);
            customCat(s, call, call.num("id")).addProperty("catName", name);
            call.message = "修改成功";
            return null;
        }, "accessToken", "name", "id");
        s.post("storeGoods/catSort", call -> {
            List<JsonObject> cats = new ArrayList<>();
            for (long catId : ids(call, "list", "catId")) {
                cats.add(s.own("goodsCats", call.user, "catId", catId, "分类不存在"));
            }
            List<Long> sortIds = ids(call, "list", "sortId");
            for (int i = 0; i < cats.size(); i++) {
                cats.get(i).addProperty("sortId", sortIds.get(i));
            }
            call.message = "保存成功";
            return null;
        }, "accessToken", "list:catId,sortId");
        s.post("storeGoods/delBatchCustomCat", call -> {
            List<JsonObject> cats = new ArrayList<>();
            for (long catId : ids(call, "catList", "catId")) {
                JsonObject cat = customCat(s, call, catId);
                if (!goods(s, call, catId, "").isEmpty()) {
                    throw new StoreServer.Refusal("分类“" + str(cat, "catName") + "”下有商品，不可删除");
                }
                cats.add(cat);
            }
            cats.forEach(s.table("goodsCats")::remove);
            call.message = "删除成功";
            return null;
        }, "accessToken", "catList:catId");

        // the goods of the category shown on ClassifyShopManageFragment
        s.post("storeGoods/goodsSort", call -> {
            List<JsonObject> list = goodsOf(s, call, "list");
            List<Long> sortIds = ids(call, "list", "sortId");
            for (int i = 0; i < list.size(); i++) {
                list.get(i).addProperty("sortId", sortIds.get(i));
            }
            call.message = "保存成功";
            return null;
        }, "accessToken", "list:goodsId,sortId");
        s.post("storeGoods/marketableBatch", call -> {
            for (JsonObject goods : goodsOf(s, call, "goodsList")) {
                goods.addProperty("isMarketable", call.num("type") == 1 ? 1 : 0);
            }
            call.message = "操作成功";
            return null;
        }, "accessToken", "goodsList:goodsId", "type");
        s.post("storeGoods/moveCustomCat", call -> {
            long catId = lng(customCat(s, call, call.num("customCatId")), "catId");
            for (JsonObject goods : goodsOf(s, call, "goodsList")) {
                goods.addProperty("customCatId", catId);
            }
            call.message = "添加成功";
            return null;
        }, "accessToken", "goodsList:goodsId", "customCatId");
        // back to the goods' own (system) category
        s.post("storeGoods/recoverCat", call -> {
            for (JsonObject goods : goodsOf(s, call, "goodsList")) {
                goods.addProperty("customCatId", 0);
            }
            call.message = "已移回原分类";
            return null;
        }, "accessToken", "goodsList:goodsId", "customCatId");
        s.post("storeGoods/removeBatch", call -> {
            List<JsonObject> list = goodsOf(s, call, "goodsList");
            for (JsonObject goods : list) {
                if (totalStock(goods) > 0) {
                    throw new StoreServer.Refusal("“" + str(goods, "goodsName") + "”还有库存，库存为0的商品才可删除");
                }
            }
            list.forEach(s.table("storeGoods")::remove);
            call.message = "删除成功";
            return null;
        }, "accessToken", "goodsList:goodsId");
    }

    // the signed-in manager's store's records of a table, by sortId
    private static List<JsonObject> bySortId(StoreServer s, StoreServer.Call call, String table) {
        List<JsonObject> list = s.ofStore(table, lng(call.user, "storeId"));
        list.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "sortId")));
        return list;
    }

    // the store's goods shown in a category (a goods moved to a custom category shows only there)
    private static List<JsonElement> goods(StoreServer s, StoreServer.Call call, long catId, String search) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject goods : bySortId(s, call, "storeGoods")) {
            long shownIn = lng(goods, "customCatId") != 0 ? lng(goods, "customCatId") : lng(goods, "catId");
            if ((catId == 0 || shownIn == catId) && str(goods, "goodsName").contains(search.trim())) {
                list.add(goods);
            }
        }
        return list;
    }

    static JsonObject goods(StoreServer s, StoreServer.Call call, long goodsId) {
        return s.own("storeGoods", call.user, "goodsId", goodsId, "商品不存在");
    }

    // the store's goods that a request's list names (all of them, or a refusal)
    private static List<JsonObject> goodsOf(StoreServer s, StoreServer.Call call, String list) {
        List<JsonObject> goods = new ArrayList<>();
        for (long goodsId : ids(call, list, "goodsId")) {
            goods.add(goods(s, call, goodsId));
        }
        if (goods.isEmpty()) {
            throw new StoreServer.Refusal("请选择商品");
        }
        return goods;
    }

    private static JsonObject customCat(StoreServer s, StoreServer.Call call, long catId) {
        JsonObject cat = s.own("goodsCats", call.user, "catId", catId, "分类不存在");
        if (num(cat, "type") != 1) {
            throw new StoreServer.Refusal("“" + str(cat, "catName") + "”不是自定义分类");
        }
        return cat;
    }

    // a field of each item of a request's list
    private static List<Long> ids(StoreServer.Call call, String list, String field) {
        List<Long> ids = new ArrayList<>();
        JsonElement items = call.content.get(list);
        for (JsonElement e : items == null || !items.isJsonArray() ? new JsonArray() : items.getAsJsonArray()) {
            ids.add(lng(e.getAsJsonObject(), field));
        }
        return ids;
    }

    private static String name(StoreServer.Call call) {
        String name = call.str("name").trim();
        if (name.isEmpty()) {
            throw new StoreServer.Refusal("请输入分类名称");
        }
        return name;
    }

    // a retail price in cents, as the change-price dialog sends it
    private static long price(String value) {
        try {
            long price = Long.parseLong(value);
            if (price > 0) {
                return price;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StoreServer.Refusal("请输入正确的价格");
    }

    private static int totalStock(JsonObject goods) {
        return num(goods, "storeSalesStock") + num(goods, "freezeStock") + num(goods, "boxSalesStock")
                + num(goods, "boxFreezeStock");
    }

    // a goods as CommodityDetailRes answers it: its stock, and the totals of its deal records
    private static JsonObject details(StoreServer s, StoreServer.Call call, JsonObject goods) {
        JsonObject d = new JsonObject();
        d.addProperty("goodsId", lng(goods, "goodsId"));
        d.addProperty("goodsName", str(goods, "goodsName"));
        d.addProperty("specNames", str(goods, "specNames"));
        String[] totals = {"totalPurchase", "totalSales", "totalReturn"};
        for (int type = PURCHASE; type <= RETURN; type++) {
            int total = 0;
            for (JsonObject record : records(s, call, type, goods)) {
                total += num(record, "count");
            }
            d.addProperty(totals[type], total);
        }
        int store = num(goods, "storeSalesStock") + num(goods, "freezeStock");
        int box = num(goods, "boxSalesStock") + num(goods, "boxFreezeStock");
        d.addProperty("totalStock", store + box);
        d.addProperty("storeTotalStock", store);
        d.addProperty("salesStock", num(goods, "storeSalesStock"));
        d.addProperty("freezeStock", num(goods, "freezeStock"));
        d.addProperty("boxTotalStock", box);
        d.addProperty("boxSalesStock", num(goods, "boxSalesStock"));
        d.addProperty("boxFreezeStock", num(goods, "boxFreezeStock"));
        return d;
    }

    // a goods' deal records of a type (StoreGoodsDealRes), newest first: signed purchase orders, sales
    // (OrderApi.isSale) and returns neither refused nor cancelled; the id is the order's number (its sn's
    // digits), as the order search takes it
    static List<JsonObject> records(StoreServer s, StoreServer.Call call, int type, JsonObject goods) {
        String table = type == PURCHASE ? "stockOrders" : type == SALE ? "orders" : "returnOrders";
        // stock and return orders carry the warehouse's goods
        long goodsId = lng(goods, type == SALE ? "goodsId" : "warehouseGoodsId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : s.ofStore(table, lng(call.user, "storeId"))) {
            int status = num(order, "status");
            boolean counts = type == PURCHASE ? status == OrderApi.STOCK_DONE : type == SALE ? OrderApi.isSale(order)
                    : status != OrderApi.RETURN_REFUSED && status != OrderApi.RETURN_CANCELLED;
            if (!counts) {
                continue;
            }
            int count = 0;
            for (JsonElement line : order.getAsJsonArray("goodsList")) {
                if (lng(line.getAsJsonObject(), "goodsId") == goodsId) {
                    count += num(line.getAsJsonObject(), type == RETURN ? "returnCount" : "quantity");
                }
            }
            if (count > 0) {
                JsonObject record = new JsonObject();
                record.addProperty("id", Long.parseLong(str(order, "sn").replaceAll("\\D", "")));
                record.addProperty("count", count);
                record.addProperty("addTime", lng(order, type == PURCHASE ? "completeTime" : "addTime"));
                list.add(record);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "addTime")).reversed());
        return list;
    }
}
