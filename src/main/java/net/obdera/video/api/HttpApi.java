/*
 * Builds and sends the POST requests for the api classes and feeds each reply into BaseApi's
 * parsing. init must run before any request: it sets up an OkHttp client with 8-second timeouts
 * and header injection, then creates the Retrofit service through the subclass's createRetrofit.
 * request adds the token, wraps all fields into an encrypted code/data pair when needed, and posts
 * the form. subscribe reads the body on an IO thread, parses it, binds to the activity's destroy
 * event where it can, and delivers the result or error on the main thread.
 */
package net.obdera.video.api;

import app.util.GsonUtils;
import app.util.LogUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.ChannelManager;
import net.obdera.video.app2.UserManager;
import net.obdera.video.utils.DeviceUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class HttpApi extends BaseApi {

    protected OkHttpClient httpClient;
    protected RetrofitService service;
    
    /**
     * Resolved from the context in init, and sent as rawChannel only when non-empty.
     */
    private String rawChannel;
    private String packageName;

    private void createService(String baseUrl) {
        service = createRetrofit(httpClient, baseUrl).create(RetrofitService.class);
    }

    protected Observable<Response<ResponseBody>> request(String action, LinkedHashMap<String, String> params) {
        // The caller's map is changed in place; a null token is dropped later by filterParams.
        params.put("token", UserManager.getInstance().getToken());
        // Filtering comes first so nulls never reach the JSON. Only code="2" and the encrypted
        // JSON text are then sent as data, so every other field, the token included, travels
        // inside that text.
        if (encrypted) {
            // 加密
            String text = GsonUtils.getGson().toJson(filterParams(params));
            LogUtils.info("http param", text);
            String content = encrypt(text);
            params = new LinkedHashMap<>();
            params.put("code", "2");
            params.put("data", content);
        }
        // Filtering here covers the unencrypted path, where the token and common fields are posted
        // as they are.
        return service.postForm(action, filterParams(params));
    }
    
    protected LinkedHashMap<String, String> commonParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // versionCode comes from BaseApi.init and stays 0 until that runs.
        params.put("versionCode", String.valueOf(versionCode));

        // 渠道
        params.put("channel", ChannelManager.getInstance().getChannelOrDefault());
        params.put("uuid", AppPrefs.getInstance().getUuid());

        //手机型号
        params.put("model", Build.MODEL);

        //来源
        params.put("from", "101");
        params.put("packageName", packageName);
        if (!TextUtils.isEmpty(rawChannel)) {
            params.put("rawChannel", rawChannel);
        }

        // 手机厂家
        params.put("manufacturer", Build.MANUFACTURER);

        // 手机系统版本号
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));

        // 手机序列号
        params.put("serial", DeviceUtil.getSerial());

        // imei
        params.put("imei", AppPrefs.getInstance().getImei());

        // androidId
        params.put("androidId", AppPrefs.getInstance().getAndroidId());

        return params;
    }
    
    /**
     * Keeps insertion order and drops empty or null keys and null values, but keeps empty string
     * values; for example, {a:"",b:null} becomes {a:""}.
     */
    protected LinkedHashMap<String, String> filterParams(LinkedHashMap<String, String> params) {
        LinkedHashMap<String, String> actualParams = new LinkedHashMap<>();
        String key;
        String value;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            value = params.get(key);

            if (!TextUtils.isEmpty(key) && value != null) {
                actualParams.put(key, value);
            }
        }

        return actualParams;
    }
    
    protected abstract Retrofit createRetrofit(OkHttpClient httpClient, String baseUrl);

    protected <T> void subscribeWithLifecycle(final Activity activity, final PointsFormatter<T> callback, final Class<T> cls, final Observable<Response<ResponseBody>> observable) {
        subscribe(activity, callback, cls, observable, true);
    }

    protected <T> void subscribe(final Activity activity, final PointsFormatter<T> callback, final Class<T> cls, final Observable<Response<ResponseBody>> observable, boolean dispose) {
        final Observable<ApiResult<T>> resultObservable = observable
                .subscribeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, ApiResult<T>>() {
                    @Override
                    public ApiResult<T> apply(@NonNull Response<ResponseBody> response) throws Exception {
                        String content = null;
                        // A non-2xx status or a missing body leaves content null, which
                        // parseResponse reports as -10005.
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                content = responseBody.string();
                            }
                        }
                        return parseResponse(content, cls);
                    }
                });

        Observable<ApiResult<T>> boundObservable;
        // Binds only when dispose is set and the activity is an RxAppCompatActivity. On its
        // DESTROY event the stream completes and neither consumer runs, so the callback is never
        // called.
        if (dispose && activity != null && activity instanceof RxAppCompatActivity) {
            boundObservable = resultObservable.compose(((RxAppCompatActivity) activity).bindUntilEvent(ActivityEvent.DESTROY));
        } else {
            boundObservable = resultObservable;
        }

        // Exceptions from the call or from reading the body arrive in the error consumer; parse
        // failures are already folded into ApiResult codes.
        boundObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<T>>() {
                    @Override
                    public void accept(ApiResult<T> apiResult) {
                        dispatchResult(apiResult, activity, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleThrowable(throwable, activity, callback);
                    }
                });
    }

    @Override
    public void init(Context context, String baseUrl) {
        // super.init runs first so gson and versionCode are ready before any request uses them.
        super.init(context, baseUrl);

        rawChannel = ChannelManager.getInstance().resolveChannel(context);
        packageName = context.getPackageName();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A connect, read or write timeout surfaces as an exception whose class name contains
        // timeout, which handleThrowable maps to -10002.
        builder.connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).writeTimeout(8, TimeUnit.SECONDS);


        // 加入自定义的拦截器
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", "okhttp/xmyy");

                // uuid and channel are read on every request, so later changes to them apply
                // without rebuilding the client.
                requestBuilder.addHeader("uuid", AppPrefs.getInstance().getUuid());
                requestBuilder.addHeader("channel", ChannelManager.getInstance().getChannelOrDefault());
                return chain.proceed(requestBuilder.build());
            }
        });
        httpClient = builder.build();

        // Must come after httpClient is built, since createRetrofit receives it.
        createService(baseUrl);
    }

}
