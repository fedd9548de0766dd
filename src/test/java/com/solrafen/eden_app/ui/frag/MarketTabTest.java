package com.solrafen.eden_app.ui.frag;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanFilterType;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.ui.aty.ProductDetailAty;
import com.solrafen.eden_app.ui.aty.TutorialAty;
import com.solrafen.eden_app.util.DataPreference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MarketTabTest extends AppTestBase {

    private MainAty aty;

    @Test
    public void marketTabsListProductsThatOpenDetailAndTutorial() {
        openMarket();
        TabLayout tabs = market().getView().findViewById(R.id.ly_tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("综合", tabText(tabs, 0));
        assertEquals("小额极速", tabText(tabs, 1));
        assertEquals("新品上线", tabText(tabs, 4));
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_sort).getVisibility());

        RecyclerView list = list(0);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("闪电借", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent detail = next();
        assertEquals(ProductDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("闪电借", ((LoanInfo) detail.getParcelableExtra("key_loan_info")).getName());
        row.findViewById(R.id.btn_apply).performClick();
        assertEquals(ProductDetailAty.class.getName(), next().getComponent().getClassName());
        row.findViewById(R.id.btn_watch_tutorial).performClick();
        Intent tutorial = next();
        assertEquals(TutorialAty.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("102", tutorial.getStringExtra("key_tutorial_id")); // its newest course
    }

    @Test
    public void pagesAppendUntilTheLastAndReselectingATabFlipsItsSort() {
        openMarket();
        RecyclerView all = list(0);
        all.scrollBy(0, 100000); // the end of the list loads the next page
        waitFor(() -> names(all).size() == 12);
        assertEquals("青年贷", names(all).get(10));
        waitFor(() -> "没有更多产品了".equals(footerText(0)));
        all.scrollBy(0, 100000);
        waitFor(() -> true);
        assertEquals(12, names(all).size());

        TabLayout tabs = market().getView().findViewById(R.id.ly_tab);
        tabs.getTabAt(1).select();
        waitFor(() -> names(list(1)).size() > 0);
        assertEquals("[闪电借, 小白速贷, 新星借款, 周转宝, 手机贷, 惠民借]", names(list(1)).toString());
        assertEquals("没有更多产品了", footerText(1)); // one page only

        tabs.getTabAt(1).select();
        waitFor(() -> names(list(1)).size() > 0);
        assertEquals("[惠民借, 手机贷, 周转宝, 新星借款, 小白速贷, 闪电借]", names(list(1)).toString());
        assertEquals(1, ((ImageView) tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_sort)).getDrawable().getLevel());
        tabs.getTabAt(1).select();
        waitFor(() -> names(list(1)).size() > 0);
        assertEquals("闪电借", names(list(1)).get(0));
    }

    @Test
    public void failedPageShowsRetryAndATypeWithoutLoansShowsEmptyView() {
        // the backend answers a malformed token path with 404
        DataPreference.saveToken("no/such-token");
        openMarketTab();
        waitFor(() -> page(0) != null && page(0).getView().findViewById(R.id.btn_retry) != null);
        View retry = page(0).getView().findViewById(R.id.btn_retry);
        assertEquals("服务器开小差了，请稍后重试", ((TextView) ((View) retry.getParent()).findViewById(R.id.tv_tips)).getText().toString());
        DataPreference.saveToken("");
        retry.performClick();
        waitFor(() -> names(list(0)).size() == 10);
        assertNull(page(0).getView().findViewById(R.id.btn_retry));

        // a next page that fails is asked for again, not skipped, on the next scroll to the end
        RecyclerView all = list(0);
        DataPreference.saveToken("no/such-token");
        all.scrollBy(0, 100000);
        waitFor(() -> "加载失败".equals(footerText(0)));
        DataPreference.saveToken("");
        all.scrollBy(0, -100);
        all.scrollBy(0, 100000);
        waitFor(() -> names(all).size() == 12);
        assertEquals("青年贷", names(all).get(10));

        TabMarketFrag empty = TabMarketFrag.newInstance(new LoanFilterType.Builder().id("99").name("空").sort(5).build());
        aty.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        waitFor(() -> empty.getView().findViewById(R.id.tv_tips) != null);
        assertEquals("暂无相关产品", ((TextView) empty.getView().findViewById(R.id.tv_tips)).getText().toString());
    }

    private void openMarketTab() {
        aty = start(MainAty.class);
        ((BottomNavigationView) aty.findViewById(R.id.bv_main)).setSelectedItemId(R.id.nav_market);
    }

    private void openMarket() {
        openMarketTab();
        waitFor(() -> page(0) != null && names(list(0)).size() > 0);
    }

    private MainMarketFrag market() {
        return fragment(aty, MainMarketFrag.class);
    }

    private TabMarketFrag page(int i) {
        MainMarketFrag market = market();
        return market.mAdapter == null ? null : (TabMarketFrag) market.mAdapter.getItem(i);
    }

    private RecyclerView list(int i) {
        return page(i).getView().findViewById(R.id.rv_product);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        if (list == null) return names; // swapped out for the loading or error view
        for (LoanInfo loan : ((BaseQuickAdapter<LoanInfo, ?>) list.getAdapter()).getData()) names.add(loan.getName());
        return names;
    }

    private String footerText(int i) {
        View refresh = page(i).getView().findViewById(R.id.refreshLayout);
        for (int c = 0; c < ((android.view.ViewGroup) refresh).getChildCount(); c++) {
            View child = ((android.view.ViewGroup) refresh).getChildAt(c);
            if (child instanceof ClassicsFooter) return ((TextView) ((ClassicsFooter) child).getChildAt(1)).getText().toString();
        }
        return null;
    }

    private static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text)).getText().toString();
    }

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
