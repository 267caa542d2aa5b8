package com.tencent.ysdk.module.user;

/*
 * 游戏设置的用户回调：登录、唤醒、用户信息查询结果
 */
public interface UserListener
{
    public void OnLoginNotify(UserLoginRet ret);

    public void OnWakeupNotify(WakeupRet ret);

    public void OnRelationNotify(UserRelationRet relationRet);
}
