/*
 * Checks the click throttling on the detail screen's see-more label, its apply button and its
 * course rows, with time moved only by the paused main looper clock. The first part shows that
 * each dropped click restarts the window: clicks at 250 ms and 500 ms are ignored, and only the
 * one 400 ms after the last try goes through. The second part shows that a click on a different
 * view between two clicks on the same view lets the second one through. It also shows that rows
 * are told apart by position. openLoaded supplies a fully answered screen, and pass supplies the
 * clock steps.
 */
package com.solrafen.eden_app.click;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.ProductDetailAty;
import com.solrafen.eden_app.ui.aty.TutorialAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static com.solrafen.eden_app.ui.ProductDetailAtyTest.later;
import static com.solrafen.eden_app.ui.ProductDetailAtyTest.listItem;
import static com.solrafen.eden_app.ui.ProductDetailAtyTest.open;
import static com.solrafen.eden_app.ui.ProductDetailAtyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** @SingleClick / @SingleItemClick woven into the app's click handlers. */
public class XClickUtilTest extends AppTestBase {

    /** Lets queued work run (ButterKnife's own re-enable post), optionally moving the clock on. */
    private static void pass(long millis) {
        // idleFor runs every task due within the span and moves the looper clock forward by
        // millis, so pass(0) only drains work already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the detail and waits for both of its answers (the detail loads the sample, the list shows the courses). */
    private static ProductDetailAty openLoaded(String id) {
        // The course list and the sample come back as two separate answers, so the wait covers
        // both.
        ProductDetailAty aty = open(listItem(id));
        // The web view must have been handed its HTML and the course list must be visible. Waiting
        // on only one would let the other answer land in the middle of the clicks.
        waitFor(() -> shadowOf((android.webkit.WebView) aty.findViewById(R.id.web_sample)).getLastLoadDataWithBaseURL() != null
                && aty.findViewById(R.id.rv_tutorial).getVisibility() == View.VISIBLE);
        return aty;
    }

    @Test
    public void droppedClicksRestartTheWindowWhileAnotherViewOrRowEndsIt() {
        ProductDetailAty aty = openLoaded("3");
        View more = aty.findViewById(R.id.tv_more);
        more.performClick();                      // 0 ms: expands
        pass(250);
        more.performClick();                      // 250 ms: dropped
        assertEquals("收起", text(aty, R.id.tv_more));
        pass(250);
        more.performClick();                      // 500 ms: dropped, 250 ms after the last try
        assertEquals("收起", text(aty, R.id.tv_more));
        pass(400);
        more.performClick();                      // 900 ms: shrinks
        assertEquals("查看更多", text(aty, R.id.tv_more));

        // Waiting 400 ms after the last accepted click puts this first click outside any window
        // left over from the timing checks above.
        pass(400);
        ShadowActivity shadow = shadowOf(aty);
        more.performClick();
        // Draining the queue lets the see-more handler finish before the apply button is clicked.
        pass(0);
        aty.findViewById(R.id.btn_apply_one_key).performClick();
        // The apply click counts as a different view, which is what the next see-more click relies
        // on.
        assertEquals(LoginRegisterAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        pass(0);
        more.performClick();                      // another view came between: goes through
        assertEquals("查看更多", text(aty, R.id.tv_more));

        RecyclerView rows = aty.findViewById(R.id.rv_tutorial);
        // One second moves the clock past the windows of every click made so far.
        later();
        XClickUtil.isFastDoubleItemClick(new View(RuntimeEnvironment.getApplication()), -1, 0); // earlier tests' rows
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(TutorialAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        pass(0);
        // The same row clicked again at once is dropped, so no activity is recorded.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadow.getNextStartedActivity());
        pass(0);
        // Row 1 at the same moment still opens a course, so the row window is tied to the position
        // and not to the list.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(TutorialAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
