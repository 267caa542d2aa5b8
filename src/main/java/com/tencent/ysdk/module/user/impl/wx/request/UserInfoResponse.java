package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.module.user.PersonInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信用户信息回包
 */
public class UserInfoResponse extends BaseResponse {
    public PersonInfo person = null;

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONObject p = json.optJSONObject("person");
        if (p != null) {
            person = new PersonInfo();
            person.nickName = p.optString("nick_name", "");
            person.openId = p.optString("open_id", "");
            person.gender = p.optString("gender", "");
            person.pictureSmall = p.optString("picture_small", "");
            person.pictureMiddle = p.optString("picture_middle", "");
            person.pictureLarge = p.optString("picture_large", "");
            person.country = p.optString("country", "");
            person.province = p.optString("province", "");
            person.city = p.optString("city", "");
        }
    }

    @Override
    public String toString() {
        return super.toString() + (person == null ? " person:null" : " person:" + person.nickName);
    }
}
