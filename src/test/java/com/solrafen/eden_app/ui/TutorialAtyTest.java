/*
 * Tests the course screen and provides helpers. listItem and detail read a loan and a course
 * straight from the API with a given token. open starts TutorialAty from an intent, or from a loan
 * and a course id, and waits until the read count text is filled. shownProductList searches the
 * view tree for a visible, filled list backed by ProductAdapter. The tests cover a guest opening
 * the newest course from the market list and the read mark sent only for the newest course. They
 * also cover an invalid token while loading, and praise and tread votes that need login and count
 * once per user.
 */
package com.solrafen.eden_app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.adapter.ProductAdapter;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.bean.Tutorial;
import com.solrafen.eden_app.net.ParamJson;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.net.UrlConstant;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.ui.aty.TutorialAty;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.framework.base.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solrafen.eden_app.ui.ProductDetailAtyTest.later;
import static com.solrafen.eden_app.ui.ProductDetailAtyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialAtyTest extends AppTestBase {

    static LoanInfo listItem(String token, String id) {
        return RetrofitManager.getInstance().getHttpService().getLoanDetail(token, id).blockingFirst().getData();
    }

    static Tutorial detail(String token, String id) {
        return RetrofitManager.getInstance().getHttpService().getTutorialDetail(token, new ParamJson.TutorialParam(id))
                .blockingFirst().getData();
    }

    /**
     * The intent may come from a row click or from newIntent. The read count text is empty until
     * the detail answer fills it.
     */
    static TutorialAty open(Intent intent) {
        TutorialAty aty = Robolectric.buildActivity(TutorialAty.class, intent).setup().get();
        waitFor(() -> text(aty, R.id.tv_read_count).length() > 0);
        return aty;
    }

    static TutorialAty open(LoanInfo loan, String courseId) {
        return open(TutorialAty.newIntent(RuntimeEnvironment.getApplication(), loan, courseId));
    }

    private static RecyclerView shownProductList(View v) {
        // A list that is hidden or not yet filled is skipped, so a tab that has not loaded is
        // never returned.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ProductAdapter && v.isShown()
                && ((RecyclerView) v).getChildCount() > 0) {
            return (RecyclerView) v;
        }
        // The search is depth-first and returns the first match. The instanceof check in the
        // condition makes a leaf view end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownProductList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void guestReadsNewestCourseFromMarketRowWhichThenLosesItsBadge() {
        // The server's read count before the visit, read as a guest.
        int readBefore = detail("", "102").getReadNum();
        MainAty main = start(MainAty.class);
        ((BottomNavigationView) main.findViewById(R.id.bv_main)).setSelectedItemId(R.id.nav_market);
        RecyclerView[] list = new RecyclerView[1];
        // The lambda stores the list it finds in the array so the test can use it afterwards.
        waitFor(() -> (list[0] = shownProductList(main.getWindow().getDecorView())) != null);
        View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        LoanInfo loan = ((ProductAdapter) list[0].getAdapter()).getItem(0);
        assertEquals("1", loan.getId());
        // The badge on loan 1's row shows before its newest course has been read.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tips).getVisibility());

        row.findViewById(R.id.btn_watch_tutorial).performClick();
        // Robolectric only records the start, so the recorded intent is used to build the screen.
        TutorialAty aty = open(shadowOf(main).getNextStartedActivity());
        assertEquals(UrlConstant.getCourseUrl("102", false),
                shadowOf((WebView) aty.findViewById(R.id.web_tutorial)).getLastLoadedUrl());
        // The shown count includes this read and uses grouping separators, for example 1234 + 1 =
        // 1,235 shows as 1,235.
        assertEquals("阅读 " + String.format("%,d", readBefore + 1), text(aty, R.id.tv_read_count));
        // The stored read time for loan 1 is the time of its newest course.
        assertEquals(loan.getCourseNewVo().getTimeMills(), DataPreference.getTutorialReadTime("1"));
        waitFor(() -> ((RecyclerView) aty.findViewById(R.id.rv_other)).getAdapter().getItemCount() == 4);
        // The market row's badge turns INVISIBLE once the read has been recorded.
        waitFor(() -> list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_tips)
                .getVisibility() == View.INVISIBLE);

        // a later reload (login event) fetches the detail again without counting another read
        EventBus.getDefault().post(new com.solrafen.commons.bean.AwEvent<>(101, MainAty.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server count is unchanged by the reload.
        assertEquals(readBefore + 1, detail("", "102").getReadNum());
    }

    /** A user's read mark goes to the server, and only for the loan's newest course. */
    @Test
    public void userReadMarkIsSentOnlyForNewestCourse() throws Exception {
        String token = login("13800040010");
        EventCodes events = new EventCodes();
        EventBus.getDefault().register(events);
        try {
            // The loan is read with the user's token so its newest-course flag belongs to this
            // user.
            LoanInfo loan = listItem(token, "3");
            open(loan, "301");
            later();
            // Course 301 is not the newest, so the flag stays 1 and no event 103 has been posted.
            assertEquals(1, listItem(token, "3").getCourseNewVo().getBeNew());
            assertTrue(!events.codes.contains(103));
            open(loan, "303");
            // Course 303 is the newest; opening it posts event 103 and clears the flag to 0.
            waitFor(() -> events.codes.contains(103));
            assertEquals(0, listItem(token, "3").getCourseNewVo().getBeNew());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** An invalid token on the read count still goes on to the detail, whose answer ends the loading dialog. */
    @Test
    public void invalidTokenOnTheReadCountStillEndsTheLoadingDialog() {
        LoanInfo loan = listItem("", "5");
        // The loan was fetched before this token was saved. The server never issued the token.
        DataPreference.saveToken("t1-never-issued");
        TutorialAty aty = Robolectric.buildActivity(TutorialAty.class,
                TutorialAty.newIntent(RuntimeEnvironment.getApplication(), loan, "501")).setup().get();
        // The token tips dialog shows up as a fragment with this tag.
        waitFor(() -> aty.getSupportFragmentManager().findFragmentByTag("__tips_token_dlg__") != null);
        // The wait ends once no LoadingDialog is showing.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LoadingDialog && d.isShowing()) return false;
            }
            return true;
        });
        ((DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("__tips_token_dlg__"))
                .getDialog().findViewById(R.id.tv_confirm).performClick();
        // later lets the confirm click's work run before the test ends.
        later();
    }

    @Test
    public void praiseAndTreadNeedLoginAndTheServerTakesOneJudgementPerUser() throws Exception {
        LoanInfo loan = listItem("", "7");
        TutorialAty guest = open(loan, "701");
        guest.findViewById(R.id.btn_useful).performClick();
        // A guest's vote leads to login.
        assertEquals(LoginRegisterAty.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String token = login("13800040011");
        // The praise count before voting, read with this user's token.
        int praised = detail(token, "701").getPraiseNum();
        TutorialAty aty = open(loan, "701");
        assertEquals(View.VISIBLE, aty.findViewById(R.id.ly_help).getVisibility());
        // later keeps the vote click from being throttled after the screen opens.
        later();
        aty.findViewById(R.id.btn_useful).performClick();
        waitFor(() -> aty.findViewById(R.id.ly_thanks).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, aty.findViewById(R.id.ly_help).getVisibility());
        // The count adds this vote and uses grouping separators.
        assertEquals(String.format("%,d", praised + 1) + "人觉得有用", text(aty, R.id.tv_praise_count));
        later();
        aty.findViewById(R.id.btn_not_interested).performClick();
        // A second judgement from the same user is refused with the server's message, and the
        // other-choice panel stays hidden.
        waitFor(() -> "您已经评价过该教程了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, aty.findViewById(R.id.ly_other_choose).getVisibility());

        TutorialAty again = open(loan, "701");
        // Reopening the course shows the thanks panel, so the vote is kept for this user.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ly_thanks).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ly_help).getVisibility());

        // A new user may still judge the course.
        login("13800040012");
        TutorialAty other = open(loan, "701");
        later();
        other.findViewById(R.id.btn_not_interested).performClick();
        waitFor(() -> other.findViewById(R.id.ly_other_choose).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.ly_thanks).getVisibility());
        // Treading shows the other-choice panel with four other entries.
        assertEquals(4, ((RecyclerView) other.findViewById(R.id.rv_other)).getAdapter().getItemCount());
    }
}
