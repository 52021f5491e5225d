/*
 * Click handler that takes the about page off its flipper host by popping that page.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutView owner;

    AboutClickListener(AboutView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.popPage(owner);
    }
}
