package com.solrafen.eden_app;

import com.solrafen.eden_app.ui.aty.FirstRunAty;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Job 18: BaseApp counts started activities; AwApp posts 410 on coming to the foreground and 400 on leaving it. */
public class AppEventsTest extends AppTestBase {

    @Test
    public void foregroundAndBackgroundEventsFollowTheStartedActivities() {
        EventCodes events = new EventCodes();
        EventBus.getDefault().register(events);
        try {
            ActivityController<FirstRunAty> first = Robolectric.buildActivity(FirstRunAty.class).setup();
            assertEquals(Arrays.asList(410), events.codes);
            // a second screen over the first: no event while one of them is started
            ActivityController<FirstRunAty> second = Robolectric.buildActivity(FirstRunAty.class).setup();
            first.pause().stop();
            assertEquals(Arrays.asList(410), events.codes);
            second.pause().stop();
            assertEquals(Arrays.asList(410, 400), events.codes);
            second.start();
            assertEquals(Arrays.asList(410, 400, 410), events.codes);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
