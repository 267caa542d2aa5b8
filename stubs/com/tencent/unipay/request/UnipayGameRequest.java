// Stand-in for Tencent Unipay's UnipayGameRequest: a request to top up the game's currency; it carries the
// base request's fields only.
package com.tencent.unipay.request;

import android.os.Parcel;

public class UnipayGameRequest extends UnipayPayBaseRequest
{
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeString(reserv);
    }
}
