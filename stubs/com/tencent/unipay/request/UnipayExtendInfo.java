// Stand-in for Tencent Unipay's UnipayExtendInfo: the extended details of a Unipay request; the project sets none, so it carries no fields.
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayExtendInfo implements Parcelable
{
    public static final Parcelable.Creator<UnipayExtendInfo> CREATOR = new Parcelable.Creator<UnipayExtendInfo>()
    {
        public UnipayExtendInfo createFromParcel(Parcel parcel)
        {
            return new UnipayExtendInfo();
        }

        public UnipayExtendInfo[] newArray(int size)
        {
            return new UnipayExtendInfo[size];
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
