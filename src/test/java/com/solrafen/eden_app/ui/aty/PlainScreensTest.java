package com.solrafen.eden_app.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.frag.MainHomeV2Frag;
import com.solrafen.eden_app.ui.frag.MainMineFrag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the guide, about and protocol screens, each opened from where the app opens it; back closes them. */
public class PlainScreensTest extends AppTestBase {

    /** Clicks the view in the caller, opens the screen it starts and checks its title; back closes it. */
    private static Activity openFrom(Activity caller, android.view.View clicked, Class<?> expected, String title) throws Exception {
        clicked.performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = start(intent);
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        clickToolbarBack(screen);
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void guideFromHomeAboutFromMineAndProtocolFromMatch() throws Exception {
        MainAty main = start(MainAty.class);
        // the home content is back in place once its data has loaded
        waitFor(() -> fragment(main, MainHomeV2Frag.class).getView().findViewById(R.id.ly_beginner_guide) != null);
        openFrom(main, fragment(main, MainHomeV2Frag.class).getView().findViewById(R.id.ly_beginner_guide), GuideAty.class, "新手指南");

        Activity about = openFrom(main, fragment(main, MainMineFrag.class).getView().findViewById(R.id.item_about_us), AboutUsAty.class, "关于我们");
        assertEquals("版本号：V1.4.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        MatchAty match = start(MatchAty.newIntent(RuntimeEnvironment.getApplication(), 0));
        openFrom(match, match.findViewById(R.id.tv_user_protocol), ProtocolAty.class, "用户协议");
    }
}
