/*
 * Builds an intent for each app screen and starts it from the given context. Most management
 * screens share ManagerActivity, which is picked by a "fragment" extra, with arguments nested in a
 * Bundle under "bundle"; the web screen uses the same nested bundle. Only the two-argument
 * showMain writes the static intent field and sets task flags.
 */
package com.wellatro.ydstore.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.ydstore.ui.activity.Html5Activity;
import com.wellatro.ydstore.ui.activity.LoginActivity;
import com.wellatro.ydstore.ui.activity.MainActivity;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

/**
 * Description: 页面跳转辅助类
 */
public class UIHelper {
    /**
     * Holds the last intent built by showMain(Context, Bundle); every other method uses a local
     * intent.
     */
    public static Intent intent;

    /**
     * 登录页面
     */
    public static void showLogin(Context ctx) {
        // No flags are set, so ctx needs to be an Activity, because starting from other contexts
        // requires FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 主页
     *
     * @param ctx
     */
    public static void showMain(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 主页
     *
     * @param ctx
     * @param bundle
     */
    public static void showMain(Context ctx, Bundle bundle) {
        intent = new Intent(ctx, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With CLEAR_TOP plus SINGLE_TOP, a MainActivity already in the task has the activities
        // above it cleared and receives this intent in onNewIntent instead of being recreated.
        // NEW_TASK allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void intent2Notice(Context ctx) {
        Intent intent = new Intent(ctx, ManagerActivity.class);
        // ManagerActivity reads this top-level "fragment" extra to choose which screen to show.
        intent.putExtra("fragment", ManagerActivity.NoticeFragment);
        ctx.startActivity(intent);
    }

    public static void intent2Stock(Context ctx) {
        Intent intent = new Intent(ctx, ManagerActivity.class);
        intent.putExtra("fragment", ManagerActivity.StockManagerFragment);
        ctx.startActivity(intent);
    }

    public static void intent2Return(Context ctx) {
        Intent intent = new Intent(ctx, ManagerActivity.class);
        intent.putExtra("fragment", ManagerActivity.RetureGoodsFragment);
        ctx.startActivity(intent);
    }

    /**
     * 加载webview
     *
     * @param context
     * @param url
     * @param title
     */
    public static void showWeb(Context context, String url, String title) {
        // -1 is passed as the default actionType when the caller gives none.
        showWeb(context, url, title, -1);
    }

    public static void showWeb(Context context, String url, String title, int actionType) {
        Intent intent = new Intent(context, Html5Activity.class);
        Bundle mbBundle = new Bundle();
        mbBundle.putString("url", url);
        mbBundle.putString("title", title);
        mbBundle.putInt("actionType", actionType);
        // The arguments are nested, so Html5Activity has to read them with
        // getBundleExtra("bundle"), not from the top-level extras.
        intent.putExtra("bundle", mbBundle);
        context.startActivity(intent);
    }

    public static void searchOrder(Context context, long orderId, int orderType) {
        Intent intent = new Intent(context, ManagerActivity.class);
        intent.putExtra("fragment", ManagerActivity.OrderSearch);
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putInt("orderType", orderType);
        // The screen selector stays top-level, while the order arguments travel in the nested
        // "bundle".
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public static void showClassifyManage(Context context) {
        Intent intent = new Intent(context, ManagerActivity.class);
        intent.putExtra("fragment", ManagerActivity.ClassifyManageFragment);
        context.startActivity(intent);
    }

    public static void showClassifySort(Context context) {
        Intent intent = new Intent(context, ManagerActivity.class);
        intent.putExtra("fragment", ManagerActivity.ClassifySortFragment);
        context.startActivity(intent);
    }

    public static void showClassifyShopManage(Context context, long catId) {
        Intent intent = new Intent(context, ManagerActivity.class);

        Bundle mbBundle = new Bundle();
        mbBundle.putLong("catId", catId);
        intent.putExtra("bundle", mbBundle);

        // The order of the two putExtra calls does not matter; both are in place before
        // startActivity.
        intent.putExtra("fragment", ManagerActivity.ClassifyShopManageFragment);
        context.startActivity(intent);
    }
}
