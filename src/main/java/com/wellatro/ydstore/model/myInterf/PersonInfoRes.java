/*
 * Personal-information response bean whose getList turns the stored fields into seven display rows
 * of PersonInfoItem. Each row has a layout type, a Chinese label, and either a text value or up to
 * two image references. Setters fill the fields first. getList reads them on every call and builds
 * a fresh list, so later field changes show up on the next call.
 */
package com.wellatro.ydstore.model.myInterf;

import com.wellatro.ydstore.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoRes {
    private long id;
    private String headImgSm;
    private String headImg; //头像图片链接
    private String nickName;//姓名
    private String mobile;//电话
    private String address;//	详细地址
    private long addTime;//入职时间
    private String idFrontImgSm; //身份证照片A面
    private String idFrontImg;
    private String idBackImgSm;// 身份证照片B面
    private String idBackImg;// 身份证照片B

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeadImgSm() {
        return headImgSm;
    }

    public void setHeadImgSm(String headImgSm) {
        this.headImgSm = headImgSm;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }


    public String getIdFrontImgSm() {
        return idFrontImgSm;
    }

    public void setIdFrontImgSm(String idFrontImgSm) {
        this.idFrontImgSm = idFrontImgSm;
    }

    public String getIdFrontImg() {
        return idFrontImg;
    }

    public void setIdFrontImg(String idFrontImg) {
        this.idFrontImg = idFrontImg;
    }

    public String getIdBackImgSm() {
        return idBackImgSm;
    }

    public void setIdBackImgSm(String idBackImgSm) {
        this.idBackImgSm = idBackImgSm;
    }

    public String getIdBackImg() {
        return idBackImg;
    }

    public void setIdBackImg(String idBackImg) {
        this.idBackImg = idBackImg;
    }

    /**
     * Builds the rows in a fixed order: avatar, name, phone, address, referral code, entry date,
     * ID card. Text rows leave both image slots as empty strings and image rows leave value empty,
     * never null. Type 3 is not produced here.
     */
    public List<PersonInfoItem> getList() {
        List<PersonInfoItem> personInfoItemList = new ArrayList<>(7);
        personInfoItemList.add(new PersonInfoItem(1, "头像", "", getHeadImgSm(), ""));
        personInfoItemList.add(new PersonInfoItem(2, "姓名", getNickName(), "", ""));
        personInfoItemList.add(new PersonInfoItem(3, "联系电话", getMobile(), "", ""));
        personInfoItemList.add(new PersonInfoItem(2, "地址", getAddress(), "", ""));
        // The referral code row shows the numeric id as text, e.g. id 10086 becomes "10086".
        personInfoItemList.add(new PersonInfoItem(2, "推荐码", getId() + "", "", ""));
        // Keeps only the first ten characters of the formatted date, so showDate must return at
        // least ten characters or substring throws StringIndexOutOfBoundsException.
        personInfoItemList.add(new PersonInfoItem(2, "入职时间", StringUtils.showDate(getAddTime()).substring(0, 10), "", ""));
        personInfoItemList.add(new PersonInfoItem(4, "身份证", "", getIdFrontImgSm(), getIdBackImgSm()));
        return personInfoItemList;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its PersonInfoRes, and
     * creating one outside this class needs an enclosing instance.
     */
    public class PersonInfoItem {
        public int type;// 1为头像 ，2为一般类型2行 ，3为一般类型多行，4 为身份证照片
        public String key;
        public String value;
        public String img_1;
        public String img_2;

        public PersonInfoItem() {
        }

        public PersonInfoItem(int type, String key, String value, String img_1, String img_2) {
            this.type = type;
            this.key = key;
            this.value = value;
            this.img_1 = img_1;
            this.img_2 = img_2;
        }
    }
}
