/*
 * Rebuilds a UnipayGoodsRequest from a Parcel by reading each field in a fixed sequence. A Parcel
 * is read strictly by position, so this sequence must match the write order exactly. Any field
 * added, removed or reordered on the writing side must change here in step.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

class UnipayGoodsRequestCreator implements Parcelable.Creator
{
    public UnipayGoodsRequestCreator()
    {
    }

    /**
     * Shared base fields come first, offerId through extendInfo, then the goods-specific
     * tokenType, goodsTokenUrl and prodcutId, with reserv last.
     */
    public UnipayGoodsRequest createFromParcel(Parcel parcel)
    {
        UnipayGoodsRequest unipaygoodsrequest = new UnipayGoodsRequest();
        unipaygoodsrequest.offerId = parcel.readString();
        unipaygoodsrequest.openId = parcel.readString();
        unipaygoodsrequest.openKey = parcel.readString();
        unipaygoodsrequest.sessionId = parcel.readString();
        unipaygoodsrequest.sessionType = parcel.readString();
        unipaygoodsrequest.zoneId = parcel.readString();
        unipaygoodsrequest.pf = parcel.readString();
        unipaygoodsrequest.pfKey = parcel.readString();
        unipaygoodsrequest.resData = parcel.createByteArray();
        unipaygoodsrequest.acctType = parcel.readString();
        unipaygoodsrequest.saveValue = parcel.readString();
        // The flag travels as a one-element boolean array, so only index 0 is kept.
        unipaygoodsrequest.isCanChange = parcel.createBooleanArray()[0];
        unipaygoodsrequest.mallType = parcel.readInt();
        unipaygoodsrequest.h5Url = parcel.readString();
        // Nested parcelables need a class loader that can see their classes, so the loader of each
        // field's own class is passed.
        unipaygoodsrequest.mpInfo = parcel.readParcelable(UnipayMPInfo.class.getClassLoader());
        unipaygoodsrequest.extendInfo = parcel.readParcelable(UnipayExtendInfo.class.getClassLoader());
        unipaygoodsrequest.tokenType = parcel.readInt();
        unipaygoodsrequest.goodsTokenUrl = parcel.readString();
        unipaygoodsrequest.prodcutId = parcel.readString();
        unipaygoodsrequest.reserv = parcel.readString();
        return unipaygoodsrequest;
    }

    public UnipayGoodsRequest[] newArray(int size)
    {
        return new UnipayGoodsRequest[size];
    }
}
