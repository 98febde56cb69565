package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.veldalin.app.utilities.CryptoUtils;

/**
 * Stand-in for the app's server, which cannot be had here. It keeps everything in memory and does
 * the real work: one user per phone number (registered or not), sessions, verification codes
 * (printed instead of texted), impressions, comments, likes, labels, friends from uploaded
 * contacts and a timeline per user. Replies are {"err":0,...} or {"err":code,"msg":key}; data
 * goes in "cnt", encrypted the way the app's CryptoUtils decrypts it.
 *
 * Run: java standin.StandInServer [port]  (listens on 127.0.0.1).
 */
public class StandInServer implements HttpHandler {
	private static final int PAGE = 20;

	static final class User {
		int id;
		String cell;
		String password;
		boolean registered;
		int failures;
		int seenEntry;
		final Map<String, String> contacts = new LinkedHashMap<String, String>();
	}

	static final class Gossip {
		int id;
		User target;
		User writer;
		String content;
		long create;
		final List<Comment> comments = new ArrayList<Comment>();
		final Set<User> likers = new HashSet<User>();
	}

	static final class Comment {
		int id;
		User writer;
		String content;
		long create;
	}

	static final class Tag {
		int id;
		User target;
		User writer;
		String text;
	}

	static final class Entry {
		int id;
		User owner;
		User about;
		int atype;
		String content;
		long create;
		int gossipId;
		int commentId;
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<Integer, User> usersById = new HashMap<Integer, User>();
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> codeTimes = new HashMap<String, Long>();
	private final List<Gossip> gossips = new ArrayList<Gossip>();
	private final List<Tag> tags = new ArrayList<Tag>();
	private final List<Entry> entries = new ArrayList<Entry>();
	private final List<JSONObject> uploads = new ArrayList<JSONObject>();
	private int nextId = 1;
	private String latestVersion = "1.0";
	private String downloadUrl = "";
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		StandInServer standIn = new StandInServer();
		int port = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
	}

	/**
	 * Listens on 127.0.0.1 at the port (0: any free one) and returns the port.
	 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** What /user/ver_chk reports. */
	public synchronized void setLatestVersion(String version, String url) {
		latestVersion = version;
		downloadUrl = url;
	}

	/** The last code made for a phone number, as the text message would carry it. */
	public synchronized String lastCode(String cell) {
		return codes.get(cell);
	}

	/** The id of the user with this phone number, 0 for none. */
	public synchronized int userId(String cell) {
		User user = users.get(cell);
		return user == null ? 0 : user.id;
	}

