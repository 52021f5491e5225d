package com.pelsarix;

/**
 * HtmlTextView定义的路由事件
 * 
 */
public interface OnLinkListener  {
	/**
	 * 
	 * @param userId 用户id
	 */
	public void onUserClick(int userId);
	
	/**
	 * 
	 * @param url 点击的url
	 */
	public void onUrlClick(String url);
}
