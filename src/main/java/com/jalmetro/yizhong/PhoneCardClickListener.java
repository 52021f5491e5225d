/*
 * Handles clicks on the password page header by popping the page. It does this only while the back
 * button is visible, so it does nothing while a registration request has it hidden.
 */
package com.jalmetro.yizhong;

import android.view.View;

class PhoneCardClickListener implements View.OnClickListener {
    final RegisterPasswordView owner;
    PhoneCardClickListener(RegisterPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.phoneCard.backButton.getVisibility() == View.VISIBLE) {
            owner.flipper.popPage(owner);
        }
    }
}
