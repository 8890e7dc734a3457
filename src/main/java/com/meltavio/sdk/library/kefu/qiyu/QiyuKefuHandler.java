package com.meltavio.sdk.library.kefu.qiyu;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;

/**
 * The customer-service hook picked in test-demo debug builds (SdkFlags.isTestdemoDebug). The Qiyu
 * service itself is not part of this build, so it holds no more than the shared instance.
 */
public class QiyuKefuHandler implements SdkKefuHandler {

    /**
     * A single instance made eagerly; the private constructor keeps it the only one.
     */
    private static final QiyuKefuHandler instance = new QiyuKefuHandler();

    private QiyuKefuHandler() {
    }

    public static QiyuKefuHandler getInstance() {
        return instance;
    }
}
