/*
 * Reads three unread counters from JSON: new comments, new fans and new topics. Each key is
 * optional, and a missing one leaves its count at zero.
 */
package com.e.article;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageCount {
    public int newComments;
    public int newFans;
    public int newTopics;

    public static NewMessageCount fromJson(JSONObject json) throws JSONException {
	NewMessageCount r = new NewMessageCount();
	if (json.has("commentNew")) {
	    r.newComments = json.getInt("commentNew");
	}
	if (json.has("fansNew")) {
	    r.newFans = json.getInt("fansNew");
	}
	if (json.has("topicNew")) {
	    r.newTopics = json.getInt("topicNew");
	}

	return r;
    }
}
