/*
 * A demo screen that ties buttons to a singleton SDK handler for login, account switching,
 * payment, role reporting and exit, and passes lifecycle events on to it. onCreate resolves the
 * layout and view ids by name, sets the layout and fixes the orientation from a stored preference.
 * It then makes this activity the click listener, calls gameInit and registers logout and
 * account-switch listeners. onClick compares the clicked view's id with the resolved id fields and
 * starts the matching SDK call, showing each result as a toast. Every lifecycle override calls
 * super first and then hands the same event to SdkHandler.
 */
package com.meltavio.mutisdk.library.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "MainActivity";

	// 游戏参数配置
	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_ID = "YOUR_APP_ID";

	/**
	 * Filled in onCreate by name lookup; until then the layout field holds -1 and the view id
	 * fields hold 0.
	 */
	private int hand_multi_demo_main = -1;
	private int loginBtn;
	private int payBtn;
	private int subRoleBtn;
	private int showExit;
	private int changeAccountBtn;
    private int loginByYsdkWxBtn;
    private int loginByQQBtn;
    private int wxInstall;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Runs after super and without filtering requestCode, so every result this activity
    	// receives also reaches the SDK.
    	SdkHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
	@Override
	public void onClick(View v) {
		// The branches below are separate ifs rather than else-if, so if two fields had resolved
		// to the same id, one click would run each matching branch.
		int viewId = v.getId();
		
		// Login type 0; the QQ and Wx buttons below make the same call with 11 and 12 and handle
		// results the same way.
		if (viewId == loginBtn) {
			//登录
			SdkHandler.getInstance().gameLogin(this, 0, new SdkResultCallBack() {

				@Override
				public void onSuccess(final Bundle callbackInfo) {
					// Only this success handler posts its toast through runOnUiThread; the other
					// callbacks build their toasts on whatever thread delivers them.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Bundle.getString returns null for a missing key, and string
							// concatenation then prints the text "null" rather than failing.
							Toast.makeText(MainActivity.this, "登录成功:\n token:"+
									callbackInfo.getString("token") + "\n userid："+ callbackInfo.getString("userid")
									+ "\n userName:" + callbackInfo.getString("username"), Toast.LENGTH_LONG).show();
						}
					});
					
				}

				@Override
				public void onFailture(int code, String message) {
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
				}
			});
		}
		
		// This switch is started by the user from here; its result arrives in this callback, not
		// in the listener set with setSwitchAccountListener in onCreate.
		if (viewId == changeAccountBtn) {
			//主动切换账号
			SdkHandler.getInstance().changeAcount(MainActivity.this, new SdkResultCallBack() {
				
				@Override
				public void onSuccess(Bundle callbackInfo) {
					Toast.makeText(MainActivity.this, 
							String.format("主动切换账号成功:\n token: %s\n userid: %s", callbackInfo.getString("token"), 
							callbackInfo.getString("userid")),
							Toast.LENGTH_LONG).show();
					System.out.println("主动切换账号成功："+callbackInfo.getString("userid"));
				}
				
				@Override
				public void onFailture(int code, String message) {
					Toast.makeText(MainActivity.this, message,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		// The two trailing int arguments are both 0 and carry no label here. Going by the success
		// toast's own text, success only means the request went out; the server decides the final
		// charge result.
		if (viewId == payBtn) {
			//充值
			SdkHandler.getInstance()
					.gamePay(MainActivity.this, 
							"123",//充值的角色id
							"100钻石",//商品名称-----100钻石
							0.01,//商品价格-----0.01元
							"test",//商品说明
							"1",//游戏传值给CP的参数
							"测试服",//角色当前服务器
							0, 0,new SdkResultCallBack() {
								
								@Override
								public void onSuccess(Bundle callbackInfo) {
									Toast.makeText(MainActivity.this, "成功发起充值请求(充值结果以服务端为准)", Toast.LENGTH_LONG).show();
								}
								
								@Override
								public void onFailture(int code, String message) {
									Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
								}
							});
		}
		
		if (viewId == subRoleBtn) {
			//上报角色信息
			HashMap<String, Object> roleInfo=new HashMap<>();
			// Every value, including level and creation time, is stored as a String;
			// submitRoleInfo takes no callback, so nothing here reports whether the upload worked.
			roleInfo.put("type", "enterServer");
			roleInfo.put("roleId", "888");
			roleInfo.put("roleName", "角色名称不好听");
			roleInfo.put("roleLevel", "80");
			roleInfo.put("roleCTime", "0");
			roleInfo.put("zoneId", "S1");
			roleInfo.put("zoneName", "热火朝天");
			SdkHandler.getInstance().submitRoleInfo(roleInfo);
		}
		
		if (viewId == showExit) {
			//退出
			SdkHandler.getInstance().showExitDialog(MainActivity.this, new SdkResultCallBack() {

				@Override
				public void onSuccess(Bundle callbackInfo) {
					Toast.makeText(MainActivity.this, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", Toast.LENGTH_LONG).show();
					// System.exit(0) ends the process right after finish is requested, so any game
					// cleanup has to happen in this method before these two lines.
					finish();
					System.exit(0);
				}

				@Override
				public void onFailture(int code, String message) {
					// Failure here is treated as the player cancelling, so the activity stays open
					// and nothing is closed.
					Toast.makeText(MainActivity.this, "取消登出，则不做退出处理，继续游戏", Toast.LENGTH_LONG).show();
				}
			});
		}
		if(viewId == loginByQQBtn){
		  //登录
          SdkHandler.getInstance().gameLogin(this, 11, new SdkResultCallBack() {

              @Override
              public void onSuccess(Bundle callbackInfo) {
                  Toast.makeText(MainActivity.this, "登录成功:\n token:"+
                          callbackInfo.getString("token") + "\n userid："+ callbackInfo.getString("userid")
                          + "\n userName:" + callbackInfo.getString("username"), Toast.LENGTH_LONG).show();
              }

              @Override
              public void onFailture(int code, String message) {
                  Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
              }
          });
		}
		
		// Same flow as the type-0 login, but with login type 12.
		if(viewId == loginByYsdkWxBtn){
		  //登录
          SdkHandler.getInstance().gameLogin(this, 12, new SdkResultCallBack() {

              @Override
              public void onSuccess(Bundle callbackInfo) {
                  Toast.makeText(MainActivity.this, "登录成功:\n token:"+
                          callbackInfo.getString("token") + "\n userid："+ callbackInfo.getString("userid")
                          + "\n userName:" + callbackInfo.getString("username"), Toast.LENGTH_LONG).show();
              }

              @Override
              public void onFailture(int code, String message) {
                  Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
              }
          });
        }
		
		
		if(viewId == wxInstall){
          // Shows the app version code, whatever the button id suggests.
          Toast.makeText(MainActivity.this, SdkPrefsUtils.getVersionCode(this)+"", Toast.LENGTH_LONG).show();
        }
		
		
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies the same rule as onCreate: a stored value of 1 means portrait, and any other
		// value means sensor landscape, which lets the screen turn between both landscape
		// directions.
		if (SdkPrefsUtils.getDoPortrait(this) == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		DebugLog.print(TAG, "============onConfigurationChanged: ");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ApplicationInitUtil", "========onCreate==========");
		// Ids are looked up from the resource name, the resource type and the running package
		// name, so the layout and buttons must exist under exactly these names.
		hand_multi_demo_main = AppUtil_OuterAccess.getIdByName("hand_multi_demo_main", "layout", getPackageName(), MainActivity.this);
		loginBtn = AppUtil_OuterAccess.getIdByName("loginBtn", "id", getPackageName(), MainActivity.this);
		changeAccountBtn = AppUtil_OuterAccess.getIdByName("changeAccountBtn", "id", getPackageName(), MainActivity.this);
		payBtn = AppUtil_OuterAccess.getIdByName("payBtn", "id", getPackageName(), MainActivity.this);
		subRoleBtn = AppUtil_OuterAccess.getIdByName("subRoleBtn", "id", getPackageName(), MainActivity.this);
		showExit = AppUtil_OuterAccess.getIdByName("showExit", "id", getPackageName(), MainActivity.this);
		loginByYsdkWxBtn = AppUtil_OuterAccess.getIdByName("loginByYsdkWxBtn", "id", getPackageName(), MainActivity.this);
		loginByQQBtn = AppUtil_OuterAccess.getIdByName("loginByQQBtn", "id", getPackageName(), MainActivity.this);
		wxInstall = AppUtil_OuterAccess.getIdByName("wxInstall", "id", getPackageName(), MainActivity.this);
		
		// The layout must be set before the findViewById calls below, or those calls find no
		// views.
		setContentView(hand_multi_demo_main);
		if (SdkPrefsUtils.getDoPortrait(this) == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		// All eight buttons share this activity as their single listener, which is why onClick
		// tells them apart by id.
		findViewById(loginBtn).setOnClickListener(MainActivity.this);
		findViewById(changeAccountBtn).setOnClickListener(MainActivity.this);
		findViewById(payBtn).setOnClickListener(MainActivity.this);
		findViewById(subRoleBtn).setOnClickListener(MainActivity.this);
		findViewById(showExit).setOnClickListener(MainActivity.this);
		findViewById(loginByYsdkWxBtn).setOnClickListener(MainActivity.this);
		findViewById(loginByQQBtn).setOnClickListener(MainActivity.this);
		findViewById(wxInstall).setOnClickListener(MainActivity.this);
		
		
		//初始化接口
		SdkHandler.getInstance().gameInit(MainActivity.this, APP_ID, APP_KEY, new SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle callbackInfo) {
				Toast.makeText(MainActivity.this,
						callbackInfo.toString()+"=="+SdkPrefsUtils.getAdKey(MainActivity.this) ,Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onFailture(int code, String message) {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
		
		/*****************回调方法设置******************/
		//设置返回登录回调----app调用注销
		SdkHandler.getInstance().setBackToGameLoginListener(this, new SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle callbackInfo) {
				Toast.makeText(MainActivity.this, "注销成功", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onFailture(int code, String message) {
				Toast.makeText(MainActivity.this, "注销失败", Toast.LENGTH_LONG).show();
			}
		});
		//设置切换账号回调----app调用切换账号
		SdkHandler.getInstance().setSwitchAccountListener(this, new SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle callbackInfo) {
                Toast.makeText(MainActivity.this, "成功切换账号，做切换账号后的处理:"+callbackInfo.toString(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onFailture(int code, String message) {
                Toast.makeText(MainActivity.this, "切换账号失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super, like the other lifecycle overrides, so the SDK sees each event after
		// the framework has handled it.
		SdkHandler.getInstance().onDestroy(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkHandler.getInstance().onNewIntent(this, intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SdkHandler.getInstance().onPause(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		SdkHandler.getInstance().onRestart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SdkHandler.getInstance().onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SdkHandler.getInstance().onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SdkHandler.getInstance().onStop(this);
	}
}
