/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation; each path is
 * resolved against the base URL of the Retrofit instance that creates it. Each method returns a
 * Call that does nothing until executed or enqueued, and its response is parsed into the named
 * model type. Calls made for a signed-in user take a header map whose entries are all sent as
 * request headers, while login, sign-up and the two verification calls send none. Form-encoded
 * calls send their @Field arguments as the request body, and Retrofit leaves out a field whose
 * value is null.
 */
package com.dratevex.leads.Network.apiinterface;

import com.dratevex.leads.Network.model.BannerImg.BannerImgBaseResonse;
import com.dratevex.leads.Network.model.EditProfile.EditProfileBaseResponse;
import com.dratevex.leads.Network.model.EmailVerification.EmailVerificationBaseResponse;
import com.dratevex.leads.Network.model.LatestNews.LatestNewsBaseResponse;
import com.dratevex.leads.Network.model.Leads.LeadsBaseResponse;
import com.dratevex.leads.Network.model.Logout.LogoutBaseReponse;
import com.dratevex.leads.Network.model.Manufacturer.ManufacturerBaseReponse;
import com.dratevex.leads.Network.model.MessageList.MSGBaseResponse;
import com.dratevex.leads.Network.model.Notification.NotificationBaseResponse;
import com.dratevex.leads.Network.model.Points.AddPointsBaseResponse;
import com.dratevex.leads.Network.model.PostRequirement.PostRequirementBaseResponse;
import com.dratevex.leads.Network.model.PurchaseStatus.PurchaseBaseResponse;
import com.dratevex.leads.Network.model.SendMSG.SendMsgBaseResponse;
import com.dratevex.leads.Network.model.Signup.SignUpBaseResponse;
import com.dratevex.leads.Network.model.Tender.TenderBaseResponse;
import com.dratevex.leads.Network.model.UserLogin.UserLoginBaseResponse;
import com.dratevex.leads.Network.model.Verification.VerficationBaseResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface APIInterface {

    /**
     * A POST carrying only headers; no form fields are declared, so the body is empty.
     */
    @POST("user/logout")
    Call<LogoutBaseReponse> postLogout(@HeaderMap HashMap<String, String> mapHeaders);

    /**
     * Sent as a GET carrying only the header map, as are the other list calls through tender_list.
     */
    @GET("user/gellary_list")
    Call<BannerImgBaseResonse> postBannerImage(@HeaderMap HashMap<String, String> mapHeaders);

    @GET("user/leads_list")
    Call<LeadsBaseResponse> postLeadListting(@HeaderMap HashMap<String, String> mapHeaders);

    @GET("user/news_list")
    Call<LatestNewsBaseResponse> postNewsListting(@HeaderMap HashMap<String, String> mapHeaders);

    @GET("user/manufacturer_list")
    Call<ManufacturerBaseReponse> postManufacturerListting(@HeaderMap HashMap<String, String> mapHeaders);

    @GET("user/notification_list")
    Call<NotificationBaseResponse> postNotificationListting(@HeaderMap HashMap<String, String> mapHeaders);

    @GET("user/tender_list")
    Call<TenderBaseResponse> postTenderListting(@HeaderMap HashMap<String, String> mapHeaders);

    /**
     * Points go as a string form field, so the caller formats the number.
     */
    @FormUrlEncoded
    @POST("user/add_points")
    Call<AddPointsBaseResponse> postAddPoints(@HeaderMap HashMap<String, String> mapHeaders, @Field("points") String points);

    /**
     * Sends the item id and its type as form fields along with the headers.
     */
    @FormUrlEncoded
    @POST("user/parchase_item")
    Call<PurchaseBaseResponse> postPurchaseItem(@HeaderMap HashMap<String, String> mapHeaders,
                                                @Field("item_id") String item_id, @Field("type") String type);

    /**
     * receiver_id and message make up the body; an empty message string is still sent, while a
     * null one is dropped.
     */
    @FormUrlEncoded
    @POST("user/message_send")
    Call<SendMsgBaseResponse> postSendMEGBaseResponse(@HeaderMap HashMap<String, String> mapHeaders,
                                                      @Field("receiver_id") String receiver_id,
                                                      @Field("message") String message);

    /**
     * A POST with headers only and an empty body, unlike the GET list calls above.
     */
    @POST("user/message_list")
    Call<MSGBaseResponse> postMEGListBaseResponse(@HeaderMap HashMap<String, String> mapHeaders);

    /**
     * Sends no header map; device type and push token go as form fields beside the mobile number.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<UserLoginBaseResponse> postUserLogin(@Field("eDeviceType") String eDeviceType,
                                              @Field("vPushToken") String vPushToken,
                                              @Field("mobile") String mobile);

    /**
     * Nine form fields and no headers; country_code and vPushToken appear here but not in
     * edit_profile.
     */
    @FormUrlEncoded
    @POST("user/sign_up")
    Call<SignUpBaseResponse> postUserSignup(@Field("username") String username,
                                            @Field("business_name") String business_name,
                                            @Field("email") String email,
                                            @Field("mobile") String mobile,
                                            @Field("address") String address,
                                            @Field("country") String country,
                                            @Field("country_code") String country_code,
                                            @Field("eDeviceType") String eDeviceType,
                                            @Field("vPushToken") String vPushToken);

    /**
     * Headers plus seven form fields; country_code and vPushToken are not sent on an edit.
     */
    @FormUrlEncoded
    @POST("user/edit_profile")
    Call<EditProfileBaseResponse> postUserEditProfile(@HeaderMap HashMap<String, String> mapHeaders,
                                                      @Field("username") String username,
                                                      @Field("business_name") String business_name,
                                                      @Field("email") String email,
                                                      @Field("mobile") String mobile,
                                                      @Field("address") String address,
                                                      @Field("country") String country,
                                                      @Field("eDeviceType") String eDeviceType);

    /**
     * Only the email goes, with no headers.
     */
    @FormUrlEncoded
    @POST("user/verify_email")
    Call<EmailVerificationBaseResponse> postUserEmailVerification(@Field("email") String email);

    /**
     * Quantity is sent as a string form field, along with the item name and description.
     */
    @FormUrlEncoded
    @POST("user/post_requirement")
    Call<PostRequirementBaseResponse> postUserPostRequirement(@HeaderMap HashMap<String, String> mapHeaders,
                                                              @Field("item_name") String item_name,
                                                              @Field("item_qty") String item_qty,
                                                              @Field("item_description") String item_description);

    /**
     * Sends the dialing code and the number as separate form fields, with no headers.
     */
    @FormUrlEncoded
    @POST("user/verify_mobile")
    Call<VerficationBaseResponse> postUserVerification(@Field("country_code") String country_code,@Field("mobile") String mobile);
}
