/*
 * Abstract page for editing a multi-line note; a subclass supplies submit. The header's back
 * control and the Back key run ConfirmNoteListener, which pops the page. The done label runs
 * SubmitNoteListener, which passes non-blank text to submit. NoteTextWatcher is attached before
 * the initial text is set. A count label below the field starts as "0/" followed by the input
 * limit. FocusNoteTask runs 500 ms after construction to focus the field and show the keyboard.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.jalmetro.yizhong.ActivityMain;

public abstract class NoteEditView extends LinearLayout implements FlipPage {
	
	
	
	EditText inputEdit;
	
	
	
	ActivityMain activity;
	
	SlidingViewFlipper flipper;
	
	TextView countView;
	

	int maxLength = 30;
		
		
		
		private TextView doneButton;
		
		
		private OnClickListener confirmClick = new ConfirmNoteListener(this);
		
		private TextWatcher textWatcher = new NoteTextWatcher(this);
		
		
		private OnClickListener doneClick  =  new SubmitNoteListener( this);
		
		
		
		
		
		
		/**
		 * Called with this page as caller and the untrimmed note, and only when that note is not
		 * blank.
		 */
		public abstract void submit( FlipPage caller, String note);
		
		
		  public NoteEditView( ActivityMain activity, SlidingViewFlipper flipper, String title,
					String note, int max) {
			 
			 super( activity);
			 
			 this.activity = activity;
			 this.flipper = flipper;
			 
			 
			 this.setLayoutParams( ViewUtils.matchParentParams());
			 this.setOrientation( LinearLayout.VERTICAL);
			 this.setBackgroundColor( -987147);
			 
			 
			 // Example: max 20 keeps maxLength at 20 but raises the local max to 30, so the filter
			 // allows 30 characters and the label reads 0/30. With max 50, both are 50.
			 this.maxLength = max;
			 
			 // the field keeps the requested length, the input allows at least 30
			 if( this.maxLength < 30) {
				 max = 30;
				 
			 }
			 
			 HeaderView header = new HeaderView( activity, title, confirmClick);
			 this.addView( header);
			 
			 this.doneButton  =  ViewFactory.createLabel( activity, ViewUtils.createFrameParamsWithMargins( 
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 
						0, 0, ViewUtils.dpToPx(8), 0), "完成", Color.WHITE, 16, doneClick);
			 
			 header.addView( doneButton);
			 
			
			  countView = ViewFactory.createLabel(activity, ViewUtils.createLinearParamsWithMargins( 
						 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 
						 ViewUtils.dpToPx(22), ViewUtils.dpToPx(12), ViewUtils.dpToPx(8)), "0/"+max, 
						 -2894893, 18, null);
			 
			 countView.setGravity( Gravity.RIGHT);
			 
			 inputEdit = new EditText( activity);
			 inputEdit.setLayoutParams( ViewUtils.createLayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			 inputEdit.setBackgroundColor(Color.TRANSPARENT);
			 inputEdit.setGravity(Gravity.LEFT | Gravity.TOP);
			 inputEdit.setTextColor( -13487566);
			 inputEdit.setTextSize(18);
			 
			 
			 // The field is at least five lines tall even when empty.
			 inputEdit.setMinLines( 5);
			
			 // The filter is set before setText, so an initial note longer than max is cut to max
			 // characters.
			 inputEdit.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(max)});
			 inputEdit.setOnEditorActionListener( new EditorActionListener( this));
			 // The watcher is attached before setText, so it also sees the initial note.
			 inputEdit.addTextChangedListener( textWatcher);
			 inputEdit.setText( note);
			 this.addView( inputEdit);
			 // Added after the input, so the counter sits below the field, followed by a one-pixel
			 // divider.
			 this.addView(countView);
			 
			
			 this.addView( createDivider( 0, 0));
			 
			 Runnable runner = new FocusNoteTask( this);
			 inputEdit.postDelayed(runner,500);
			 
		 }
		  
		  /**
		   * Builds a full-width, 1 px tall strip in a fixed colour with the given top and bottom
		   * margins.
		   */
		  private TextView createDivider( int topMargin, int bottomMargin) {
				 
				 TextView ret = new TextView(  activity);
				 ret.setLayoutParams( ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, 1, 0,
						 topMargin, 0, bottomMargin));
				 ret.setBackgroundColor( -2894893);
				 return ret;
			 }


		@Override
		public void onShow() {

		}

		@Override
		public void onHide() {

		}

		@Override
		public void resume() {

		}

		@Override
		public void pause() {

		}

		

		@Override
		public void onLeave() {

		}

		@Override
		public void onBackPressed() {

			// Back behaves like the header's back control: it leaves the page without submitting.
			this.confirmClick.onClick( null);
		}
	

}
