/*
 * Takes the province and city chosen in the area popup. It shows the progress dialog, closes the
 * popup and sends both values to updateInfo.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnPairSelectedListener;
import com.jalmetro.yizhong.App;

class AreaSelectListener implements OnPairSelectedListener
{
	final AreaPopupClick owner;

	AreaSelectListener(AreaPopupClick owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPairSelected(String item1, String item2)
	{
		owner.owner.progressDialog.show();
		owner.owner.genderOptionsButton.dismiss();
		// Only the last two slots are filled; AreaUpdateListener keeps item1 and item2 so it can
		// store them after success.
		App.apiClient.updateInfo(null, null, null, null, null, null, item1, item2,
				new AreaUpdateListener(this, item1, item2));
	}
}
