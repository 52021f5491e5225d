/*
 * Runs on the host handler after a failed delete and only closes the progress dialog.
 */
package com.jalmetro.yizhong.profile;

class DeleteFailTask implements Runnable {
    final DeleteCallback owner;

    DeleteFailTask(DeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.progressDialog.dismiss();
    }
}
