/*
 * Starts MatchResultAty with the stub server's precise match list and checks how it splits that
 * list. The first product fills the header fields, and the rest, in order, fill the recycler list,
 * one row fewer than the list. The borrow button and a list row each start WebAty with their
 * product's channel URL and name. The server's list must hold at least two products for these
 * checks.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.net.RetrofitManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the match result, started as MatchAty starts it with the server's precise list. */
public class MatchResultAtyTest extends AppTestBase {

    @Test
    public void showsTheTopMatchAboveTheRestAndBothOpenTheirPages() throws Exception {
        ArrayList<LoanInfo> list = new ArrayList<>(RetrofitManager.getInstance().getHttpService().getMatchList().blockingFirst().getData());
        MatchResultAty result = start(MatchResultAty.newIntent(RuntimeEnvironment.getApplication(), list));
        LoanInfo top = list.get(0);
        assertEquals(top.getName(), ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(String.valueOf(top.getPrecise()), ((TextView) result.findViewById(R.id.tv_match_degree)).getText().toString());
        assertEquals(String.valueOf(top.getMaxAmount()), ((TextView) result.findViewById(R.id.tv_amount_val)).getText().toString());

        RecyclerView rest = result.findViewById(R.id.recyclerView);
        // Example: five products give four rows, and row 0 shows list index 1.
        assertEquals(list.size() - 1, rest.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = rest.findViewHolderForAdapterPosition(0);
        assertEquals(list.get(1).getName(), ((TextView) second.itemView.findViewById(R.id.tv_name)).getText().toString());

        result.findViewById(R.id.btn_borrow_now).performClick();
        // getNextStartedActivity removes the intent it returns, so the row click's intent is read
        // fresh afterwards.
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(WebAty.class.getName(), web.getComponent().getClassName());
        assertEquals(top.getChannelUrl(), web.getStringExtra("key_url"));
        assertEquals(top.getName(), web.getStringExtra("key_title"));

        second.itemView.performClick();
        web = shadowOf(result).getNextStartedActivity();
        assertEquals(list.get(1).getChannelUrl(), web.getStringExtra("key_url"));
        assertEquals(list.get(1).getName(), web.getStringExtra("key_title"));
    }
}
