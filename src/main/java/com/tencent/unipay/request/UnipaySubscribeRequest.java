/*
 * Subscription request built on the pay base request that adds service code, name, remark, product
 * id, an auto-pay flag and a service type. The constructor sets the strings to empty, autoPay to
 * false and serviceType to SERVICETYPE_NORMAL. writeToParcel appends these fields after the base
 * fields for UnipaySubscribeRequestCreator to read back.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipaySubscribeRequest extends UnipayPayBaseRequest
{

    public static final Parcelable.Creator CREATOR = new UnipaySubscribeRequestCreator();
    /**
     * These are the serviceType values; the constructor starts at 1, normal.
     */
    public static final int SERVICETYPE_NORMAL = 1;
    public static final int SERVICETYPE_RENEW = 2;
    public static final int SERVICETYPE_UPGRADE = 3;
    public boolean autoPay;
    public String productId;
    public String remark;
    public String serviceCode;
    public String serviceName;
    public int serviceType;

    public UnipaySubscribeRequest()
    {
        productId = "";
        serviceCode = "";
        serviceName = "";
        remark = "";
        autoPay = false;
        serviceType = SERVICETYPE_NORMAL;
    }

    public int describeContents()
    {
        return 0;
    }

    public boolean getAutoPay()
    {
        return autoPay;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getServiceCode()
    {
        return serviceCode;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public int getServiceType()
    {
        return serviceType;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        // This order (serviceCode, serviceName, remark, autoPay, serviceType, productId, reserv)
        // must stay identical to the read order in UnipaySubscribeRequestCreator.
        parcel.writeString(serviceCode);
        parcel.writeString(serviceName);
        parcel.writeString(remark);
        // autoPay is wrapped in a one-element array because the creator reads it back with
        // createBooleanArray()[0].
        boolean autoPayFlag[] = new boolean[1];
        autoPayFlag[0] = autoPay;
        parcel.writeBooleanArray(autoPayFlag);
        parcel.writeInt(serviceType);
        parcel.writeString(productId);
        parcel.writeString(reserv);
    }

}
