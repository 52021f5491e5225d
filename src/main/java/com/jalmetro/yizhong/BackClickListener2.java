/*
 * Click handler for the forgot-password header's back button that pops its page off the flipper.
 */
package com.jalmetro.yizhong;

import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
    final ForgotPasswordView view;

    BackClickListener2(ForgotPasswordView page)
    {
        super();
        view = page;
    }

    @Override
    public void onClick(View clicked)
    {
        // The back button is hidden while a username check or code request is pending, so leaving
        // the page is blocked during that time.
        if (view.header.backButton.getVisibility() == View.VISIBLE)
        {
            view.flipper.popPage(view);
        }
    }


}
