/*
 * Exercises MatchAty, the precise match form, started through MatchAty.newIntent with a loan
 * amount. startMatch stores the screen in the match field that item, chosenHoldings, buttonEnabled
 * and fillForm all read, so it has to run first in each test. One test submits a filled form and
 * checks that the server's precise list is handed on to MatchResultAty. The other checks when the
 * match button is enabled and how the amount and the chosen career card preset the selections.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.util.DataPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the precise match form, started as the home tab starts it (with the chosen amount); its protocol link: PlainScreensTest. */
public class MatchAtyTest extends AppTestBase {

    /**
     * Screen under test; null until startMatch sets it.
     */
    private MatchAty match;

    private MatchAty startMatch(int amount) throws Exception {
        match = start(MatchAty.newIntent(RuntimeEnvironment.getApplication(), amount));
        // Running the main looper's queued tasks lets the lists lay out, so view holders exist
        // when item asks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return match;
    }

    private View item(int listId, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so asking for such a
        // position throws a NullPointerException instead of failing an assertion.
        return ((RecyclerView) match.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Which of the nine holdings show as chosen, as "0,1,2". */
    private String chosenHoldings() {
        List<String> chosen = new ArrayList<>();
        // All nine holding rows must be laid out. Example: rows 3 and 5 selected give "3,5"; none
        // selected gives an empty string.
        for (int i = 0; i < 9; i++) {
            if (item(R.id.rv_info_holding, i).findViewById(R.id.tv_item).isSelected()) {
                chosen.add(String.valueOf(i));
            }
        }
        return String.join(",", chosen);
    }

    private boolean buttonEnabled() {
        return match.findViewById(R.id.btn_match_now).isEnabled();
    }

    /**
     * Only the name and the agreement box are filled here; amount and holdings stay as the form
     * preset them.
     */
    private void fillForm() {
        ((EditText) match.findViewById(R.id.et_name)).setText("张三");
        ((CheckBox) match.findViewById(R.id.rb_yes)).setChecked(true);
    }

    @Test
    public void matchOpensTheResultWithTheServersPreciseList() throws Exception {
        login("13800030011");
        startMatch(8000);
        // The phone field is already filled from the login, before any input.
        assertEquals("13800030011", ((TextView) match.findViewById(R.id.tv_phone)).getText().toString());
        assertFalse(buttonEnabled());
        fillForm();
        assertTrue(buttonEnabled());

        match.findViewById(R.id.btn_match_now).performClick();
        // The match request is asynchronous, so the test polls until an activity start is
        // recorded.
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        Intent result = shadowOf(match).getNextStartedActivity();
        assertEquals(MatchResultAty.class.getName(), result.getComponent().getClassName());
        // The expected list is fetched again from the same stub server, and size, first name and
        // first id are compared with what was passed on.
        List<LoanInfo> expected = RetrofitManager.getInstance().getHttpService().getMatchList().blockingFirst().getData();
        ArrayList<LoanInfo> passed = result.getParcelableArrayListExtra("key_product_list");
        assertEquals(expected.size(), passed.size());
        assertEquals(expected.get(0).getName(), passed.get(0).getName());
        // The first product's id is stored as the match id.
        assertEquals(expected.get(0).getId(), DataPreference.getMatchId());
        assertTrue(match.isFinishing());
    }

    @Test
    public void buttonNeedsNameAmountHoldingAndAgreementAndCareersPresetHoldings() throws Exception {
        startMatch(20001);
        // the amount passed in picks its range: above 20000 is the third
        assertTrue(item(R.id.rv_amount, 2).findViewById(R.id.tv_item).isSelected());
        assertFalse(item(R.id.rv_amount, 0).findViewById(R.id.tv_item).isSelected());
        // the form opens on the office worker card, in the middle at full size: social security,
        // housing fund, salary
        View current = ((RecyclerView) match.findViewById(R.id.banner_rv)).findViewHolderForAdapterPosition(1000).itemView;
        assertEquals("上班族", ((TextView) current.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1f, current.getScaleX(), 0.01f);
        assertEquals("0,1,2", chosenHoldings());
        fillForm();
        assertTrue(buttonEnabled());

        ((EditText) match.findViewById(R.id.et_name)).setText("   ");
        assertFalse(buttonEnabled());
        ((EditText) match.findViewById(R.id.et_name)).setText("张三");
        ((CheckBox) match.findViewById(R.id.rb_yes)).setChecked(false);
        assertFalse(buttonEnabled());
        ((CheckBox) match.findViewById(R.id.rb_yes)).setChecked(true);

        for (int i = 0; i < 3; i++) {
            // Clicking a selected holding clears it, so three clicks leave none selected and the
            // button turns off.
            item(R.id.rv_info_holding, i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", chosenHoldings());
        assertFalse(buttonEnabled());
        item(R.id.rv_info_holding, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", chosenHoldings());
        assertTrue(buttonEnabled());

        // tapping the freelancer card makes it current and replaces the holdings with its preset
        RecyclerView cards = match.findViewById(R.id.banner_rv);
        // The freelancer card is found among the laid-out children by its label, then clicked.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if ("自由职业".equals(((TextView) cards.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                cards.getChildAt(i).performClick();
                break;
            }
        }
        // Advancing the main looper two seconds lets the delayed work after the tap finish before
        // the holdings are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3,5", chosenHoldings()); // credit card, credit score
    }
}
