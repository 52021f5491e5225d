/*
 * Click handler for the clear icon beside the phone field: it empties the field and hides the
 * icon.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearInputClickListener2 implements View.OnClickListener
{
    final ForgotPasswordView view;

    ClearInputClickListener2(ForgotPasswordView page)
    {
        super();
        view = page;
    }

    @Override
    public void onClick(View clicked)
    {
        // INVISIBLE keeps the icon's space in the row, so the input field keeps its width.
        clicked.setVisibility(View.INVISIBLE);
        view.phoneInput.setText("");
    }


}
