/*
 * A countdown for an SMS code button. Each tick disables the button and shows the remaining
 * seconds. When the countdown finishes, the button is enabled again and its get-code label is
 * restored.
 */
package com.solrafen.eden_app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.solrafen.eden_app.R;

public class MyCountDownTimer extends CountDownTimer {

    private TextView btnCode;
    private boolean isTimeCounting = false;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView btnCode) {
        super(millisInFuture, countDownInterval);
        this.btnCode = btnCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btnCode.setEnabled(false);
        // Integer division truncates, so 59,800 ms left displays as 59.
        btnCode.setText(millisUntilFinished / 1000 + "秒");
        isTimeCounting = true;
    }

    @Override
    public void onFinish() {
        btnCode.setEnabled(true);
        isTimeCounting = false;
        btnCode.setText(R.string.get_sms_code);
    }
}
