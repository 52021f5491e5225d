/*
 * Holds the list page size as a String so it can go straight into request params; LoadFansThread
 * parses it back to an int to detect a short page.
 */
package com.e.article;

public class PagingConfig { 
	static final String pageSize = String.valueOf(20);
}
