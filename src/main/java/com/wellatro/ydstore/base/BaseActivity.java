/*
 * Template for activities: onCreate runs the four abstract steps in a fixed order, so the layout
 * is loaded before views are bound, views are bound before data is processed, and listeners are
 * attached last.
 */
package com.wellatro.ydstore.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    //加载布局
    protected abstract void loadViewLayout();

    //绑定控件
    protected abstract void bindViews();

    //处理数据
    protected abstract void processLogic(Bundle savedInstanceState);

    //设置监听
    protected abstract void setListener();

    //是否可右滑返回
    public void setEnableSwipe(boolean enableSwipe) {
    }
}
