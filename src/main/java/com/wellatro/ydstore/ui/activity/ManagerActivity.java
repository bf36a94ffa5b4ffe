/*
 * Hosts one manager screen chosen by an integer from the launching intent. loadViewLayout reads
 * the "fragment" extra, falling back to CashWithDrawDepositFragment (1) when it is absent.
 * processLogic then asks ManagerFragmentFactory for the matching fragment, passes it the intent's
 * "bundle" extra and places it in fl_content. The public constants are the type values callers put
 * in that extra.
 */
package com.wellatro.ydstore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseActivity;
import com.wellatro.ydstore.ui.fragment.manager.ManagerFragmentFactory;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ManagerActivity extends BaseActivity implements Serializable{
    /**
     * Screen type ids passed as the "fragment" extra; the numbering skips 10, and a second group
     * starts at 400.
     */
    public static final int CashWithDrawDepositFragment =1;
    public static final int NoticeFragment =2;
    public static final int StoreSettingFragment =3;
    public static final int StockManagerFragment =4;
    public static final int GoodsManagerFragment =5;
    public static final int SnackMangerFragment =6;
    public static final int CustomManagerFragment =7;
    public static final int DormitoryManagerFragment =8;
    public static final int AnalyzeFragment =9;
    public static final int StockBuyFragment =11;
    public static final int PaymentFragment=12;
    public static final int StockGoodsSearchFragment=13;
    public static final int CommodityDetailFragment=14;
    public static final int StoreGoodsDealFragment=15;
    public static final int RetureGoodsFragment=16;
    public static final int ApplyForReturnGoodsFragment=17;
    public static final int CreateBoxFragment=18;
    public static final int SelectDormitoryFragment=19;
    public static final int BoxDetailFragment=20;
    public static final int ApplyForWithdrawal=21;
    public static final int OrderSearch=22;
    public static final int ClassifyManageFragment=23;
    public static final int ClassifySortFragment=24;
    public static final int ClassifyShopManageFragment=25;

    public static final int PersonInfoFragment=400;
    public static final int ChangeMobileFragment=401;
    public static final int MyTeamFragment=402;
    public static final int FeedbackFragment=403;
    public static final int SettingFragment=404;
    public static final int CropViewFragment = 405;

    /**
     * Source retention only, so the annotation is dropped at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ManagerFragmentType {

    }

    private int fragmentType;

    @Override
    protected void bindViews() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_manager);
        setEnableSwipe(false);
        ButterKnife.bind(this);

        // processLogic reads fragmentType, so this must be set before it runs; a missing extra
        // falls back to 1.
        fragmentType = getIntent().getIntExtra("fragment", CashWithDrawDepositFragment);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Fragment fg = ManagerFragmentFactory.getFragment(fragmentType,getIntent().getBundleExtra("bundle"));
        // replace removes any fragment already in fl_content before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fg).commit();
        getSupportFragmentManager().beginTransaction().show(fg);
    }

    @Override
    protected void setListener() {

    }
}
