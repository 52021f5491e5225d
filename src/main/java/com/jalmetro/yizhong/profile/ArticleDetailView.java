/*
 * Page that shows one article in a WebView, with a reply-count button in the header and a bottom
 * bar for comment, favourite and share. The constructor builds the views and posts
 * ArticleDelayedLoadTask. When that task runs, ArticleLoadCallback gets the full Article, and
 * ArticleLoadSuccessTask swaps it in and loads its articleUrl. Every helper class holds this page
 * as owner and works on its package-private fields (article, favButton, webView, commentDialog,
 * replyLoader, host), so those fields are the shared state. Closing cancels the loader and the
 * pending load before the page is popped.
 */
package com.jalmetro.yizhong.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.e.article.Article;
import com.e.article.ArticleLoader;
import com.e.article.ListCallback;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

import java.util.ArrayList;

public class ArticleDetailView extends LinearLayout implements FlipPage
{
    ActivityMain activity;
	SlidingViewFlipper host;
	
	/**
	 * Starts as the object passed in and is replaced by the fully loaded Article in
	 * ArticleLoadSuccessTask; helpers always read whichever object is current.
	 */
	Article article;
	
	WebView webView;
	Button favButton;
	
    Dialog commentDialog;
	private Button bottomReplyButton;
	
    /**
     * One loader serves the article fetch, comment posting and favourite toggling; its cancelled
     * flag is set when the page closes.
     */
    ArticleLoader replyLoader=new ArticleLoader();
	
	View.OnClickListener closeClickListener=new ArticleCloseClickListener(this);
	
    private Button replyCountButton;
    private View.OnClickListener replyClickListener=new ArticleReplyClickListener(this);
    
	private View.OnClickListener favClickListener=new ArticleFavClickListener(this);
	
    private Button shareButton;
    private View.OnClickListener shareClickListener=new ArticleShareClickListener(this);
    
	/**
	 * Posted with a 500 ms delay in the constructor and removed on close, so a page closed within
	 * that window never issues the load.
	 */
	Runnable delayedLoadTask=new ArticleDelayedLoadTask(this);
	
	private View.OnClickListener commentClickListener=new ArticleCommentClickListener(this);
	
    ListCallback loadCallback=new ArticleLoadCallback(this);
    ArrayList<String> imageUrls=new ArrayList<String>();
    private String dataDirPath=App.appDir.getAbsolutePath();

	@SuppressLint("SetJavaScriptEnabled")
	public ArticleDetailView(ActivityMain activity,SlidingViewFlipper host,Article article)
	{
		super(activity);
		this.activity=activity;
		this.host=host;
		this.setOrientation(VERTICAL);
	    this.setBackgroundColor(Color.WHITE);
	    
	    this.article=article;
	    
	    HeaderView header=new HeaderView(this.activity,null,closeClickListener);
	    this.addView(header);
	    
	    // Right-aligned header button with a 10 dp right margin; its text comes from
	    // article.replyCount here and again in resume.
	    replyCountButton=ViewFactory.createTextButton(this.activity,ViewUtils.createFrameParamsWithMargins(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.RIGHT|Gravity.CENTER_VERTICAL,0,0,ViewUtils.dpToPx(10),0),
	    		"", Color.WHITE,15,R.drawable.reply_red,replyClickListener);
	    replyCountButton.setText("跟贴 "+article.replyCount);
	    header.addView(replyCountButton);
	    
	    //文章内容.
        webView=new WebView(this.activity);
        webView.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 1));
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript is enabled so the script injected by loadContent can call the OwnerHolder
        // bridge registered below under the name weber.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        // Overview mode together with a wide viewport makes the page fit the width of the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.addJavascriptInterface(new OwnerHolder(this), "weber");
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new JsAlertClient(this));
        
	    this.addView(webView);
	    
	    // 55 dp bottom bar; each of its three buttons gets weight 1, so they share the width
	    // equally.
	    LinearLayout buttons=ViewFactory.createColumnLayout(this.activity,ViewUtils.createLayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(55)),0,null);
	    buttons.setGravity(Gravity.CENTER_VERTICAL);
	    buttons.setPadding(0, ViewUtils.dpToPx(3), 0, 0);
	    buttons.setBackgroundColor(0xfffefefe);
	    this.addView(buttons);
	    
	    bottomReplyButton=ViewFactory.createIconButton(this.activity,ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1),R.drawable.btn_bottom_reply,commentClickListener);
	    buttons.addView(bottomReplyButton);

	    // A collected value of 0 picks the plain favourite icon and any other value picks the
	    // filled one; ArticleFavSuccessTask and ArticleLoadSuccessTask repeat the same test.
	    favButton=ViewFactory.createIconButton(this.activity,ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1),(article.collected==0)?R.drawable.btn_bottom_fav:R.drawable.btn_bottom_fav2,favClickListener);
	    buttons.addView(favButton);
	    
	    shareButton=ViewFactory.createIconButton(this.activity,ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1),R.drawable.btn_bottom_share,shareClickListener);
	    buttons.addView(shareButton);
	    
	    // Wait dialog shown while a comment is being sent; because it is not cancelable, it stays
	    // up until a CommentDismiss task closes it.
	    commentDialog=ViewUtils.createDialog(ViewUtils.createRoundLabel(this.activity,"请稍候..."));
	    commentDialog.setCancelable(false);
		
	    // host.handler must already exist when the page is built; ArticleCloseClickListener
	    // removes this same Runnable if the page closes first.
	    host.handler.postDelayed(delayedLoadTask,500);
	}
	
	/**
	 * Injects a script into the current page. The script passes every img src to the weber bridge
	 * through add_url, makes each image call on_click with its src when tapped, and finally calls
	 * reset_data_callback. Only images already in the DOM are covered, so it has to run after the
	 * page has loaded.
	 */
	final void loadContent()
	{
        String jsString="var objs = document.getElementsByTagName(\"img\");for(var i=0;i<objs.length;i++){window.weber.add_url(objs[i].src);objs[i].onclick=function(){window.weber.on_click(this.src);}}window.weber.reset_data_callback()";

        // Wrapping the script in a function that runs at once keeps its variables out of the
        // page's global scope.
        webView.loadUrl("javascript:(function(){"+jsString+"})()");
	}
		
	@Override
	public void onShow(){}

	@Override
	public void resume()
	{
		// Re-reads article.replyCount so the header picks up any change made to it while the page
		// was covered.
		replyCountButton.setText("跟贴 "+article.replyCount);
	}

	@Override
	public void pause(){}

	@Override
	public void onBackPressed()
	{
		// Back behaves exactly like the header close button, including cancelling the pending
		// load.
		this.closeClickListener.onClick(null);
	}

	@Override
	public void onHide(){}

	@Override
	public void onLeave(){}
	
    @Override
    protected void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    	// The WebView is destroyed once the page leaves the window, so it cannot show content
    	// again afterwards.
    	webView.destroy();
    }
    
}
