// Stand-in for Tencent Unipay's UnipayUserInfo: the user details Unipay is started with; the project passes
// an empty one (the user is named in each pay request).
package com.tencent.unipay.request;

public class UnipayUserInfo
{
    public UnipayUserInfo()
    {
    }
}
