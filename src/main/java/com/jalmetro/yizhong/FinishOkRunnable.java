/*
 * Closes ActivityLogin with result -1 (RESULT_OK) and a slide-back animation. The activity is
 * reached by walking the owner chain from LoginAfterRegisterCallback.
 */
package com.jalmetro.yizhong;

class FinishOkRunnable implements Runnable {
    final LoginAfterRegisterCallback owner;

    FinishOkRunnable(LoginAfterRegisterCallback obj) {
        this.owner = obj;
    }

    @Override
    public void run() {
        owner.owner.owner.owner.owner.setResult(-1);
        owner.owner.owner.owner.owner.finish();
        // Must come after finish so these animations replace the default exit transition.
        owner.owner.owner.owner.owner.overridePendingTransition(
                R.anim.activity_in_left, R.anim.activity_out_right);
    }
}
