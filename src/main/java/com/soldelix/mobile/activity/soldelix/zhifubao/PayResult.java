package com.soldelix.mobile.activity.soldelix.zhifubao;

/**
 * 支付宝支付结果：resultStatus={9000};memo={...};result={...}
 */
class PayResult {

    private final String rawResult;
    private String resultStatus;

    PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /** Reads resultStatus out of the raw key={value} parts. */
    void parse() {
        if (rawResult == null) {
            return;
        }
        // a ';' only separates parts where the next part starts with key={
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            int eq = part.indexOf("={");
            int end = part.lastIndexOf('}');
            if (eq >= 0 && end > eq && "resultStatus".equals(part.substring(0, eq).trim())) {
                // Takes the text between "={" and the last '}', e.g. "9000". resultStatus stays
                // null when no such part exists.
                resultStatus = part.substring(eq + 2, end);
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }
}
