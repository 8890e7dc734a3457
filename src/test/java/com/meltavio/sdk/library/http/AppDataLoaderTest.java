/*
 * Calls AppDataLoader.loadAppData and captures the Message it posts to a main-looper Handler. With
 * StandInServer answering, what is 1 and obj is the answer text; with nothing listening on the
 * port, what is -1.
 */
package com.meltavio.sdk.library.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.app.AppDataLoader;
import com.meltavio.sdk.library.d.ApiUrls;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.standin.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AppDataLoaderTest {

    @BeforeClass
    public static void pointAtStandInServer() {
        ServerConfig.setBaseUrl(StandInServer.start());
    }

    @Test
    public void answerOfTheServerReachesTheHandler() throws Exception {
        RequestData data = new RequestData();
        data.put("appid", "10001");
        data.put("deviceId", "device-1");
        Message got = load(ApiUrls.baseUrl + "/api/ingame", data);

        assertEquals(1, got.what);
        JSONObject json = new JSONObject((String) got.obj);
        assertEquals(1, json.getInt("state"));
        assertEquals(StandInServer.ingameSfw, json.getJSONObject("data").getInt("sfw"));
    }

    @Test
    public void serverThatIsDownGivesMinusOne() throws Exception {
        // Binding port 0 gets a free port from the system; closing the socket at once leaves that
        // port with nothing listening, so the connection fails.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Message got = load("http://127.0.0.1:" + port + "/api/ingame", new RequestData());

        assertEquals(-1, got.what);
    }

    private static Message load(String url, RequestData data) throws InterruptedException {
        final Message[] got = new Message[1];
        AppDataLoader.loadAppData(url, data, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain takes a copy, because the looper recycles the original after
                // handleMessage and its fields would be cleared.
                got[0] = Message.obtain(msg);
            }
        });
        // Drains the main looper up to 100 times, 50 ms apart (about five seconds), until the
        // handler has stored a message; null is returned if none comes.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return got[0];
    }
}
