/*
 * Writes the province and city into provinceView, separated by two spaces, then closes the
 * progress dialog.
 */
package com.jalmetro.yizhong.profile;

import com.jalmetro.yizhong.App;

class SetAreaTextTask implements Runnable
{
	final AreaUpdateListener owner;

	SetAreaTextTask(AreaUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Null parts become empty strings, so province P with a null city shows P followed by two
		// spaces.
		owner.owner.owner.owner.provinceView.setText((new StringBuilder(String.valueOf((App.apiClient.currentUser.province != null ? App.apiClient.currentUser.province
				: "")))).append("  ").append(
				App.apiClient.currentUser.city != null ? App.apiClient.currentUser.city : "")
				.toString());
		owner.owner.owner.owner.progressDialog.dismiss();
	}
}
