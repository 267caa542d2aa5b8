// Stand-in for Tencent Unipay's UnipayPayBaseRequest: the fields every Unipay pay request carries, written to a
// Parcel in the order its subclasses' Creators read them back; each subclass writes its own fields and reserv after.
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayPayBaseRequest implements Parcelable
{
    public String offerId = "";
    public String openId = "";
    public String openKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String zoneId = "";
    public String pf = "";
    public String pfKey = "";
    public byte[] resData;
    public String acctType = "";
    public String saveValue = "";
    public boolean isCanChange = true;
    public int mallType;
    public String h5Url = "";
    public UnipayMPInfo mpInfo;
    public UnipayExtendInfo extendInfo;
    public String reserv = "";

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(offerId);
        parcel.writeString(openId);
        parcel.writeString(openKey);
        parcel.writeString(sessionId);
        parcel.writeString(sessionType);
        parcel.writeString(zoneId);
        parcel.writeString(pf);
        parcel.writeString(pfKey);
        parcel.writeByteArray(resData);
        parcel.writeString(acctType);
        parcel.writeString(saveValue);
        parcel.writeBooleanArray(new boolean[] { isCanChange });
        parcel.writeInt(mallType);
        parcel.writeString(h5Url);
        parcel.writeParcelable(mpInfo, flags);
        parcel.writeParcelable(extendInfo, flags);
    }
}
