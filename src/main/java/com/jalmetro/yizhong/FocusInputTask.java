/*
 * Runnable that moves focus to the forgot-password phone field.
 */
package com.jalmetro.yizhong;

class FocusInputTask implements Runnable
{
    final ForgotPasswordView view;

    FocusInputTask(ForgotPasswordView page)
    {
        super();
        view = page;
    }

    @Override
    public void run()
    {
        // The view posts this with a one-second delay rather than focusing in its constructor.
        view.phoneInput.requestFocus();
    }


}
