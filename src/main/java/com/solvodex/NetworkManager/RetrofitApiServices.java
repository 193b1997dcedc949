package com.solvodex.NetworkManager;

import com.solvodex.NetworkManager.getAllCatagory.GetAllCategory;
import com.solvodex.NetworkManager.getCollection.GetAllCollection;
import com.solvodex.NetworkManager.getExhibitorInfo.GetExhibitorInfo;
import com.solvodex.NetworkManager.getLoginDetails.GetLogin;
import com.solvodex.NetworkManager.getOfflinePassid.GetAllOfflinePassId;
import com.solvodex.NetworkManager.getUpdatedData.GetUpdateBadge;
import com.solvodex.NetworkManager.postScanQR.GetScanMultiQR;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The event backend's calls. Every call is a form POST; map keys and field names are the form
 * keys, e.g. "data[0][pass_id]" for batched rows.
 */
public interface RetrofitApiServices {

    /** Fields: skey, phone, country_code. The response's Set-Cookie names the login session. */
    @FormUrlEncoded
    @POST("getLoginOtp")
    Call<GetBasics> getLoginOtp(@FieldMap Map<String, String> otpDatas);

    /** Fields: skey, phone, country_code, otp; the saved Set-Cookie value goes as Cookie. */
    @FormUrlEncoded
    @POST("checkLoginDetails")
    Call<GetLogin> checkLoginDetails(@Header("Cookie") String session, @FieldMap Map<String, String> loginDatas);

    /** Fields: skey, record_id. */
    @FormUrlEncoded
    @POST("exhibitorInfo")
    Call<GetExhibitorInfo> exhibitorInfo(@FieldMap Map<String, String> loginDatas);

    /**
     * Carries only the key, no event or user id.
     */
    @FormUrlEncoded
    @POST("getAllCategory")
    Call<GetAllCategory> getAllCategory(@Field("skey") String skey);

    /**
     * Fields: skey, event_id, user_id, company_name, company_email, company_phone,
     * company_country_code, industry, employees.
     */
    @FormUrlEncoded
    @POST("updateExhibitor")
    Call<GetBasics> updateExhibitor(@FieldMap Map<String, String> scanDatas);

    /** Fields: skey, event_id, type ("qrscan" or "rfid"), last_id (empty for all). */
    @FormUrlEncoded
    @POST("downloadOfflinePassIds")
    Call<GetAllOfflinePassId> downloadOfflinePassIds(@FieldMap Map<String, String> scanDatas);

    /** Fields: skey, event_id, user_id, last_id, type ("qrcode" or "rfid"). */
    @FormUrlEncoded
    @POST("updatedBadgeIds")
    Call<GetUpdateBadge> updatedBadgeIds(@FieldMap Map<String, String> scanDatas);

    /**
     * Fields: skey, event_id, user_id, type, and per scan i: data[i][pass_id], data[i][age],
     * data[i][comment], data[i][phone], data[i][country_code], data[i][local_time].
     */
    @FormUrlEncoded
    @POST("updateUidstoServer")
    Call<GetScanMultiQR> updateUidstoServer(@FieldMap Map<String, String> scanData);

    /**
     * Returns all of the exhibitor's leads for the event in one answer; scan_status there says
     * whether the exhibitor has paid.
     */
    @FormUrlEncoded
    @POST("getAllCollection")
    Call<GetAllCollection> getAllCollection(@Field("skey") String key, @Field("event_id") String eventId, @Field("user_id") String userId);

    /**
     * Marks one lead by its scan_id, while makeFavNew marks a batch by pass_id, so the two calls
     * take different ids.
     */
    @FormUrlEncoded
    @POST("makeFav")
    Call<GetBasics> makeFav(@Field("skey") String key, @Field("scan_id") String scanId, @Field("is_fav") String isFav);

    /** Fields: skey, event_id, user_id, and per change i: data[i][pass_id], data[i][is_fav]. */
    @FormUrlEncoded
    @POST("makeFavNew")
    Call<GetBasics> makeFavNew(@FieldMap Map<String, String> scanDatas);

    /**
     * Answers with status and message only; record_id is the exhibitor's record from
     * GetLoginDatas.
     */
    @FormUrlEncoded
    @POST("exportMail")
    Call<GetBasics> exportMail(@Field("skey") String key, @Field("event_id") String eventId, @Field("user_id") String userId, @Field("record_id") String recordId);
}
