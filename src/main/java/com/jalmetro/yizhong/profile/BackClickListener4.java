/*
 * Header back button: removes its ArtListLayout from the page flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class BackClickListener4 implements View.OnClickListener{
	
	final ArtListLayout owner;
	
	BackClickListener4( ArtListLayout l){
		owner = l;
	}
	
	public void onClick(View v) {
		owner.parent.popPage( owner );
	}
}
