/*
 * Receives new-message counts for MyPageView. It logs the fan, comment and topic counts, then
 * posts a CountUpdater to the host's handler. Null results are ignored, and errors are dropped.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;
import com.e.article.NewMessageCount;

class UserEventListener implements ListCallback
		{
			final MyPageView page;
			UserEventListener( MyPageView page ){
				this.page = page;
			}
			@Override
			public boolean onData(Object result) {
				final NewMessageCount data = (NewMessageCount) result;
				if(data!=null){
					ViewUtils.log(""+data.newFans+"/"+data.newComments+"/"+data.newTopics);
					page.host.handler.post(new CountUpdater(this,data));
				}
				return false;
			}

			@Override
			public void onError(int code, String message) {
				
			}
		};
