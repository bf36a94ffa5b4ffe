/*
 * Screen that shows web content with a title bar and a back button. processLogic reads the bundle
 * extra: if actionType is 1, it asks Html5Presenter for an explanation page; otherwise it loads
 * the given url. The presenter reports back through startLoading, endLoading,
 * onGetGoodsRemarkResult or onError. A successful result is rendered from an HTML string; any
 * other result shows a toast.
 */
package com.wellatro.ydstore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpActivity;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.more.WebContent;
import com.wellatro.ydstore.presenter.Html5Presenter;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IHtml5View;

/**
 * 网页：打开url，或显示名词解释（actionType 1）
 */
public class Html5Activity extends BaseMvpActivity<Html5Presenter> implements IHtml5View {
    private TextView navigation_bar_back;
    private TextView navigation_bar_title;
    private WebView webView;
    private View loading_view_ll;

    @Override
    protected Html5Presenter createPresenter() {
        return new Html5Presenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_html5);
    }

    @Override
    protected void bindViews() {
        navigation_bar_back = (TextView) findViewById(R.id.navigation_bar_back);
        navigation_bar_title = (TextView) findViewById(R.id.navigation_bar_title);
        webView = (WebView) findViewById(R.id.webView);
        loading_view_ll = findViewById(R.id.loading_view_ll);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // All inputs come from a Bundle stored under the intent extra "bundle", which must hold
        // title, actionType and, if actionType is not 1, url.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        navigation_bar_title.setText(bundle.getString("title"));
        // JavaScript is turned on because page scripts need it, and a plain WebViewClient keeps
        // link loads inside this WebView instead of handing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Only actionType 1 goes to the presenter; every other value, including a missing one that
        // reads as 0, loads the url.
        if (bundle.getInt("actionType") == 1) {
            mvpPresenter.goodsRemark();
        } else {
            webView.loadUrl(bundle.getString("url"));
        }
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void startLoading() {
        loading_view_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void endLoading() {
        loading_view_ll.setVisibility(View.GONE);
    }

    @Override
    public void onGetGoodsRemarkResult(YDModelResult<WebContent> data) {
        // Content is loaded only when code is 0 and real data is present; a null base URL and
        // utf-8 encoding render the HTML string as given.
        if (data != null && data.getCode() == 0 && data.getRealData() != null) {
            webView.loadDataWithBaseURL(null, data.getRealData().content, "text/html", "utf-8", null);
        } else if (data != null) {
            ToastUtils.showToast(data.getMessage());
        }
    }

    @Override
    public void onError(Throwable error) {
        // Hides the loading view before showing the error, so the spinner does not remain on
        // screen.
        endLoading();
        ToastUtils.showToast(error.getMessage());
    }
}
