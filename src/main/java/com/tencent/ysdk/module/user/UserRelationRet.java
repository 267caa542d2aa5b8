package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;

import java.util.Vector;

/*
 * 用户信息查询结果
 */
public class UserRelationRet extends BaseRet
{
    public int info_type = 0;
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();

    public String toString()
    {
        return "UserRelationRet : \n" + super.toString() + "info_type : " + info_type + "\npersons : " + persons.size() + "\n";
    }
}
