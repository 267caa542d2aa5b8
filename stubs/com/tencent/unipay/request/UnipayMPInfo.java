// Stand-in for Tencent Unipay's UnipayMPInfo: the mobile-portal (MP) details of a Unipay request; the project sets none, so it carries no fields.
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayMPInfo implements Parcelable
{
    public static final Parcelable.Creator<UnipayMPInfo> CREATOR = new Parcelable.Creator<UnipayMPInfo>()
    {
        public UnipayMPInfo createFromParcel(Parcel parcel)
        {
            return new UnipayMPInfo();
        }

        public UnipayMPInfo[] newArray(int size)
        {
            return new UnipayMPInfo[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
    }
}
