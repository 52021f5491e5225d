/*
 * Runs on the host handler after a failed favourite toggle: it shows a retry toast and shows the
 * hidden favourite button again with its icon unchanged.
 */
package com.jalmetro.yizhong.profile;

import android.view.ViewGroup;
import android.widget.Toast;

import com.app.util.ToastUtils;

class ArticleFavFailTask implements Runnable
{
	final ArticleFavCallback owner;
	
	ArticleFavFailTask(ArticleFavCallback owner){this.owner=owner;}
	
	@Override
	public void run()
	{
		ToastUtils.showToast(owner.owner.owner.activity,"操作失败,请重试...",Toast.LENGTH_SHORT);
		owner.owner.owner.favButton.setVisibility(ViewGroup.VISIBLE);
	}
}
