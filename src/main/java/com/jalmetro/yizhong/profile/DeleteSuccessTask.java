/*
 * Runs after a successful delete. It closes the dialog, removes the selected comment from the
 * current manager's items, frees its avatar, and redraws the list.
 */
package com.jalmetro.yizhong.profile;

class DeleteSuccessTask implements Runnable {
    final DeleteCallback owner;

    DeleteSuccessTask(DeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.progressDialog.dismiss();
        owner.owner.owner.comments.items.remove(owner.owner.owner.selected);
        // 释放头像图片
        owner.owner.owner.recycleImage(owner.owner.owner.selected);
        // 刷新列表
        owner.owner.owner.adapter.notifyDataSetChanged();
    }
}
