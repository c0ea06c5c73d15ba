/*
 * Logs in with an account and password and checks that the account is kept in CommonConstants. It
 * also checks that the main screen's More tab shows its label as the second child of its tab
 * group.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTestSupport {

    @Test
    public void accountAndPasswordOpenMain() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        assertEquals("13800000000", CommonConstants.mLoginAccount);
        // The middle tab, like the others, has its word under its icon.
        assertEquals("更多", ((TextView) ((ViewGroup) main.findViewById(R.id.lil_more)).getChildAt(1)).getText().toString());
    }
}
