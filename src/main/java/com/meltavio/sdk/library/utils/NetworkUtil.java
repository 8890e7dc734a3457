/*
 * Reports the device as online when any network known to ConnectivityManager is in the CONNECTED
 * state, and offline when the manager or its network list is missing or empty.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 查询网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = 
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (cm != null) {  
            // 获取所有network状态  
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null && infos.length > 0) {  
                for (int i = 0; i < infos.length; i++) {  
                    // Returns at the first CONNECTED network; states such as CONNECTING count as
                    // not connected.
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {  
                        return true;  
                    }  
                }  
            }  
        } 
		return false;
	}

}
