/*
 * Installs this single, eagerly created instance as the process-wide default handler for uncaught
 * exceptions. When any thread dies, it writes a timestamp and the stack trace, with each cause in
 * the chain, through FileLogger. It then passes the same exception on to the handler that was the
 * default before init. init must run before crashes are captured. It keeps the earlier handler
 * only when that handler is not already this instance, so calling init twice never makes it
 * forward to itself.
 */
package com.meltavio.sdk.library.crash;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.FileLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static String TAG = CrashHandler.class.getSimpleName();

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    // 程序的Context对象
    private Context context;

    private Map<String, String> infos = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {

        return instance;
    }

    /**
     * 初始化
     *
     */
    public void init(Context context) {
        this.context = context;
        // 再次初始化时不把自己当作系统默认的处理器，否则交出异常时会无限递归
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written before forwarding, because the earlier default handler may end the
        // process and leave no chance to write afterwards.
        handleException(ex);
        if (defaultHandler != null) {
            // 记录崩溃日志后交给系统默认的异常处理器，由它结束进程
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义错误处理,收集错误信息.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Any failure while saving is swallowed here so that uncaughtException still reaches the
        // earlier default handler.
        try {
            // 保存错误报告文件
            saveCrashInfo(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        try {
            // A new formatter is built per crash rather than sharing one SimpleDateFormat, which
            // is not thread-safe, across threads that may crash at the same time.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            sb.append("**********exception*************");
            sb.append("\r\n" + time + "\n");

            // 使用StringWriter和PrintWriter将调用堆栈信息转换为字符串
            sb.append("");
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            // After the top-level trace, each cause in the chain is printed again as its own full
            // block, walking getCause until it returns null.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            // The buffered PrintWriter is flushed so that writer.toString() below holds the
            // complete trace text.
            printWriter.flush();
            printWriter.close();

            // 构造错误报告文件
            sb.append(writer.toString());

            FileLogger.getInstance().log(sb.toString(), 1);
        } catch (Exception e) {
            DebugLog.print(TAG, "an error occured while writing file... e="
                    + e.getMessage());
            // If building the report fails, whatever is already in the buffer is logged with a
            // marker line appended. If FileLogger itself throws here, the exception propagates to
            // handleException's catch.
            sb.append("an error occured while writing file...\r\n");
            FileLogger.getInstance().log(sb.toString(), 1);
        }
    }

}
