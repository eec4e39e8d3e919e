/*
 * Describes one entry in an account's transaction history: its id, amount, resulting balance,
 * description, type, status, timestamps and name. It implements Serializable directly rather than
 * extending a shared base, and every value except the int id is a String left unparsed.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

public class TransactionRecordModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * An int, so an unset id reads as 0 rather than null; do not treat 0 as a real record key.
     */
    private int tsRid;
    /**
     * Amount and balance are text. Parse them with a decimal type such as BigDecimal before adding
     * or comparing, which avoids results like 0.1 + 0.2 printing as 0.30000000000000004 in double.
     */
    private String amount;
    private String balance;
    private String tsDesc;
    private String tsType;//"0"表示待支付，“1”表示支付成功
    /**
     * Status and type codes are strings, so "1".equals(getTsStatus()) is the null-tolerant way to
     * test for one.
     */
    private String tsStatus;//0：待确认 1：成功 2：失败-3：已撤销 4：结算中
    private String createDate;
    private String lastUpdateTime;
    private String tsName;

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getTsDesc() {
        return tsDesc;
    }

    public String getTsName() {
        return tsName;
    }

    public int getTsRid() {
        return tsRid;
    }

    public String getTsStatus() {
        return tsStatus;
    }

    public String getTsType() {
        return tsType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTsDesc(String tsDesc) {
        this.tsDesc = tsDesc;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public void setTsRid(int tsRid) {
        this.tsRid = tsRid;
    }

    public void setTsStatus(String tsStatus) {
        this.tsStatus = tsStatus;
    }

    public void setTsType(String tsType) {
        this.tsType = tsType;
    }

    @Override
    public String toString() {
        return "TransactionRecordModel [tsRid=" + tsRid + ", amount="
                + amount + ", balance=" + balance + ", tsDesc=" + tsDesc
                + ", tsType=" + tsType + ", tsStatus=" + tsStatus
                + ", createDate=" + createDate + ", lastUpdateTime="
                + lastUpdateTime + ", tsName=" + tsName + "]";
    }


}
