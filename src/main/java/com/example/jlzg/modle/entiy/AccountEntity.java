/*
 * An account name paired with a remember flag, both set by the only constructor and changeable
 * through setters.
 */
package com.example.jlzg.modle.entiy;

public class AccountEntity {
    /**
     * Package-private, so other classes in this package can read and write these without the
     * accessors.
     */
    String account;
    boolean remember;

    public AccountEntity(String account, boolean remember) {
        this.account = account;
        this.remember = remember;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    @Override
    public String toString() {
        // The flag is printed under the label isRemember, not remember.
        return "AccountEntity{" +
                "account='" + account + '\'' +
                ", isRemember=" + remember +
                '}';
    }
}
