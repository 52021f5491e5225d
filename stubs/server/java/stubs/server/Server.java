/*
 * Local replacement for the app's backend server, which can't be had here: an HTTP server on the
 * JDK's com.sun.net.httpserver, listening on 127.0.0.1 ports 8089 and 8080 only. It answers the
 * app's requests under /suiyi/api/ as {"status","msg","data"} computed from the Store (seeded
 * from stubs/server/seed.json, which is sample data), and serves the files and article pages
 * the answers point to. The app's host names reach it through stubs/hosts
 * (-Djdk.net.hosts.file=stubs/hosts).
 *
 * Start it in-process with Server.start(), or alone with main(); the seed folder is
 * stubs/server under the working directory, or the system property stubs.server.dir.
 * The session is the JSESSIONID cookie set by members/login, taken back from the Cookie
 * header or from a "token" parameter.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import stubs.server.Store.Row;

public class Server implements HttpHandler {
	static final int[] PORTS = {8089, 8080};
	/** Set once listening; a system property so that a copy of this class in another class loader (a test sandbox) sees it too. */
	static final String STARTED = "stubs.server.started";
	static Store store;

	/** Starts the server unless it already runs in this JVM; returns when it listens. */
	public static synchronized void start() {
		if (System.getProperty(STARTED) != null) return;
		try {
			store = new Store(new File(System.getProperty("stubs.server.dir", "stubs/server")));
			InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
			for (int port : PORTS) {
				HttpServer http = HttpServer.create(new InetSocketAddress(local, port), 0);
				http.createContext("/", new Server());
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server-" + port);
					t.setDaemon(true);
					return t;
				}));
				http.start();
			}
			System.setProperty(STARTED, "true");
		} catch (Exception e) {
			throw new IllegalStateException("the backend replacement could not start: " + e, e);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Backend replacement listening on 127.0.0.1:8089 and 127.0.0.1:8080");
		Thread.currentThread().join();
	}

	/** One request: method, path segments under /suiyi/api/, parameters, uploaded file, session member. */
	static class Req {
		String method;
		String[] seg;
		final Map<String, String> p = new HashMap<>();
		String fileName;
		byte[] file;
		Row me;
		String newToken;
		final int[] ids = new int[2];

		String p(String key) {
			return p.get(key);
		}
	}

	/** An answer with a non-zero status. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			if (path.startsWith("/suiyi/api/")) api(x, path.substring("/suiyi/api/".length()));
			else file(x, path);
		} catch (Exception e) {
			send(x, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		boolean head = x.getRequestMethod().equals("HEAD");
		x.sendResponseHeaders(code, head ? -1 : body.length);
		if (!head) try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	/** Files named in answers (by the last path segment, under /suiyi/ or /HJ/), and article pages. */
	void file(HttpExchange x, String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		if (path.startsWith("/suiyi/") || path.startsWith("/HJ/")) synchronized (store) {
			body = name.matches("article_\\d+\\.html") ? store.page(Integer.parseInt(name.replaceAll("\\D", ""))) : store.files.get(name);
		}
		if (body == null) {
			send(x, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		send(x, 200, ext.equals("html") ? "text/html; charset=utf-8" : ext.equals("png") ? "image/png"
				: ext.equals("mp4") ? "video/mp4" : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream", body);
	}

	void api(HttpExchange x, String path) throws IOException {
		Req r = new Req();
		r.method = x.getRequestMethod();
		r.seg = path.split("/");
		form(r, x.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		byte[] body = x.getRequestBody().readAllBytes();
		String type = x.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) multipart(r, body, type);
		else if (type == null || type.contains("urlencoded")) form(r, new String(body, charset(type)), charset(type));
		else if (body.length > 0) r.file = body;
		Row answer = new Row();
		int code = 200;
		synchronized (store) {
			String token = r.p("token");
			String cookie = x.getRequestHeaders().getFirst("Cookie");
			for (String c : cookie == null ? new String[0] : cookie.split(";")) {
				if (store.sessions.containsKey(c.substring(c.indexOf('=') + 1).trim())) token = c.substring(c.indexOf('=') + 1).trim();
			}
			if (token != null && store.sessions.containsKey(token)) r.me = store.member(store.sessions.get(token));
			try {
				Object data = route(r);
				answer.put("status", 0);
				answer.put("msg", "ok");
				if (data != null) answer.put("data", data);
			} catch (Fail f) {
				answer.put("status", f.status);
				answer.put("msg", f.getMessage());
				if (f.status == 404) code = 404;
			} catch (RuntimeException e) {
				answer.put("status", 500);
				answer.put("msg", e.toString());
			}
		}
		if (r.newToken != null) x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newToken + "; Path=/");
		send(x, code, "application/json; charset=utf-8", new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8));
	}

	static Charset charset(String type) {
		int i = type == null ? -1 : type.indexOf("charset=");
		return i < 0 ? StandardCharsets.UTF_8 : Charset.forName(type.substring(i + 8).split(";")[0].trim());
	}

	static void form(Req r, String raw, Charset charset) {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) r.p.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
		}
	}

	/** multipart/form-data: the part with a filename is the upload (any part name), the others are parameters. */
	static void multipart(Req r, byte[] body, String type) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(sep, 2, sep.length), 0);
		while (pos >= 0) {
			pos += sep.length - 2;
			if (pos + 1 >= body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
			int end = indexOf(body, sep, headEnd + 4);
			if (headEnd < 0 || end < 0) break;
			String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
			String name = attribute(head, "name"), fileName = attribute(head, "filename");
			if (fileName != null) {
				r.fileName = fileName;
				r.file = data;
			} else if (name != null) {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = end + 2;
		}
	}

	static String attribute(String head, String key) {
		int i = head.indexOf("; " + key + "=\"");
		return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
	}

	static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** Matches "METHOD a/b/#": # takes a number (kept in r.ids, in order), * any one segment. */
	static boolean is(Req r, String route) {
		String[] parts = route.split(" "), pattern = parts[1].split("/");
		if (!parts[0].equals(r.method) || pattern.length != r.seg.length) return false;
		int k = 0;
		for (int i = 0; i < pattern.length; i++) {
			if (pattern[i].equals("#")) {
				if (!r.seg[i].matches("\\d{1,9}")) return false;
				r.ids[k++] = Integer.parseInt(r.seg[i]);
			} else if (!pattern[i].equals("*") && !pattern[i].equals(r.seg[i])) {
				return false;
			}
		}
		return true;
	}

	/** The session's member, or a "not logged in" answer. */
	static Row me(Req r) {
		if (r.me == null) throw new Fail(401, "请先登录");
		return r.me;
	}

	static String need(Req r, String key) {
		String v = r.p(key);
		if (v == null || v.trim().isEmpty()) throw new Fail(2, "缺少参数 " + key);
		return v;
	}

	Row row(String table, int id, String missing) {
		Row row = store.find(table, "id", id);
		if (row == null) throw new Fail(1, missing);
		return row;
	}

	/** Collect or uncollect an article or a post for the session's member. */
	Object collect(Req r, String kind, String table) {
		int me = me(r).optInt("id"), on = row(table, r.ids[0], "内容不存在").optInt("id");
		boolean collect = r.seg[3].equals("collect");
		if (collect && !store.collected(me, kind, on)) store.add("collects", "kind", kind, "on", on, "uid", me);
		if (!collect) store.rows("collects").removeIf(c -> Store.is(c, "uid", me) && Store.is(c, "kind", kind) && Store.is(c, "on", on));
		return null;
	}

	/** The request dispatch: every request the app sends, literal paths before numbered ones. */
	Object route(Req r) {
		Store s = store;
		int viewer = r.me == null ? 0 : r.me.optInt("id");
		long now = Store.now();
		// accounts
		if (is(r, "POST members/login")) {
			Row m = s.find("members", "username", r.p("username"));
			if (m == null) throw new Fail(1, "用户不存在");
			if (!m.optString("password").equalsIgnoreCase(String.valueOf(r.p("password")))) throw new Fail(2, "密码错误");
			r.newToken = UUID.randomUUID().toString().replace("-", "");
			s.sessions.put(r.newToken, m.optInt("id"));
			m.put("lastactivity", now);
			return s.user(m, m.optInt("id"));
		}
		if (is(r, "POST members/register")) {
			String phone = need(r, "username"), password = need(r, "password");
			if (s.find("members", "username", phone) != null) throw new Fail(1, "该手机号已注册");
			String role = r.p("roleType") != null && r.p("roleType").matches("\\d") ? r.p("roleType") : "1";
			return s.user(s.add("members", "username", phone, "phone", phone, "password", password.toLowerCase(), "roleType", role,
					"nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "face", "face_default.png", "regdate", now, "lastactivity", now), viewer);
		}
		if (is(r, "POST mobilecode/register")) {
			if (s.find("members", "username", need(r, "username")) != null) throw new Fail(1, "该手机号已注册");
			return null;
		}
		if (is(r, "POST mobilecode/forgetPwd")) {
			if (s.find("members", "username", need(r, "username")) == null) throw new Fail(1, "该手机号未注册");
			return null;
		}
		if (is(r, "POST members/forgetPwd")) {
			Row m = s.find("members", "username", need(r, "username"));
			if (m == null) throw new Fail(1, "该手机号未注册");
			if (!need(r, "password").equals(r.p("confirm_password"))) throw new Fail(2, "两次密码不一致");
			m.put("password", r.p("password").toLowerCase());
			return null;
		}
		if (is(r, "POST members/updatePwd")) {
			Row m = me(r);
			if (!m.optString("password").equalsIgnoreCase(String.valueOf(r.p("current_password")))) throw new Fail(2, "原密码错误");
			m.put("password", need(r, "confirm_password").toLowerCase());
			return null;
		}
		if (is(r, "POST members/updateInfo")) {
			Row m = me(r);
			for (String k : new String[] {"nickname", "aboutme", "phone", "email", "company", "province", "city"}) {
				if (r.p(k) != null) m.put(k, r.p(k));
			}
			if (r.p("gender") != null) m.put("gender", r.p("gender").equals("1"));
			return s.user(m, viewer);
		}
		if (is(r, "POST members/updateFace") || is(r, "POST members/update_profile_image")) {
			Row m = me(r);
			if (r.file == null) throw new Fail(2, "没有上传文件");
			String name = s.storeFile(r.fileName, r.file);
			m.put(r.seg[1].equals("updateFace") ? "face" : "bg", name);
			return Store.url(name);
		}
		if (is(r, "GET members/info/#") || is(r, "GET members/un/*")) {
			if (r.seg[1].equals("info"))
				me(r); // a member request: only a live session gets it
			Row m = r.seg[1].equals("info") ? s.member(r.ids[0]) : s.find("members", "username", r.seg[2]);
			if (m == null) throw new Fail(1, "用户不存在");
			return s.user(m, viewer);
		}
		if (is(r, "POST members/follow") || is(r, "POST members/unfollow")) {
			int me = me(r).optInt("id"), to = row("members", Integer.parseInt(need(r, "touid")), "用户不存在").optInt("id");
			if (to == me) throw new Fail(2, "不能关注自己");
			boolean follow = r.seg[1].equals("follow");
			if (follow && !s.follows(me, to)) s.add("follows", "uid", me, "touid", to, "dateline", s.followDateline());
			if (!follow) s.rows("follows").removeIf(f -> Store.is(f, "uid", me) && Store.is(f, "touid", to));
			return s.relation(me, to);
		}
		if (is(r, "GET members/fans/#") || is(r, "GET members/follows/#")) {
			int owner = r.ids[0];
			boolean fans = r.seg[1].equals("fans");
			return Store.page(s.where("follows", f -> Store.is(f, fans ? "touid" : "uid", owner)), "dateline", r.p,
					f -> s.userBrief(f.optInt(fans ? "uid" : "touid"), owner, f.optLong("dateline"), viewer));
		}
		if (is(r, "GET members/image_list/#")) {
			int owner = r.ids[0];
			return Store.page(s.where("images", i -> Store.is(i, "uid", owner) && i.optInt("tid") != 0), "id", r.p, s::image);
		}
		if (is(r, "GET notification/unread-count")) return s.unread(me(r));
		if (is(r, "POST notification/mark-read")) {
			s.markRead(me(r), need(r, "nid"));
			return null;
		}
		// home and gallery
		if (is(r, "GET adverts")) {
			List<Row> ads = new ArrayList<>(s.rows("adverts"));
			ads.sort(Comparator.comparingInt(a -> a.optInt("order")));
			List<Object> out = new ArrayList<>();
			for (Row a : ads) out.add(s.advert(a));
			return out;
		}
		if (is(r, "GET category/pic_tree") || is(r, "GET category/video_tree") || is(r, "GET category/paint_tree")) {
			String tree = r.seg[1].replace("_tree", "");
			List<Object> out = new ArrayList<>();
			for (Row c : s.where("categories", c -> Store.is(c, "tree", tree) && c.optInt("parent") == 0)) out.add(s.category(c, true));
			return out;
		}
		if (is(r, "GET picture/list/#") || is(r, "GET video/list/#")) {
			String kind = r.seg[0];
			int cid = r.ids[0];
			return Store.page(s.where(kind + "s", p -> s.inCategory(p, cid)), "id", r.p, p -> s.media(kind, p));
		}
		// articles
		if (is(r, "GET article/list/#")) {
			int cid = r.ids[0];
			return Store.page(s.where("articles", a -> Store.is(a, "cat", cid)), "id", r.p, a -> s.article(a, viewer));
		}
		if (is(r, "GET article/collect/list")) {
			int me = me(r).optInt("id");
			return Store.page(s.where("articles", a -> s.collected(me, "article", a.optInt("id"))), "id", r.p, a -> s.article(a, me));
		}
		if (is(r, "GET article/#")) return s.article(row("articles", r.ids[0], "文章不存在"), viewer);
		if (is(r, "POST article/#/collect/collect") || is(r, "POST article/#/collect/uncollect")) return collect(r, "article", "articles");
		// comments on articles, pictures and videos
		String kind = r.seg[0];
		String table = kind.equals("article") ? "articles" : kind.equals("picture") ? "pictures" : kind.equals("video") ? "videos" : null;
		if (table != null && is(r, "GET */#/comments")) {
			int on = row(table, r.ids[0], "内容不存在").optInt("id");
			return Store.page(s.where("replies", c -> Store.is(c, "kind", kind) && Store.is(c, "on", on)), "id", r.p, s::reply);
		}
		if (table != null && is(r, "POST */#/comment")) {
			Row m = me(r);
			int on = row(table, r.ids[0], "内容不存在").optInt("id");
			String name = r.p("username") != null ? r.p("username") : m.optString("nickname");
			return s.reply(s.add("replies", "kind", kind, "on", on, "uid", m.optInt("id"), "username", name, "content", need(r, "content"), "dateline", now));
		}
		if (table != null && is(r, "DELETE */#/comment/#")) {
			Row m = me(r), c = s.find("replies", "id", r.ids[1]);
			if (c == null || !Store.is(c, "kind", kind) || !Store.is(c, "on", r.ids[0])) throw new Fail(1, "评论不存在");
			if (!Store.is(c, "uid", m.optInt("id"))) throw new Fail(3, "只能删除自己的评论");
			s.rows("replies").remove(c);
			return null;
		}
		// posts
		if (is(r, "GET tweet/public_tweets")) return Store.page(s.rows("tweets"), "id", r.p, t -> s.tweet(t, viewer));
		if (is(r, "GET tweet/follow_tweets")) {
			int me = me(r).optInt("id");
			return Store.page(s.where("tweets", t -> Store.is(t, "uid", me) || s.follows(me, t.optInt("uid"))), "id", r.p, t -> s.tweet(t, me));
		}
		if (is(r, "GET tweet/user_public")) {
			int uid = Integer.parseInt(need(r, "uid")), login = r.p("loginuid") != null ? Integer.parseInt(r.p("loginuid")) : viewer;
			return Store.page(s.where("tweets", t -> Store.is(t, "uid", uid)), "id", r.p, t -> s.tweet(t, login));
		}
		if (is(r, "GET tweet/collect_tweets")) {
			int uid = Integer.parseInt(need(r, "uid"));
			return Store.page(s.where("tweets", t -> s.collected(uid, "tweet", t.optInt("id"))), "id", r.p, t -> s.tweet(t, viewer));
		}
		if (is(r, "POST tweet/image")) {
			Row m = me(r);
			if (r.file == null) throw new Fail(2, "没有上传文件");
			String name = s.storeFile(r.fileName, r.file);
			int[] size = Store.size(r.file);
			return s.add("images", "tid", 0, "uid", m.optInt("id"), "file", name, "name", name, "width", size[0], "height", size[1], "dateline", now).optInt("id");
		}
		if (is(r, "POST tweet")) {
			int me = me(r).optInt("id");
			String content = r.p("content") == null ? "" : r.p("content"), ids = r.p("imageParams") == null ? "" : r.p("imageParams");
			List<Row> images = new ArrayList<>();
			for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
				Row i = s.find("images", "id", id.trim());
				if (i == null || !Store.is(i, "uid", me) || i.optInt("tid") != 0) throw new Fail(2, "图片不存在: " + id);
				images.add(i);
			}
			if (content.trim().isEmpty() && images.isEmpty()) throw new Fail(2, "内容不能为空");
			Row t = s.add("tweets", "uid", me, "content", content, "type", "reprint".equals(r.p("type")) ? "reprint" : "original", "dateline", now, "lastupdate", now);
			for (Row i : images) i.put("tid", t.optInt("id"));
			return s.tweet(t, me);
		}
		if (is(r, "GET tweet/#/comments")) {
			int tid = row("tweets", r.ids[0], "动态不存在").optInt("id");
			return Store.page(s.where("comments", c -> Store.is(c, "tid", tid)), "id", r.p, s::comment);
		}
		if (is(r, "GET tweet/#/comments/rev") || is(r, "GET tweet/#/comments/send")) {
			int uid = r.ids[0];
			boolean rev = r.seg[3].equals("rev");
			return Store.page(s.where("comments", c -> rev ? s.receivedBy(c, uid) : Store.is(c, "uid", uid)), "id", r.p, s::comment);
		}
		if (is(r, "GET tweet/#/#")) return s.tweet(row("tweets", r.ids[1], "动态不存在"), r.me != null ? viewer : r.ids[0]);
		if (is(r, "DELETE tweet/#")) {
			Row m = me(r), t = row("tweets", r.ids[0], "动态不存在");
			if (!Store.is(t, "uid", m.optInt("id"))) throw new Fail(3, "只能删除自己的动态");
			int tid = t.optInt("id");
			s.rows("tweets").remove(t);
			for (String rows : new String[] {"comments", "digs", "images"}) s.rows(rows).removeIf(c -> Store.is(c, "tid", tid));
			s.rows("collects").removeIf(c -> Store.is(c, "kind", "tweet") && Store.is(c, "on", tid));
			return null;
		}
		if (is(r, "POST tweet/#/dig/dig") || is(r, "POST tweet/#/dig/undig")) {
			int me = me(r).optInt("id"), tid = row("tweets", r.ids[0], "动态不存在").optInt("id");
			boolean dig = r.seg[3].equals("dig");
			if (dig && !s.dug(me, tid)) s.add("digs", "tid", tid, "uid", me, "dateline", now);
			if (!dig) s.rows("digs").removeIf(d -> Store.is(d, "uid", me) && Store.is(d, "tid", tid));
			return null;
		}
		if (is(r, "POST tweet/#/collect/collect") || is(r, "POST tweet/#/collect/uncollect")) return collect(r, "tweet", "tweets");
		if (is(r, "POST tweet/#/comment") || is(r, "POST tweet/#/reply_comment/#")) {
			int me = me(r).optInt("id"), tid = row("tweets", r.ids[0], "动态不存在").optInt("id");
			int cid = r.seg.length == 4 ? r.ids[1] : 0;
			if (cid != 0 && !Store.is(row("comments", cid, "评论不存在"), "tid", tid)) throw new Fail(1, "评论不存在");
			return s.comment(s.add("comments", "tid", tid, "uid", me, "content", need(r, "content"), "cid", cid, "dateline", now));
		}
		if (is(r, "DELETE tweet/#/comment/#")) {
			Row m = me(r), c = row("comments", r.ids[1], "评论不存在");
			if (!Store.is(c, "tid", r.ids[0])) throw new Fail(1, "评论不存在");
			if (!Store.is(c, "uid", m.optInt("id"))) throw new Fail(3, "只能删除自己的评论");
			s.rows("comments").remove(c);
			return null;
		}
		throw new Fail(404, "no such request: " + r.method + " /suiyi/api/" + String.join("/", r.seg));
	}
}
