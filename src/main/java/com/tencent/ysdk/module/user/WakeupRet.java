package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;

import java.util.HashMap;

/*
 * 平台拉起游戏的结果
 */
public class WakeupRet extends BaseRet
{
    public int platform = ePlatform.None.val();
    public String open_id = "";
    public String media_tag_name = "";
    public String message_ext = "";
    public String country = "";
    public String lang = "";
    public HashMap<String, String> ext_info = new HashMap<String, String>();

    public String toString()
    {
        return "WakeupRet : \n" + super.toString() + "platform : " + platform + "\nopen_id : " + open_id
                + "\nmedia_tag_name : " + media_tag_name + "\nmessage_ext : " + message_ext
                + "\ncountry : " + country + "\nlang : " + lang + "\next_info : " + ext_info + "\n";
    }
}
