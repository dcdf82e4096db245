/*
 * Issues the app's server calls: each public method starts from commonParams, adds its own fields,
 * passes a path and the map to request, and subscribes with the expected bean class so the parsed
 * result or an error reaches the PointsFormatter callback on the main thread. One eagerly created
 * instance is shared, and init must run before any call because it builds the HTTP client and
 * service and turns on encryption. After that, every request body is sent as an encrypted
 * code/data pair. Most calls stop at the activity's destroy event when the activity is an
 * RxAppCompatActivity; search never does.
 */
package net.obdera.video.api;

import android.app.Activity;
import android.content.Context;

import app.util.GsonUtils;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

import net.obdera.video.bean.BeanResult;
import net.obdera.video.bean.BeanSyncRecord;
import net.obdera.video.bean.JBeanBase;
import net.obdera.video.bean.JBeanIndex;
import net.obdera.video.bean.JBeanIndexConfig;
import net.obdera.video.bean.JBeanSearchResult;
import net.obdera.video.bean.JBeanSiteRule;
import net.obdera.video.bean.JBeanSync;
import net.obdera.video.bean.JBeanUpdate;
import net.obdera.video.bean.JBeanUser;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class AppApi extends HttpApi {

    /**
     * Private so the only instance is INSTANCE, created when the class loads.
     */
    private AppApi() {

    }

    private static final AppApi INSTANCE = new AppApi();

    public static AppApi getInstance() {
        return INSTANCE;
    }

    /**
     * No converter factory is registered, so the service hands back raw ResponseBody and
     * BaseApi.parseResponse does the JSON parsing itself; the RxJava2 adapter lets postForm return
     * an Observable.
     */
    @Override
    protected Retrofit createRetrofit(OkHttpClient httpClient, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    @Override
    public void init(Context context, String baseUrl) {
        super.init(context, baseUrl);

        // Every request made after this point goes through the encrypted branch of
        // HttpApi.request, which replaces all fields with code=2 and one encrypted data string.
        encrypted = true;
    }

    public void bindPhone(Activity activity, String mobile, String smsCode, PointsFormatter<JBeanBase> callback) {
        // commonParams returns a fresh map on each call, so fields added here never leak into
        // other requests; request adds the token to this same map later.
        LinkedHashMap<String, String> params = commonParams();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        subscribeWithLifecycle(activity, callback, JBeanBase.class, request("/api/user/bindMobile", params));
    }

    public void checkUpdate(Activity activity, PointsFormatter<JBeanUpdate> callback) {
        subscribeWithLifecycle(activity, callback, JBeanUpdate.class, request("/api/index/checkUpdate", commonParams()));
    }

    public void getCollected(Activity activity, PointsFormatter<JBeanSync> callback) {
        subscribeWithLifecycle(activity, callback, JBeanSync.class, request("/api/video/collectedList", commonParams()));
    }

    public void getHistory(Activity activity, int pageNo, PointsFormatter<JBeanSync> callback) {
        LinkedHashMap<String, String> params = commonParams();
        // The page number is sent as a decimal string because every form field is a string.
        params.put("page", String.valueOf(pageNo));
        // Passing activity != null gives the same binding as subscribeWithLifecycle, because
        // subscribe only binds when the activity is non-null anyway.
        subscribe(activity, callback, JBeanSync.class, request("/api/video/historyList", params), activity != null);
    }

    public void getIndex(Activity activity, PointsFormatter<JBeanIndex> callback) {
        subscribeWithLifecycle(activity, callback, JBeanIndex.class, request("/api/index/index", commonParams()));
    }

    public void getIndexConfig(Activity activity, PointsFormatter<JBeanIndexConfig> callback) {
        subscribeWithLifecycle(activity, callback, JBeanIndexConfig.class, request("/api/index/config", commonParams()));
    }

    public void getSiteInfo(Activity activity, String url, PointsFormatter<JBeanSiteRule> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("videoUrl", url);
        subscribeWithLifecycle(activity, callback, JBeanSiteRule.class, request("/api/video/siteInfo", params));
    }

    public void getUserInfo(Activity activity, PointsFormatter<JBeanUser> callback) {
        subscribeWithLifecycle(activity, callback, JBeanUser.class, request("/api/user/info", commonParams()));
    }

    public void login(Activity activity, String smsCode, String mobile, PointsFormatter<JBeanUser> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("smsCode", smsCode);
        params.put("mobile", mobile);
        subscribeWithLifecycle(activity, callback, JBeanUser.class, request("/api/user/login", params));
    }

    public void userLogin(Activity activity, String username, String password, PointsFormatter<JBeanUser> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("username", username);
        params.put("password", password);
        subscribeWithLifecycle(activity, callback, JBeanUser.class, request("/api/user/userLogin", params));
    }

    public void register(Activity activity, String username, String password, PointsFormatter<JBeanUser> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("username", username);
        params.put("password", password);
        subscribeWithLifecycle(activity, callback, JBeanUser.class, request("/api/user/register", params));
    }

    public void removeHistory(Activity activity, String videoUrl, PointsFormatter<JBeanBase> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("videoUrl", videoUrl);
        subscribe(activity, callback, JBeanBase.class, request("/api/video/removeHistory", params), activity != null);
    }

    public void search(Activity activity, String keywords, int type, int page, PointsFormatter<JBeanSearchResult> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("keywords", keywords);
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        // dispose is false, so the search is never cut off when the activity is destroyed and the
        // callback can still run after the activity has finished.
        subscribe(activity, callback, JBeanSearchResult.class, request("/api/video/searchList", params), false);
    }

    /**
     * parseResponse counts any positive top-level code with parsable JSON as success here, and
     * checks the inner code only when the parsed class is a JBeanBase.
     */
    public void sendSms(Activity activity, String bizType, String mobile, PointsFormatter<BeanResult> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("bizType", bizType);
        params.put("mobile", mobile);
        subscribeWithLifecycle(activity, callback, BeanResult.class, request("/api/user/sendSms", params));
    }

    /**
     * 设置密码
     */
    public void setPassword(Activity activity, String smsCode, String mobile, String password, PointsFormatter<BeanResult> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("smsCode", smsCode);
        params.put("mobile", mobile);
        params.put("password", password);
        subscribeWithLifecycle(activity, callback, BeanResult.class, request("/api/user/setPassword", params));
    }

    public void syncHistory(Activity activity, List<BeanSyncRecord> historyList, PointsFormatter<JBeanBase> callback) {
        LinkedHashMap<String, String> params = commonParams();
        // The record list becomes one JSON string; request then puts the whole map, this string
        // included, into the encrypted JSON payload, so the server receives the history as JSON
        // text nested inside JSON.
        params.put("history", GsonUtils.getGson().toJson(historyList));
        subscribeWithLifecycle(activity, callback, JBeanBase.class, request("/api/video/syncHistory", params));
    }

    /**
     * 解绑手机号
     */
    public void unbindMobile(Activity activity, String mobile, String smsCode, PointsFormatter<JBeanBase> callback) {
        LinkedHashMap<String, String> params = commonParams();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        subscribeWithLifecycle(activity, callback, JBeanBase.class, request("/api/user/unbindMobile", params));
    }

}
