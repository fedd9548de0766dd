package com.solrafen.eden_app.util;

import com.solrafen.eden_app.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataPreferenceTest extends AppTestBase {

    @Test
    public void logoutClearsTheUserButKeepsReadTimesFirstRunAndImei() throws Exception {
        assertTrue(DataPreference.isFirstRun());
        assertEquals(0, DataPreference.getTutorialReadTime("c1"));
        String token = login("13800010401");
        DataPreference.saveMatchId("3");
        DataPreference.readTutorial("c1", 1546300800000L);
        DataPreference.saveFirstRun(false);
        DataPreference.saveIMEI("860000000000401");
        assertEquals(token, DataPreference.getToken());
        assertEquals("13800010401", DataPreference.getPhone());

        DataPreference.logout();
        assertEquals("", DataPreference.getToken());
        assertEquals("", DataPreference.getPhone());
        assertEquals("", DataPreference.getMatchId());
        assertEquals(1546300800000L, DataPreference.getTutorialReadTime("c1"));
        assertEquals(0, DataPreference.getTutorialReadTime("c2"));
        assertFalse(DataPreference.isFirstRun());
        assertEquals("860000000000401", DataPreference.getIMEI());
    }
}
