package com.wellatro.ydstore.ui.fragment.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ui.fragment.more.ChangeMobileFragment;
import com.wellatro.ydstore.ui.fragment.more.FeedbackFragment;
import com.wellatro.ydstore.ui.fragment.more.MyTeamFragment;
import com.wellatro.ydstore.ui.fragment.more.PersonInfoFragment;
import com.wellatro.ydstore.ui.fragment.more.SettingFragment;
import com.wellatro.ydstore.ui.fragment.order.OrderSearchFragment;
import com.wellatro.ydstore.utils.SerializableHashMap;

public class ManagerFragmentFactory {
    public static Fragment getFragment(int position, Bundle bundle) {
        switch (position) {
            case 1:
                return new MyPropertyFragment();
            case 2:
                return NoticeFragment.newInstance();
            case 3:
                return new StoreSettingFragment();
            case 4:
                return StockFragment.newInstance(R.array.stock_title, 3);
            case 5:
                return CommodityFragment.newInstance();
            case 6:
                return SnackBoxFragment.newInstance();
            case 7:
                return CustomManagerFragment.newInstance();
            case 8:
                return DormitoryManagerFragment.newInstance();
            case 9:
                return AnalyzeFragment.newInstance();
            case 11:
                return StockGoodsFragment.newInstance(11);
            case 12:
                return PaymentFragment.newInstance(bundle.getSerializable("order"));
            case 13:
                return StockGoodsSearchFragment.newInstance((SerializableHashMap) bundle.get("data"));
            case 17:
                return StockGoodsFragment.newInstance(17);
            case 14:
                return GoodsDetailFragment.newInstance(bundle.getLong("goodsid"));
            case 15:
                return StoreGoodsDealFragment.newInstance(bundle.getInt("type"), bundle.getLong("goodsid"), bundle.getString("goodsname"));
            case 16:
                return StockFragment.newInstance(R.array.return_order_title, 4);
            case 18:
                return CreateBoxFragment.newInstance(bundle.getLong("boxid", 0), bundle.getString("mBoxName", ""), bundle.getLong("dormitoryid", 0), bundle.getString("dormitoryname", ""), bundle.getString("title", ""));
            case 19:
                return SelectDormitoryFragment.newInstance();
            case 20:
                return BoxDetailFragment.newInstance(bundle.getString("title"), bundle.getLong("boxid"));
            case 21:
                return ApplyForWithdrawalFragment.newInstance();
            case 22:
                return OrderSearchFragment.newInstance(bundle.getLong("orderId", 0), bundle.getInt("orderType", 0));
            case 23:
                return ClassifyManageFragment.newInstance();
            case 24:
                return ClassifySortFragment.newInstance();
            case 25:
                return ClassifyShopManageFragment.newInstance(bundle.getLong("catId"));
            case 400:
                return new PersonInfoFragment();
            case 401:
                return ChangeMobileFragment.newInstance(bundle.getString("mobile"));
            case 402:
                return MyTeamFragment.newInstance();
            case 403:
                return FeedbackFragment.newInstance();
            case 404:
                return SettingFragment.newInstance(bundle.getInt("push"));
            case 405:
                return CropViewFragment.newInstance(bundle.getString("path"));
            default:
                return null;
        }
    }
}
