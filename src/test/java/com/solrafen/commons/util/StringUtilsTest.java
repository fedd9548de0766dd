/*
 * Checks the mobile-number and emptiness rules of StringUtils under the app's Robolectric test
 * base.
 */
package com.solrafen.commons.util;

import com.solrafen.eden_app.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks the login screen rests on. */
public class StringUtilsTest extends AppTestBase {

    @Test
    public void mobileNumberIs11DigitsFrom13To19() {
        assertTrue(StringUtils.isMobileNO("13800138000"));
        assertTrue(StringUtils.isMobileNO("19912345678"));
        // Each rejected input is passed as the assertion message so a failure names it: null,
        // empty, a second digit outside 3 to 9, ten and twelve digits, a letter, and a first digit
        // other than 1.
        for (String wrong : new String[]{null, "", "12800138000", "10800138000", "1380013800", "138001380000", "1380013800a", "23800138000"}) {
            assertFalse(wrong, StringUtils.isMobileNO(wrong));
        }
    }

    @Test
    public void nullAndBlankAreEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // Whitespace alone counts as empty, but any other character, such as the 0 below, makes
        // the string non-empty.
        assertTrue(StringUtils.isEmpty(" \t\n"));
        assertFalse(StringUtils.isEmpty(" 0 "));
    }
}
