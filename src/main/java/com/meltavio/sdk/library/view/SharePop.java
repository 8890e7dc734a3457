/*
 * Builds a share request and sends it to WeChat through its OpenSDK, either at once or from a
 * popup with three buttons. Both constructors first hand the result callback to WXEntryActivity
 * and WxVivoCallbackActivity, and also to WxYSDKCallbackActivity when the reserved int is 1. They
 * then store the share data in fields. shareWxByScene reads those fields, checks them for the
 * share type, builds a text, image or webpage message and sends it with the app id from
 * SdkPrefsUtils. Each failed check reports through onFailture and returns without sending.
 */
package com.meltavio.sdk.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.meltavio.sdk.wxapi.WxVivoCallbackActivity;
import com.meltavio.sdk.wxapi.WxYSDKCallbackActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;

public class SharePop extends PopupWindow {

	SharePop sharePop;
	private String TAG = "SharePop";
	private View view;
	/**
	 * SDK的内部context
	 */
	private Context mContext;
	/**
	 * 分享类型只能分享三种：文本0、图片1 ，文本分享(网页分享)2
	 */
	private int shareType;

	/**
	 * 分享文本时，该title不能为空
	 */
	private String title;
	/**
	 * 分享文本时，该description不能为空
	 */
	private String description;

	/**
	 * 如若分享类型为文本分享(网页分享)时，该url需要传递指定路径下的html路径
	 */
	private String webPageUrl;

	/**
	 * 当以图标名称分享时就需要传递该name，以图片分享且图片为drawable图片时，可以通过该name进行查找资源ID
	 */
	private String shareIconName;

	/**
	 * 以图片分享时，如若本地图片路径文件，则必须传递该path
	 */
	private String shareIconPath;
	/**
	 * Every failed check in shareWxByScene calls onFailture on it directly with code 0, so it must
	 * be non-null whenever a check can fail.
	 */
	private SdkResultCallBack sdkResultCallBack;

	/**
	 * 
	 * @param shareScene
	 *            分享位置控制 0 微信好友分享 1朋友圈 2收藏
	 * @param shareType
	 *            分享类型 0文本 1图片 2网页
	 */
	public SharePop(int shareScene, int shareType, Context mContext,
			String title, String description, String webPageUrl,
			String shareIconName, String shareIconPath,
			SdkResultCallBack sdkResultCallBack) {
		// The callbacks are registered before anything else because this constructor shares
		// immediately below.
		WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
		if(SdkPrefsUtils.getReservedInt(mContext)==1){
			WxYSDKCallbackActivity.setSdkResultCallBack(sdkResultCallBack);
		}
		WxVivoCallbackActivity.setSdkResultCallBack(sdkResultCallBack);

		this.mContext = mContext;
		this.shareType = shareType;
		this.title = title;
		this.description = description;
		this.webPageUrl = webPageUrl;
		this.shareIconName = shareIconName;
		this.shareIconPath = shareIconPath;
		this.sdkResultCallBack = sdkResultCallBack;
		// Scene 0 maps to a friend chat, 1 to the timeline and 2 to favorites; any other value
		// sends nothing. No layout is inflated on this path, so view stays null.
		if (shareScene == 0) {
			shareWxByScene(SendMessageToWX.Req.WXSceneSession);// 微信好友
		} else if (shareScene == 1) {
			shareWxByScene(SendMessageToWX.Req.WXSceneTimeline);// 微信朋友圈
		} else if (shareScene == 2) {
			shareWxByScene(SendMessageToWX.Req.WXSceneFavorite);// 微信收藏
		}

	}

