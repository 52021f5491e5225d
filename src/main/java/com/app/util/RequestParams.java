/*
 * Collects pairs into one list that build and toList both return as is, not as a copy, so a later
 * put also shows up in a list already handed out.
 */
package com.app.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Name/value pairs for a request, in the order given: the query of a GET or the form of a POST.
 */
public class RequestParams {

	private final ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();

	/** Appends the pair. */
	public void put(String name, String value) {
		// Duplicates are kept, so a repeated name is sent twice.
		pairs.add(new BasicNameValuePair(name, value));
	}

	/** Appends the pair; chainable. */
	public RequestParams add(String name, String value) {
		pairs.add(new BasicNameValuePair(name, value));
		return this;
	}

	public List<NameValuePair> build() {
		return pairs;
	}

	public List<NameValuePair> toList() {
		return pairs;
	}
}
