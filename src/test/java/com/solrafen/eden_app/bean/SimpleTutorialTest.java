/*
 * Checks SimpleTutorial.isNewest in two modes. With no token stored, it compares the tutorial's
 * time with the read time that DataPreference keeps per product id. Once a token is saved, it
 * follows the beNew flag and ignores both the time and the read marks.
 */
package com.solrafen.eden_app.bean;

import com.solrafen.commons.util.DateUtil;
import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.util.DataPreference;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SimpleTutorialTest extends AppTestBase {

    @Test
    public void guestComparesTheLocalReadTimeUserTakesTheServerFlag() {
        SimpleTutorial course = new SimpleTutorial();
        course.setTime("2024-06-18 09:30:00");
        assertTrue("never read", course.isNewest("1"));
        // A read at exactly the tutorial's time counts as read; the time one second later below
        // makes the tutorial new again.
        DataPreference.readTutorial("1", DateUtil.getDateMills("2024-06-18 09:30:00"));
        assertFalse("read at its time", course.isNewest("1"));
        assertTrue("read marks are per product", course.isNewest("3"));
        course.setTime("2024-06-18 09:30:01");
        assertTrue("updated after reading", course.isNewest("1"));
        // A time that cannot be parsed is reported as not new.
        course.setTime("not a time");
        assertFalse(course.isNewest("5"));

        DataPreference.saveToken("a-token");
        course.setTime("2030-01-01 00:00:00");
        // With a token and beNew unset, even a future time is not new.
        assertFalse(course.isNewest("7"));
        course.setBeNew(1);
        course.setTime("2000-01-01 00:00:00");
        // The read mark is later than the tutorial's time, yet beNew 1 still makes it new for a
        // logged-in user.
        DataPreference.readTutorial("7", DateUtil.getDateMills("2030-01-01 00:00:00"));
        assertTrue(course.isNewest("7"));
    }
}
