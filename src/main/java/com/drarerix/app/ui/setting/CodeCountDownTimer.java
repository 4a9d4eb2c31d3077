/*
 * Countdown for the bindphoneFragment's get-code button. While it runs it locks the button and
 * shows the whole seconds left on each tick. When it finishes it unlocks the button and shows a
 * retry label.
 */
package com.drarerix.app.ui.setting;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final bindphoneFragment fragment;
    public CodeCountDownTimer(bindphoneFragment bindphoneFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = bindphoneFragment;
    }

	@Override
    public void onFinish() {
    fragment.checkCodeButton.setText("重新验证");
    fragment.checkCodeButton.setClickable(true);
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
    fragment.checkCodeButton.setClickable(false);
    // Integer division floors the seconds, so 35400 ms left shows as 35.
    fragment.checkCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
		
	}

}
