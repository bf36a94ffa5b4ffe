/*
 * Static helpers that connect app events to the push SDK, the Bugly upgrade check, the
 * notification sound and list ordering. Push payloads go from a UMessage's extra map into a Bundle
 * that opens the main screen. Alias binding reads the stored recommendid, deletes that alias of
 * type ydstore and then sets it again. Logout clears the access token and ends the process only
 * after the alias-deletion callback. The sound player sits in a shared static field so each new
 * sound stops the previous one, and the two sort methods reorder lists in place by ascending sort
 * id.
 */
package com.wellatro.ydstore.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.SoundPoolPlayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BusHelper {
    //厂商推送告诉别名类型
    private static final String pushAliasType = "ydstore";
    //提示铃声
    public static SoundPoolPlayer mPlayer;

    //检测更新
    public static void checkUpdate() {
        // In Bugly's Beta API the flags are isManual and isSilence, so this is an automatic,
        // non-silent check.
        Beta.checkUpgrade(false, false);
        Logger.d("开始检查更新");
    }

    //携带推送数据跳转到主页
    public static void pushJump(final Context context, final UMessage msg) {
        try {
            Bundle bundle = new Bundle();
            // A null message or a missing extra map still opens the main screen, just with an
            // empty bundle.
            if (msg != null && msg.extra != null) {
                Map<String, String> extra = msg.extra;
                String newId = extra.get("newId");
                String pushType = extra.get("pushType");
                bundle.putString("newId", newId);
                bundle.putString("pushType", pushType);
            }
            // showMain adds NEW_TASK, CLEAR_TOP and SINGLE_TOP, so this works from a non-Activity
            // context such as a push callback, and an existing main screen receives these extras.
            UIHelper.showMain(context, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理推送数据
    public static void pushHandle(final Context context, final UMessage msg) {
        try {
            // The payload is only logged here; nothing is launched or stored.
            if (msg != null && msg.extra != null) {
                Map<String, String> extra = msg.extra;
                Logger.d("测试数据B" + msg.extra);
                String pushType = extra.get("pushType");
                String newId = extra.get("newId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放通知音
    public static void pushPlayer(final Context context, final int redId) {
        // Posted to the main thread, so the player is created and played there whatever thread the
        // caller is on.
        ExecutorsHelper.getInstance().executeMainThread(new Runnable() {
            @Override
            public void run() {
                // A resource id of zero or below plays nothing and leaves any current player
                // untouched.
                if (redId > 0) {
                    if (mPlayer != null) {
                        try {
                            // A failure while stopping is only logged; the old player is still
                            // replaced below.
                            mPlayer.stop();
                            mPlayer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //强引用：加载完成前不被回收，否则提示音丢失
                    mPlayer = SoundPoolPlayer.create(context, redId);
                    mPlayer.play();
                }
            }
        });
    }

    /**
     * The token is cleared synchronously first. The process exit is deferred to the deleteAlias
     * callback, so unbinding the alias is not cut off, and deleteAlias runs that callback on every
     * path.
     */
    public static void logoutBase(Activity ctx) {
        /*退出清除缓存相关*/
        SharedPreferencesMgr.setString("accessToken", "");
        //别名删除完成后再退出进程
        deleteAlias(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Binds the device to the stored recommendid under the ydstore alias type. The old binding is
     * deleted first, and the set runs only inside the delete callback, whatever that callback
     * reports. Concatenating "" with the long turns a missing or zero id into "0", which skips
     * binding entirely.
     */
    public static void setAlias() {
        try {
            final String id = "" + SharedPreferencesMgr.getLong("recommendid", 0);
            if ("0".equals(id)) {
                return;
            }
            PushAgent.getInstance(BaseApplication.getInstance()).deleteAlias(id, pushAliasType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Logger.d("友盟推送删除状态" + isSuccess + ":" + message);
                    PushAgent.getInstance(BaseApplication.getInstance()).setAlias(id, pushAliasType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            // On failure the whole delete-then-set sequence starts over, and it
                            // repeats until a set succeeds.
                            if (!isSuccess) {
                                setAlias();
                            }
                            Logger.d("友盟推送注册状态" + isSuccess + ":" + message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除用别名绑定设备，推送对指定设备精确投放消息；结束后执行 done
    public static void deleteAlias(final Runnable done) {
        // done runs on every path: immediately when there is no id, in the delete callback, or
        // after an exception. Callers such as logoutBase therefore always continue.
        try {
            final String id = "" + SharedPreferencesMgr.getLong("recommendid", 0);
            // For example, with no recommendid stored getLong returns 0, id becomes "0", and done
            // runs at once without calling the SDK.
            if ("0".equals(id)) {
                done.run();
                return;
            }
            PushAgent.getInstance(BaseApplication.getInstance()).deleteAlias(id, pushAliasType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Logger.d("友盟推送删除状态" + isSuccess + ":" + message);
                    done.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            done.run();
        }
    }

    //关闭推送
    public static void disablePush() {
        // The outcome is only logged; callers get no success or failure signal.
        PushAgent.getInstance(BaseApplication.getInstance()).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Logger.d("关闭推送成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.d("关闭推送失败" + s + ">" + s1);
            }
        });
    }

    //开启推送
    public static void enablePush() {
        // As with disablePush, success or failure is only written to the log.
        PushAgent.getInstance(BaseApplication.getInstance()).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Logger.d("开启推送成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.d("开启推送失败" + s + ">" + s1);
            }
        });
    }

    //分类排序
    public static void MenuClassSort(List<StockClassifyItem> mStockClassifyItemList) {
        // Sorts in place in ascending sortId order. For example, sortIds 3, 1, 2 become 1, 2, 3.
        // Collections.sort is stable, so items with equal sortIds keep their relative order.
        Collections.sort(mStockClassifyItemList, new Comparator<StockClassifyItem>() {
            @Override
            public int compare(StockClassifyItem p0, StockClassifyItem p1) {
                //从小到大排序
                return p0.getSortId() - p1.getSortId();
            }
        });
    }

    //分类商品排序
    public static void classShopSort(List<CommodityItem> mCommodityList) {
        // Same ascending in-place sort as MenuClassSort, applied to commodity items. Equal sortIds
        // keep their original order.
        Collections.sort(mCommodityList, new Comparator<CommodityItem>() {
            @Override
            public int compare(CommodityItem p0, CommodityItem p1) {
                //从小到大排序
                return p0.getSortId() - p1.getSortId();
            }
        });
    }
}
