/*
 * Builds unsent Retrofit Call objects, one static method per server endpoint. Each method creates
 * an APIInterface proxy from APIClient.getClient() and forwards its arguments. Nothing goes over
 * the network until the caller runs execute() or enqueue() on the returned Call, which Retrofit
 * allows once per Call. State is shared only through SharedPreferences. Login and signup read the
 * push token from the "Token" file under key "fcm". The thirteen methods from edit profile onward
 * read the saved auth token from the "Leads" file under key "Vauthtoken".
 */
package com.dratevex.leads.Network.servicecall;

import android.content.Context;

import com.dratevex.leads.Network.apiinterface.APIInterface;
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
import com.dratevex.leads.Network.remote.APIClient;

import java.util.HashMap;

import retrofit2.Call;

public class ServiceCall {


    /**
     * Sends the mobile number with device type "android" and the saved push token. Preference mode
     * 0 is MODE_PRIVATE. A missing "fcm" entry yields an empty string rather than null, so the
     * request still goes out.
     */
    public static Call<UserLoginBaseResponse> callUserLogin(Context context, String mobileNo) {

        String mFCMToken = context.getSharedPreferences("Token", 0).getString("fcm", "");
        // create builds a new service proxy on each invocation; every method below repeats this
        // step.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postUserLogin("android", mFCMToken, mobileNo);

    }

    /**
     * Needs no stored state: the country code and the number pass straight to
     * postUserVerification, in that order.
     */
    public static Call<VerficationBaseResponse> callUserVerification(String mCountryCode, String mMobileNo) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postUserVerification(mCountryCode, mMobileNo);

    }

    /**
     * Unauthenticated like the two methods above; only the email is forwarded.
     */
    public static Call<EmailVerificationBaseResponse> callEmailVerification(String mEmail) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postUserEmailVerification(mEmail);

    }

    /**
     * Argument order must line up with postUserSignup's parameters. Every field is a String, so a
     * swap would still compile. "android" and the push token are appended last.
     */
    public static Call<SignUpBaseResponse> callUserSignup(Context context, String mUsername, String mBName, String mEmail, String mMobileNo, String mAddress, String mCountry, String mCountryCode) {

        String mFCMToken = context.getSharedPreferences("Token", 0).getString("fcm", "");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postUserSignup(mUsername, mBName, mEmail, mMobileNo, mAddress, mCountry, mCountryCode, "android", mFCMToken);

    }

    /**
     * Edit profile also sends device type "android". Unlike signup, it sends no country code or
     * push token.
     */
    public static Call<EditProfileBaseResponse> callUserEditProfile(Context context, String mUserName, String mBName, String mEmail, String mMobileNo, String mAddress, String mCountry) {

        // A missing token falls back to "", so the value becomes just "Bearer " and the request is
        // still built and sent.
        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        // A new map per request carries the token under "Vauthtoken", prefixed with "Bearer ". For
        // example, a saved value abc123 gives the entry Vauthtoken → "Bearer abc123". The same
        // literal is used as the preference key.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postUserEditProfile(headers, mUserName, mBName, mEmail, mMobileNo, mAddress, mCountry, "android");

    }

    public static Call<PostRequirementBaseResponse> callPostRequirement(Context context, String mItemName, String mItemQty, String mItemDescription) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postUserPostRequirement(headers, mItemName, mItemQty, mItemDescription);

    }

    /**
     * Carries only the token map. The listing calls that follow (leads, tenders, news,
     * manufacturers, notifications) have the same shape and differ only in the APIInterface method
     * called.
     */
    public static Call<BannerImgBaseResonse> callBannerImg(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postBannerImage(headers);

    }

    public static Call<LeadsBaseResponse> callLeadListting(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postLeadListting(headers);

    }

    public static Call<TenderBaseResponse> callTenderListting(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postTenderListting(headers);

    }

    public static Call<LatestNewsBaseResponse> callNewsListting(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postNewsListting(headers);

    }

    public static Call<ManufacturerBaseReponse> callManufacturerListting(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postManufacturerListting(headers);

    }

    public static Call<NotificationBaseResponse> callNotificationListting(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postNotificationListting(headers);

    }

    /**
     * The points value is passed on exactly as given, with no numeric check here.
     */
    public static Call<AddPointsBaseResponse> callAddPoints(Context context, String mPoints) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postAddPoints(headers, mPoints);

    }

    /**
     * Only builds the logout request; it does not clear the saved token, so later calls keep
     * reading it until something else removes it.
     */
    public static Call<LogoutBaseReponse> callLogout(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postLogout(headers);

    }

    /**
     * Reads the same "Vauthtoken" entry as the other methods, held here in a variable named
     * version. The item id and type pass through unchanged.
     */
    public static Call<PurchaseBaseResponse> callPurchaseItem(Context context, String mItemId, String mType) {

        String version = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + version);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postPurchaseItem(headers, mItemId, mType);

    }

    /**
     * The message list and send methods follow the same token pattern. Send adds the receiver id
     * and the text, in that order.
     */
    public static Call<MSGBaseResponse> callMSGListBaseResponse(Context context) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postMEGListBaseResponse(headers);

    }

    public static Call<SendMsgBaseResponse> callSendMSGBaseResponse(Context context, String receiverId, String msg) {

        String authToken = context.getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Vauthtoken", "Bearer " + authToken);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        return apiInterface.postSendMEGBaseResponse(headers, receiverId, msg);

    }
}
