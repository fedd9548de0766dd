/*
 * Opens WebAty with the first product of the stub server's match list and checks the title, the
 * URL given to the WebView, the progress bar and the toolbar back. Progress is driven by calling
 * the page's WebChromeClient directly, not by loading a page.
 */
package com.solrafen.eden_app.ui.aty;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.net.RetrofitManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the web page screen as the app's lists open it (a product's channel page and name). */
public class WebAtyTest extends AppTestBase {

    @Test
    public void loadsTheUrlUnderItsTitleShowsProgressAndGoesBack() throws Exception {
        LoanInfo loan = RetrofitManager.getInstance().getHttpService().getMatchList().blockingFirst().getData().get(0);
        WebAty web = start(WebAty.newIntent(RuntimeEnvironment.getApplication(), loan.getChannelUrl(), loan.getName()));
        assertEquals(loan.getName(), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.webView);
        assertEquals(loan.getChannelUrl(), shadowOf(page).getLastLoadedUrl());

        ProgressBar progress = web.findViewById(R.id.progressBar);
        // At 40 the bar is visible and holds 40; at 100 it is hidden.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        clickToolbarBack(web);
        assertTrue(web.isFinishing());
    }
}