	/** The device reports posted to /upload. */
	public synchronized List<JSONObject> uploads() {
		return new ArrayList<JSONObject>(uploads);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String reply;
		Map<String, String> cookies = new HashMap<String, String>();
		try {
			URI uri = exchange.getRequestURI();
			JSONObject body = new JSONObject();
			if ("POST".equals(exchange.getRequestMethod())) {
				String text = read(exchange.getRequestBody());
				body = text.isEmpty() ? body : new JSONObject(text);
			}
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			String session = cookie != null && cookie.startsWith("session=") ? cookie.substring(8) : "";
			synchronized (this) {
				reply = route(uri.getPath(), query(uri.getRawQuery()), body, sessions.get(session), cookies).toString();
			}
		} catch (JSONException e) {
			reply = "{\"err\":-400,\"msg\":\"bad_request\"}";
		}
		for (Map.Entry<String, String> c : cookies.entrySet()) {
			exchange.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject route(String path, Map<String, String> query, JSONObject body, User me,
			Map<String, String> cookies) throws JSONException {
		if (path.equals("/upload")) {
			uploads.add(body);
			return ok();
		}
		if (path.equals("/v1.0/user/vcode")) return vcode(body.optString("cell"));
		if (path.equals("/v1.0/user/reg")) return register(body);
		if (path.equals("/v1.0/user/login")) return login(body, cookies);
		if (path.equals("/v1.0/user/findpwd")) return findPassword(body);
		if (path.equals("/v1.0/user/ver_chk")) {
			return ok(new JSONObject().put("latest_ver", latestVersion).put("download_url", downloadUrl));
		}
		if (me == null) return error(-401, "not_login");
		if (path.equals("/v1.0/user/rstpwd")) return resetPassword(me, body);
		if (path.equals("/v1.0/user/status")) {
			boolean notify = false;
			for (Entry e : entries) {
				notify |= e.owner == me && e.id > me.seenEntry;
			}
			return ok(new JSONObject().put("user", new JSONObject().put("notify", notify)));
		}
		if (path.equals("/v1.0/user/syncfnds")) {
			JSONArray contacts = body.optJSONArray("contacts");
			for (int i = 0; contacts != null && i < contacts.length(); i++) {
				JSONObject c = contacts.getJSONObject(i);
				user(c.optString("cell"));
				me.contacts.put(c.optString("cell"), c.optString("name"));
			}
			return ok(friends(me));
		}
		if (path.equals("/v1.0/user/fnds")) return ok(friends(me));
		if (path.equals("/v1.0/user/tagattach")) return attachTag(me, body);
		if (path.equals("/v1.0/gossip/tl")) return ok(timeline(me, intParam(query, "since"), intParam(query, "num")));
		if (path.equals("/v1.0/gossip/mine")) {
			for (Entry e : entries) {
				me.seenEntry = e.owner == me ? Math.max(me.seenEntry, e.id) : me.seenEntry;
			}
			return ok(profile(me, me, intParam(query, "since"), intParam(query, "num")));
		}
		if (path.startsWith("/v1.0/gossip/user/")) {
			User user = usersById.get(Integer.valueOf(path.substring(18)));
			return user == null ? error(-400, "user_not_exists")
					: ok(profile(me, user, intParam(query, "since"), intParam(query, "num")));
		}
		if (path.startsWith("/v1.0/gossip/detail/")) {
			Gossip gossip = gossip(Integer.parseInt(path.substring(20)));
			return gossip == null ? error(-400, "gossip_not_exists")
					: ok(new JSONObject().put("gossip", detail(me, gossip, intParam(query, "since"), intParam(query, "num"))));
		}
		if (path.equals("/v1.0/gossip/add")) return addGossip(me, body);
		if (path.equals("/v1.0/gossip/comment")) return comment(me, body);
		if (path.equals("/v1.0/gossip/like")) {
			Gossip gossip = gossip(body.optInt("gossip_id"));
			if (gossip == null) return error(-400, "gossip_not_exists");
			return gossip.likers.add(me) ? ok() : error(-400, "attached_already");
		}
		return error(-400, "unknown_api");
	}

	/** A new code is refused while the last one for the number is unused and under a minute old. */
	private JSONObject vcode(String cell) throws JSONException {
		Long last = codeTimes.get(cell);
		if (last != null && System.currentTimeMillis() - last < 60000) {
			return error(-403, "vcode_too_soon");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(cell, code);
		codeTimes.put(cell, System.currentTimeMillis());
		System.out.println("vcode " + cell + " " + code);
		return ok();
	}

	private JSONObject register(JSONObject body) throws JSONException {
		User user = user(body.optString("cell"));
		if (user.registered) return error(-403, "user_exists");
		JSONObject failed = checkCodeAndPassword(user, body);
		if (failed != null) return failed;
		user.registered = true;
		user.password = body.optString("password");
		for (User other : users.values()) {
			if (other.contacts.containsKey(user.cell)) {
				addEntry(other, user, 1, other.contacts.get(user.cell), 0, 0);
			}
		}
		return ok(new JSONObject().put("uid", user.id));
	}

	private JSONObject findPassword(JSONObject body) throws JSONException {
		User user = users.get(body.optString("cell"));
		if (user == null || !user.registered) return error(-400, "user_not_exists");
		JSONObject failed = checkCodeAndPassword(user, body);
		if (failed != null) return failed;
		user.password = body.optString("password");
		user.failures = 0;
		return ok(new JSONObject().put("uid", user.id));
	}

	private JSONObject checkCodeAndPassword(User user, JSONObject body) throws JSONException {
		String code = codes.get(user.cell);
		if (code == null || !code.equals(body.optString("vcode"))) return error(-400, "invalid_vcode");
		if (!validPassword(body.optString("password"))) return error(-400, "invalid_password");
		codes.remove(user.cell);
		codeTimes.remove(user.cell);
		return null;
	}

	private JSONObject login(JSONObject body, Map<String, String> cookies) throws JSONException {
		User user = users.get(body.optString("cell"));
		if (user == null || !user.registered) return error(-400, "user_not_exists");
		if (user.failures >= 5) return error(-403, "too_much_retry");
		if (!user.password.equals(body.optString("password"))) {
			user.failures++;
			return error(-401, "pwd_err");
		}
		user.failures = 0;
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(token, user);
		cookies.put("session", token);
		return ok(new JSONObject().put("uid", user.id).put("device", body.optString("device")));
	}

	private JSONObject resetPassword(User me, JSONObject body) throws JSONException {
		if (!me.cell.equals(body.optString("cell")) || !me.password.equals(body.optString("password"))) {
			return error(-401, "pwd_err");
		}
		if (!validPassword(body.optString("newpwd"))) return error(-400, "invalid_password");
		me.password = body.optString("newpwd");
		sessions.values().removeIf(u -> u == me);
		return ok();
	}

	private JSONObject attachTag(User me, JSONObject body) throws JSONException {
		User target = usersById.get(body.optInt("cuid"));
		String text = body.optString("tag").trim();
		if (target == null || text.isEmpty()) return error(-400, "bad_request");
		if (target == me) return error(-400, "cannot_operate_self");
		for (Tag t : tags) {
			if (t.target == target && t.writer == me && t.text.equals(text)) {
				return error(-400, "attached_already");
			}
		}
		Tag tag = new Tag();
		tag.id = nextId++;
		tag.target = target;
		tag.writer = me;
		tag.text = text;
		tags.add(tag);
		addEntry(target, target, 4, text, 0, 0);
		addEntryForContacts(me, target, 4, text, 0, 0);
		return ok();
	}

	private JSONObject addGossip(User me, JSONObject body) throws JSONException {
		User target = usersById.get(body.optInt("cuid"));
		String text = body.optString("gossip").trim();
		if (target == null || text.isEmpty()) return error(-400, "bad_request");
		Gossip gossip = new Gossip();
		gossip.id = nextId++;
		gossip.target = target;
		gossip.writer = me;
		gossip.content = text;
		gossip.create = now();
		gossips.add(gossip);
		addEntry(target, target, 2, text, gossip.id, 0);
		addEntryForContacts(me, target, 2, text, gossip.id, 0);
		return ok(new JSONObject().put("id", gossip.id));
	}

	private JSONObject comment(User me, JSONObject body) throws JSONException {
		Gossip gossip = gossip(body.optInt("gossip_id"));
		String text = body.optString("comment").trim();
		if (gossip == null || text.isEmpty()) return error(-400, "bad_request");
		Comment comment = new Comment();
		comment.id = nextId++;
		comment.writer = me;
		comment.content = text;
		comment.create = now();
		gossip.comments.add(comment);
		if (gossip.target != me) {
			addEntry(gossip.target, gossip.target, 3, text, gossip.id, comment.id);
		}
		addEntryForContacts(me, gossip.target, 3, text, gossip.id, comment.id);
		return ok(commentJson(comment));
	}

	private JSONArray friends(User me) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> c : me.contacts.entrySet()) {
			list.put(contact(me, user(c.getKey())).put("name", c.getValue()));
		}
		return list;
	}

	private JSONObject contact(User me, User friend) throws JSONException {
		int written = 0;
		int about = 0;
		for (Gossip g : gossips) {
			about += g.target == friend ? 1 : 0;
			written += g.target == friend && g.writer == me ? 1 : 0;
		}
		return new JSONObject().put("tgtcell", friend.cell).put("gossiped", written > 0 ? 1 : 0)
				.put("new_gossip", 0).put("user", new JSONObject().put("id", friend.id)
						.put("gossip_num", about).put("registered", friend.registered));
	}

	private JSONArray timeline(User me, int since, int num) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = entries.size() - 1; i >= 0 && list.length() < pageSize(num); i--) {
			Entry e = entries.get(i);
			if (e.owner != me || (since < 0 && e.id >= -since) || (since > 0 && e.id <= since)) {
				continue;
			}
			String name = e.about == me ? "我" : me.contacts.getOrDefault(e.about.cell, e.about.cell);
			list.put(new JSONObject().put("id", e.id).put("name", name).put("content", e.content)
					.put("create", e.create).put("atype", e.atype).put("gossip_id", e.gossipId)
					.put("comment_id", e.commentId).put("contact", contact(me, e.about)));
		}
		return list;
	}

	private JSONObject profile(User me, User user, int since, int num) throws JSONException {
		JSONArray page = new JSONArray();
		int total = 0;
		for (int i = gossips.size() - 1; i >= 0; i--) {
			Gossip g = gossips.get(i);
			if (g.target != user) {
				continue;
			}
			total++;
			if (page.length() < pageSize(num) && (since >= 0 || g.id < -since)) {
				page.put(gossipJson(me, g));
			}
		}
		JSONArray labels = new JSONArray();
		for (Tag t : tags) {
			if (t.target == user) {
				labels.put(new JSONObject().put("id", t.id).put("tag", t.text));
			}
		}
		return new JSONObject().put("user", new JSONObject().put("id", user.id).put("gossip_num", total)
				.put("tag_num", labels.length())).put("gossips", page).put("tags", labels);
	}

	private JSONObject detail(User me, Gossip gossip, int since, int num) throws JSONException {
		JSONArray page = new JSONArray();
		for (int i = gossip.comments.size() - 1; i >= 0 && page.length() < pageSize(num); i--) {
			Comment c = gossip.comments.get(i);
			if (since >= 0 || c.id < -since) {
				page.put(commentJson(c).put("comment", c.content));
			}
		}
		return gossipJson(me, gossip).put("comments", page);
	}

	private JSONObject gossipJson(User me, Gossip g) throws JSONException {
		return new JSONObject().put("id", g.id).put("gossip", g.content).put("uname", alias(g.writer))
				.put("create", g.create).put("comment", g.comments.size()).put("like", g.likers.size())
				.put("liked", g.likers.contains(me));
	}

	private JSONObject commentJson(Comment c) throws JSONException {
		return new JSONObject().put("id", c.id).put("avatar_idx", c.writer.id % 40).put("uname", alias(c.writer))
				.put("create", c.create);
	}

	private void addEntry(User owner, User about, int atype, String content, int gossipId, int commentId) {
		Entry e = new Entry();
		e.id = nextId++;
		e.owner = owner;
		e.about = about;
		e.atype = atype;
		e.content = content;
		e.create = now();
		e.gossipId = gossipId;
		e.commentId = commentId;
		entries.add(e);
	}

	/** The entry about a user for each other user who has them among their contacts, the writer aside. */
	private void addEntryForContacts(User writer, User about, int atype, String content, int gossipId, int commentId) {
		for (User other : users.values()) {
			if (other != writer && other != about && other.contacts.containsKey(about.cell)) {
				addEntry(other, about, atype, content, gossipId, commentId);
			}
		}
	}

	private User user(String cell) {
		User user = users.get(cell);
		if (user == null) {
			user = new User();
			user.id = nextId++;
			user.cell = cell;
			users.put(cell, user);
			usersById.put(user.id, user);
		}
		return user;
	}

	private Gossip gossip(int id) {
		for (Gossip g : gossips) {
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	private static String alias(User writer) {
		return "匿名" + (writer.id % 40 + 1);
	}

	private static boolean validPassword(String password) {
		return password.length() >= 6 && password.length() <= 15;
	}

	private static int pageSize(int num) {
		return num > 0 ? num : PAGE;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private JSONObject ok() throws JSONException {
		return new JSONObject().put("err", 0);
	}

	private JSONObject ok(Object data) throws JSONException {
		return ok().put("cnt", encrypt(data.toString()));
	}

	private static JSONObject error(int code, String key) throws JSONException {
		return new JSONObject().put("err", code).put("msg", key);
	}

	/**
	 * base64(key + rc4(text, sha1hex(key))) over the UTF-8 bytes, with a random 16-character key.
	 */
	private String encrypt(String text) {
		StringBuilder key = new StringBuilder();
		String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		for (int i = 0; i < 16; i++) {
			key.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		try {
			String sealed = key + CryptoUtils.rc4Decrypt(text, CryptoUtils.sha1Hex(key.toString()));
			return Base64.getEncoder().encodeToString(sealed.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int intParam(Map<String, String> query, String name) {
		try {
			return Integer.parseInt(query.get(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}
}
