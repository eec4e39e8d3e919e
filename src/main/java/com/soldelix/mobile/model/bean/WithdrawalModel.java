/*
 * Holds a withdrawal reply: error number, message, current balance and a maximum cash figure, all
 * as Strings with plain accessors and a toString that prints all four.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

public class WithdrawalModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * errno and msg travel in the same object as the amounts, but this class does not link them or
     * clear the amounts when errno is set.
     */
    private String errno;
    private String balance;
    private String msg;
    private String maxCash;

    public String getBalance() {
        return balance;
    }

    public String getErrno() {
        return errno;
    }

    public String getMaxCash() {
        return maxCash;
    }

    public String getMsg() {
        return msg;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "WithdrawalModel [errno=" + errno + ", balance=" + balance
                + ", msg=" + msg + ", maxCash=" + maxCash + "]";
    }


}
