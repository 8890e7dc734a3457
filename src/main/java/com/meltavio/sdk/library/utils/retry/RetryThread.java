package com.meltavio.sdk.library.utils.retry;

import android.os.Looper;

import com.meltavio.sdk.library.http.RequestData;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.RetryInterval;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * 失败重连的思想，开一个线程一直重连。 RetryInterval 给出失败的次数对应的等待时间， 然后每次执行循环都判断是否达到最大失败次数，没有
 * 则线程 wait指定的时间，然后循环 finished = false; //因为现在肯定是失败着的。
 */
public class RetryThread extends Thread {
	final String tag = RetryThread.class.getSimpleName();
	private String url;
	private RequestData request;
	/**
	 * 最大重连的次数
	 */
	private int maxRetries;
	/**
	 * Counts retries made so far; it starts at 0 and rises once per loop.
	 */
	private int retryCount;
	/**
	 * Written by RetryHandler on the main looper and read by this thread; volatile so the write is seen.
	 */
	volatile boolean finished;// 为true时 停止循环

	/**
	 * 此方法，在于创建失败尝试的对象。
	 * 
	 * @param url
	 * @param request
	 * @param maxRetries
	 */
	public RetryThread(String url, RequestData request, int maxRetries) {
		this.url = url;
		this.request = request;
		this.maxRetries = maxRetries;
	}

	@Override
	public void run() {
		super.run();
		// Reset on every run, so an earlier success does not stop a restarted loop.
		finished = false;
		while (!finished) {
			// 发送请求到服务器
			SdkPrefsUtils.dispatchRequest(url, request, new RetryHandler(this,
					Looper.getMainLooper()));

			// Pre-increments retryCount, so with maxRetries 4 the request goes out 5 times and
			// sleeps 5, 10, 30 and 60 s between sends (RetryInterval).
			if (!finished && ++retryCount <= maxRetries) {
				try {
					long delay = RetryInterval.getInterval(retryCount);
					Thread.sleep(delay);
					DebugLog.print(tag, "当前重试的次数和等待时间:" + retryCount + "-->"
							+ delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// Stops after a success or once the retry budget is spent.
				finished = true;
			}
		}
		DebugLog.print(tag, "重连结束");
	}
}
