/*
 * One shared, mutable order record: each setter overwrites the previous order's value and nothing
 * clears it, so old fields stay until set again.
 */
package com.meltavio.sdk.library.bean;

/**
 * 当前订单（游戏传入的充值信息），支付页面从这里读取
 */
public class CPPayData {
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile CPPayData instance = null;
	private String goodName;
	private double money;
	private String userPayInfo;
	private String sid;
	private String sname;
	// 没有登录时为1
	private int noLogin;

	private CPPayData() {
	}

	public static CPPayData getInstance() {
		// The first check skips locking once the instance exists; the second, inside the lock,
		// stops two racing threads from each creating one.
		if (instance == null) {
			synchronized (CPPayData.class) {
				if (instance == null) {
					instance = new CPPayData();
				}
			}
		}
		return instance;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getUserPayInfo() {
		return userPayInfo;
	}

	public void setUserPayInfo(String userPayInfo) {
		this.userPayInfo = userPayInfo;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * sname has no getter; it is only seen through toString.
	 */
	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getNoLogin() {
		return noLogin;
	}

	public void setNoLogin(int noLogin) {
		this.noLogin = noLogin;
	}

	@Override
	public String toString() {
		return "CPPayData{goodName=" + goodName + ", money=" + money + ", userPayInfo=" + userPayInfo
				+ ", sid=" + sid + ", sname=" + sname + ", noLogin=" + noLogin + "}";
	}
}
