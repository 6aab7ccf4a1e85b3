/*
 * Declares the server's three POST endpoints; each body is sent as JSON through the Gson
 * converter, and the reply is parsed into the named type.
 */
package com.zenvetec.bobmoymtkgv.api;

import com.zenvetec.bobmoymtkgv.model.DashboardResponse;
import com.zenvetec.bobmoymtkgv.model.MembershipSendData;
import com.zenvetec.bobmoymtkgv.model.PaymentResponse;
import com.zenvetec.bobmoymtkgv.model.PaymentSendData;
import com.zenvetec.bobmoymtkgv.model.RegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface api {
    @POST("withdraw_request")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData data);

    /**
     * One path serves both the wallet list and the notification list; the body's type picks which.
     */
    @POST("history")
    Call<PaymentResponse> PAYMENTT_RESPONSE_CALL(@Body PaymentSendData data);

    @POST("dashboard")
    Call<DashboardResponse> DASHBOARD(@Body PaymentSendData data);
}
