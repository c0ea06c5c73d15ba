package com.example.jlzg;

import static org.junit.Assert.assertEquals;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTestSupport {

    @Test
    public void accountAndPasswordOpenMain() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        assertEquals("13800000000", CommonConstants.mLoginAccount);
    }
}
