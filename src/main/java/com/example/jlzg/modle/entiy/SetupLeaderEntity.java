package com.example.jlzg.modle.entiy;

/**
 * One expert of the leaders grid: a display name (accountInfo) and its count (total).
 */
public class SetupLeaderEntity {
    public String total;
    public String accountInfo;

    public SetupLeaderEntity(String total, String accountInfo) {
        this.total = total;
        this.accountInfo = accountInfo;
    }

    public String getTotal() {
        return total;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    @Override
    public String toString() {
        return "SetupLeaderEntity{" +
                "total='" + total + '\'' +
                ", accountInfo='" + accountInfo + '\'' +
                '}';
    }
}
