/*
 * Tests the loan detail screen and offers helpers that other test classes import. listItem fetches
 * a loan through the API as a list row would hand it over. open starts the screen with that loan
 * and waits for either the filled amount or the retry button. text reads a TextView, and later
 * moves the main looper one second. The tests cover the shown fields and courses, the apply button
 * going through login to WebAty, and the similar-loan popup on return. They also cover single
 * values against ranges, the see-more toggle and refresh, and the error view with retry.
 */
package com.solrafen.eden_app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.ProductDetailAty;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailAtyTest extends AppTestBase {

    /** The loan as a list row hands it over (the market and home lists pass their item). */
    public static LoanInfo listItem(String id) {
        // The call uses an empty token and blocks until the first answer, then takes the LoanInfo
        // out of it.
        return RetrofitManager.getInstance().getHttpService().getLoanDetail("", id).blockingFirst().getData();
    }

    public static ProductDetailAty open(LoanInfo loan) {
        // setup drives the activity through creation to a resumed, visible state, using the intent
        // the screen itself builds for the loan.
        ProductDetailAty aty = Robolectric.buildActivity(ProductDetailAty.class,
                ProductDetailAty.newIntent(RuntimeEnvironment.getApplication(), loan)).setup().get();
        // && binds tighter than ||: either a non-empty amount or an existing retry button ends the
        // wait. tv_amount is null-checked because it is absent while the error view shows.
        waitFor(() -> aty.findViewById(R.id.tv_amount) != null && text(aty, R.id.tv_amount).length() > 0
                || aty.findViewById(R.id.btn_retry) != null);
        return aty;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void later() {
        // One second is longer than the gap after which XClickUtilTest sees a repeated click go
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void detailShowsLoanAndApplyGoesThroughLoginToWebThenSimilarPopup() throws Exception {
        ProductDetailAty aty = open(listItem("1"));
        RecyclerView tutorials = aty.findViewById(R.id.rv_tutorial);
        waitFor(() -> tutorials.getVisibility() == View.VISIBLE);
        assertEquals("闪电借", text(aty, R.id.tv_title));
        assertEquals("500-5000元", text(aty, R.id.tv_amount));
        assertEquals("7-30天", text(aty, R.id.tv_loan_term));
        assertEquals("10分钟", text(aty, R.id.tv_loan_time));
        assertEquals("0.05%/日", text(aty, R.id.tv_rate));
        assertEquals("已有128,650人申请", text(aty, R.id.tv_apply_count));
        // Thousands separators are stripped before parsing; the count only has to fall between 800
        // and 3000.
        int browsing = Integer.parseInt(text(aty, R.id.autoScroll).replace(",", ""));
        assertTrue(browsing >= 800 && browsing <= 3000);
        // The HTML handed to the web view must contain the loan's example text.
        assertTrue(shadowOf((android.webkit.WebView) aty.findViewById(R.id.web_sample)).getLastLoadDataWithBaseURL().data
                .contains(listItem("1").getExampleLoan()));
        assertEquals(2 + 1, tutorials.getAdapter().getItemCount()); // two courses and the footer

        ShadowActivity shadow = shadowOf(aty);
        aty.findViewById(R.id.btn_apply_one_key).performClick();
        // As a guest, the apply button opens login rather than the web page.
        assertEquals(LoginRegisterAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        login("13800040001");
        // later keeps this apply click from being dropped as a repeat of the guest click.
        later();
        aty.findViewById(R.id.btn_apply_one_key).performClick();
        ShadowActivity.IntentForResult web = shadow.getNextStartedActivityForResult();
        assertEquals(WebAty.class.getName(), web.intent.getComponent().getClassName());
        // Loan 1 has a similar loan, and its page is started for a result with code 1120.
        assertEquals(1120, web.requestCode);
        assertTrue(web.intent.getStringExtra("key_url").endsWith("loan_store_admin/channel/page?id=1"));

        // Returning from the page brings up the popup, even though the result is RESULT_CANCELED.
        shadow.receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView content = popup.getContentView().findViewById(R.id.tv_content);
        assertEquals("申请闪电借的用户同时还申请了小白速贷，下款成功率提高至70%", content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // The first colour span covers exactly the similar loan's name.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("小白速贷", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        // Clearing the recorded starts means the next read returns only what the popup click
        // starts.
        shadow.clearNextStartedActivities();
        later();
        // The popup is still up after one second, so it does not close that soon on its own.
        assertTrue(popup.isShowing());
        // Clicking the text opens the similar loan, id 3, in WebAty and closes the popup.
        content.performClick();
        Intent related = shadow.getNextStartedActivity();
        assertEquals(WebAty.class.getName(), related.getComponent().getClassName());
        assertEquals("小白速贷", related.getStringExtra("key_title"));
        assertTrue(related.getStringExtra("key_url").endsWith("loan_store_admin/channel/page?id=3"));
        assertFalse(popup.isShowing());

        // untouched, the popup goes away by itself
        later();
        aty.findViewById(R.id.btn_apply_one_key).performClick();
        // The intent started by apply is fed straight back as its result, which shows the popup
        // again.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(popup.isShowing());
    }

    /** Single values vs ranges; without a similar loan the web page is no result call and no popup; no sample, no course. */
    @Test
    public void singleValueTermAndLoanWithoutSimilarSampleOrCourses() throws Exception {
        // Loan 3 has a single term shown as one value, while its amount is still a range.
        ProductDetailAty aty = open(listItem("3"));
        assertEquals("14天", text(aty, R.id.tv_loan_term));
        assertEquals("1000-3000元", text(aty, R.id.tv_amount));

        // Logged in, the apply button goes straight to the web page.
        login("13800040002");
        ProductDetailAty plain = open(listItem("4"));
        assertEquals(View.GONE, plain.findViewById(R.id.ly_sample).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ly_sample_tips).getVisibility());
        plain.findViewById(R.id.btn_apply_one_key).performClick();
        ShadowActivity.IntentForResult web = shadowOf(plain).getNextStartedActivityForResult();
        assertEquals(WebAty.class.getName(), web.intent.getComponent().getClassName());
        // Loan 4 has no similar loan. Robolectric reports -1 for a start without a result code, so
        // the result that follows brings no popup.
        assertEquals(-1, web.requestCode);
        shadowOf(plain).receiveResult(web.intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
    }

    @Test
    public void seeMoreExpandsAndShrinksTheSampleAndRefreshCollapsesIt() {
        ProductDetailAty aty = open(listItem("5"));
        View sample = aty.findViewById(R.id.ly_sample);
        // The collapsed height is the dimension resource, in pixels.
        int collapsed = aty.getResources().getDimensionPixelSize(R.dimen.sample_min_height);
        // (the bar holding tv_more shows once the sample renders taller; Robolectric's WebView renders nothing)
        aty.findViewById(R.id.tv_more).performClick();
        assertEquals("收起", text(aty, R.id.tv_more));
        // -2 is WRAP_CONTENT, so the expanded sample takes its full height.
        assertEquals(-2, sample.getLayoutParams().height);
        later();
        aty.findViewById(R.id.tv_more).performClick();
        assertEquals("查看更多", text(aty, R.id.tv_more));
        // Collapsed, the sample goes back to the fixed minimum height.
        assertEquals(collapsed, sample.getLayoutParams().height);
        later();
        aty.findViewById(R.id.tv_more).performClick();
        assertEquals(-2, sample.getLayoutParams().height);

        SmartRefreshLayout refresh = aty.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // both answers (detail and courses) in before the test ends: a late one would lay out this screen during the next test
        waitFor(() -> sample.getLayoutParams().height == collapsed && refresh.getState() == RefreshState.None);
        assertEquals("查看更多", text(aty, R.id.tv_more));
    }

    @Test
    public void failedLoadShowsServerErrorAndRetryLoadsAgain() {
        // The server knows no loan with this id, so the detail load fails.
        LoanInfo gone = new LoanInfo();
        gone.setId("999");
        gone.setName("已下架");
        ProductDetailAty aty = open(gone);
        assertEquals("服务器开小差了，请稍后重试", text(aty, R.id.tv_tips));
        // later keeps the retry click from being throttled.
        later();
        aty.findViewById(R.id.btn_retry).performClick();
        assertTrue(aty.findViewById(R.id.btn_retry) == null); // loading again
        // The second load fails the same way and brings the retry button back.
        waitFor(() -> aty.findViewById(R.id.btn_retry) != null);
        assertEquals("服务器开小差了，请稍后重试", text(aty, R.id.tv_tips));
    }
}
