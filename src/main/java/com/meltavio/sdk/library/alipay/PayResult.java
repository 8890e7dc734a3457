/*
 * Copies two entries out of a raw payment answer map once, at construction, and exposes them
 * read-only inside the package.
 */
package com.meltavio.sdk.library.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2: its resultStatus and result entries.
 */
class PayResult {
    private final String resultStatus;
    private final String result;

    PayResult(Map<String, String> rawResult) {
        // A missing key leaves the field null; the map itself is not kept.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }
}
