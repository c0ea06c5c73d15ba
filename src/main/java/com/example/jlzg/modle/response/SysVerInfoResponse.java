package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.SysVerInfoEntity;

/**
 * Body of dayReport/down/check/version: data is the newer version, or null when none.
 */
public class SysVerInfoResponse {

    public SysVerInfoEntity data;

    public SysVerInfoEntity getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SysVerInfoResponse{" +
                "data=" + data +
                '}';
    }
}
