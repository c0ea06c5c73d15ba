package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

public class AccountMoreEntity {
    ArrayList<AccountEntity> accounts;

    /**
     * Leaves accounts null; call setAccounts before toString, which iterates the list.
     */
    public AccountMoreEntity() {
    }

    public AccountMoreEntity(ArrayList<AccountEntity> accounts) {
        this.accounts = accounts;
    }

    public ArrayList<AccountEntity> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<AccountEntity> accounts) {
        this.accounts = accounts;
    }

    @Override
    public String toString() {
        // Two accounts give [{AccountEntity{...}}{AccountEntity{...}}], with no separator between
        // entries.
        StringBuilder mArrayList = new StringBuilder();
        mArrayList.append("[");
        for (int i = 0; i < accounts.size(); i++) {
            mArrayList.append("{").append(accounts.get(i).toString()).append("}");
        }
        return mArrayList.append("]").toString();
    }
}
