package com.pelsarix;

/**
 * ImageGridView定义的item点击事件
 * 
 */
public interface OnItemClickListener  {
	/**
	 * 
	 * @param index 选中的item下标
	 */
	public void onItemSelected(int index);
}
