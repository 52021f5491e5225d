/*
 * Done handler for the password page that checks the fields in order and stops at the first
 * problem with a toast. The checks are: old empty, new empty, confirm empty, then new not equal to
 * confirm.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.Toast;

import com.app.util.ViewUtils;

class SubmitPasswordListener implements View.OnClickListener {

	final PasswordEditView owner;
	
	SubmitPasswordListener( PasswordEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		String oldPwd = owner.oldInput.getText().toString();
		if( oldPwd == null || oldPwd.equals("")) {
			
			Toast.makeText( owner.activity,  "请输入旧密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String newPwd = owner.newInput.getText().toString();
		if( newPwd == null || newPwd.equals("")) {
			
			Toast.makeText( owner.activity,  "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String confirmPwd = owner.confirmInput.getText().toString();
		if( confirmPwd == null || confirmPwd.equals("")) {
			
			Toast.makeText( owner.activity,  "请输入确认密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The comparison is exact and untrimmed: "abc" and "abc " differ, so the mismatch toast
		// shows and submit is not called.
		if( !newPwd.equals(confirmPwd)) {
			
			Toast.makeText( owner.activity,  "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The keyboard is hidden only once every check passes; submit then gets the old and new
		// passwords, and the confirm text is not passed on.
		ViewUtils.hideKeyboard( owner.activity, owner.newInput);
		owner.submit( owner, oldPwd, newPwd);
		
	}

}
