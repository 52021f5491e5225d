package com.e.article;

import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the parser tests share: building a JSON object and checking that each required key, left out
 * on its own, makes the parser throw.
 */
class ParserRules {

	interface Parser {
		Object parse(JSONObject json) throws JSONException;
	}

	static JSONObject json(String s) throws JSONException {
		return new JSONObject(s);
	}

	static void assertRequired(String full, Parser parser, String... keys) throws JSONException {
		parser.parse(json(full));
		for (String key : keys) {
			JSONObject missing = json(full);
			missing.remove(key);
			try {
				parser.parse(missing);
				fail("parsed without the required key " + key);
			} catch (JSONException expected) {
			}
		}
	}
}
