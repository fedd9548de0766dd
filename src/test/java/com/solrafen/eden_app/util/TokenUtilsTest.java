package com.solrafen.eden_app.util;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.net.NetDisposableObserver;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.ui.aty.FirstRunAty;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.ui.dialog.TipsNormalDlg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: an invalid-token answer logs out, shows one dialog and goes to login. */
public class TokenUtilsTest extends AppTestBase {

    private static List<TipsNormalDlg> tokenDialogs(AppCompatActivity aty) {
        List<TipsNormalDlg> dialogs = new ArrayList<>();
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if ("__tips_token_dlg__".equals(f.getTag()) && ((TipsNormalDlg) f).getDialog().isShowing()) {
                dialogs.add((TipsNormalDlg) f);
            }
        }
        return dialogs;
    }

    private static void ok(TipsNormalDlg dialog) {
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void invalidTokenAnswersLogOutShowOneDialogAndGoToLogin() throws Exception {
        login("13800010201");
        DataPreference.saveToken("t1-never-issued");
        ActivityController<MainAty> controller = Robolectric.buildActivity(MainAty.class).setup();
        MainAty main = controller.get();
        waitFor(() -> !tokenDialogs(main).isEmpty());
        // one more invalid-token answer while the dialog is up adds no dialog
        RetrofitManager.getInstance().getHttpService().getLoanDetail("t1-never-issued", "1")
                .subscribe(new NetDisposableObserver<DataResponse>(new NetDisposableObserver.NetCallBack<DataResponse>() {
                    public void onResponse(DataResponse r) {
                    }

                    public void onTokenInvalid(String message) {
                    }

                    public void onError(int code, String error) {
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
        List<TipsNormalDlg> dialogs = tokenDialogs(main);
        assertEquals(1, dialogs.size());
        assertEquals("", DataPreference.getToken());
        assertEquals("", DataPreference.getPhone());
        assertEquals("登录已失效，请重新登录",
                ((TextView) dialogs.get(0).getDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialogs.get(0).getDialog().findViewById(R.id.tv_cancel).getVisibility());

        ok(dialogs.get(0));
        assertEquals(LoginRegisterAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // ends the requests still under way, so no late answer reaches a later test
        controller.destroy();
    }

    @Test
    public void dismissedDialogShowsAgainOnTheNextInvalidToken() {
        FirstRunAty aty = start(FirstRunAty.class);
        TokenUtils.showTokenDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tokenDialogs(aty).size());
        ok(tokenDialogs(aty).get(0));
        assertTrue(tokenDialogs(aty).isEmpty());

        TokenUtils.showTokenDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tokenDialogs(aty).size());
        ok(tokenDialogs(aty).get(0));
    }
}
