/*
 * Done handler for the nickname page. Non-blank text goes to submit untrimmed, while blank or
 * whitespace-only text shows a toast and empties the field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.Toast;

class SubmitValidateListener implements View.OnClickListener {

	
	final NicknameEditView owner;
	
	SubmitValidateListener( NicknameEditView owner) {
		
		this.owner= owner;
	}
	
	@Override
	public void onClick(View view) {

		String nickName = owner.inputEdit.getText().toString();
		if( nickName != null && !nickName.trim().equals("")) {
			owner.submit( owner, nickName);
		}
		else {
			Toast.makeText( owner.activity, "请输入合法昵称", Toast.LENGTH_SHORT).show();
			owner.inputEdit.setText("");
		}
	}

}
