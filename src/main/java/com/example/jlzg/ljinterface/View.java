package com.example.jlzg.ljinterface;

/**
 * 视图显示interface
 */
public interface View {

}
