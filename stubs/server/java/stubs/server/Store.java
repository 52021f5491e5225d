/*
 * Local replacement for the app's backend server, which can't be had here: the in-memory store.
 * It starts from stubs/server/seed.json (sample data: made-up members, articles, pictures, videos,
 * adverts and posts; file names in it map to the placeholder files in stubs/server/files/) and
 * keeps every change in memory. Rows are maps keyed "id"; answers are shaped from them as the
 * app's parsers (com.e.article.*.fromJson) read them, and written out with org.json.
 */
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

class Store {
	/** Where the files named in rows are served; the host names resolve here through stubs/hosts. */
	static final String FILES = "http://www.backend.example:8089/suiyi/files/";
	static final String PAGES = "http://api.service.example:8089/suiyi/page/article_";
	/** Video rows answer a path the app prefixes with http://www.media.example:8080/HJ (port 8080). */
	static final String VIDEO_PATH = "/video/";

	final Map<String, List<Row>> tables = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	/** Session token (the JSESSIONID cookie value) -> member id. */
	final Map<String, Integer> sessions = new HashMap<>();
	int lastId;
	long lastFollow;

	Store(File dir) throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
		for (Iterator<String> k = seed.keys(); k.hasNext();) {
			String name = k.next();
			JSONArray rows = seed.optJSONArray(name);
			for (int i = 0; rows != null && i < rows.length(); i++) {
				Row row = new Row();
				for (Iterator<String> keys = rows.optJSONObject(i).keys(); keys.hasNext();) {
					String key = keys.next();
					row.put(key, rows.optJSONObject(i).opt(key));
				}
				rows(name).add(row);
				lastId = Math.max(lastId, row.optInt("id"));
			}
		}
		for (Row f : rows("follows")) lastFollow = Math.max(lastFollow, f.optLong("dateline"));
		JSONObject names = seed.getJSONObject("files");
		for (Iterator<String> k = names.keys(); k.hasNext();) {
			String name = k.next();
			files.put(name, Files.readAllBytes(new File(dir, "files/" + names.getString(name)).toPath()));
		}
	}

	/** A row of the store, or an object of an answer (org.json writes it as a JSON object). */
	static class Row extends LinkedHashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		boolean has(String key) {
			return containsKey(key);
		}

		long optLong(String key) {
			Object v = get(key);
			return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
		}

		int optInt(String key) {
			return (int) optLong(key);
		}

		String optString(String key, String fallback) {
			return containsKey(key) ? String.valueOf(get(key)) : fallback;
		}

		String optString(String key) {
			return optString(key, "");
		}

		Row optMap(String key) {
			return get(key) instanceof Row ? (Row) get(key) : null;
		}
	}

	// ---- rows ----

	List<Row> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	static boolean is(Row row, String key, Object value) {
		return row.has(key) && String.valueOf(row.get(key)).equals(String.valueOf(value));
	}

	List<Row> where(String table, Predicate<Row> test) {
		List<Row> out = new ArrayList<>();
		for (Row row : rows(table)) if (test.test(row)) out.add(row);
		return out;
	}

	Row find(String table, String key, Object value) {
		for (Row row : rows(table)) if (is(row, key, value)) return row;
		return null;
	}

	int count(String table, Predicate<Row> test) {
		return where(table, test).size();
	}

	/** Adds a row with a new id (ids only grow, so newer rows have larger ids). */
	Row add(String table, Object... keyValues) {
		Row row = new Row();
		row.put("id", ++lastId);
		for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
		rows(table).add(row);
		return row;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Stores uploaded bytes under a new name and answers the name. */
	String storeFile(String fileName, byte[] data) {
		String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase()
				: data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P' ? ".png" : ".jpg";
		String name = "up_" + (++lastId) + ext;
		files.put(name, data);
		return name;
	}

	static int[] size(byte[] data) {
		try {
			java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
			if (img != null) return new int[] {img.getWidth(), img.getHeight()};
		} catch (Exception e) {
			// not an image the JDK reads: no size
		}
		return new int[] {0, 0};
	}

	/**
	 * One page of rows: newest first by key, only rows with key <= max_id when max_id is given,
	 * at most count of them (20 when not given).
	 */
	static List<Object> page(List<Row> rows, String key, Map<String, String> q, Function<Row, Row> shape) {
		long maxId = q.containsKey("max_id") ? Long.parseLong(q.get("max_id")) : Long.MAX_VALUE;
		int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
		List<Row> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparingLong((Row r) -> r.optLong(key)).reversed());
		List<Object> out = new ArrayList<>();
		for (Row row : sorted) {
			if (out.size() >= count) break;
			if (row.optLong(key) <= maxId) out.add(shape.apply(row));
		}
		return out;
	}

	// ---- relations and counts ----

	boolean follows(int uid, int touid) {
		for (Row f : rows("follows")) if (is(f, "uid", uid) && is(f, "touid", touid)) return true;
		return false;
	}

	/** 0 none, 1 viewer follows other, 2 other follows viewer, 3 both. */
	int relation(int viewer, int other) {
		return (follows(viewer, other) ? 1 : 0) + (follows(other, viewer) ? 2 : 0);
	}

	/** A follow's dateline is its paging cursor, so each new one gets its own second. */
	long followDateline() {
		lastFollow = Math.max(now(), lastFollow + 1);
		return lastFollow;
	}

	boolean collected(int uid, String kind, int id) {
		for (Row c : rows("collects")) if (is(c, "uid", uid) && is(c, "kind", kind) && is(c, "on", id)) return true;
		return false;
	}

	boolean dug(int uid, int tid) {
		for (Row d : rows("digs")) if (is(d, "uid", uid) && is(d, "tid", tid)) return true;
		return false;
	}

	/** Comments by others on the member's posts or in reply to the member's comments. */
	boolean receivedBy(Row c, int uid) {
		if (is(c, "uid", uid)) return false;
		Row t = find("tweets", "id", c.optInt("tid"));
		Row to = c.optInt("cid") != 0 ? find("comments", "id", c.optInt("cid")) : null;
		return (t != null && is(t, "uid", uid)) || (to != null && is(to, "uid", uid));
	}

	/** New comments, fans and followed members' posts since the member last marked each read. */
	Row unread(Row m) {
		int uid = m.optInt("id");
		Row marks = m.optMap("marks") != null ? m.optMap("marks") : new Row();
		long c = marks.optLong("commentNew"), f = marks.optLong("fansNew"), t = marks.optLong("topicNew");
		Row out = new Row();
		out.put("commentNew", count("comments", r -> r.optInt("id") > c && receivedBy(r, uid)));
		out.put("fansNew", count("follows", r -> r.optInt("id") > f && is(r, "touid", uid)));
		out.put("topicNew", count("tweets", r -> r.optInt("id") > t && follows(uid, r.optInt("uid"))));
		return out;
	}

	void markRead(Row m, String nid) {
		if (m.optMap("marks") == null) m.put("marks", new Row());
		m.optMap("marks").put(nid, lastId);
	}

	// ---- answer shapes ----

	static String url(String name) {
		return name == null || name.isEmpty() ? "" : FILES + name;
	}

	Row member(int uid) {
		return find("members", "id", uid);
	}

	/** The member object nested in posts, comments and replies. */
	Row brief(int uid) {
		Row m = member(uid), o = new Row();
		o.put("uid", uid);
		if (m == null) return o;
		o.put("nickname", m.optString("nickname"));
		o.put("faceUrl", url(m.optString("face", "face_default.png")));
		String role = m.optString("roleType", "1");
		o.put("roleType", role.equals("1") ? "student" : role.equals("2") ? "teacher" : "other");
		o.put("roleId", Integer.parseInt(role));
		o.put("company", m.optString("company"));
		return o;
	}

	/** UserProfile as the app reads it, with counts and the viewer's relation. */
	Row user(Row m, int viewer) {
		int uid = m.optInt("id");
		Row o = brief(uid);
		for (String k : new String[] {"username", "regdate", "lastactivity", "aboutme", "province", "city", "area", "street", "gender", "email", "phone"}) {
			if (m.has(k)) o.put(k, m.get(k));
		}
		if (m.has("bg")) o.put("profileImage", url(m.optString("bg")));
		o.put("topicCount", count("tweets", t -> is(t, "uid", uid)));
		o.put("atCount", count("tweets", t -> t.optString("content").contains("@" + m.optString("nickname"))));
		o.put("followCount", count("follows", f -> is(f, "uid", uid)));
		o.put("fansCount", count("follows", f -> is(f, "touid", uid)));
		o.put("topicFavoriteCount", count("collects", c -> is(c, "uid", uid) && is(c, "kind", "tweet")));
		o.put("relation", relation(viewer, uid));
		return o;
	}

	/** UserBrief of a fans/follows list: uid is the member shown, touid the list's owner. */
	Row userBrief(int uid, int owner, long dateline, int viewer) {
		Row m = member(uid), o = new Row();
		o.put("uid", uid);
		o.put("touid", owner);
		o.put("dateline", dateline);
		o.put("relation", relation(viewer, uid));
		if (m != null) {
			o.put("nickname", m.optString("nickname"));
			o.put("aboutme", m.optString("aboutme"));
			o.put("faceUrl", url(m.optString("face", "face_default.png")));
		}
		return o;
	}

	Row article(Row a, int viewer) {
		int aid = a.optInt("id");
		Row o = new Row();
		o.put("aid", aid);
		o.put("catid", a.optInt("cat"));
		o.put("title", a.optString("title"));
		o.put("description", a.optString("description"));
		o.put("thumbnail", url(a.optString("thumb")));
		o.put("articleUrl", PAGES + aid + ".html");
		o.put("dateline", a.optLong("dateline"));
		o.put("lastupdate", a.optLong("lastupdate"));
		o.put("replys", count("replies", r -> is(r, "kind", "article") && is(r, "on", aid)));
		o.put("digs", a.optInt("digs"));
		o.put("ifCollect", collected(viewer, "article", aid) ? 1 : 0);
		return o;
	}

	/** The page the app's WebView loads for an article. */
	byte[] page(int aid) {
		Row a = find("articles", "id", aid);
		if (a == null) return null;
		String title = esc(a.optString("title")), thumb = a.optString("thumb");
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + esc(a.optString("description")) + "</p>" + (thumb.isEmpty() ? "" : "<img src=\"" + url(thumb) + "\">")
				+ a.optString("body") + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	Row category(Row c, boolean children) {
		int id = c.optInt("id");
		String items = c.optString("tree").equals("video") ? "videos" : "pictures";
		Row o = new Row();
		o.put("catid", id);
		o.put("parentid", c.optInt("parent"));
		o.put("catname", c.optString("name"));
		o.put("description", c.optString("description"));
		o.put("imgurl2", url(c.optString("icon")));
		o.put("likecatid", c.optString("like"));
		o.put("articles", count(items, p -> inCategory(p, id)));
		if (children) {
			List<Object> list = new ArrayList<>();
			for (Row sub : where("categories", s -> is(s, "parent", id))) list.add(category(sub, false));
			o.put("cateList", list);
		}
		return o;
	}

	/** An item is in its own category and in that category's parent. */
	boolean inCategory(Row item, int cid) {
		Row c = find("categories", "id", item.optInt("cat"));
		return item.optInt("cat") == cid || (c != null && c.optInt("parent") == cid);
	}

	/** ImageItem (picture) or VideoItem (video). */
	Row media(String kind, Row p) {
		int id = p.optInt("id");
		Row c = find("categories", "id", p.optInt("cat")), o = new Row();
		o.put(kind.equals("video") ? "vid" : "imageid", id);
		o.put("content", p.optString("content"));
		o.put("catid", p.optInt("cat"));
		o.put("catname", c == null ? "" : c.optString("name"));
		o.put("thumbnail", url(p.optString("thumb")));
		o.put("replys", count("replies", r -> is(r, "kind", kind) && is(r, "on", id)));
		o.put("dateline", p.optLong("dateline"));
		o.put("lastupdate", p.optLong("lastupdate"));
		o.put("digs", p.optInt("digs"));
		o.put("path", kind.equals("video") ? VIDEO_PATH + p.optString("file") : url(p.optString("file")));
		o.put("title", p.optString("title"));
		o.put("uid", p.optInt("uid"));
		return o;
	}

	/** ArticleReply / ImageReply / VideoReply. */
	Row reply(Row r) {
		String kind = r.optString("kind");
		Row o = new Row();
		o.put("rid", r.optInt("id"));
		o.put(kind.equals("article") ? "aid" : kind.equals("video") ? "vid" : "imageid", r.optInt("on"));
		o.put("content", r.optString("content"));
		o.put("username", r.optString("username"));
		o.put("dateline", r.optLong("dateline"));
		o.put("uid", r.optInt("uid"));
		o.put("member", brief(r.optInt("uid")));
		return o;
	}

	Row advert(Row a) {
		Row o = new Row();
		o.put("id", a.optInt("id"));
		o.put("name", a.optString("name"));
		o.put("description", a.optString("description"));
		o.put("link", a.optString("link"));
		o.put("pic", url(a.optString("pic")));
		o.put("picorder", a.optInt("order"));
		int type = a.optInt("type");
		Row article = type == 1 ? find("articles", "id", a.optInt("ref")) : null;
		Row video = type == 3 ? find("videos", "id", a.optInt("ref")) : null;
		o.put("pictype", (type == 1 && article == null) || (type == 3 && video == null) ? 0 : type);
		if (article != null) o.put("dataArticle", article(article, 0));
		if (video != null) o.put("dataVideo", media("video", video));
		return o;
	}

	/** ArticleImage: an image uploaded for a post. */
	Row image(Row i) {
		Row m = member(i.optInt("uid")), o = new Row();
		o.put("id", i.optInt("id"));
		o.put("tid", i.optInt("tid"));
		o.put("uid", i.optInt("uid"));
		o.put("username", m == null ? "" : m.optString("username"));
		o.put("photo", url(i.optString("file")));
		o.put("imageUrl", url(i.optString("file")));
		o.put("name", i.optString("name"));
		o.put("description", "");
		o.put("dateline", i.optLong("dateline"));
		o.put("width", i.optInt("width"));
		o.put("height", i.optInt("height"));
		return o;
	}

	/** ArticleComment: a comment on a post; tid is the comment's id, roottid the post's. */
	Row comment(Row c) {
		Row o = new Row();
		o.put("tid", c.optInt("id"));
		o.put("content", c.optString("content"));
		o.put("roottid", c.optInt("tid"));
		o.put("dateline", c.optLong("dateline"));
		o.put("member", brief(c.optInt("uid")));
		return o;
	}

	/** ArticleDig: flat, no nested member. */
	Row dig(Row d) {
		Row t = find("tweets", "id", d.optInt("tid")), o = brief(d.optInt("uid"));
		o.remove("company");
		o.put("tid", d.optInt("tid"));
		o.put("touid", t == null ? 0 : t.optInt("uid"));
		o.put("dateline", d.optLong("dateline"));
		return o;
	}

	/** ArticleDetail: a post with its images, comments and digs, newest first. */
	Row tweet(Row t, int viewer) {
		int tid = t.optInt("id");
		Row o = new Row();
		o.put("tid", tid);
		o.put("content", t.optString("content"));
		o.put("type", t.optString("type", "original"));
		o.put("dateline", t.optLong("dateline"));
		o.put("lastupdate", t.optLong("lastupdate"));
		o.put("member", brief(t.optInt("uid")));
		List<Object> images = new ArrayList<>(), comments = new ArrayList<>(), digs = new ArrayList<>();
		for (Row i : where("images", r -> is(r, "tid", tid))) images.add(image(i));
		List<Row> cs = where("comments", c -> is(c, "tid", tid)), ds = where("digs", d -> is(d, "tid", tid));
		for (int k = cs.size() - 1; k >= 0; k--) comments.add(comment(cs.get(k)));
		for (int k = ds.size() - 1; k >= 0; k--) digs.add(dig(ds.get(k)));
		o.put("imageList", images);
		o.put("commentList", comments);
		o.put("digList", digs);
		o.put("ifdig", dug(viewer, tid) ? 1 : 0);
		o.put("ifcollect", collected(viewer, "tweet", tid) ? 1 : 0);
		o.put("digcounts", ds.size());
		o.put("replys", cs.size());
		return o;
	}
}
