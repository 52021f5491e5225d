package com.jalmetro.yizhong;

class ShowRegisterErrorRunnable implements Runnable{
    final PasswordRegisterCallback owner;
    ShowRegisterErrorRunnable(PasswordRegisterCallback obj) {
        owner = obj;
    }
    
    @Override
    public void run() {
        owner.owner.owner.phoneCard.backButton.setVisibility(0);
        owner.owner.owner.submitButton.setVisibility(0);
    }
}
