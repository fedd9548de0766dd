/*
 * Drives MainAty's home tab under Robolectric against the backend that AppTestBase starts, and
 * checks what the tab shows and which screens its clicks start. Each test seeds DataPreference
 * (match id or token) before MainAty is built, then waits until the hot-product list has items,
 * which means the home data has loaded. Started screens are not launched: next() and assertWeb
 * read them back as Intents from the application shadow. click and clickLater run the main looper
 * after each click, because a further click is taken only once posted work has run or the debounce
 * delay has passed.
 */
package com.solrafen.eden_app.ui.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.aty.GuideAty;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.ui.aty.MatchAty;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.solrafen.eden_app.util.DataPreference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainHomeV2FragTest extends AppTestBase {

    /**
     * Set by open() or start in each test; home(), hotCount() and tabs() read its fragments, so
     * they can be used only after it is assigned.
     */
    private MainAty aty;

    @Test
    public void homeShowsMatchTickerBannerAndHotProducts() {
        // Saved before MainAty is built, so the first load already sees it; id "1" is the first
        // entry of the precise list, which selects the matched section.
        DataPreference.saveMatchId("1");
        View home = open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_match_ok).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ly_match_not).getVisibility());
        assertEquals("闪电借", text(home, R.id.tv_name));
        assertEquals("95%", text(home, R.id.tv_match_degree));
        click(home.findViewById(R.id.btn_borrow_now));
        assertWeb("闪电借", "loan_store_admin/channel/page?id=1");

        ViewGroup ticker = home.findViewById(R.id.as_notice);
        assertEquals(7, ticker.getChildCount()); // the precise list
        // The ticker's second child is the second entry, so its click opens the web page of id 2.
        ticker.getChildAt(1).performClick();
        assertWeb("安心分期", "loan_store_admin/channel/page?id=2");

        // The banner keeps its slides in its first child; the first slide opens the id 1 page
        // under the slide's own title.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertWeb("闪电借 新人专享", "loan_store_admin/channel/page?id=1");

        RecyclerView hot = home.findViewById(R.id.rv_hot_product);
        assertEquals(12, hot.getAdapter().getItemCount()); // every loan on sale
        // Adapter position 2 is the third product, hence id 3.
        hot.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertWeb("小白速贷", "loan_store_admin/channel/page?id=3");
    }

    @Test
    public void changeMatchCyclesThroughThePreciseList() {
        DataPreference.saveMatchId("4"); // no longer in the precise list: its first entry takes over
        View home = open();
        assertEquals("闪电借", text(home, R.id.tv_name));
        // The fallback entry's id is written back to DataPreference, not only shown.
        assertEquals("1", DataPreference.getMatchId());
        // clickLater, not click: without the 400 ms gap the debounce would drop each change after
        // the first.
        clickLater(home.findViewById(R.id.tv_change_match));
        assertEquals("安心分期", text(home, R.id.tv_name));
        assertEquals("88%", text(home, R.id.tv_match_degree));
        // Five more changes move from the 2nd entry to the 7th, and the one after that wraps round
        // to the 1st.
        for (int i = 0; i < 5; i++) {
            clickLater(home.findViewById(R.id.tv_change_match));
        }
        assertEquals("惠民借", text(home, R.id.tv_name)); // 7th and last
        clickLater(home.findViewById(R.id.tv_change_match));
        assertEquals("闪电借", text(home, R.id.tv_name));
    }

    @Test
    public void withoutMatchTheChosenAmountGoesToSmartMatch() {
        View home = open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_match_not).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ly_match_ok).getVisibility());

        click(home.findViewById(R.id.tv_match_not_amount_value));
        // The amount dialog is added to the home fragment's child fragment manager, so it is
        // looked up there by its tag rather than in the activity.
        DialogFragment dlg = (DialogFragment) fragment(aty, MainHomeV2Frag.class).getChildFragmentManager().findFragmentByTag("__choose_amount_dlg__");
        assertEquals("请选择借款金额", ((TextView) dlg.getDialog().findViewById(R.id.tv_title)).getText().toString());
        View wheel = dlg.getDialog().findViewById(R.id.wheel_data);
        // 5000 is preset; drag the wheel slowly up to its last amount
        dragUp(wheel, wheel.getHeight() * 2);
        click(dlg.getDialog().findViewById(R.id.tv_ok));
        // The wheel stops on 20000, and OK writes it to the field; the same value must travel to
        // MatchAty as key_amount.
        assertEquals("20000", text(home, R.id.tv_match_not_amount_value));

        click(home.findViewById(R.id.btn_recommendation));
        Intent match = next();
        assertEquals(MatchAty.class.getName(), match.getComponent().getClassName());
        assertEquals(20000, match.getIntExtra("key_amount", 0));
        // The smart-match entry starts MatchAty with the same amount as the recommendation button.
        click(home.findViewById(R.id.ly_smart_match));
        assertEquals(20000, next().getIntExtra("key_amount", 0));
    }

    @Test
    public void failedLoadShowsErrorViewAndRetryLoads() {
        // the backend answers a malformed token path with 404
        DataPreference.saveToken("no/such-token");
        // Started directly rather than through open(), which would wait for hot products that
        // never load here.
        aty = start(MainAty.class);
        waitFor(() -> home().findViewById(R.id.btn_retry) != null);
        View retry = home().findViewById(R.id.btn_retry);
        // The tips text sits in the same layout as the retry button, its parent.
        assertEquals("服务器开小差了，请稍后重试", text((View) retry.getParent(), R.id.tv_tips));

        // Clearing the token before the retry lets the reload succeed, so the list fills and the
        // error view with its retry button is removed.
        DataPreference.saveToken("");
        retry.performClick();
        waitFor(() -> hotCount() > 0);
        assertNull(home().findViewById(R.id.btn_retry));
    }

    @Test
    public void shortcutsOpenMarketTabsAndGuideAndPullToRefreshReloads() {
        View home = open();
        ViewPager pager = aty.findViewById(R.id.vp_main);
        // The small-loan shortcut switches the pager to item 1, the market tab, and asks for its
        // second tab.
        click(home.findViewById(R.id.ly_loan_small));
        assertEquals(1, pager.getCurrentItem());
        // The market tabs are built only once their data arrives, so the test waits for them.
        waitFor(() -> tabs() != null && tabs().getTabCount() > 0);
        assertEquals(1, tabs().getSelectedTabPosition()); // asked for before the tabs were built
        click(home.findViewById(R.id.ly_loan_all));
        assertEquals(0, tabs().getSelectedTabPosition());

        click(home.findViewById(R.id.ly_beginner_guide));
        assertEquals(GuideAty.class.getName(), next().getComponent().getClassName());

        // The refresh reads the saved id again, so changing it to "2" makes the reloaded matched
        // section show that entry.
        DataPreference.saveMatchId("2");
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> "安心分期".equals(text(home, R.id.tv_name)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_match_ok).getVisibility());
    }

    /**
     * Returns the home fragment's view once the hot list has items; aty is set for the test's
     * other helpers.
     */
    private View open() {
        aty = start(MainAty.class);
        waitFor(() -> hotCount() > 0);
        return home();
    }

    private View home() {
        return fragment(aty, MainHomeV2Frag.class).getView();
    }

    /**
     * Gives 0 while the list is not in the layout, as when the error view has replaced the
     * content, so waitFor can poll it before and after a load.
     */
    private int hotCount() {
        RecyclerView hot = home().findViewById(R.id.rv_hot_product);
        return hot == null ? 0 : hot.getAdapter().getItemCount();
    }

    /**
     * Gives null until MainMarketFrag exists and has its view, so waitFor can poll it.
     */
    private TabLayout tabs() {
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMarketFrag && f.getView() != null) return f.getView().findViewById(R.id.ly_tab);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // Each call takes one Intent off the recorded starts, so a test asserts them in the order
        // they happened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        return next;
    }

    private static void assertWeb(String title, String urlEnd) {
        Intent web = next();
        assertEquals(WebAty.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("key_title"));
        // Only the end of the URL is compared, because the base URL carries the port the backend
        // was given at start; the full URL is the failure message.
        assertTrue(web.getStringExtra("key_url"), web.getStringExtra("key_url").endsWith(urlEnd));
    }

    /** Clicks and lets the click's posts run (ButterKnife takes no click until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after the click-debounce window of the previous click. */
    private static void clickLater(View view) {
        // 400 ms of looper time passes before the click, enough for the debounce of the previous
        // click to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        click(view);
    }

    /**
     * Drags from the view's centre by dy in ten moves 500 ms apart in event time, then lifts at 6
     * s; each move goes dy/10 further, e.g. 20 px apart for dy = 200.
     */
    private static void dragUp(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, x, y - dy, 0));
        // One second of looper time lets the wheel's posted scroll work run before the frame is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Robolectric windows have no surface, so draw the frame that lets the wheel settle here
        View root = view.getRootView();
        // The bitmap is as large as the root view, so the whole window, the wheel included, is
        // drawn once.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
