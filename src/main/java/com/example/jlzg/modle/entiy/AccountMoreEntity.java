/*
 * Wraps a list of AccountEntity records, held by reference and replaceable as a whole.
 */
package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

public class AccountMoreEntity {
    ArrayList<AccountEntity> accounts;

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
        // Output is "[" then each account in braces with no separator, then "]": two accounts give
        // "[{AccountEntity{...}}{AccountEntity{...}}]", an empty list gives "[]", and a null list,
        // as the no-argument constructor leaves it, throws NullPointerException at
        // accounts.size().
        StringBuilder text = new StringBuilder();
        text.append("[");
        for (int i = 0; i < accounts.size(); i++) {
            text.append("{").append(accounts.get(i).toString()).append("}");
        }
        return text.append("]").toString();
    }
}
