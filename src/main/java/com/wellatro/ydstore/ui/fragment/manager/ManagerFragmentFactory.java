/*
 * Turns a ManagerActivity screen constant and an argument bundle into the fragment instance for
 * that screen. Each case either constructs the fragment directly or calls its newInstance with
 * values read from the bundle, under keys the launching code must use, such as the "goodsid",
 * "type" and "goodsname" written by GoodsDetailFragment's row click. Cases that read the bundle
 * need a non-null bundle; the rest ignore it. An unrecognised constant yields null, which callers
 * must handle.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.fragment.more.ChangeMobileFragment;
import com.wellatro.ydstore.ui.fragment.more.FeedbackFragment;
import com.wellatro.ydstore.ui.fragment.more.MyTeamFragment;
import com.wellatro.ydstore.ui.fragment.more.PersonInfoFragment;
import com.wellatro.ydstore.ui.fragment.more.SettingFragment;
import com.wellatro.ydstore.ui.fragment.order.OrderSearchFragment;
import com.wellatro.ydstore.ui.fragment.order.StoreFragment;
import com.wellatro.ydstore.utils.SerializableHashMap;

public class ManagerFragmentFactory {
    public static Fragment getFragment(int position, Bundle bundle) {
        switch (position) {
            case ManagerActivity.CashWithDrawDepositFragment:
                return new MyPropertyFragment();
            case ManagerActivity.NoticeFragment:
                return NoticeFragment.newInstance();
            case ManagerActivity.StoreSettingFragment:
                return new StoreSettingFragment();
            case ManagerActivity.StockManagerFragment:
                // Stock orders and return orders (the RetureGoodsFragment case) share
                // StockFragment and differ only in the title array and the list-type constant.
                return StockFragment.newInstance(R.array.stock_title, StoreFragment.StockOrderList);
            case ManagerActivity.GoodsManagerFragment:
                return CommodityFragment.newInstance();
            case ManagerActivity.SnackMangerFragment:
                return SnackBoxFragment.newInstance();
            case ManagerActivity.CustomManagerFragment:
                return CustomManagerFragment.newInstance();
            case ManagerActivity.DormitoryManagerFragment:
                return DormitoryManagerFragment.newInstance();
            case ManagerActivity.AnalyzeFragment:
                return AnalyzeFragment.newInstance();
            case ManagerActivity.StockBuyFragment:
                // StockGoodsFragment serves both buying and return applications; the screen
                // constant itself is passed so the fragment receives which mode was requested.
                return StockGoodsFragment.newInstance(ManagerActivity.StockBuyFragment);
            case ManagerActivity.PaymentFragment:
                // The "order" entry is passed on as whatever Serializable was stored, with no cast
                // here.
                return PaymentFragment.newInstance(bundle.getSerializable("order"));
            case ManagerActivity.StockGoodsSearchFragment:
                // Bundle.get returns Object, so a value under "data" that is not a
                // SerializableHashMap fails here with ClassCastException.
                return StockGoodsSearchFragment.newInstance((SerializableHashMap) bundle.get("data"));
            case ManagerActivity.ApplyForReturnGoodsFragment:
                return StockGoodsFragment.newInstance(ManagerActivity.ApplyForReturnGoodsFragment);
            case ManagerActivity.CommodityDetailFragment:
                // Reads the same "goodsid" key that GoodsDetailFragment.newInstance stores, and
                // yields 0 when it is absent.
                return GoodsDetailFragment.newInstance(bundle.getLong("goodsid"));
            case ManagerActivity.StoreGoodsDealFragment:
                // If the launcher left out "type", getInt yields 0, the same value
                // GoodsDetailFragment sends for cumulative purchases.
                return StoreGoodsDealFragment.newInstance(bundle.getInt("type"), bundle.getLong("goodsid"), bundle.getString("goodsname"));
            case ManagerActivity.RetureGoodsFragment:
                return StockFragment.newInstance(R.array.return_order_title, StoreFragment.ReturnOrderList);
            case ManagerActivity.CreateBoxFragment:
                // Every value has an explicit fallback, so a bundle missing any of these keys
                // still builds the fragment with zero IDs and default names; the box name is read
                // from the key "mBoxName".
                return CreateBoxFragment.newInstance(bundle.getLong("boxid", 0), bundle.getString("mBoxName", ""), bundle.getLong("dormitoryid", 0), bundle.getString("dormitoryname", ""), bundle.getString("title", ""));
            case ManagerActivity.SelectDormitoryFragment:
                return SelectDormitoryFragment.newInstance();
            case ManagerActivity.BoxDetailFragment:
                return BoxDetailFragment.newInstance(bundle.getString("title"), bundle.getLong("boxid"));
            case ManagerActivity.ApplyForWithdrawal:
                return ApplyForWithdrawalFragment.newInstance();
            case ManagerActivity.OrderSearch:
                // The order ID and order type likewise fall back to 0 when absent.
                return OrderSearchFragment.newInstance(bundle.getLong("orderId", 0), bundle.getInt("orderType", 0));
            case ManagerActivity.ClassifyManageFragment:
                return ClassifyManageFragment.newInstance();
            case ManagerActivity.ClassifySortFragment:
                return ClassifySortFragment.newInstance();
            case ManagerActivity.ClassifyShopManageFragment:
                return ClassifyShopManageFragment.newInstance(bundle.getLong("catId"));
            case ManagerActivity.PersonInfoFragment:
                return new PersonInfoFragment();
            case ManagerActivity.ChangeMobileFragment:
                return ChangeMobileFragment.newInstance(bundle.getString("mobile"));
            case ManagerActivity.MyTeamFragment:
                return MyTeamFragment.newInstance();
            case ManagerActivity.FeedbackFragment:
                return FeedbackFragment.newInstance();
            case ManagerActivity.SettingFragment:
                return SettingFragment.newInstance(bundle.getInt("push"));
            case ManagerActivity.CropViewFragment:
                return CropViewFragment.newInstance(bundle.getString("path"));
            // Constants not listed above return null rather than throwing.
            default:
                return null;
        }
    }
}
