// Stand-in for the WeChat SDK interface com.tencent.mm.sdk.constants.ConstantsAPI:
// the command type of a pay request/response, as the pay-result screen compares it.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
