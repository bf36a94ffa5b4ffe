/*
 * Submits a box creation request and hands the raw reply to ICreateBoxView.onCreateBox, logging
 * any stream error before passing it to onError.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CreateBoxReq;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.ICreateBoxView;

import rx.Observable;
import rx.Subscriber;

/**
 * 创建我的店铺
 */
public class CreateBoxPresenter extends BasePresenter<ICreateBoxView> {

    public CreateBoxPresenter(ICreateBoxView mvpView) {
        super(mvpView);
    }

    /**
     * 创建盒子
     */
    public void doSubmitCreateBox(String boxName, long dormitoryId, long boxId) {
        // boxName, dormitoryId and boxId go into CreateBoxReq.newInstance in that order, with a
        // fresh key; the reply is not decoded, so its payload reaches the view in its received
        // form.
        String key = StringUtils.nextKey();
        YDModelRequest<CreateBoxReq> model = RequestModelBuilder.<CreateBoxReq>newInstance(CreateBoxReq.newInstance(boxName, dormitoryId, boxId),
                key).Builder();
        Observable<YDModelResult> observable = AppClient.getApiService().doCreateBox(model);
        addSubscription(observable,new Subscriber<YDModelResult<PageResponse<StockOrders>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Prints the stack trace first, then reports the failure to the view.
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult model) {
                mvpView.onCreateBox(model);
            }
        });
    }
}
