/*
 * Tests the request and response rules of AppApi against StubServer and StubApp. parseResponse is
 * checked code by code. Parameter filtering and token insertion are checked, along with the
 * encrypted form body sent over OkHttp. The last test covers PointsFormatter's text.
 */
package net.obdera.video.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanPoints;
import net.obdera.video.bean.BeanResult;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.bean.JBeanBase;
import net.obdera.video.bean.JBeanUpdate;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class ApiRulesTest {

    private final AppApi api = AppApi.getInstance();

    @Test
    public void parseResponseByCode() throws Exception {
        // With code 1, data is parsed as the whole object and the points array is read into items.
        BaseApi.ApiResult<JBeanBase> ok = api.parseResponse("{\"code\":1,\"msg\":\"ok\",\"points\":[{\"num\":3}]}", JBeanBase.class);
        assertNotNull(ok.getData());
        assertEquals(3, ok.getPoints().get(0).getNum());
        // code 2: the stand-in's answer, its data decrypted with the server key
        BaseApi.ApiResult<JBeanUpdate> update = api.parseResponse(post("/api/index/checkUpdate", "versionCode=1"), JBeanUpdate.class);
        assertEquals("1.1.0", update.getData().getData().getVersionName());
        // code 2 whose data does not decrypt is an error, whatever the class
        assertError(api.parseResponse("{\"code\":2,\"msg\":\"ok\",\"data\":\"bm9wZQ==\"}", BeanResult.class), 0, "Json解析失败");
        // For other codes, data is null and the server's own code and msg are passed through.
        assertError(api.parseResponse("{\"code\":-3,\"msg\":\"请重新登录\"}", BeanResult.class), -3, "请重新登录");
        assertError(api.parseResponse("{\"code\":3,\"msg\":\"稍后再试\"}", JBeanBase.class), 3, "稍后再试");
        // A body that is not JSON gives code 0 and the parse-failure message.
        assertError(api.parseResponse("<html>", JBeanBase.class), 0, "Json解析失败");
        // With code 1 but plain text where the class needs an object, the expected result is
        // -10003 with a null msg.
        assertError(api.parseResponse("{\"code\":1,\"data\":\"text\"}", JBeanUpdate.class), -10003, null);
        // An empty body gives -10005 with a null msg.
        assertError(api.parseResponse("", JBeanBase.class), -10005, null);
    }

    @Test
    public void requestDropsNullsAddsTokenAndEncrypts() {
        LinkedHashMap<String, String> raw = new LinkedHashMap<>();
        raw.put("a", "1");
        raw.put("", "no key");
        raw.put("b", null);
        // An entry with an empty key and one with a null value are both dropped; the rest keeps
        // its insertion order.
        assertEquals(Collections.singletonMap("a", "1"), api.filterParams(raw));

        BeanUser user = new BeanUser();
        user.setToken("rule-token");
        // Once a user with a token is saved, commonParams carries that token.
        UserManager.getInstance().saveUser(null, user);
        LinkedHashMap<String, String> params = api.commonParams();
        params.put("videoUrl", "http://site/v.html");
        params.put("none", null);
        // blockingFirst waits for the response. The OkHttp request then reveals the form body that
        // was actually sent.
        FormBody form = (FormBody) api.request("/api/video/siteInfo", params).blockingFirst().raw().request().body();
        assertEquals(Arrays.asList("code", "data"), Arrays.asList(form.name(0), form.name(1)));
        // Only code and data go on the wire, code is "2", and the parameters travel inside data.
        assertEquals("2", form.value(0));
        List<Map<String, String>> got = StubServer.get().getReceived("/api/video/siteInfo");
        Map<String, String> sent = got.get(got.size() - 1);
        // What the server decoded equals the filtered parameters, so the null-valued entry never
        // left the device.
        assertEquals(api.filterParams(params), sent);
        assertEquals("rule-token", sent.get("token"));
        assertFalse(sent.containsKey("none"));
    }

    @Test
    public void formatPointsOneLinePerItem() {
        // A null list gives an empty result. Each item is rule name, text and number, and items
        // are joined by newlines with no trailing one.
        assertEquals("", PointsFormatter.formatPoints(null).toString());
        assertEquals("每日登录，积分+5\n签到+0", PointsFormatter.formatPoints(Arrays.asList(points("每日登录", "，积分+", 5), points("签到", "+", 0))).toString());
    }

    private static BeanPoints points(String rule, String text, int num) {
        BeanPoints points = new BeanPoints();
        points.setRuleName(rule);
        points.setText(text);
        points.setNum(num);
        return points;
    }

    private static void assertError(BaseApi.ApiResult<?> result, int code, String msg) {
        assertNull(result.getData());
        assertEquals(code, result.getCode());
        assertEquals(msg, result.getMsg());
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.get().getBaseUrl() + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The \A delimiter makes the whole response body a single token.
        return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
