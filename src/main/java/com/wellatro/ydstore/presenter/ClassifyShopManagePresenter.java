/*
 * Drives a store's goods-management screen. It loads the store's classification list and a page of
 * goods, and sends batch requests for sort order, delete, shelf status, move to a custom
 * classification and restore, all built from the goods list the view holds. Each call shows the
 * view's loading state, posts a YDModelRequest through AppClient's API service and registers the
 * RxJava subscription with addSubscription. The two load calls send a fresh key with the request
 * and decrypt a string payload with that same key before passing the result on; the batch calls
 * forward the server result unchanged. Delete, shelf status, move and restore use only items whose
 * isSelect flag is set, and send nothing until the user agrees in a YDAlertFragment dialog.
 */
package com.wellatro.ydstore.presenter;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.MenuShopBatchHandleReq;
import com.wellatro.ydstore.model.manager.MenuShopDeleteHandleReq;
import com.wellatro.ydstore.model.manager.MenuShopMarkeBatchHandleReq;
import com.wellatro.ydstore.model.manager.MenuShopMoveReq;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StoreCommodityClassifyReq;
import com.wellatro.ydstore.model.manager.StoreCommodityReq;
import com.wellatro.ydstore.ui.view.YDAlertFragment;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IClassifyShopManageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ClassifyShopManagePresenter extends BasePresenter<IClassifyShopManageView> {


    public ClassifyShopManagePresenter(IClassifyShopManageView iBaseView) {
        super(iBaseView);
    }


    /**
     * 获取店铺商品分类列表
     */
    public void doGetStoreCommodityClassify() {
        // Loading is switched off only in onNext below; a stream error reaches the view's onError
        // without endLoading being called.
        getView().startLoading();

        // A new key is made for each call and goes out inside the request; the final local is
        // captured by the flatMap, so the reply is decrypted with the key from this same call and
        // no other.
        final String key = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(StoreCommodityClassifyReq.newInstance(5), key).Builder();
        addSubscription(AppClient.getApiService().doStoreClassify(ydModelRequest)
                .flatMap(new Func1<YDModelResult<StockClassifyRes>, Observable<YDModelResult<StockClassifyRes>>>() {
                    // Runs once per server reply and always emits that same result object, decoded
                    // or marked failed, so the subscriber gets exactly one onNext per reply.
                    @Override
                    public Observable<YDModelResult<StockClassifyRes>> call(YDModelResult<StockClassifyRes> stockClassifyResYDModelResult) {
                        // Decoding happens only when the reply is non-null, its code is 0 and its
                        // data is still a String; any other reply, such as one with a non-zero
                        // code, passes on untouched with realData never set.
                        if (stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getCode() == 0 && stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getData() != null && stockClassifyResYDModelResult.getData() instanceof String) {
                            try {
                                // The payload is decrypted with this call's key, and Gson then
                                // parses the resulting JSON text into a StockClassifyRes that is
                                // stored as realData.
                                String realData = AESEncrypt.decrypt((String) stockClassifyResYDModelResult.getData(), key);
                                stockClassifyResYDModelResult.setRealData(new Gson().fromJson(realData, StockClassifyRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decrypt or parse failure is not raised as a stream error: the
                                // result is rewritten to code -1 with the decode-error string, so
                                // the view receives it through onNext like any other failed reply.
                                stockClassifyResYDModelResult.setCode(-1);
                                stockClassifyResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(stockClassifyResYDModelResult);
                    }
                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StockClassifyRes> ydModelResult) {
                // Loading ends before the result is handed over, whether its code reports success
                // or failure; this method never inspects the code itself.
                getView().endLoading();
                getView().onGetStoreClassifyList(ydModelResult);
            }
        });
    }

    /**
     * Loads one page of goods for a request the caller builds; isRefresh is never sent to the
     * server and is only passed back with the result.
     */
    public void doGetCommodityList(final boolean isRefresh, StoreCommodityReq req) {
        getView().startLoading();
        final String key = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(req, key).Builder();
        addSubscription(AppClient.getApiService().doStoreCommodityList(ydModelRequest)
                .flatMap(new Func1<YDModelResult<PageResponse<CommodityItem>>, Observable<YDModelResult<PageResponse<CommodityItem>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<CommodityItem>>> call(YDModelResult<PageResponse<CommodityItem>> pageResponseYDModelResult) {
                        if (pageResponseYDModelResult != null && pageResponseYDModelResult.getCode() == 0 && pageResponseYDModelResult != null && pageResponseYDModelResult.getData() != null && pageResponseYDModelResult.getData() instanceof String) {
                            try {
                                String realData = AESEncrypt.decrypt((String) pageResponseYDModelResult.getData(), key);
                                // The anonymous TypeToken subclass gives Gson the full generic
                                // type PageResponse<CommodityItem>; a plain class literal would
                                // lose the element type to erasure, and the items would not be
                                // parsed as CommodityItem.
                                pageResponseYDModelResult.setRealData(new Gson().fromJson(realData, new TypeToken<PageResponse<CommodityItem>>() {
                                }.getType()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Same failure rule as the classification load: code -1 plus the
                                // decode-error message, delivered through onNext.
                                pageResponseYDModelResult.setCode(-1);
                                pageResponseYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(pageResponseYDModelResult);
                    }
                }), new Subscriber<YDModelResult<PageResponse<CommodityItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<CommodityItem>> ydModelResult) {
                getView().endLoading();
                // isRefresh is final so this callback can return the caller's value unchanged.
                getView().onGetCommodityList(isRefresh, ydModelResult);
            }
        });
    }

    /**
     * 店铺商品进行排序
     */
    public void shopSort() {
        List<MenuShopBatchHandleReq.MenuShopListBean> list = new ArrayList<>();
        // The order of the view's current list is the order that gets saved; a null list returns
        // without a toast or request, unlike an empty one.
        List<CommodityItem> datas = getView().getDatas();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            CommodityItem commodityItem = datas.get(i);
            // Positions are 1-based in list order: goods [A, B, C] produce (A, 1), (B, 2), (C, 3).
            list.add(new MenuShopBatchHandleReq.MenuShopListBean(commodityItem.getGoodsId(), i + 1));
        }
        // Reached only with an empty but non-null list, because the loop adds exactly one entry
        // per item in datas.
        if (list.size() <= 0) {
            ToastUtils.showToast("产品列表为空！");
            return;
        }
        getView().startLoading();
        // Built without a key, so the reply is never decrypted.
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuShopBatchHandleReq(list)).Builder();
        addSubscription(AppClient.getApiService().goodsSort(ydModelRequest)
                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                    @Override
                    public Observable<YDModelResult> call(YDModelResult ydModelResult) {
                        return Observable.just(ydModelResult);
                    }
                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                // The result goes to the view even when its code reports failure; this method does
                // not check it.
                mvpView.endLoading();
                mvpView.onShopSortResult(ydModelResult);
            }
        });
    }

    /**
     * 店铺批量删除商品
     */
    public void removeBatch() {
        // Filled before the dialog opens and captured by the agree listener, so the request
        // carries the selection as it was when removeBatch ran, not as it is when the user
        // confirms.
        final List<MenuShopDeleteHandleReq.MenuShopActionBean> menuCatList = new ArrayList<>();

        List<CommodityItem> datas = getView().getDatas();
        for (CommodityItem commodityItem : datas) {
            if (commodityItem.isSelect) {
                menuCatList.add(new MenuShopDeleteHandleReq.MenuShopActionBean(commodityItem.getGoodsId()));
            }
        }
        // With nothing selected the user gets a toast and no dialog is shown.
        if (menuCatList.size() <= 0) {
            ToastUtils.showToast("请选择您要删除的商品");
            return;
        }

        // The note tells the user that only goods with zero stock can be deleted; this code makes
        // no stock check itself, so the outcome comes from the reply passed to onDeleteShopResult.
        YDAlertFragment.with().setTitle("确认删除选中的商品？")
                .setContent("注：库存为0的商品才可删除；删除后再次进货签收后，该商品会重新进入店铺")
                .setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loading starts only after the user agrees, not when the dialog opens.
                        getView().startLoading();
                        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuShopDeleteHandleReq(menuCatList)).Builder();
                        addSubscription(AppClient.getApiService().removeBatch(ydModelRequest)
                                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                                    @Override
                                    public Observable<YDModelResult> call(YDModelResult ydModelResult) {
                                        return Observable.just(ydModelResult);
                                    }
                                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mvpView.onError(e);
                            }

                            @Override
                            public void onNext(YDModelResult ydModelResult) {
                                mvpView.endLoading();
                                // The view's list is left as it is here; only the raw result is
                                // passed on.
                                mvpView.onDeleteShopResult(ydModelResult);
                            }
                        });
                    }
                })
                .setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
                    // Cancel does nothing: no request is sent and loading was never started.
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build()
                .show(getView().getContxt().getSupportFragmentManager(), "tag");
    }

    /**
     * 店铺批量进行上下架
     *
     * @param type 1 上架，否则下架
     */
    public void marketableBatch(final int type) {
        // Follows the same selection-then-confirm flow as removeBatch, but type changes the
        // wording of both the toast and the dialog.
        final List<MenuShopMarkeBatchHandleReq.MenuShopActionBean> shopList = new ArrayList<>();
        List<CommodityItem> datas = getView().getDatas();
        for (CommodityItem commodityItem : datas) {
            if (commodityItem.isSelect) {
                shopList.add(new MenuShopMarkeBatchHandleReq.MenuShopActionBean(commodityItem.getGoodsId()));
            }
        }
        if (shopList.size() <= 0) {
            ToastUtils.showToast("请选择您要" + (type == 1 ? "上架" : "下架") + "的商品");
            return;
        }
        // The count comes from the captured selection: with 3 goods selected and type 1, the
        // message asks the user to confirm listing 3 products.
        YDAlertFragment.with().setTitle("提示")
                .setContent(String.format("确认要%s%s个产品", type == 1 ? "上架" : "下架", shopList.size()))
                .setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        getView().startLoading();
                        // type goes into the request unchanged, so the server receives whatever
                        // int the caller passed, not only 1 or 0.
                        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuShopMarkeBatchHandleReq(shopList, type)).Builder();
                        addSubscription(AppClient.getApiService().marketableBatch(ydModelRequest)
                                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                                    @Override
                                    public Observable<YDModelResult> call(YDModelResult ydModelResult) {
                                        return Observable.just(ydModelResult);
                                    }
                                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mvpView.onError(e);
                            }

                            @Override
                            public void onNext(YDModelResult ydModelResult) {
                                mvpView.endLoading();
                                // type and the same list object that was sent are handed back
                                // together with the result.
                                getView().onMarketableBatchResult(ydModelResult, type, shopList);
                            }
                        });
                    }
                }).setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).build().show(getView().getContxt().getSupportFragmentManager(), "tag");
    }

    /**
     * 移动商品至自定义分类
     *
     * @param customCatId 目标自定义分类 id
     */
    public void moveCustomCat(final long customCatId) {
        // Sends the selected goods with the target customCatId; recoverCat builds the same request
        // shape but posts it to a different endpoint.
        final List<MenuShopMoveReq.MenuShopActionBean> shopList = new ArrayList<>();
        List<CommodityItem> datas = getView().getDatas();
        for (CommodityItem commodityItem : datas) {
            if (commodityItem.isSelect) {
                shopList.add(new MenuShopMoveReq.MenuShopActionBean(commodityItem.getGoodsId()));
            }
        }
        if (shopList.size() <= 0) {
            ToastUtils.showToast("请选择您要添加的商品");
            return;
        }
        YDAlertFragment.with().setTitle("确认添加选中的商品？")
                .setContent("注：添加至自定义分类后，该商品在原分类下不再显示，添加后也可重新移回原分类")
                .setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        getView().startLoading();
                        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuShopMoveReq(shopList, customCatId)).Builder();
                        addSubscription(AppClient.getApiService().moveCustomCat(ydModelRequest)
                                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                                    @Override
                                    public Observable<YDModelResult> call(YDModelResult ydModelResult) {
                                        return Observable.just(ydModelResult);
                                    }
                                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mvpView.onError(e);
                            }

                            @Override
                            public void onNext(YDModelResult ydModelResult) {
                                mvpView.endLoading();
                                // Move and restore both report to the same view callback,
                                // onMoveCustomCatResult.
                                getView().onMoveCustomCatResult(ydModelResult);
                            }
                        });
                    }
                })
                .setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build()
                .show(getView().getContxt().getSupportFragmentManager(), "tag");
    }


    /**
     * 恢复商品原分类
     *
     * @param customCatId 自定义分类 id
     */
    public void recoverCat(final long customCatId) {
        // Builds the same MenuShopMoveReq as moveCustomCat from the selection and customCatId but
        // posts it to recoverCat; its empty-selection toast reuses the move wording.
        final List<MenuShopMoveReq.MenuShopActionBean> shopList = new ArrayList<>();
        List<CommodityItem> datas = getView().getDatas();
        for (CommodityItem commodityItem : datas) {
            if (commodityItem.isSelect) {
                shopList.add(new MenuShopMoveReq.MenuShopActionBean(commodityItem.getGoodsId()));
            }
        }
        if (shopList.size() <= 0) {
            ToastUtils.showToast("请选择您要添加的商品");
            return;
        }
        YDAlertFragment.with().setTitle("确认移除自定义分类？")
                .setContent("注：移除后，商品会回到原分类")
                .setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        getView().startLoading();
                        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuShopMoveReq(shopList, customCatId)).Builder();
                        addSubscription(AppClient.getApiService().recoverCat(ydModelRequest)
                                .flatMap(new Func1<YDModelResult, Observable<YDModelResult>>() {
                                    @Override
                                    public Observable<YDModelResult> call(YDModelResult ydModelResult) {
                                        return Observable.just(ydModelResult);
                                    }
                                }), new Subscriber<YDModelResult<StockClassifyRes>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mvpView.onError(e);
                            }

                            @Override
                            public void onNext(YDModelResult ydModelResult) {
                                mvpView.endLoading();
                                getView().onMoveCustomCatResult(ydModelResult);
                            }
                        });
                    }
                })
                .setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build()
                .show(getView().getContxt().getSupportFragmentManager(), "tag");
    }
}
