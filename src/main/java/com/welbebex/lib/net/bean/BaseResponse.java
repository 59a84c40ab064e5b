/*
 * Holds the error message and code of a server response; toString prints both for logging.
 */
package com.welbebex.lib.net.bean;

public class BaseResponse {

    public String errMsg;

    public int errCode;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "errMsg='" + errMsg + '\'' +
                ", errCode=" + errCode +
                '}';
    }

}
