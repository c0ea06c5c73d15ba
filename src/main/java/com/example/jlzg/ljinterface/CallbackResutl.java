/*
 * View callback carrying a typed result on success or an error message string.
 */
package com.example.jlzg.ljinterface;

public interface CallbackResutl<T> extends View{
    public void onSuccess(T result);
    public void onError(String error);
}
