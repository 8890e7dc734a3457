/*
 * Works out a dialog size from the activity's display metrics through one shared instance.
 * getDialogSize returns a new list holding width then height, or an empty list when isComputeSize
 * is false. The computed values also stay in the instance fields, which all callers of the shared
 * instance share.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class ScreenSizeHelper {
	private static final String TAG=ScreenSizeHelper.class.getSimpleName();
	private static volatile ScreenSizeHelper instance=null;
	/**
	 * Overwritten on every computation; they hold the size from the last call, whichever caller
	 * made it.
	 */
	private int dialogWidth;// 对话框宽度
	
	private int dialogHeight;// 对话框高度
    private ScreenSizeHelper() {
    }

    public static ScreenSizeHelper getInstance() {
        if (instance == null) {  
            synchronized (ScreenSizeHelper.class) {  
                if (instance == null) {  
                	instance = new ScreenSizeHelper();  
                }  
            }  
        } 
        return instance;
    }
	/**
	 * 计算软件需要的尺寸、高度
	 */
	private List<Integer> computeDialogSize(Activity activity,List<Integer> lst) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		DebugLog.print("屏幕尺寸", "onCreate: " + screenHeight +"--"+ screenWidth);
		
		// Bands are tested from top to bottom and the first match wins. Every band uses 0.9 of the
		// width and 0.35 of the height except the 470×790 band, and the int cast truncates. For
		// example, 1080×1920 gives 972×672, and 480×800 falls to the 470×790 band and gives
		// 432×320.
		if (screenWidth >= 1440 && screenHeight >= 2400) {
			DebugLog.print(TAG, "onCreate: " + screenHeight +"--"+ screenWidth);
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 1080 && screenHeight >= 1920) {
			DebugLog.print(TAG, "onCreate: " + screenHeight +"--"+ screenWidth);
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 1080 && screenHeight >= 1770) {
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		}else if (screenWidth >= 1080 && screenHeight >= 1670) {
			DebugLog.print(TAG, "onCreate: "+"================");
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		}  else if (screenWidth >= 1080 && screenHeight >= 1600) {
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 720 && screenHeight >= 1200) {
			DebugLog.print(TAG, "onCreate: " + screenHeight +"--"+ screenWidth);
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 720 && screenHeight >= 1100) {
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		}  else if (screenWidth >= 720 && screenHeight >= 1000) {
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 700 && screenHeight >= 900) {
			DebugLog.print(TAG, "onCreate: " + screenHeight +"--"+ screenWidth);
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 500 && screenHeight >= 900) {
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else if (screenWidth >= 470 && screenHeight >= 790) {
			dialogWidth = (int) (screenWidth * 0.9);
			// This is the only band that takes 0.4 of the height instead of 0.35.
			dialogHeight = (int) (screenHeight * 0.4);
		} else if (screenWidth >= 160 && screenHeight >= 140) {
			DebugLog.print(TAG, "onCreate: " + screenHeight +"--"+ screenWidth);
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		} else {
			DebugLog.print(TAG, "onCreate: " + screenHeight +"--"+ screenWidth);
			dialogWidth = (int) (screenWidth * 0.9);
			dialogHeight = (int) (screenHeight * 0.35);
		}
		// Width is added first and height second, so callers read index 0 as width and index 1 as
		// height.
		lst.add(dialogWidth);
		lst.add(dialogHeight);
		return lst;
	}
	
	public List<Integer> getDialogSize(Activity activity,boolean isComputeSize){
		List<Integer> lst = new ArrayList<Integer>();
		lst.clear();
		// With false, the list comes back empty, so callers must check its size before reading
		// index 0 or 1.
		if(isComputeSize){
			computeDialogSize(activity, lst);
		}
		return lst;
	}

}
