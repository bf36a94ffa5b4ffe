/*
 * Callbacks for ordering stock goods: classified goods, a submitted stock order, and a raw result
 * for a return order. Extending Serializable lets an instance go into a Bundle.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;

import java.io.Serializable;
import java.util.HashMap;

public interface IStockGoodsView extends Serializable {

    void onGetStockGoods(YDModelResult<StockClassifyRes> data);

    void onSubmitStockOrder(YDModelResult<SubmitStockOrderRes> data);

    /**
     * Exposes the implementer's cart contents as a HashMap from String keys to QueryStockGoodsRes.
     */
    HashMap<String, QueryStockGoodsRes> shoppingCatGoods();

    void onError(Throwable error);

    void onSubmitReturnOrder(YDModelResult resu);
}
