/*
 * Rebuilds a UnipaySubscribeRequest from a Parcel in two stages. First come the shared pay base
 * fields, offerId through extendInfo. Then come the seven subscription fields, in the order
 * UnipaySubscribeRequest.writeToParcel writes them, and the two sides agree only by position.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

class UnipaySubscribeRequestCreator
    implements Parcelable.Creator
{

    UnipaySubscribeRequestCreator()
    {
    }

    public UnipaySubscribeRequest createFromParcel(Parcel parcel)
    {
        UnipaySubscribeRequest unipaysubscriberequest = new UnipaySubscribeRequest();
        unipaysubscriberequest.offerId = parcel.readString();
        unipaysubscriberequest.openId = parcel.readString();
        unipaysubscriberequest.openKey = parcel.readString();
        unipaysubscriberequest.sessionId = parcel.readString();
        unipaysubscriberequest.sessionType = parcel.readString();
        unipaysubscriberequest.zoneId = parcel.readString();
        unipaysubscriberequest.pf = parcel.readString();
        unipaysubscriberequest.pfKey = parcel.readString();
        unipaysubscriberequest.resData = parcel.createByteArray();
        unipaysubscriberequest.acctType = parcel.readString();
        unipaysubscriberequest.saveValue = parcel.readString();
        // Both booleans, isCanChange here and autoPay below, come across as one-element arrays,
        // and only element 0 is kept.
        unipaysubscriberequest.isCanChange = parcel.createBooleanArray()[0];
        unipaysubscriberequest.mallType = parcel.readInt();
        unipaysubscriberequest.h5Url = parcel.readString();
        unipaysubscriberequest.mpInfo = parcel.readParcelable(UnipayMPInfo.class.getClassLoader());
        unipaysubscriberequest.extendInfo = parcel.readParcelable(UnipayExtendInfo.class.getClassLoader());
        unipaysubscriberequest.serviceCode = parcel.readString();
        unipaysubscriberequest.serviceName = parcel.readString();
        unipaysubscriberequest.remark = parcel.readString();
        // autoPay is read after remark and before serviceType, matching where writeToParcel places
        // the autoPay array.
        unipaysubscriberequest.autoPay = parcel.createBooleanArray()[0];
        unipaysubscriberequest.serviceType = parcel.readInt();
        // productId is read after serviceType even though the fields declare it earlier, because
        // only the write order counts.
        unipaysubscriberequest.productId = parcel.readString();
        unipaysubscriberequest.reserv = parcel.readString();
        return unipaysubscriberequest;
    }

    /**
     * The Android framework uses this array factory to size arrays of this type when unparceling.
     */
    public UnipaySubscribeRequest[] newArray(int size)
    {
        return new UnipaySubscribeRequest[size];
    }
}
