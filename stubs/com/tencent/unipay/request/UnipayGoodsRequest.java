// Stand-in for Tencent Unipay's UnipayGoodsRequest: a request to buy goods by a goods token; read back from a
// Parcel by the project's UnipayGoodsRequestCreator.
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayGoodsRequest extends UnipayPayBaseRequest
{
    public static final Parcelable.Creator CREATOR = new UnipayGoodsRequestCreator();
    public int tokenType;
    public String goodsTokenUrl = "";
    public String prodcutId = "";

    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(tokenType);
        parcel.writeString(goodsTokenUrl);
        parcel.writeString(prodcutId);
        parcel.writeString(reserv);
    }
}
