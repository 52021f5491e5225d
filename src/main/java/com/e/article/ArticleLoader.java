/*
 * Front end for the article network calls. Each of the seven request methods checks its callback
 * and the cancelled flag, then starts a new thread that makes one HTTP request and reports to the
 * callback on that thread. The three list tasks share nextMaxId here as their paging cursor, and
 * the tasks read cancelled so they can drop their results. reset() clears both for a fresh start.
 */
package com.e.article;

import java.util.ArrayList;

public class ArticleLoader {
	
	/**
	 * This method checks the callback before cancelled, so a null callback throws even after
	 * cancelling. loadArticleList, loadCollectList and loadArticle check in the other order.
	 */
	public void deleteComment(int articleId, int commentId, ActionCallback callback){
		if (callback == null) {
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		if(cancelled){
			return;
		}
		DeleteCommentTask task = new DeleteCommentTask(this, articleId, commentId,callback);
		task.start();
	}
	
	
	
	public void loadArticleList(int categoryId, ListCallback callback) {
		if (cancelled) {
			return;
		}
		
		if (callback == null) {
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		
		LoadArticleListTask task = new LoadArticleListTask(this, categoryId, callback);
		task.start();
	}
	
	
	public void sendComment(int articleId, String username,String content, ListCallback callback){
		if (callback == null) {
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		if(cancelled){
			return;
		}
		
		SendCommentTask task =new SendCommentTask(this, username, content, articleId, callback);
		task.start();
	}
	
	
	public void toggleCollect(Article article, ActionCallback callback){
		if (callback == null) {
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		if(cancelled){
			return;
		}
		ToggleCollectTask task =new ToggleCollectTask(this, article, callback);
		task.start();
	}
	
	
	
	
	public void loadCollectList(ListCallback callback){
		if(cancelled){
			return;
		}
		if(callback==null){
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		LoadCollectListTask task = new LoadCollectListTask(this, callback);
		task.start();
	}
	
	public void loadArticle(int articleId, ListCallback callback) {
		if (cancelled) {
			return;
		}
		
		if (callback == null) {
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		
		LoadArticleTask task = new LoadArticleTask(this, articleId, callback);
		task.start();
	}
	
	
	public void loadComments(int articleId, ListCallback callback){
		if (callback == null) {
			throw new RuntimeException("must pass callback!");//要填写回调接口
		}
		if(cancelled){
			return;
		}
		LoadCommentsTask task = new LoadCommentsTask(this, articleId, callback);
		task.start();
	}

	/**
	 * -2 is set by a list task when a page comes back with fewer than 20 rows, for example 12.
	 */
	public boolean hasMore() {
		return nextMaxId != -2;
	}

	/**
	 * Without this, a new list would start paging from the previous list's cursor.
	 */
	public void reset() {
		nextMaxId = -1;
		cancelled = false;
		articles.clear();
	}

	public ArrayList articles = new ArrayList();

	/**
	 * -1 means no page loaded yet, so no max_id is sent. -2 means no more pages. A positive value
	 * is the last id of the previous page.
	 */
	int nextMaxId = -1;
	/**
	 * Tasks check this before reporting. Until reset(), new calls return without starting a task.
	 */
	public boolean cancelled = false;

	
	
	
	
}
