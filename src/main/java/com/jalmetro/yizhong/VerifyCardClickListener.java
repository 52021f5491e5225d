/*
 * Handles clicks on the verification page header by popping the page, but only while the back
 * button is visible, so it does nothing during verification.
 */
package com.jalmetro.yizhong;

import android.view.View;

class VerifyCardClickListener implements View.OnClickListener {
    final RegisterVerifyCodeView owner;
    VerifyCardClickListener(RegisterVerifyCodeView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.phoneCard.backButton.getVisibility() == View.VISIBLE) {
            owner.flipper.popPage(owner);
        }
    }
}
