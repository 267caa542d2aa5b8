/*
 * Plain record of a logged-in user's profile: nickname, open id, gender, three avatar sizes,
 * location, and yellow-diamond VIP flags and level. Fields start as empty strings, false or 0.
 */
package com.tencent.ysdk.module.user;

/*
 * 用户信息包括登陆账户的昵称、头像
 */
public class PersonInfo
{
    public String nickName = "";          // 用户昵称
    public String openId = "";            // 用户openid
    public String gender = "";            // 用户性别
    public String pictureSmall = "";      // 小头像
    public String pictureMiddle = "";     // 中等头像
    public String pictureLarge = "";      // 大头像
    public String country = "";           // 用户所在国家
    public String province = "";          // 用户所在省份
    public String city = "";              // 用户所在城市
    public boolean is_yellow_vip = false;         //是否是黄钻用户
    public boolean is_yellow_year_vip = false;   //用户否是年费黄钻用户
    public int yellow_vip_level = 0;   //黄钻等级
    public boolean is_yellow_high_vip = false;   //是否是豪华版黄钻

    @Override
    public String toString()
    {
        String str = "";
        str += "nick_name: " + this.nickName + "\n";
        str += "open_id: " + this.openId + "\n";
        str += "gender: " + this.gender + "\n";
        str += "picture_small: " + this.pictureSmall + "\n";
        str += "picture_middle: " + this.pictureMiddle + "\n";
        str += "picture_large: " + this.pictureLarge + "\n";
        str += "provice: " + this.province + "\n";
        str += "city: " + this.city + "\n";
        str += "country: " + this.country + "\n";

        // The output is prefixed with Object's default class-and-hash text, and the VIP fields are
        // not included in it.
        return super.toString() + "UserInfoResponse json: \n" + str;
    }
}
