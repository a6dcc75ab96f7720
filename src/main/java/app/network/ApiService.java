/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation
 * ApiServiceFactory builds against a configured base URL and the shared OkHttp client. Relative
 * paths resolve against that base URL, while methods annotated with a full https URL go to that
 * host whatever the base is. Each method returns an RxJava Observable that sends its request only
 * when subscribed, so callers pick threads with subscribeOn and observeOn, as AppUpdateManager
 * does. Form-encoded methods send their Field arguments as a url-encoded POST body, GET methods
 * put Query arguments in the URL, and most results arrive inside a generic Response envelope.
 */
package app.network;

import com.fensato.easyworkapp.module.AppInfoBean;
import com.fensato.easyworkapp.module.AppVersion;
import com.fensato.easyworkapp.module.BannerBean;
import com.fensato.easyworkapp.module.Captcha;
import com.fensato.easyworkapp.module.ContactUserVO;
import com.fensato.easyworkapp.module.ContactUserVOBean;
import com.fensato.easyworkapp.module.DicBean;
import com.fensato.easyworkapp.module.LoginInfo;
import com.fensato.easyworkapp.module.NewsBean;
import com.fensato.easyworkapp.module.NotifyMsgPC;
import com.fensato.easyworkapp.module.NotifyMsgRead;
import com.fensato.easyworkapp.module.OrgTree;
import com.fensato.easyworkapp.module.RecordsUPD;
import com.fensato.easyworkapp.module.Response;
import com.fensato.easyworkapp.module.ResponseUPW;
import com.fensato.easyworkapp.module.TaskResult;
import com.fensato.easyworkapp.module.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Posts the scanned QR code value together with the mobile token; the result is a raw Response
     * envelope with no declared data type.
     */
    @FormUrlEncoded
    @POST("appAuth/oauth/qrcodeCallback")
    Observable<Response> qrcodeCallback(@Field("qrCode") String qrCode, @Field("mobileToken") String mobileToken);

    /**
     * Exchanges a single code field for LoginInfo, the same result type the account and SMS logins
     * produce.
     */
    @FormUrlEncoded
    @POST("appAuth/oauth/accountAuthorizeLogin")
    Observable<LoginInfo> accountAuthorizeLogin(@Field("code") String code);

    /**
     * Fetches a Captcha object; accountLogin is the call that takes separate key and code fields
     * next to the credentials.
     */
    @GET("blade-auth/oauth/captcha")
    Observable<Captcha> getCaptcha();

    /**
     * Retrofit leaves out a Field whose value is null, so passing null for key or code omits that
     * form field rather than sending an empty one.
     */
    @FormUrlEncoded
    @POST("appAuth/oauth/accountLogin")
    Observable<LoginInfo> accountLogin(@Field("username") String userName,
                                       @Field("password") String pwd,
                                       @Field("key") String key,
                                       @Field("code") String code);

    /**
     * SMS login sends only the user name and the received code, with no password.
     */
    @FormUrlEncoded
    @POST("appAuth/oauth/smsLogin")
    Observable<LoginInfo> smsLogin(@Field("username") String userName,
                                   @Field("smscode") String smsCode);

    /**
     * Token request that carries grant type, scope and tenant as form fields and maps the reply
     * straight to UserInfo rather than a Response envelope.
     */
    @FormUrlEncoded
    @POST("blade-auth/oauth/token")
    Observable<UserInfo> login(@Field("username") String userName,
                               @Field("password") String pwd, @Field("tenantId") String tenantId,
                               @Field("grant_type") String grantType, @Field("type") String type, @Field("scope") String scope);

    /**
     * Server-side logout; only the envelope comes back.
     */
    @GET("blade-auth/oauth/logout")
    Observable<Response> logout();

    /**
     * AppUpdateManager passes type "1" and the installed version name, and its dialog treats any
     * versionNo in the returned data that differs from the installed one as an update.
     */
    @GET("blade-version/version/getNowVersionByUser")
    Observable<Response<AppVersion>> getNowVersion(@Query("type") String type, @Query("versionNo") String versionNo);

    /**
     * Paged news query: current is the page number and size the page length, and the boxed Integer
     * lets a null value drop the field.
     */
    @FormUrlEncoded
    @POST("appAuth/queryNewsPageList")
    Observable<Response<NewsBean>> queryNewsPageList(@Field("current") Integer current,
                                                     @Field("size") Integer size,
                                                     @Field("type") String type,
                                                     @Field("system") String system);

    /**
     * Fetches one news record by manuscriptId, so the envelope holds a single RecordsBean rather
     * than a page.
     */
    @FormUrlEncoded
    @POST("appAuth/queryRemoteNewsById")
    Observable<Response<NewsBean.RecordsBean>> queryRemoteNewsById(@Field("manuscriptId") String manuscriptId,
                                                                   @Field("system") String system);

    /**
     * This remote list uses pageNum and pageSize instead of current and size, sends the Java
     * parameter type under the form name dictKey, and returns a flat list rather than a paged
     * NewsBean.
     */
    @FormUrlEncoded
    @POST("appAuth/queryRemoteNewsList")
    Observable<Response<List<NewsBean.RecordsBean>>> queryRemoteNewsList(@Field("pageNum") Integer pageNum,
                                                                         @Field("pageSize") Integer pageSize,
                                                                         @Field("dictKey") String type,
                                                                         @Field("system") String system);

    /**
     * The Java parameter named type is sent as the classify field.
     */
    @FormUrlEncoded
    @POST("appAuth/queryApplyByType_jg")
    Observable<Response<List<AppInfoBean>>> queryApplyByClassify(@Field("classify") String type,
                                                                 @Field("system") String system);

    /**
     * Lists applications for a city, with the same AppInfoBean list shape as the other apply
     * queries.
     */
    @FormUrlEncoded
    @POST("appAuth/queryCityApplyList")
    Observable<Response<List<AppInfoBean>>> queryCityApplyList(@Field("city") String city,
                                                               @Field("system") String system);

    /**
     * Searches applications by applyName; the system field accompanies every apply query here.
     */
    @FormUrlEncoded
    @POST("appAuth/queryApplyByName_jg")
    Observable<Response<List<AppInfoBean>>> queryApplyByName(@Field("applyName") String applyName,
                                                                       @Field("system") String system);
    /**
     * Records one application use event; only the envelope comes back.
     */
    @FormUrlEncoded
    @POST("appAuth/addApplyUseMonitor")
    Observable<Response> addApplyUseMonitor(@Field("system") String system,
                                            @Field("applyId") String applyId,
                                            @Field("applyName") String applyName,
                                            @Field("useType") String useType);
    /**
     * The Java parameter named type is sent as the level field.
     */
    @FormUrlEncoded
    @POST("appAuth/queryApplyByLevel_jg")
    Observable<Response<List<AppInfoBean>>> queryApplyByLevel(@Field("level") String type,
                                                              @Field("system") String system);

    /**
     * All ids travel in one applyIds string, so callers must combine several ids into a single
     * value themselves.
     */
    @FormUrlEncoded
    @POST("blade-apply/apply/SubmitDefaultApply")
    Observable<Response> submitDefaultApply(@Field("applyIds") String ids);

    /**
     * Reads the default application list without any parameters.
     */
    @GET("blade-apply/apply/getDefaultApplyList")
    Observable<Response<List<AppInfoBean>>> getDefaultApplyList();

    /**
     * The query string is fixed in the path, so this call always asks for page 1 with 5 carousel
     * items.
     */
    @GET("carousel/carousel/list?current=1&size=5")
    Observable<Response<BannerBean>> getCarouselList();

    //联系人
    @GET("blade-user/userDetail")
    Observable<Response<ContactUserVO>> getUserDetail(@Query("id") String id);

    /**
     * Paged contact search filtered by realName and deptId; page index and size are boxed so null
     * omits them.
     */
    @GET("blade-user/page")
    Observable<Response<ContactUserVOBean>> getUserPage(@Query("realName") String name, @Query("current") Integer pageIndex,
                                                        @Query("size") Integer size,
                                                        @Query("deptId") String deptId);

    //部门
    @GET("blade-system/dept/listWithNameLike")
    Observable<Response<List<OrgTree>>> listDeptsByName(@Query("deptName") String name);

    /**
     * Loads only the direct children of parentId, so a tree view can fetch each level as it is
     * expanded.
     */
    @GET("blade-system/dept/lazy-tree-ext")
    Observable<Response<List<OrgTree>>> lazyLoadDeptTree(@Query("parentId") String id);

    //字典
    @GET("blade-system/dict-biz/dictionary1")
    Observable<Response<List<DicBean>>> getDictionaryV1(@Query("code") String code);

    /**
     * Reads dictionary entries for a code, the same shape as the dictionary1 variant.
     */
    @GET("blade-system/dict-biz/dictionary")
    Observable<Response<List<DicBean>>> getDictionary(@Query("code") String code);

    /**
     * Narrows the dictionary lookup to children of parentId under the given code.
     */
    @GET("blade-system/dict-biz/dictionaryChild")
    Observable<Response<List<DicBean>>> getChildDictionary(@Query("code") String code, @Query("parentId") String parentId);


    // 获取待办任务列表
    @GET("https://portal.example:9091/upw/sys/toDoTasks/api/getMyTasklist")
    Observable<ResponseUPW<TaskResult>> getMyTasks(@Query("loginName") String loginName, @Query("tokenId") String tokenId,
                                                   @Query("pageNo") Integer pageNo,
                                                   @Query("pageSize") Integer pageSize);

    //获取发送的通知
    @GET("https://portal.example:9091/upw/sys/notice/api/getMyAnnouncementSend")
    Observable<ResponseUPW<RecordsUPD<NotifyMsgPC>>> getMyAnnouncementSend(@Query("loginName") String loginName,
                                                                            @Query("tokenId") String tokenId,
                                                                            @Query("pageNo") Integer pageNo,
                                                                            @Query("pageSize") Integer pageSize);

    //    通知已阅状态将接口
    @PUT("https://portal.example:9091/upw/sys/notice/api/editByAnntIdAndUserId")
    Observable<ResponseUPW<String>> editAnnouncementRead(@Body NotifyMsgRead notifyMsgRead);


    /**
     * Each map entry becomes one form field; the raw ResponseBody is returned unparsed, so the
     * caller reads the JSON itself and must close the body.
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/business_license")
    Observable<ResponseBody> recognizeBusinessLicense(@FieldMap Map<String, String> params);

    /**
     * Same raw form post and unparsed ResponseBody as the business license call, against the ID
     * card endpoint.
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard")
    Observable<ResponseBody> recognizeIdCard(@FieldMap Map<String, String> param);

    /**
     * Requests an access token with grant type, client id and client secret as query parameters;
     * the reply is a raw body for the caller to parse.
     */
    @GET("https://aip.baidubce.com/oauth/2.0/token")
    Observable<ResponseBody> getBaiduAccessToken(@Query("grant_type") String grantType,
                                                 @Query("client_id") String clientId,
                                                 @Query("client_secret") String clientSecret);

    /**
     * Returns the user's city code as the envelope's string data.
     */
    @GET("appAuth/getUserCityCode")
    Observable<Response<String>> getUserCityCode();

    /**
     * Absolute URL, so it ignores the base URL; posts the token id to check whether it is still
     * valid.
     */
    @FormUrlEncoded
    @POST("https://portal.example:9091/am/identity/isTokenValid")
    Observable<Response> isTokenValid(@Field("tokenid") String tokenId);

    /**
     * Absolute URL that ends the identity session named by subjectid.
     */
    @GET("https://portal.example:9091/am/identity/logout")
    Observable<Response> logoutIdentity(@Query("subjectid") String subjectId);

}
