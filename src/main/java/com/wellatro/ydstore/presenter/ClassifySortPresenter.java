/*
 * Backs a classification-sorting screen: it loads the store's classification list, saves the
 * view's current order of classifications and deletes the selected ones. The load sends a fresh
 * key with the request and decrypts a string payload with it, turning a decode failure into a code
 * -1 result; the sort and delete replies are forwarded without decoding. Every request shows the
 * view's loading state and is registered through addSubscription. Deletion waits for confirmation
 * in a YDAlertFragment dialog and, on a successful reply, also removes the selected items from the
 * list the view returns.
 */
package com.wellatro.ydstore.presenter;

import android.view.View;

import com.google.gson.Gson;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.MenuCatBatchHandleReq;
import com.wellatro.ydstore.model.manager.MenuCatDeleteHandleReq;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StoreCommodityClassifyReq;
import com.wellatro.ydstore.ui.view.YDAlertFragment;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IClassifySortView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ClassifySortPresenter extends BasePresenter<IClassifySortView> {

    public ClassifySortPresenter(IClassifySortView iBaseView) {
        super(iBaseView);
    }


    /**
     * 获取店铺商品分类列表
     */
    public void doGetStoreCommodityClassify() {
        // Matches the goods screen's classification load step for step: the same request argument
        // 5, a per-call key, and the same decode and failure handling.
        getView().startLoading();

        final String key = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(StoreCommodityClassifyReq.newInstance(5), key).Builder();
        addSubscription(AppClient.getApiService().doStoreClassify(ydModelRequest)
                .flatMap(new Func1<YDModelResult<StockClassifyRes>, Observable<YDModelResult<StockClassifyRes>>>() {
                    @Override
                    public Observable<YDModelResult<StockClassifyRes>> call(YDModelResult<StockClassifyRes> stockClassifyResYDModelResult) {
                        // Only a successful reply whose data is a String is decrypted; any other
                        // reply is forwarded untouched.
                        if (stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getCode() == 0 && stockClassifyResYDModelResult != null && stockClassifyResYDModelResult.getData() != null && stockClassifyResYDModelResult.getData() instanceof String) {
                            try {
                                String realData = AESEncrypt.decrypt((String) stockClassifyResYDModelResult.getData(), key);
                                stockClassifyResYDModelResult.setRealData(new Gson().fromJson(realData, StockClassifyRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Decode failures become code -1 with the decode-error message and
                                // still reach onGetStoreClassifyList through onNext, not onError.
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
                // Stream errors reach the view here without endLoading being called.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StockClassifyRes> ydModelResult) {
                getView().endLoading();
                getView().onGetStoreClassifyList(ydModelResult);
            }
        });
    }


    /**
     * 菜单分类进行排序
     */
    public void catSort() {
        List<MenuCatBatchHandleReq.MenuCatListBean> list = new ArrayList<>();
        List<StockClassifyItem> datas = getView().getDatas();
        // A null list returns silently; an empty one gets the toast below.
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            StockClassifyItem stockClassifyItem = datas.get(i);
            // Each classification's catId is paired with its 1-based place in the view's current
            // order, so [X, Y] becomes (X, 1), (Y, 2).
            list.add(new MenuCatBatchHandleReq.MenuCatListBean(stockClassifyItem.getCatId(), i + 1));
        }
        if (list.size() <= 0) {
            ToastUtils.showToast("菜单分类为空！");
            return;
        }
        getView().startLoading();
        // No key is passed, and the identity flatMap forwards the reply undecoded.
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuCatBatchHandleReq(list)).Builder();
        addSubscription(AppClient.getApiService().catSort(ydModelRequest)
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
                mvpView.onCatSortResult(ydModelResult);
            }
        });
    }

    /**
     * 删除分类
     */
    public void deleteSelectClass() {
        // Filled from the selected catIds before the dialog opens; the agree listener sends this
        // captured list.
        final List<MenuCatDeleteHandleReq.MenuCatDeleteBean> menuCatList = new ArrayList<>();

        List<StockClassifyItem> datas = getView().getDatas();
        for (StockClassifyItem stockClassifyItem : datas) {
            if (stockClassifyItem.isSelect) {
                menuCatList.add(new MenuCatDeleteHandleReq.MenuCatDeleteBean(stockClassifyItem.getCatId()));
            }
        }
        if (menuCatList.size() <= 0) {
            ToastUtils.showToast("请选择您要删除的分类");
            return;
        }


        // The note says classifications that hold goods cannot be deleted; no such check is made
        // here, so the reply decides.
        YDAlertFragment.with().setTitle("确认删除选中分类？")
                .setContent("注：若分类下有商品，则不可删除")
                .setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        getView().startLoading();
                        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(new MenuCatDeleteHandleReq(menuCatList)).Builder();
                        addSubscription(AppClient.getApiService().delBatchCustomCat(ydModelRequest)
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
                                // Only a non-null reply for which isOk() is true changes local
                                // state; on failure the list is left as is, but the result is
                                // still passed to onDeleteClassResult.
                                if (ydModelResult != null && ydModelResult.isOk()) {
                                    // Walks from the last index down so that a removal never
                                    // shifts items not yet visited; a forward loop would skip the
                                    // item after each removed one. The selection is read again
                                    // here at reply time rather than taken from menuCatList.
                                    for (int i = getView().getDatas().size() - 1; i >= 0; i--) {
                                        StockClassifyItem stockClassifyItem = getView().getDatas().get(i);
                                        if (stockClassifyItem.isSelect) {
                                            // remove(Object) deletes the first element equal to
                                            // this item from the list getDatas returns, changing
                                            // that list in place.
                                            getView().getDatas().remove(stockClassifyItem);
                                        }
                                    }
                                }
                                // Runs after the removal loop, so endLoading and the result
                                // callback come only once any local removal has finished.
                                mvpView.endLoading();
                                mvpView.onDeleteClassResult(ydModelResult);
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
