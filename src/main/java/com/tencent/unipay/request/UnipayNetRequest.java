/*
 * Network request variant of the pay base request that carries a request type string, empty unless
 * set.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayNetRequest extends UnipayPayBaseRequest
{

    public static Parcelable.Creator CREATOR = new UnipayNetRequestCreator();
    public static String NET_REQ_MP = "mp";
    public String reqType;

    public UnipayNetRequest()
    {
        reqType = "";
    }

    public String getReqType()
    {
        return reqType;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Base fields go first, then reqType, then reserv, which is the order
        // UnipayNetRequestCreator reads them back.
        super.writeToParcel(parcel, flags);
        parcel.writeString(reqType);
        parcel.writeString(reserv);
    }

}
