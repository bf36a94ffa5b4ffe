/*
 * Models the store settings and caches them as JSON in SharedPreferences under the key
 * "storeSetting". saveToSP serializes the whole object with Gson and returns it for chaining, and
 * getFromSP reads it back. When nothing has been saved, getFromSP returns a fresh instance whose
 * String fields are set to empty strings by reflection while numeric fields stay zero. Screens can
 * then show text fields without null checks.
 */
package com.wellatro.ydstore.model.manager;

import com.google.gson.Gson;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import java.lang.reflect.Field;

public class StoreSettingRes {
    private int businessStatus; // 经营状态
    private String notice; // 店铺公告
    private String bannerImg; // 宣传图片
    private String name; // 门店名称
    private String mobile; // 联系电话
    private String address; // 门店地址
    private long startDeliverAmount; // 起送金额 单位：分
    private long deliverAmount; // 配送费 单位：分
    private long fullFreeDeliverAmount; // 满免配送费 单位：分 0不支持
    private String businessTime; // 营业时间
    private int storePoint; // 门店提成 百分比
    private String qrcode; // 二维码
    private String reserveNotice;//预售备货仓公告问题

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getStartDeliverAmount() {
        return startDeliverAmount;
    }

    public void setStartDeliverAmount(long startDeliverAmount) {
        this.startDeliverAmount = startDeliverAmount;
    }

    public long getDeliverAmount() {
        return deliverAmount;
    }

    public void setDeliverAmount(long deliverAmount) {
        this.deliverAmount = deliverAmount;
    }

    public long getFullFreeDeliverAmount() {
        return fullFreeDeliverAmount;
    }

    public void setFullFreeDeliverAmount(long fullFreeDeliverAmount) {
        this.fullFreeDeliverAmount = fullFreeDeliverAmount;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public int getStorePoint() {
        return storePoint;
    }

    public void setStorePoint(int storePoint) {
        this.storePoint = storePoint;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getReserveNotice() {
        return reserveNotice;
    }

    public void setReserveNotice(String reserveNotice) {
        this.reserveNotice = reserveNotice;
    }


    /**
     * 保存到SharedPreferences
     */
    public StoreSettingRes saveToSP() {
        // Gson writes every non-null field and by default omits null Strings. A later save
        // replaces the earlier one under the same key.
        Gson gson = new Gson();
        SharedPreferencesMgr.setString("storeSetting", gson.toJson(this));
        return this;
    }

    /**
     * 从SharedPreferences获取
     *
     * @return StoreSettingRes
     */
    public static StoreSettingRes getFromSP() {
        StoreSettingRes res;
        // Null as the default marks that nothing was ever saved, which selects the reflective
        // fallback below.
        String jsonStr = SharedPreferencesMgr.getString("storeSetting", null);
        if (jsonStr != null) {
            Gson gson = new Gson();
            // Fields absent from the stored JSON keep their Java defaults, so a String missing
            // there comes back null, unlike in the fallback branch. Malformed JSON makes Gson
            // throw instead of falling back.
            res = gson.fromJson(jsonStr, StoreSettingRes.class);
        } else {
            res = new StoreSettingRes();
            // 遍历属性给String 属性初始化为空串
            Field[] fields = StoreSettingRes.class.getDeclaredFields();
            if (fields != null) {
                for (Field f : fields) {
                    // Matching on the simple type name selects the String fields; the long and int
                    // fields are skipped and stay zero.
                    String className = f.getType().getSimpleName();
                    if (className.equals("String")) {
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        try {
                            f.set(res, "");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return res;
    }
}
