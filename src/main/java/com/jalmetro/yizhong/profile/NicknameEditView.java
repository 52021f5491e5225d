/*
 * Abstract page for editing a nickname; a subclass supplies submit. The header's back control and
 * the Back key both run ConfirmClickListener, which pops the page without saving. The done label
 * runs SubmitValidateListener, which passes non-blank text to submit. FocusInputTask is posted 600
 * ms after construction to focus the field and raise the keyboard.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

public abstract class NicknameEditView extends LinearLayout implements FlipPage {

	
	
	SlidingViewFlipper flipper;
	
	ActivityMain activity;
	
	EditText inputEdit;
	
	ImageView clearButton;
	
	private TextView doneButton;
	
	
	/**
	 * Field initializers run right after super(activity), so these listeners and the watcher exist
	 * before the constructor hands them to the header, the icon and the field.
	 */
	private OnClickListener confirmClick = new ConfirmClickListener( this);
	
	private OnClickListener clearClick = new ClearClickListener( this);

	/**
	 * Called with this page as caller and the untrimmed text, and only when that text is not
	 * blank.
	 */
	public abstract void submit( FlipPage caller, String nickname);
	
	private OnClickListener submitClick = new SubmitValidateListener( this);
		
	private TextWatcher  inputWatcher = new NicknameTextWatcher( this);
		
	
	public NicknameEditView( ActivityMain activity, SlidingViewFlipper flipper, String title,
			String nickname) {
		super(activity);
		
		this.activity = activity;
		this.flipper = flipper;
		
		this.setLayoutParams( ViewUtils.matchParentParams());
		this.setOrientation( LinearLayout.VERTICAL);
		this.setBackgroundColor( -987147);
		
		
		HeaderView header = new HeaderView( activity, title, confirmClick);
		this.addView(header);
		
		this.doneButton  =  ViewFactory.createLabel( activity, ViewUtils.createFrameParamsWithMargins( 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 
				0, 0, ViewUtils.dpToPx(8), 0), "完成", Color.WHITE, 16, submitClick);
		
		// The done label is placed inside the header itself, with frame params that put it at the
		// right, vertically centred, with an 8 dp right margin.
		header.addView(doneButton);
		
		LinearLayout inputLayout = ViewFactory.createLinearLayout(activity, 
				ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
				0, ViewUtils.dpToPx(32), 0, 0), 0, Color.WHITE,
				null);
		
		inputLayout.setGravity( Gravity.CENTER_VERTICAL);
		
		this.addView(inputLayout);
		
		
		clearButton = ViewFactory.createImageView( activity, ViewUtils.createLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				0, 0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset, clearClick);
		
		// Starts hidden; ClearClickListener hides it again after emptying the field.
		clearButton.setVisibility(View.INVISIBLE);
		
		inputEdit = new EditText(activity);
		inputEdit.setLayoutParams( ViewUtils.createWeightedLinearParamsWithMargins( 
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f,
				ViewUtils.dpToPx(10), 0, 0, 0));
		
		inputEdit.setBackgroundColor( Color.WHITE);
		inputEdit.setHintTextColor( -2763307);
		inputEdit.setTextColor( Color.BLACK);
		inputEdit.setTextSize( 16);
		inputEdit.setPadding( ViewUtils.dpToPx(8), 0, 0, 0);
		inputEdit.setGravity( Gravity.CENTER_VERTICAL |Gravity.LEFT);
		inputEdit.setHint(title);
		// The watcher is attached before setText, so it also sees the initial nickname.
		inputEdit.addTextChangedListener( inputWatcher);
		inputEdit.setText( nickname);
		inputEdit.setSingleLine();
		// The filter is set after setText, so it limits later edits to 12 characters; an initial
		// nickname longer than that is left as given.
		inputEdit.setFilters( new InputFilter[]{new InputFilter.LengthFilter( 12)});
		
		Runnable focusTask = new FocusInputTask( this);
		// Runs 600 ms later on the field's message queue, after the constructor has returned and
		// the view has been added.
		inputEdit.postDelayed( focusTask, 600);
		
		inputLayout.addView( inputEdit);
		
		
		
		// Added after the weighted field, so the clear icon sits at the right end of the row.
		inputLayout.addView( clearButton);
		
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
		this.confirmClick.onClick(null);
	}

}
