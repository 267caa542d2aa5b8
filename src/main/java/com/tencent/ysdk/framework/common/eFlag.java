/*
 * Integer result codes shared across the SDK, grouped by range: 0 is success, small positives are
 * network, HTTP and server failures, negatives are a general error and an invalid local token,
 * 1000s are QQ login results, 2000s are WeChat login results, 3000s are user-flow states, and
 * 4000s are payment results. They are plain ints rather than an enum, so callers compare against
 * these constants directly.
 */
package com.tencent.ysdk.framework.common;

public class eFlag {
    public static final int Succ                    = 0;
    public static final int NetWorkException        = 1;
    public static final int NetWorkTimeout          = 2;
    public static final int HttpSatutsError         = 3;
    public static final int HttpRespNull            = 4;
    public static final int HttpRespParseError      = 5;
    public static final int YSDKServerError         = 6;

    public static final int Error                   = -1;
    public static final int User_LocalTokenInvalid  = -2;

    /**
     * User-flow codes run from 3001 to 3007 without gaps.
     */
    public static final int User_NeedLogin                   = 3001;
    public static final int User_UrlLogin                    = 3002;
    public static final int User_NeedSelectAccount           = 3003;
    public static final int User_LocalLogin                  = 3004;
    public static final int User_NotInWhiteList              = 3005;
    public static final int User_CheckingToken               = 3006;
    public static final int User_RelationNoPerson = 3007;

    /**
     * The WeChat block skips 2006, so a range is not always contiguous.
     */
    public static final int User_WX_NotInstall            = 2000;
    public static final int User_WX_NotSupportApi         = 2001;
    public static final int User_WX_UserCancel            = 2002;
    public static final int User_WX_UserDeny              = 2003;
    public static final int User_WX_LoginFail             = 2004;
    public static final int User_WX_RefreshTokenSucc      = 2005;
    public static final int User_WX_AccessTokenExpired    = 2007;
    public static final int User_WX_RefreshTokenExpired    = 2008;

    /**
     * QQ codes run from 1000 to 1008 without gaps, mirroring the WeChat block where both platforms
     * have the same case.
     */
    public static final int User_QQ_NoAcessToken            = 1000;
    public static final int User_QQ_UserCancel              = 1001;
    public static final int User_QQ_LoginFail               = 1002;
    public static final int User_QQ_NetworkErr              = 1003;
    public static final int User_QQ_NotInstall              = 1004;
    public static final int User_QQ_NotSupportApi           = 1005;
    public static final int User_QQ_AccessTokenExpired      = 1006;
    public static final int User_QQ_PayTokenExpired         = 1007;
    public static final int User_QQ_ParseJasonError         = 1008;

    /**
     * Payment codes begin the 4000 range.
     */
    public static final int Pay_User_Cancle                = 4001;
    public static final int Pay_Param_Error                = 4002;
}
