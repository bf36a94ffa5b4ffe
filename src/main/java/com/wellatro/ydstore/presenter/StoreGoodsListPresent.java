/*
 * Abstract base for presenters that load a page of goods within a stock category. newInstance
 * chooses the concrete loader from an operate type defined in ManagerActivity, and callers then
 * call doGetGoodsList with a category and page number.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.view.IStockGoodsListView;

import java.io.Serializable;

public abstract class StoreGoodsListPresent extends BasePresenter<IStockGoodsListView> implements Serializable {
    public abstract void doGetGoodsList(StockClassifyItem stockClassifyItem, int pageNum);

    public StoreGoodsListPresent(IStockGoodsListView mvpView) {
        super(mvpView);
    }

    /**
     * Both the stock-buy and stock-search types share the stock list loader, and the return type
     * uses the return list loader.
     */
    public static StoreGoodsListPresent newInstance(int operateType, IStockGoodsListView mvpView) {
        switch (operateType) {
            case ManagerActivity.StockBuyFragment:
            case ManagerActivity.StockGoodsSearchFragment:
                return new StoreStockGoodsListPresent(mvpView);
            case ManagerActivity.ApplyForReturnGoodsFragment:
                return new StoreReturnGoodsListPresenter(mvpView);
        }
        // Any other operateType yields null, so the caller has to handle a null presenter.
        return null;
    }
}
