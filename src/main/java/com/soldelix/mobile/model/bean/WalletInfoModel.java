/*
 * Carries a wallet summary reply: an error number and message alongside the balance, a red packet
 * amount, and maximum and minimum cash figures. Every value is a String, so limits and amounts
 * must be parsed before they are compared.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

public class WalletInfoModel implements Serializable

{

    private static final long serialVersionUID = 1L;
    private String errno;
    private String balance;
    private String redPacket;
    /**
     * maxCash and minCash are not checked against each other or against balance here. Compare them
     * as numbers, because string comparison ranks "9" above "10".
     */
    private String maxCash;
    private String minCash;
    private String msg;

    public String getBalance() {
        return balance;
    }

    public String getErrno() {
        return errno;
    }

    public String getMaxCash() {
        return maxCash;
    }

    public String getMinCash() {
        return minCash;
    }

    public String getMsg() {
        return msg;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setMaxCash(String maxCash) {
        this.maxCash = maxCash;
    }

    public void setMinCash(String minCash) {
        this.minCash = minCash;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    @Override
    public String toString() {
        return "WalletInfoModel [errno=" + errno + ", balance=" + balance
                + ", redPacket=" + redPacket + ", maxCash=" + maxCash
                + ", minCash=" + minCash + ", msg=" + msg + "]";
    }
}
