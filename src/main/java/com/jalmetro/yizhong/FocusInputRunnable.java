/*
 * Moves input focus to RegisterPhoneView's phone field whenever this posted runnable runs.
 */
package com.jalmetro.yizhong;

class FocusInputRunnable implements Runnable {
    final RegisterPhoneView owner;

    FocusInputRunnable(RegisterPhoneView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.phoneInput.requestFocus();
    }
}
