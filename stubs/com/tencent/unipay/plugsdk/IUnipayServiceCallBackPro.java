// Stand-in for Tencent Unipay's IUnipayServiceCallBackPro: the callback through which Unipay hands a pay
// result back to the game; the game extends Stub.
package com.tencent.unipay.plugsdk;

public interface IUnipayServiceCallBackPro
{
    void UnipayCallBack(UnipayResponse response);

    void UnipayNeedLogin();

    public static abstract class Stub implements IUnipayServiceCallBackPro
    {
        public Stub()
        {
        }
    }
}
