/*
 * Runs when a code request succeeds and moves registration from the phone page to the code page.
 */
package com.jalmetro.yizhong;

import android.view.View;

/**
 * The SMS code is on its way: the phone page gets its buttons back and 注册2/3 is pushed. A code
 * resent from 注册2/3 also reaches this page's handler; the page is pushed only from 注册1/3.
 */
class SendCodeSuccessRunnable implements Runnable {
    final RegisterSmsEventHandler owner;

    SendCodeSuccessRunnable(RegisterSmsEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RegisterPhoneView page = owner.owner;
        // After a resend from 注册2/3 that page is current, so the method returns and no second code
        // page is stacked.
        if (page.switcher.getCurrentView() != page) {
            return;
        }
        page.titleBar.backButton.setVisibility(View.VISIBLE);
        page.nextButton.setVisibility(View.VISIBLE);
        // The phone number travels on to the code page.
        page.switcher.addPage(new RegisterVerifyCodeView(page.activity, page.context, page.switcher, page.phone));
    }
}
