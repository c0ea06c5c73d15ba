package com.example.jlzg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** The rules that the Mine tab's jobs rest on. */
public class MineRulesTest extends AppTestSupport {

    /**
     * The change-password screen sends nothing while a field is empty, the new password is the old one or the
     * confirmation differs, and says why on its hint line; a short password is pointed out as it is typed.
     */
    @Test
    public void changePasswordChecksTheInputsBeforeSending() throws Exception {
        Activity change = MineJobsTest.openMineRow(loginAs("13800000000", "abc123"), R.id.myself_setting);
        TextView hint = change.findViewById(R.id.cp_tv_decri);
        int toasts = ShadowToast.shownToastCount();

        change.findViewById(R.id.cp_btn_commit).performClick();
        assertEquals(change.getString(R.string.input_pwd), hint.getText().toString());

        type(change, R.id.cp_et_psd2, "abc12");
        assertEquals(change.getString(R.string.input_show_hint), hint.getText().toString());

        MineJobsTest.submitPasswords(change, "wrong999", "wrong999", "wrong999");
        assertEquals(change.getString(R.string.input_oldnew), hint.getText().toString());

        MineJobsTest.submitPasswords(change, "wrong999", "new789xyz", "new789xyy");
        assertEquals(change.getString(R.string.input_same), hint.getText().toString());

        // The original is wrong in every try, so a try that was sent would have been answered with a toast:
        // none was, and this last, valid one is.
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        MineJobsTest.submitPasswords(change, "wrong999", "new789xyz", "new789xyz");
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
