/*
 * Declares the backend's endpoints for Retrofit: five form-encoded POSTs (binding, session,
 * feedback, user info, share config) and one GET for app update info. Each returns an RxJava
 * Observable of the full Response, so callers can read the HTTP status code as well as the parsed
 * body. Every path is an absolute URL built on API_URL, and Retrofit uses absolute URLs as given
 * rather than joining them to the base URL.
 */
package com.callenia.chhota.protocol;

import com.callenia.chhota.entity.CommonApiJson;
import com.callenia.chhota.entity.JsonBaseImpl;
import com.callenia.chhota.entity.ShareConfig;
import com.callenia.chhota.entity.UpdateInfo;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    String API_URL = "https://backend.example/";

    String APP_UPDATE = API_URL + "v1/get/app/update/";
    String REPORT_BINDING = API_URL + "v1/device/update/";
    String REPORT_SESSION = API_URL + "v1/device/session/";
    String REPORT_FEEDBACK = API_URL + "v1/user/feedback/";
    String REPORT_USER_INFO = API_URL + "v1/user/info/update/";
    String APP_CONFIG = API_URL + "v1/get/config/share/";


    @FormUrlEncoded
    @POST(REPORT_BINDING)
    @Headers("Content-Encoding: gzip")
    Observable<Response<CommonApiJson>> bindAndReportUpdateBinding(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(REPORT_SESSION)
    @Headers("Content-Encoding: gzip")
    Observable<Response<CommonApiJson>> reportSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(REPORT_FEEDBACK)
    @Headers("Content-Encoding: gzip")
    Observable<Response<CommonApiJson>> reportFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(REPORT_USER_INFO)
    @Headers("Content-Encoding: gzip")
    Observable<Response<CommonApiJson>> reportUserInfo(@FieldMap Map<String, String> params);

    /**
     * The body is wrapped in JsonBaseImpl, whose result code and data ReportManager checks before
     * accepting the config.
     */
    @FormUrlEncoded
    @POST(APP_CONFIG)
    @Headers("Content-Encoding: gzip")
     Observable<Response<JsonBaseImpl<ShareConfig>>> syncConfig(@FieldMap Map<String, String> params);

    /**
     * Unlike the POSTs, the map entries go into the URL as query parameters.
     */
    @GET(APP_UPDATE)
    @Headers("Content-Encoding: gzip")
     Observable<Response<JsonBaseImpl<UpdateInfo>>> appUpdate(@QueryMap Map<String, String> params);
}
