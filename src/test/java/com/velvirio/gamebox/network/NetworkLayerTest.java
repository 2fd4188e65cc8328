/*
 * Exercises the app's network paths against the test server. The first is a POST made at
 * application start that fills MyApplication's contact fields. The second is a callback-based GET
 * whose results arrive on the main thread. The third is an upload through a Retrofit client built
 * from HttpUrl.URL_DEBUG, together with a blocking login call. The callback tests collect results
 * into local lists and poll TestServer.idleUntil until something arrives.
 */
package com.velvirio.gamebox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.domain.RealLoginResult;
import com.velvirio.gamebox.domain.RecommendResult;
import com.velvirio.gamebox.domain.SlideResult;
import com.velvirio.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/** The three ways the app talks to its backend, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Test
    public void applicationStartLoadsTheServiceContactsByPost() {
        // Application start sends the request on its own; the test only waits for MyApplication's
        // fields to be filled.
        assertTrue(TestServer.idleUntil(() -> "400-000-0000".equals(MyApplication.phoneNumber)));
        assertEquals("10000", MyApplication.customer_server_qq);
    }

    @Test
    public void getDeliversATopLevelListOnTheMainThread() {
        List<SlideResult> slides = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        NetWork.getInstance().requestSlideUrl("0", new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<SlideResult> response) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                slides.addAll(response);
            }
        });
        // Only onResponse adds to the list, so an error leaves it empty and the wait fails.
        assertTrue(TestServer.idleUntil(() -> !slides.isEmpty()));
        assertTrue(onMain.get(0));
        assertFalse(slides.get(0).getSlide_pic().isEmpty());
    }

    @Test
    public void homeRecommendationsComePageByPage() {
        assertFalse(recommended(1).isEmpty());
        assertTrue(recommended(2).isEmpty()); // the seed's few games fit on the first page
    }

    private static List<RecommendResult> recommended(int page) {
        List<List<RecommendResult>> pages = new ArrayList<>();
        // Only the page number varies between calls; the other arguments are passed as they stand.
        NetWork.getInstance().requestRecommendUrl("0", "0", "cps001", "", page, new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<RecommendResult> response) {
                pages.add(response);
            }
        });
        assertTrue(TestServer.idleUntil(() -> !pages.isEmpty()));
        // Only the first response is returned, even if more arrive later.
        return pages.get(0);
    }

    @Test
    public void anUploadTheServerAnswersWithAnErrorStatusIsReportedAsFailed() throws Exception {
        // an upload address the server does not serve answers 404
        Field api = API.class.getDeclaredField("retrofitAPI");
        api.setAccessible(true);
        String base = HttpUrl.URL_DEBUG;
        api.set(null, null);
        HttpUrl.URL_DEBUG = base + "none/";
        List<String> failures = new ArrayList<>();
        try {
            File file = File.createTempFile("avatar", ".jpg");
            GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).uploadPortrait(file, new GetDataImpl.headPortraitLoadCallback() {
                @Override
                public void success(String url) {
                }

                @Override
                public void failure(String message) {
                    failures.add(message);
                }
            });
            // A 404 must reach failure, not success, for the list to fill.
            assertTrue(TestServer.idleUntil(() -> !failures.isEmpty()));
        } finally {
            HttpUrl.URL_DEBUG = base;
            api.set(null, null);
        }
    }

    @Test
    public void encodedPostLogsInAndRefusesAWrongPassword() {
        GetDataImpl data = GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
        // requestLoginUrl returns its result directly, so the call blocks until the server
        // answers.
        RealLoginResult ok = data.requestLoginUrl("xiaoming", "123456", "cps001");
        // An "1" in field a marks a successful login; field b carries the refusal message.
        assertEquals("1", ok.getA());
        assertEquals("xiaoming", ok.getC().getUsername());
        RealLoginResult refused = data.requestLoginUrl("xiaoming", "wrong", "cps001");
        assertFalse("1".equals(refused.getA()));
        assertEquals("密码错误", refused.getB());
    }
}
