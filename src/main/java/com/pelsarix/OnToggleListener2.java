package com.pelsarix;

/**
 * ToggleSwitchView2定义的切换事件
 * 
 */
public interface OnToggleListener2  {
	/**
	 * 
	 * @param which 选中的button, 1表示点击了按钮一，2表示点击了按钮2
	 */
	public void onToggle(int which);
}
