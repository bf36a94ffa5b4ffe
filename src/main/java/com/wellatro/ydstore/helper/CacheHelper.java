/*
 * Lazy singleton over an SPUtils store named yd_store_cache that holds the start-page response as
 * JSON and the order voice-reminder switch. The start page is kept in memory after its first read
 * and written through on every set. The token comes from the separate SharedPreferencesMgr store.
 */
package com.wellatro.ydstore.helper;

import com.orhanobut.logger.Logger;
import com.wellatro.ydstore.model.StartPageRes;
import com.wellatro.ydstore.utils.SPUtils;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.json.MyGson;

public class CacheHelper {
    private static CacheHelper mInstance;
    private SPUtils sSPUtils;
    private StartPageRes mStartPageRes;
    private final String START_PAGE = "START_PAGE";//启动页缓存
    private static final String ORDER_VOICE_REMIND = "OrderVoiceRemind";//订单实时提醒开关（true表示开启）
    /**
     * Static mirror of the reminder switch. It is refreshed only when getOrderVoiceRemind runs and
     * reads true until then.
     */
    public static boolean isOrderVoiceRemind = true;

    private CacheHelper() {
        sSPUtils = SPUtils.getInstance("yd_store_cache");
    }

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static CacheHelper getInstance() {
        if (mInstance == null) {
            synchronized (CacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new CacheHelper();
                }
            }
        }
        return mInstance;
    }

    public StartPageRes getStartPage() {
        try {
            // Parsed from storage only while nothing is cached. After that, reads return the
            // in-memory object and the store is not read again.
            if (null == mStartPageRes) {
                mStartPageRes = MyGson.fromJson(sSPUtils.getString(START_PAGE), StartPageRes.class);
            }
            return mStartPageRes;
        } catch (Exception e) {
            // On a parse failure nothing is cached, so the next call tries the stored JSON again.
            Logger.e(e, e.getMessage());
            return null;
        }
    }

    public void setStartPage(StartPageRes startPageRes) {
        if (startPageRes != null) {
            mStartPageRes = startPageRes;
            sSPUtils.put(START_PAGE, MyGson.toJson(startPageRes), false);
        } else {
            // Passing null clears both the memory copy and the stored value, which becomes an
            // empty string.
            mStartPageRes = null;
            sSPUtils.put(START_PAGE, "", false);
        }
    }

    public static String getToken() {
        return SharedPreferencesMgr.getString("accessToken", "");
    }


    /**
     * 通知提醒开关
     *
     * @param isRemind true表示实时提醒
     */
    public void setOrderVoiceRemind(boolean isRemind) {
        try {
            sSPUtils.put(ORDER_VOICE_REMIND, isRemind);
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    /**
     * 获取通知提醒开关
     *
     * @return true表示实时提醒
     */
    public boolean getOrderVoiceRemind() {
        try {
            // Defaults to true when the key was never written. If the read throws, the previous
            // static value is returned.
            isOrderVoiceRemind = sSPUtils.getBoolean(ORDER_VOICE_REMIND, true);
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
        return isOrderVoiceRemind;
    }
}
