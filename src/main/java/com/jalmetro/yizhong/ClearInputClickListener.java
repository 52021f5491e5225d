/*
 * Empties RegisterPhoneView's phone field and hides the clicked control, so the clear button
 * disappears once there is nothing left to clear.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final RegisterPhoneView owner;
    ClearInputClickListener(RegisterPhoneView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.INVISIBLE);
        owner.phoneInput.setText("");
    }
}
