/*
 * put stores the value as the key and the key as its value.
 */
package com.app.util;

import java.util.HashMap;

class ReverseHashMap extends HashMap
{
	@Override
	public Object put(Object key, Object value)
	{
		return super.put(value, key);
	}
}
