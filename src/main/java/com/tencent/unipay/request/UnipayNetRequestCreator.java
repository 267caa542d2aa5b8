/*
 * Rebuilds a UnipayNetRequest from a Parcel, reading the shared base fields and then reqType and
 * reserv in the order UnipayNetRequest.writeToParcel appends them. A Parcel carries no field
 * names, so a change in order on either side would shift every later value into the wrong field.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

class UnipayNetRequestCreator
    implements Parcelable.Creator
{

    UnipayNetRequestCreator()
    {
    }

    public UnipayNetRequest createFromParcel(Parcel parcel)
    {
        UnipayNetRequest unipaynetrequest = new UnipayNetRequest();
        unipaynetrequest.offerId = parcel.readString();
        unipaynetrequest.openId = parcel.readString();
        unipaynetrequest.openKey = parcel.readString();
        unipaynetrequest.sessionId = parcel.readString();
        unipaynetrequest.sessionType = parcel.readString();
        unipaynetrequest.zoneId = parcel.readString();
        unipaynetrequest.pf = parcel.readString();
        unipaynetrequest.pfKey = parcel.readString();
        // createByteArray reads a length followed by that many bytes and returns them as a new
        // array.
        unipaynetrequest.resData = parcel.createByteArray();
        unipaynetrequest.acctType = parcel.readString();
        unipaynetrequest.saveValue = parcel.readString();
        // isCanChange arrives as a one-element boolean array, and element 0 is the flag.
        unipaynetrequest.isCanChange = parcel.createBooleanArray()[0];
        unipaynetrequest.mallType = parcel.readInt();
        unipaynetrequest.h5Url = parcel.readString();
        unipaynetrequest.mpInfo = parcel.readParcelable(UnipayMPInfo.class.getClassLoader());
        unipaynetrequest.extendInfo = parcel.readParcelable(UnipayExtendInfo.class.getClassLoader());
        // reqType and reserv are the two values UnipayNetRequest writes after super.writeToParcel,
        // read here in that same order.
        unipaynetrequest.reqType = parcel.readString();
        unipaynetrequest.reserv = parcel.readString();
        return unipaynetrequest;
    }

    public UnipayNetRequest[] newArray(int size)
    {
        return new UnipayNetRequest[size];
    }
}
