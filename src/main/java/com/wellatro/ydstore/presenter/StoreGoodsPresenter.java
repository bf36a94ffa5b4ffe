/*
 * Abstract base for presenters that load stock categories and submit a goods order. newInstance
 * picks the concrete variant from a ManagerActivity operate type, and callers then use
 * doGetStockClassifyType and doSubmit.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.model.manager.GoodsStockOrderItem;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.view.IStockGoodsView;

import java.io.Serializable;
import java.util.List;

public abstract class StoreGoodsPresenter extends BasePresenter<IStockGoodsView> implements Serializable {
    public abstract void doGetStockClassifyType();

    public abstract void doSubmit(String desc, List<GoodsStockOrderItem> goodsStockOrderItems);

    public StoreGoodsPresenter(IStockGoodsView mvpView) {
        super(mvpView);
    }

    /**
     * The stock-buy type maps to the stock variant and the return type maps to the return variant;
     * unlike the list factory, the search type has no case here.
     */
    public static StoreGoodsPresenter newInstance(int operateType, IStockGoodsView mvpView) {
        switch (operateType) {
            case ManagerActivity.StockBuyFragment:
                return new StoreStockGoodsPresenter(mvpView);
            case ManagerActivity.ApplyForReturnGoodsFragment:
                return new StoreReturnGoodsPresenter(mvpView);
        }
        // Any unmatched operateType returns null.
        return null;
    }
}
