/*
 * Abstract page for changing a password; a subclass supplies submit. It has three masked
 * single-line fields (old, new and confirm) of up to 16 characters each. Each field sits in its
 * own 45 dp white row with a clear icon on the right; the icon starts hidden, and its listener
 * hides it again and empties only that row's field. Each field has its own watcher. The done label
 * runs SubmitPasswordListener, which checks the fields in order before calling submit. The
 * header's back control runs ConfirmPasswordListener, which pops the page without submitting.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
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

public abstract class PasswordEditView extends LinearLayout implements FlipPage {
	
	
	
	/**
	 * Clear icon for oldInput. Each of oldClear, newClear and confirmClear pairs with the EditText
	 * declared after it, and all six are package-visible for the listener and watcher classes.
	 */
	ImageView oldClear;
	
	
	EditText oldInput;
	
	ImageView newClear;
	
	EditText newInput;
	
	ImageView confirmClear;
	
	EditText confirmInput;
	
	
	SlidingViewFlipper flipper;
	
	ActivityMain activity;
	
	private TextView doneButton;
	
	
	
	/**
	 * Field initializers run right after super(activity), so all listeners and watchers exist
	 * before the constructor body hands them to the header, the icons and the fields.
	 */
	private OnClickListener confirmClick = new ConfirmPasswordListener(this);
	
	private OnClickListener clearOldClick = new ClearOldPasswordListener(this);
	
	private OnClickListener clearNewClick = new ClearNewPasswordListener(this);
	
	private OnClickListener clearConfirmClick = new ClearConfirmPasswordListener(this);
	
	
	private TextWatcher oldWatcher = new OldPasswordTextWatcher(this);
	
	private TextWatcher newWatcher = new NewPasswordTextWatcher(this);
	
	private TextWatcher confirmWatcher = new ConfirmPasswordTextWatcher(this);
	
	/**
	 * Receives the old and new passwords only after SubmitPasswordListener has checked that all
	 * three fields are non-empty and that new equals confirm.
	 */
	public abstract void submit( FlipPage caller, String oldPwd, String newPwd);
	
	private OnClickListener doneClick = new SubmitPasswordListener(this);
	
  
  public PasswordEditView( ActivityMain activity, SlidingViewFlipper flipper, String title) {
	  
	  super( activity);
	  
	  this.activity = activity;
	  this.flipper = flipper;
	  
	  this.setLayoutParams( ViewUtils.matchParentParams());
	  this.setOrientation( LinearLayout.VERTICAL);
	  this.setBackgroundColor( -987147);
	  
	  HeaderView header = new HeaderView( activity, title, confirmClick);
	  this.addView( header);
	  
	  this.doneButton  =  ViewFactory.createLabel( activity, ViewUtils.createFrameParamsWithMargins( 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 
				0, 0, ViewUtils.dpToPx(8), 0), "完成", Color.WHITE, 16, doneClick);
	  
	  // The done label goes inside the header itself, at the right and vertically centred, with an
	  // 8 dp right margin.
	  header.addView( doneButton);
	  
	  // This first divider carries a 32 dp top margin, which is the gap between the header and the
	  // old-password row.
	  this.addView( createDivider(  0xffdadada, ViewUtils.dpToPx(32), 0));
	  
	  
	  // Rows are 45 dp tall; vertical centring lines up each field with its clear icon.
	  LinearLayout oldLayout = ViewFactory.createLinearLayout( activity, 
			  ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45), 
					  0, 0, 0, 0), 0, Color.WHITE, null);
	  oldLayout.setGravity( Gravity.CENTER_VERTICAL);
	  this.addView( oldLayout);
	  
	  this.oldClear  = ViewFactory.createImageView( activity, ViewUtils.createLinearParamsWithMargins( 
			  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
			  0, 0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset, clearOldClick);
	  
	  // Starts hidden; ClearOldPasswordListener hides it again after emptying the field.
	  oldClear.setVisibility( View.INVISIBLE);
	  
	  oldInput = new EditText( activity);
	  // Weight 1 lets the field take whatever row width the clear icon leaves.
	  oldInput.setLayoutParams( ViewUtils.createWeightedLinearParamsWithMargins( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
			  1.0f, ViewUtils.dpToPx(10), 0, 0, 0));
	  oldInput.setBackgroundColor( Color.WHITE);
	  oldInput.setHintTextColor( -2763307);
	  oldInput.setTextColor( Color.BLACK);
	  oldInput.setTextSize( 16);
	  oldInput.setPadding(  ViewUtils.dpToPx(8), 0, 0, 0);
	  oldInput.setGravity( Gravity.CENTER_VERTICAL|Gravity.LEFT);
	  oldInput.setHint("请输入旧密码");
	  // The field starts empty, so this watcher sees only later typing and clears.
	  oldInput.addTextChangedListener( oldWatcher);
	  oldInput.setSingleLine();
	  // Typing stops at 16 characters; the same limit applies to all three fields.
	  oldInput.setFilters(  new InputFilter[]{ new InputFilter.LengthFilter( 16)});
	  // The password variation masks the characters on screen.
	  oldInput.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	  
	  oldLayout.addView( oldInput);
	  // Added after the weighted field, so the clear icon sits at the row's right end.
	  oldLayout.addView( this.oldClear);
	  
	  // Divider between the old and new rows, with no margins.
	  this.addView( createDivider(  0xffdadada, ViewUtils.dpToPx(0), 0));
	  
	  // The new-password row repeats the old row's setup with its own icon, clear listener and
	  // watcher.
	  LinearLayout newLayout = ViewFactory.createLinearLayout( activity, 
			  ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45), 
					  0, 0, 0, 0), 0, Color.WHITE, null);
	  newLayout.setGravity( Gravity.CENTER_VERTICAL);
	  this.addView( newLayout);
	  
	  this.newClear   = ViewFactory.createImageView(  activity, ViewUtils.createLinearParamsWithMargins(
			  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
			  0, 0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset, clearNewClick);
	  
	  newClear.setVisibility( View.INVISIBLE);
	  
	  this.newInput = new EditText( activity);
	  newInput.setLayoutParams(  ViewUtils.createWeightedLinearParamsWithMargins( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
			  1.0f, ViewUtils.dpToPx(10), 0, 0, 0));
	  newInput.setBackgroundColor( Color.WHITE);
	  newInput.setHintTextColor( -2763307);
	  newInput.setTextColor( Color.BLACK);
	  newInput.setTextSize( 16);
	  newInput.setPadding(  ViewUtils.dpToPx(8), 0, 0, 0);
	  newInput.setGravity( Gravity.CENTER_VERTICAL|Gravity.LEFT);
	  newInput.setHint("请输入新密码");
	  newInput.addTextChangedListener( newWatcher);
	  newInput.setSingleLine();
	  newInput.setFilters(  new InputFilter[]{ new InputFilter.LengthFilter( 16)});
	  newInput.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	  
	  newLayout.addView( newInput);
	  newLayout.addView( this.newClear);
	  this.addView( createDivider(  0xffdadada, 0, 0));
	  
	  // The confirm row is built the same way; its text must equal newInput's text for submit to
	  // run.
	  LinearLayout confirmLayout = ViewFactory.createLinearLayout( activity, 
			  ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45), 
					  0, 0, 0, 0), 0, Color.WHITE, null);
	  confirmLayout.setGravity( Gravity.CENTER_VERTICAL);
	  this.addView( confirmLayout);
	  
	  this.confirmClear  = ViewFactory.createImageView( activity, ViewUtils.createLinearParamsWithMargins( 
			  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
			  0, 0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset, clearConfirmClick);
	  
	  confirmClear.setVisibility( View.INVISIBLE);
	  
	 this.confirmInput = new EditText( activity);
	 confirmInput.setLayoutParams( ViewUtils.createWeightedLinearParamsWithMargins(
			 LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f, ViewUtils.dpToPx(10), 0, 0, 0));
	 confirmInput.setBackgroundColor( Color.WHITE);
	 confirmInput.setHintTextColor( -2763307);
	 confirmInput.setTextColor(Color.BLACK);
	 confirmInput.setTextSize(16);
	 confirmInput.setPadding( ViewUtils.dpToPx(8), 0, 0, 0);
	 confirmInput.setGravity( Gravity.CENTER_VERTICAL|Gravity.LEFT);
	 confirmInput.setHint("请确认新密码");
	 confirmInput.addTextChangedListener( confirmWatcher);
	 confirmInput.setSingleLine();
	 confirmInput.setFilters(  new InputFilter[]{ new InputFilter.LengthFilter( 16)});
	 confirmInput.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	 
	 confirmLayout.addView( confirmInput);
	 confirmLayout.addView( confirmClear);
	 
	 // Closing divider under the confirm row.
	 this.addView( createDivider( 0xffdadada, 0, 0));
	  
  }
  
  /**
   * Builds a full-width view 1 px tall, filled with color, with the given top and bottom margins;
   * every call passes the same colour.
   */
  private TextView createDivider( int color, int topMargin, int bottomMargin) {
	 
	 TextView ret = new TextView(  activity);
	 ret.setLayoutParams(  ViewUtils.createLinearParamsWithMargins( LayoutParams.MATCH_PARENT, 1, 0, 
			 topMargin, 0, bottomMargin));
	 
	 ret.setBackgroundColor( color);
	 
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
		// Back leaves the page like the header's back control.
		this.confirmClick.onClick( null);
	}
	

}
