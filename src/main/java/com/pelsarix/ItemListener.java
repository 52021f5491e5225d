package com.pelsarix;

/////////////////////////////////////////////////////////////
// ItemListener
/////////////////////////////////////////////////////////////

/**
 * Page callback
 * 
 */
public interface ItemListener {

   /**
    * Page has been removed callback
    * 
    * @param index position of the removed page
    */
   public void onItemRemoved(int index);
   
   /**
    * Page is selected on screen
    * @param index position of the selected page
    */
   public void onPageSelected(int index);
   
   /**
    * Called when image has been clicked
    * 
    * @param index
    *           Position in viewpager
    * @param item
    *           Slide item
    */
   public void onItemClick(int index, PageSource item);
   

   /**
    * Declared callback without parameters.
    */
   public void onTap();
}
