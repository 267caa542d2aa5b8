// Stand-in for Tencent Unipay's billing service, which the Unipay client pays through: it keeps every order it
// is sent, and bills an order only while the user is set to pay (setUserPays); otherwise the user leaves the pay
// screen without paying. It makes no network calls.
package com.tencent.unipay.plugsdk;

import android.text.TextUtils;

import com.tencent.unipay.request.UnipayPayBaseRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnipayBilling
{
    public static final int RESULT_PAID = 0;
    public static final int RESULT_NOT_PAID = 2;
    public static final int RESULT_BAD_REQUEST = 3;

    /** One order as the billing service received it. */
    public static final class Order
    {
        public final String env;
        public final String packageName;
        public final String offerId;
        public final String openId;
        public final String openKey;
        public final String sessionId;
        public final String sessionType;
        public final String zoneId;
        public final String pf;
        public final String saveValue;
        public final boolean paid;

        Order(String env, String packageName, UnipayPayBaseRequest request, boolean paid)
        {
            this.env = env;
            this.packageName = packageName;
            this.offerId = request.offerId;
            this.openId = request.openId;
            this.openKey = request.openKey;
            this.sessionId = request.sessionId;
            this.sessionType = request.sessionType;
            this.zoneId = request.zoneId;
            this.pf = request.pf;
            this.saveValue = request.saveValue;
            this.paid = paid;
        }
    }

    private static final List<Order> orders = new CopyOnWriteArrayList<Order>();
    private static volatile boolean userPays;

    private UnipayBilling()
    {
    }

    /** Whether the user pays the orders that come next. */
    public static void setUserPays(boolean pays)
    {
        userPays = pays;
    }

    /** The orders received so far, oldest first. */
    public static List<Order> orders()
    {
        return orders;
    }

    static UnipayResponse bill(String env, String packageName, UnipayPayBaseRequest request)
    {
        UnipayResponse response = new UnipayResponse();
        int amount = parseAmount(request.saveValue);
        if (TextUtils.isEmpty(request.offerId) || (amount <= 0 && !request.isCanChange))
        {
            response.resultCode = RESULT_BAD_REQUEST;
            response.resultMsg = "bad request: offerId=" + request.offerId + " saveValue=" + request.saveValue;
            response.payState = -1;
            response.provideState = -1;
            return response;
        }
        boolean paid = userPays;
        orders.add(new Order(env, packageName, request, paid));
        if (paid)
        {
            response.resultCode = RESULT_PAID;
            response.resultMsg = "paid";
            response.realSaveNum = amount;
            response.payState = 0;
            response.provideState = 0;
        }
        else
        {
            response.resultCode = RESULT_NOT_PAID;
            response.resultMsg = "left without paying";
            response.payState = 1;
            response.provideState = -1;
        }
        response.payChannel = 0;
        response.extendInfo = "zoneId=" + request.zoneId;
        return response;
    }

    private static int parseAmount(String saveValue)
    {
        try
        {
            return Integer.parseInt(saveValue.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }
}
