// Stand-in for Tencent Unipay's UnipayResponse: the result of one pay request (resultCode 0 paid, 2 the user
// left without paying, 3 a bad request), with the amount credited and the pay and provide states.
package com.tencent.unipay.plugsdk;

public class UnipayResponse
{
    public int resultCode;
    public String resultMsg = "";
    public int payChannel;
    public int realSaveNum;
    public int payState;
    public int provideState;
    public String extendInfo = "";
    public String payReserve1 = "";
    public String payReserve2 = "";
    public String payReserve3 = "";
}
