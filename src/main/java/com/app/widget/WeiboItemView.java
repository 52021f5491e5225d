/*
 * Renders one post as a list row with an author header, text, an image strip, a bottom bar (time,
 * forward, like and comment controls), a footer grid and a comment list. The constructor builds
 * each child once and stacks them with RelativeLayout BELOW rules on ids 202, 204, 205, 300 and
 * 301. set_basic_data binds an ArticleDetail and installs click handlers that own this view. It
 * also hands the post and its comments to the list adapter, sizes the list to fit all its rows and
 * fills the post's image placeholders. The actionListener goes to the comment adapter and, through
 * the forwarder, receives the image strip's drag callbacks.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.pelsarix.HorizontalStripView;
import com.pelsarix.HtmlTextView;
import com.pelsarix.ImageGridView;
import com.pelsarix.OnLinkListener;
import com.pelsarix.OnMonopolyListener;
import com.pelsarix.StripItem;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

public class WeiboItemView extends RelativeLayout{
	Context context;
	private OnLinkListener spanListener;
	MemberActionListener actionListener;
	public ArticleDetail postData;
	public ImageView avatar;
	public ImageView vipIcon;
	public TextView nameView;
	public TextView titleView;
	public TextView timeView;
	public HtmlTextView contentView;
	public HorizontalStripView imageGrid;
	public TextView likeView;
	public TextView commentView;
	public ImageView forwardIcon;
	public ImageGridView footerView;
	public ListView commentList;
	/**
	 * Created during field initialization, after the superclass constructor and before the
	 * constructor body, and reused on every bind as the strip's monopoly listener.
	 */
	private OnMonopolyListener forwarder = new WeiboItemForwarder(this);
	public WeiboItemView(Context context, OnLinkListener spanListener, MemberActionListener actionListener){
		super(context);
		this.context = context;
		this.spanListener = spanListener;
		this.actionListener = actionListener;
		
		this.setBackgroundColor(Color.TRANSPARENT);
		// AbsListView.LayoutParams is the type a ListView or GridView requires for its rows: full
		// width, with height from the content.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// There is no right padding here. The text and the bottom bar each set a 15dp right margin
		// instead, while the image strip runs to the edge.
		this.setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(12), 0, ViewUtils.dpToPx(12));
		this.setClickable(true);

		//头像&作者
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_LEFT);
		LinearLayout root = ViewFactory.createColumnLayout(this.context, params, 0, null);	
		root.setGravity(Gravity.CENTER_VERTICAL);
		// Later siblings' BELOW and ALIGN rules refer to these ids, so each must stay unique among
		// this layout's children.
		root.setId(202);
		this.addView(root);
		
		this.avatar = new ImageView(this.context);
		this.avatar.setLayoutParams(ViewUtils.createLinearParamsWithMargins(ViewUtils.dpToPx(30), ViewUtils.dpToPx(30), 0, 0,  ViewUtils.dpToPx(4),0));
		this.avatar.setClickable(true);
		root.addView(this.avatar);
		
		this.nameView = ViewFactory.createLabel(this.context, ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0,  ViewUtils.dpToPx(4),0), 
				"", Color.rgb(33, 31, 31), 14, null);
		this.nameView.setTypeface(App.boldTypeface);
		root.addView(this.nameView);
		
		this.vipIcon = new ImageView(this.context);
		this.vipIcon.setLayoutParams(ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0,  ViewUtils.dpToPx(4),0));
		root.addView(this.vipIcon);
		
		
		this.titleView = ViewFactory.createLabel(this.context, ViewUtils.wrapContentParams(),"",Color.rgb(56, 58, 59), 11, null);
		this.titleView.setTypeface(App.regularTypeface);
		root.addView(this.titleView);
		
		//文字部分
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(0,ViewUtils.dpToPx(6),ViewUtils.dpToPx(15),0);
		params.addRule(RelativeLayout.BELOW, 202);
		params.addRule(RelativeLayout.ALIGN_LEFT, 202);

		this.contentView = new HtmlTextView(this.context);
		this.contentView.setLayoutParams(params);
		this.contentView.setTypeface(App.boldTypeface);
		this.contentView.setTextSize(15);
		this.contentView.setTextColor(Color.rgb(33, 31, 31));
		this.contentView.set_span_listener(spanListener);
		this.contentView.setId(204);
		this.addView(this.contentView);

		//图像部分
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,204);
		params.addRule(RelativeLayout.ALIGN_LEFT,204);
		params.setMargins(0,ViewUtils.dpToPx(6),0,0);

		this.imageGrid = new HorizontalStripView(this.context, ViewUtils.dpToPx(160), 2);
		this.imageGrid.setLayoutParams(params);
		this.imageGrid.setId(205);
		this.addView(this.imageGrid);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,205);
		params.addRule(RelativeLayout.ALIGN_LEFT,205);
		params.setMargins(0,ViewUtils.dpToPx(15),ViewUtils.dpToPx(15),ViewUtils.dpToPx(10));
		root = new LinearLayout(this.context);
		root.setLayoutParams(params);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setId(300);
		this.addView(root);

		// -2 is the value of WRAP_CONTENT.
		this.timeView = ViewFactory.createLabel(this.context, ViewUtils.createWeightedLinearParams(-2, -2, 1), "", 0xff999999, 12, null);
		this.timeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		root.addView(this.timeView);
		
		this.forwardIcon = new ImageView(this.context);
		this.forwardIcon.setLayoutParams(ViewUtils.wrapContentParams());
		this.forwardIcon.setBackgroundResource(R.drawable.weibo_forward);
		root.addView(this.forwardIcon);
		
		this.likeView = ViewFactory.createLabel(this.context, ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				ViewUtils.dpToPx(18), 0, ViewUtils.dpToPx(18), 0), "0", 0xff999999, 13, null);
		this.likeView.setClickable(true);
		root.addView(this.likeView);
		
		this.commentView = ViewFactory.createLabel(this.context, ViewUtils.createSizedLinearParams(-2, -2), "0", 0xff999999, 13, null);
		this.commentView.setClickable(true);
		this.commentView.setBackgroundResource(R.drawable.weibo_comment);
		// Adds 6dp to the label's existing left padding, moving the count further right inside its
		// background.
		this.commentView.setPadding(this.commentView.getPaddingLeft()+ViewUtils.dpToPx(6), 0, 0, 0);
		root.addView(this.commentView);		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 300);
		params.addRule(RelativeLayout.ALIGN_LEFT, 300);
		params.addRule(RelativeLayout.ALIGN_RIGHT, 300);

		this.footerView = new ImageGridView(this.context, 11);
		this.footerView.setLayoutParams(params);
		this.footerView.setBackgroundColor(0xffedebec);	
		this.footerView.setId(301);
		this.addView(this.footerView);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 301);
		// Aligned to the bar's edges rather than the footer's, so the list also takes the bar's
		// width. The top margin of 1 is raw pixels, not dp.
		params.addRule(RelativeLayout.ALIGN_LEFT, 300);
		params.addRule(RelativeLayout.ALIGN_RIGHT, 300);
		params.setMargins(0, 1,  ViewUtils.dpToPx(0), 0);	
		
		// set_basic_data gives the list an explicit height covering all its rows, so every comment
		// is laid out instead of scrolled.
		this.commentList = new UnboundedListView(this, this.context);
		this.commentList.setLayoutParams(params);
		this.commentList.setBackgroundColor(0xffedebec);
		this.commentList.setCacheColorHint(0);
		this.commentList.setDivider(new ColorDrawable(0xffd3d3d3));
		this.commentList.setSelector(new ColorDrawable(0x88ffffff));
		this.commentList.setDividerHeight(1);
		// The adapter receives this view and the same span and action listeners. set_basic_data
		// casts getAdapter back to MemberListAdapter, so any other adapter type would throw there.
		this.commentList.setAdapter(new MemberListAdapter(this, this.spanListener, this.actionListener));
		this.addView(this.commentList);	
	}
	public void set_basic_data(ArticleDetail data){
		this.postData = data;	
		
		this.setOnClickListener(new WeiboRowClick(this));
		
		this.avatar.setOnClickListener(new WeiboAvatarClick(this));
		
		this.nameView.setText(this.postData.nickname);
		
		
		// Same role rule as MemberView: null is checked before equals, the match is
		// case-sensitive, and anything else gets member_normal.
		if(this.postData.roleType == null){
			this.vipIcon.setBackgroundResource(R.drawable.member_normal);
		}else if(this.postData.roleType.equals("teacher")){
			this.vipIcon.setBackgroundResource(R.drawable.member_teacher);
		}else if(this.postData.roleType.equals("student")){
			this.vipIcon.setBackgroundResource(R.drawable.member_student);
		}else{
			this.vipIcon.setBackgroundResource(R.drawable.member_normal);
		}

		this.titleView.setText(this.postData.company);
		
		this.timeView.setText(DisplayUtils.formatRelativeTime(this.postData.dateline));
		this.contentView.setText(this.postData.content);
		
		this.commentView.setText(String.valueOf(this.postData.replyCount));
		this.commentView.setOnClickListener(new WeiboCommentClick(this));
		
		// Only ifDig 0 selects weibo_zan_1 with the fixed label. Any other value shows weibo_zan_2
		// and the count, for example ifDig 1 and digCount 5 give " 5".
		if(this.postData.ifDig == 0){
			this.likeView.setBackgroundResource(R.drawable.weibo_zan_1);
			this.likeView.setText(" 赞");
		}else{
			this.likeView.setBackgroundResource(R.drawable.weibo_zan_2);
			this.likeView.setText(" "+this.postData.digCount);
		}
		// A new background can replace the view's padding with the drawable's own, so this resets
		// top, right and bottom to 0 and keeps the current left.
		this.likeView.setPadding(likeView.getPaddingLeft(), 0,0, 0);
		this.likeView.setOnClickListener(new WeiboLikeClick(this));

		this.forwardIcon.setOnClickListener(new WeiboForwardClick(this));	
		
		MemberListAdapter adapter = (MemberListAdapter)this.commentList.getAdapter();
		// The adapter gets its data before the height pass below reads its count and rows.
		adapter.setData(this.postData, this.postData.comments);
		
		//按子项高度计算列表总高度
		int totalHeight = 0;  
        for (int i = 0; i < adapter.getCount(); i++) {  
            // Each row is built fresh with no convertView and measured with spec 0, which is
            // MeasureSpec UNSPECIFIED with size 0, so it reports its natural height.
            View listItem = adapter.getView(i, null, this.commentList);  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();  
        }  
  
        ViewGroup.LayoutParams params = this.commentList.getLayoutParams();  
        int step = this.commentList.getDividerHeight();	
        // Adds the dividers between rows: 3 rows of 40px with a 1px divider give 120 + 1 × 2 =
        // 122.
        params.height = totalHeight + step * (adapter.getCount() - 1);  
        // Setting the params again requests a new layout, so the new height takes effect.
        this.commentList.setLayoutParams(params);  
        
		//按图片尺寸填充占位数据
        if(this.postData.imageHolders != null && this.postData.imageHolders.length > 0){
			for(int i=0; i<this.postData.imageHolders.length;i++){
				StripItem item = new StripItem();
				item.srcWidth = this.postData.images.get(i).width ;
				item.srcHeight = this.postData.images.get(i).height;
				this.postData.imageHolders[i] = item;
			}
		}
        
		// The strip's listeners are set again on each bind, and its drag callbacks reach
		// actionListener through the shared forwarder.
		this.imageGrid.set_listener(new WeiboImageListener(this));
		this.imageGrid.set_listen_monopoly(this.forwarder);
		
		this.footerView.set_listener(new WeiboFooterListener(this));
	}

}
