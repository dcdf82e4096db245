/*
 * Turns raw server replies into typed results and routes them to a PointsFormatter callback.
 * parseResponse reads the envelope's code, msg, data and ip, and decrypts the data when code is 2.
 * It then either builds an error ApiResult or lets Gson map the rebuilt text onto the requested
 * class. dispatchResult calls onLoaded on success, showing any points first, or passes code and
 * message to notifyFailure, which network exceptions also reach through handleThrowable.
 */
package net.obdera.video.api;

import app.util.GsonUtils;
import app.util.LogUtils;
import app.util.PackageUtils;
import app.common.core.util.RsaUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanPoints;
import net.obdera.video.bean.BeanResult;
import net.obdera.video.bean.JBeanBase;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseApi {

    protected static final String TAG = "BaseApi";
    protected Gson gson;
    protected int versionCode;
    /**
     * Filled from the first reply that carries a non-empty ip, and never overwritten after that.
     */
    protected String clientIp;
    /**
     * Read by HttpApi.request on each call to choose the encrypted request form.
     */
    protected boolean encrypted;

    /**
     * When true, failure codes and messages are logged, stack traces are printed, and
     * handleThrowable shows the throwable's own message.
     */
    private static boolean debug;

    /**
     * Supplies fallback text when a reply carried no message; for example, server code 0 with an
     * empty msg ends up as the default unknown-error text.
     */
    private String getErrorMessage(int code) {
        switch (code) {
            case -10003:
                return "JSON解析异常";
            case -10002:
                return "网络连接超时";
            case -10005:
                return "未获取到数据";
            case -10001:
                return "网络请求失败";
            default:
                return "未知错误";
        }
    }

    protected String decrypt(String content) {
        return RsaUtils.decrypt(content, AppPrefs.getInstance().getServerKey());
    }

    protected String encrypt(String content) {
        return RsaUtils.encrypt(content, AppPrefs.getInstance().getServerKey());
    }

    protected <T> ApiResult<T> parseResponse(String content, Class<T> cls) {
        ApiResult<T> apiResult = new ApiResult<>();
        // Null content also lands here, which is what subscribe passes for a non-2xx response or a
        // missing body.
        if (TextUtils.isEmpty(content)) {
            apiResult.setCode(-10005);
            return apiResult;
        }
        BeanResult result = new BeanResult();
        JSONObject originObj = null;
        try {
            originObj = new JSONObject(content);
            // optInt yields 0 for a missing or non-numeric code, so a reply without a code is
            // handled as an error.
            result.setCode(originObj.optInt("code"));
            result.setMsg(originObj.optString("msg"));
            result.setData(originObj.optString("data"));
            result.setIp(originObj.optString("ip"));
            result.setTime(originObj.optLong("time"));
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("Json解析失败");
        }
        if (TextUtils.isEmpty(clientIp)) {
            // 第一次保存ip
            clientIp = result.getIp();
        }
        // Code 2 marks an encrypted data string. It is decrypted, parsed as an array if it starts
        // with '[' and as an object otherwise, and put back with code 1, so {code:2,data:cipher}
        // becomes {code:1,data:{...}} for the Gson pass.
        if (result.getCode() == 2) {
            // 解码并重新组装
            if (originObj != null) {
                try {
                    originObj.remove("code");
                    originObj.put("code", 1);
                    originObj.remove("data");
                    String dataStr = decrypt(result.getData());
                    originObj.put("data", dataStr.startsWith("[") ? new JSONArray(dataStr) : new JSONObject(dataStr));
                    content = originObj.toString();

                    LogUtils.error("---http---", content);
                } catch (Exception e) {
                    result.setCode(0);
                    result.setMsg("Json解析失败");
                }
            } else {
                result.setCode(0);
                result.setMsg("Json解析失败");
            }
        }
        // Zero and negative codes stop here with data null, which dispatchResult treats as failure
        // and reports with the server's msg.
        if (result.getCode() <= 0) {
            // 业务错误
            apiResult.setData(null);
            apiResult.setCode(result.getCode());
            apiResult.setMsg(result.getMsg());
            return apiResult;
        }
        try {
            T data = gson.fromJson(content, cls);
            apiResult.setData(data);

            // For other classes, any positive envelope code counts as success. Points are copied
            // even when the inner code is an error, but dispatchResult ignores them once data is
            // null.
            if (data instanceof JBeanBase) {
                JBeanBase beanBase = (JBeanBase) data;
                if (beanBase.getCode() != 1) {
                    // 业务错误
                    apiResult.setData(null);
                    apiResult.setCode(beanBase.getCode());
                    apiResult.setMsg(beanBase.getMsg());
                }
                apiResult.setPoints(beanBase.getPoints());
            }
            return apiResult;
        } catch (Exception e) {
            e.printStackTrace();
            // Json解析异常
            apiResult.setCode(-10003);
            return apiResult;
        }
    }

    protected void notifyFailure(int errCode, Activity activity, PointsFormatter callback) {
        notifyFailure(errCode, null, activity, callback);
    }

    protected void notifyFailure(int errCode, String errMsg, Activity activity, PointsFormatter callback) {
        // 失败的情况
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = getErrorMessage(errCode);
        }
        // Code -1 skips the toast, but the callback still receives the message.
        if (errCode != -1) {
            ToastUtils.showToast(activity, errMsg);
        }
        if (debug) {
            Log.e(TAG, "onNg errCode -> " + errCode + ", errMsg -> " + errMsg);
        }
        if (errCode != -10 && errCode != -9 && errCode != -8 && errCode != -6 && errCode != -5) {
            // Codes -3 and -2 clear the saved user even when activity is null; only the extra
            // toast needs an activity.
            if (errCode == -3 || errCode == -2) {
                // 登录失效，清除用户
                if (activity != null) {
                    ToastUtils.showToast(activity, "登录失效");
                }
                UserManager.getInstance().saveUser(activity, null);
            }
        }
        if (callback != null) {
            // 回调
            callback.onResult(errCode, errMsg);
        }
    }

    public void init(Context context, String baseUrl) {
        gson = GsonUtils.getGson();
        versionCode = PackageUtils.getVersionCode(context);
    }

    protected void handleThrowable(Throwable throwable, Activity activity, PointsFormatter callback) {
        if (throwable == null) {
            notifyFailure(-10001, activity, callback);
        } else {
            if (debug) {
                throwable.printStackTrace();
            }
            // Matches by class name, so for example SocketTimeoutException, lowercased to
            // sockettimeoutexception, maps to -10002; any other exception maps to -10001.
            if (throwable.getClass().getSimpleName().toLowerCase(Locale.ENGLISH).contains("timeout")) {
                notifyFailure(-10002, activity, callback);
            } else {
                notifyFailure(-10001, !debug ? "网络出了点问题，请稍后再试~" : throwable.getMessage(), activity, callback);
            }
        }
    }

    protected <T> void dispatchResult(ApiResult<T> apiResult, Activity activity, PointsFormatter<T> callback) {
        T data = apiResult.getData();
        if (data == null) {
            notifyFailure(apiResult.getCode(), apiResult.getMsg(), activity, callback);
            return;
        }
        List<BeanPoints> pointsInfo = apiResult.getPoints();

        // Points are shown before onLoaded; when there is no callback, they become a toast built
        // by formatPoints.
        if (pointsInfo != null && !pointsInfo.isEmpty()) {
            if (callback != null) {
                callback.showPoints(activity, pointsInfo);
            } else {
                ToastUtils.showToast(activity, PointsFormatter.formatPoints(pointsInfo));
            }
        }

        // 回调
        if (callback != null) {
            callback.onLoaded(data);
        }
    }

    /**
     * Inner class, so each instance belongs to an api object; code starts at 0, and success is
     * judged by non-null data, not by code.
     */
    protected class ApiResult<T> {

        private int code;
        private String msg;
        private List<BeanPoints> points;
        private T data;

        public T getData() {
            return data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPoints(List<BeanPoints> points) {
            this.points = points;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<BeanPoints> getPoints() {
            return points;
        }
    }

}
