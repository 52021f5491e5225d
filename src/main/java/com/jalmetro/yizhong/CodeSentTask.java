/*
 * Runs when a code request succeeds, and it either moves on from the phone page or does nothing.
 */
package com.jalmetro.yizhong;

import android.view.View;

/**
 * The SMS code is on its way: the phone page gets its buttons back and 找回密码2/3 is pushed. A
 * code resent from 找回密码2/3 also reaches this page's handler; the page is pushed only from
 * 找回密码1/3.
 */
class CodeSentTask implements Runnable
{
    final SmsEventHandler parent;

    CodeSentTask(SmsEventHandler owner)
    {
        super();
        parent = owner;
    }

    @Override
    public void run()
    {
        ForgotPasswordView page = parent.view;
        // After a resend the current view is 找回密码2/3, not this page, so the method returns before
        // a second code page is stacked.
        if (page.flipper.getCurrentView() != page)
        {
            return;
        }
        page.nextButton.setVisibility(View.VISIBLE);
        page.header.backButton.setVisibility(View.VISIBLE);
        // The phone number travels on to the code page.
        page.flipper.addPage(new RecoverCodeView(page.activity, page.context, page.flipper, page.phone));
    }
}
