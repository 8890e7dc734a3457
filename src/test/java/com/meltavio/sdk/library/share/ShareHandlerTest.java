/*
 * Each test follows a share from the game's call down to the request sent through the WeChat
 * OpenSDK. ShadowWXApi captures those requests in its static sent list, which is cleared before
 * each test. One test goes through the share chooser popup; the other sends to scenes directly and
 * checks the message type, scene and transaction each call builds.
 */
package com.meltavio.sdk.library.share;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.d.ServerConfig;
import com.meltavio.sdk.wxapi.ShadowWXApi;
import com.meltavio.standin.StandInServer;
import com.quavivex.fzxy.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The game's share call (as SdkManager.gameShare makes it) up to the request WeChat gets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXApi.class)
public class ShareHandlerTest {

    /**
     * Records each callback as "ok <share>" or "fail <msg>", so order and outcome can be checked
     * as a single string.
     */
    private final List<String> results = new ArrayList<>();
    private final SdkResultCallBack game = new SdkResultCallBack() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add("ok " + bundle.getString("share"));
        }

        @Override
        public void onFailture(int code, String msg) {
            results.add("fail " + msg);
        }
    };
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        ServerConfig.setBaseUrl(StandInServer.start());
    }

    @Before
    public void setUp() {
        ShadowWXApi.sent.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void chooserPopupSharesWebPageToMoments() {
        // These arguments lead to the chooser popup instead of an immediate send; the popup offers
        // the chat and favourites choices as well as Moments.
        SdkHandler.getInstance().gameShare(1, 0, 2, activity, "标题", "描述", "https://example.com/page", "ic_launcher", "", game);
        // Pending main-thread work runs first so the popup is showing when it is looked up.
        shadowOf(getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(pop.getContentView().findViewById(R.id.id_sdk_share_WX).isShown());
        assertTrue(pop.getContentView().findViewById(R.id.id_sdk_share_collection).isShown());

        // Choosing Moments closes the popup and sends one request: a web page with the given URL
        // and title, a non-empty thumbnail, and the transaction "share".
        pop.getContentView().findViewById(R.id.id_sdk_share_pengyouquan).performClick();

        assertFalse(pop.isShowing());
        SendMessageToWX.Req req = (SendMessageToWX.Req) ShadowWXApi.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("share", req.transaction);
        assertEquals("https://example.com/page", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("标题", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void directSharesGoToTheSceneAsked() {
        // Two direct shares in a row: the first, with empty texts, becomes an image sent to a
        // chat; the second becomes a text saved to favourites with the transaction "collection".
        SdkHandler.getInstance().gameShare(0, 0, 1, activity, "", "", "", "ic_launcher", "", game);
        SdkHandler.getInstance().gameShare(2, 0, 0, activity, "标题", "描述", "", "", "", game);
        shadowOf(getMainLooper()).idle();

        SendMessageToWX.Req image = (SendMessageToWX.Req) ShadowWXApi.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene);
        assertTrue(image.message.mediaObject instanceof WXImageObject);
        SendMessageToWX.Req text = (SendMessageToWX.Req) ShadowWXApi.sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, text.scene);
        assertEquals("collection", text.transaction);
        assertEquals("标题", ((WXTextObject) text.message.mediaObject).text);
        assertEquals("描述", text.message.description);
        // No callback has fired, because results come only with WeChat's answer, and these tests
        // send none.
        assertEquals("[]", results.toString());
    }
}