	@SuppressLint("NewApi")
	public SharePop(int shareType, Context mContext, String title,
			String description, String webPageUrl, String shareIconName,
			String shareIconPath, SdkResultCallBack sdkResultCallBack) {

		/*
		 *调用方式二如果直接调用这种方式，则通过WXEntryActivity回调分享
		 */
		WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
		if(SdkPrefsUtils.getReservedInt(mContext)==1){
			WxYSDKCallbackActivity.setSdkResultCallBack(sdkResultCallBack);
		}
		WxVivoCallbackActivity.setSdkResultCallBack(sdkResultCallBack);
		
		this.mContext = mContext;
		this.shareType = shareType;
		this.title = title;
		this.description = description;
		this.webPageUrl = webPageUrl;
		this.shareIconName = shareIconName;
		this.shareIconPath = shareIconPath;
		this.sdkResultCallBack = sdkResultCallBack;
		
		// The layout and the three button ids are looked up by name in the host package through
		// SdkPrefsUtils.getResourceId, so the layout must define ids with these names.
		view = LayoutInflater.from(mContext).inflate(SdkPrefsUtils.getResourceId("hand_share_select", "layout",mContext.getPackageName(), mContext), null);

		id_sdk_share_WX = view.findViewById(SdkPrefsUtils.getResourceId("id_sdk_share_WX", "id",mContext.getPackageName(), mContext));
		id_sdk_share_pengyouquan = view.findViewById(SdkPrefsUtils.getResourceId("id_sdk_share_pengyouquan", "id",mContext.getPackageName(), mContext));
		id_sdk_share_collection = view.findViewById(SdkPrefsUtils.getResourceId("id_sdk_share_collection", "id",mContext.getPackageName(), mContext));
		id_sdk_share_WX.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each button shares to its own scene and then closes the popup.
				shareWxByScene(SendMessageToWX.Req.WXSceneSession);
				dismiss();
			}
		});
		id_sdk_share_pengyouquan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWxByScene(SendMessageToWX.Req.WXSceneTimeline);
				dismiss();
			}
		});
		id_sdk_share_collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWxByScene(SendMessageToWX.Req.WXSceneFavorite);
				dismiss();
			}
		});
		// The popup fills the screen in both directions and takes focus. Its animation style is
		// resolved by name, like the layout.
		setOutsideTouchable(true);
		setContentView(view);
		setHeight(android.view.ViewGroup.LayoutParams.FILL_PARENT);
		setWidth(android.view.ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(SdkPrefsUtils.getResourceId("hand_share_pop_anim",
				"style", mContext.getPackageName(), mContext));
	}

	private Button id_sdk_share_WX;

	private Button id_sdk_share_pengyouquan;
	private Button id_sdk_share_collection;

	/**
	 * 将Bitmap转换为byte[]
	 * 
	 * @param bmp
	 *            位图数据
	 * @param needRecycle
	 *            是否需要回收内存
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect. Recycling happens after
		// compress has written the pixels into the stream, so the returned bytes are unaffected.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 按照场景进行分享 0 表示微信好友 1表示微信朋友圈 2表示微信收藏
	 * 
	 * @param scene
	 *            0微信好友分享 1朋友圈分享 2收藏
	 */
	final void shareWxByScene(int scene) {
		// Holds the decoded source picture for image and webpage shares; it stays null for text
		// shares.
		Bitmap thumb = null;
		// 文本分享
		if (shareType == 0) {
			// In a text share the title becomes the message text and the description becomes the
			// message description; both must be non-empty.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
				sdkResultCallBack.onFailture(0, "分享文本的标题或者描述为空");
				return;
			}
			WXTextObject textObj = new WXTextObject();
			textObj.text = title;
			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = description;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Session and Timeline both end with transaction "share", since Session falls through
			// into the Timeline case. Favorite gets "collection", and any other scene leaves
			// transaction unset.
			switch (scene) {
			case SendMessageToWX.Req.WXSceneSession:
				req.transaction = "share";
			case SendMessageToWX.Req.WXSceneTimeline:
				req.transaction = "share";
				break;
			case SendMessageToWX.Req.WXSceneFavorite:
				req.transaction = "collection";
				break;
			}
			req.message = msg;
			req.scene = scene;
			String appid = SdkPrefsUtils.getWxId(mContext);
			// An empty app id from preferences stops the share before any API object is created.
			if (TextUtils.isEmpty(appid)) {
				sdkResultCallBack.onFailture(0, "微信所需参数为空");
				return;
			}
			
			// Runs only when test-demo debug is on and the package signature matches. That
			// package's context is used for its class and toast only; mContext stays the SDK's.
			if(SdkPrefsUtils.isTestDemoDebug(mContext)
					&& mContext.getPackageManager().checkSignatures(mContext.getPackageName(), "com.quavivex.dwc") == PackageManager.SIGNATURE_MATCH){
				// The class is loaded from the other package's code and its show method receives
				// the app id. Any exception is only printed, so the share below still goes out.
				try {
					Context demoContext = mContext.createPackageContext("com.quavivex.dwc",
							Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					Class<?> loadClass =demoContext.getClassLoader().loadClass("com.quavivex.dwc.show");
					Object newInstance = loadClass.newInstance();
					Method method = loadClass.getMethod("show", String.class);
					method.invoke(newInstance, appid);
					Toast.makeText(demoContext, demoContext.getPackageName(), Toast.LENGTH_LONG).show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The true argument makes the API check WeChat's signature. registerApp runs with the
			// same app id before every sendReq.
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid,true);
			
			api.registerApp(appid);
			api.sendReq(req);
		}
		// 分享图片
		else if (shareType == 1) {
			// 判断分享上传的LOGO图标
			if (TextUtils.isEmpty(shareIconPath)
					&& TextUtils.isEmpty(shareIconName)) {
				DebugLog.print(TAG, "分享的图片不能为空");
				sdkResultCallBack.onFailture(0, "分享的图片不能为空");
				return;
			} else if (!TextUtils.isEmpty(shareIconPath)
					&& TextUtils.isEmpty(shareIconName)) {
				boolean exists = new File(shareIconPath).exists();
				if (!exists) {
					DebugLog.print(TAG, "file:" + shareIconPath
							+ "   not exists");
					sdkResultCallBack.onFailture(0, "获取不到分享指定路径下的图片");
					return;
				}
				thumb = BitmapFactory.decodeFile(shareIconPath);
			} else if (TextUtils.isEmpty(shareIconPath)
					&& !TextUtils.isEmpty(shareIconName)) {
				thumb = BitmapFactory.decodeResource(mContext.getResources(),
						SdkPrefsUtils.getResourceId(shareIconName, "drawable",
								mContext.getPackageName(), mContext));
			} else if (!TextUtils.isEmpty(shareIconPath)
					&& !TextUtils.isEmpty(shareIconName)) {
				boolean exists = new File(shareIconPath).exists();
				if (!exists) {
					DebugLog.print(TAG, "file:" + shareIconPath
							+ "   not exists");
					sdkResultCallBack.onFailture(0, "获取不到分享指定路径下的图片");
					return;
				}
				thumb = BitmapFactory.decodeFile(shareIconPath);
			}
			// decodeFile and decodeResource return null when the picture cannot be decoded; that
			// case is reported here before createScaledBitmap is reached.
			if (thumb == null) {
				DebugLog.print(TAG, "获取分享的图片有误，bitmap为null");
				sdkResultCallBack.onFailture(0, "获取分享的图片数据有误");
				return;
			}
			// The picture is stretched to 1280x720 whatever its aspect ratio, and a separate
			// 128x72 copy becomes the thumbnail. The source is recycled only after both copies
			// exist.
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(thumb, 1280, 720,
					true);

			WXImageObject imgObj = new WXImageObject(scaleBitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// 设置缩略图
			Bitmap thumbScaleBitmap = Bitmap.createScaledBitmap(thumb, 128, 72,
					true);
			thumb.recycle();
			// thumbData gets PNG bytes, and bmpToByteArray recycles the small copy after encoding
			// it.
			msg.thumbData = bmpToByteArray(thumbScaleBitmap, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();

			switch (scene) {
			case SendMessageToWX.Req.WXSceneSession:
				req.transaction = "share";
			case SendMessageToWX.Req.WXSceneTimeline:
				req.transaction = "share";
				break;
			case SendMessageToWX.Req.WXSceneFavorite:
				req.transaction = "collection";
				break;
			}

			req.message = msg;
			req.scene = scene;
			String appid = SdkPrefsUtils.getWxId(mContext);
			if (TextUtils.isEmpty(appid)) {
				sdkResultCallBack.onFailture(0, "微信所需参数为空");
				return;
			}
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid,true);
			api.registerApp(appid);
			api.sendReq(req);
		} else if (shareType == 2) {// 网页分享
			// A webpage share checks title and description but not webPageUrl, and it still needs
			// a picture for the thumbnail.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
				sdkResultCallBack.onFailture(0, "分享文本的标题或者描述为空");
				return;
			}

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webPageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;

			// 判断分享上传的LOGO图标
			if (TextUtils.isEmpty(shareIconPath)
					&& TextUtils.isEmpty(shareIconName)) {
				DebugLog.print(TAG, "分享的图片不能为空");
				sdkResultCallBack.onFailture(0, "分享的图片不能为空");
				return;
			} else if (!TextUtils.isEmpty(shareIconPath)
					&& TextUtils.isEmpty(shareIconName)) {
				// 传递本地SD卡路径下的LOGO图片路径
				boolean exists = new File(shareIconPath).exists();
				if (!exists) {
					DebugLog.print(TAG, "file:" + shareIconPath
							+ "   not exists");
					sdkResultCallBack.onFailture(0, "获取不到分享指定路径下的图片");
					return;
				}
				thumb = BitmapFactory.decodeFile(shareIconPath);
			} else if (TextUtils.isEmpty(shareIconPath)
					&& !TextUtils.isEmpty(shareIconName)) {
				thumb = BitmapFactory.decodeResource(mContext.getResources(),
						SdkPrefsUtils.getResourceId(shareIconName, "drawable",
								mContext.getPackageName(), mContext));
			} else if (!TextUtils.isEmpty(shareIconPath)
					&& !TextUtils.isEmpty(shareIconName)) {
				boolean exists = new File(shareIconPath).exists();
				if (!exists) {
					DebugLog.print(TAG, "file:" + shareIconPath
							+ "   not exists");
					sdkResultCallBack.onFailture(0, "获取不到分享指定路径下的图片");
					return;
				}
				thumb = BitmapFactory.decodeFile(shareIconPath);
			}

			if (thumb == null) {
				DebugLog.print(TAG, "获取分享的图片有误，bitmap为null");
				sdkResultCallBack.onFailture(0, "获取分享的图片数据有误");
				return;
			}
			// Only a 64x64 thumbnail is made here, because the message carries the URL and not the
			// picture.
			Bitmap thumbScaleBitmap = Bitmap.createScaledBitmap(thumb, 64, 64, true);
			msg.thumbData = bmpToByteArray(thumbScaleBitmap, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			switch (scene) {
			case SendMessageToWX.Req.WXSceneSession:
				req.transaction = "share";
			case SendMessageToWX.Req.WXSceneTimeline:
				req.transaction = "share";
				break;
			case SendMessageToWX.Req.WXSceneFavorite:
				req.transaction = "collection";
				break;
			}

			req.message = msg;
			req.scene = scene;

			String appid = SdkPrefsUtils.getWxId(mContext);
			if (TextUtils.isEmpty(appid)) {
				sdkResultCallBack.onFailture(0, "微信所需参数为空");
				return;
			}
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid,true);
			api.registerApp(appid);
			api.sendReq(req);
		}
		// Reached after any share that was sent, and also when shareType is not 0, 1 or 2. Every
		// early return above skips it.
		SdkPrefsUtils.setWeixinPauseShowView(mContext, 1);
	}

	public View getMainView() {
		// Only works after the popup constructor, since that constructor is the one that inflates
		// view.
		return view.findViewById(SdkPrefsUtils.getResourceId(
				"id_sdk_share_main_view", "id", mContext.getPackageName(),
				mContext));
	}
	

	public void setSharePop(SharePop pop){
		this.sharePop = pop;
	}
	

}
