// Stand-in for the app's backend (HTTP API and chat server); not part of the app.
package com.drarerix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend: the HTTP API's state (in memory) and its endpoints, as the app's
 * ApiService and UserService call them. Every answer is computed from the state and the request.
 * Calls are served one at a time (the methods that touch the state are synchronized).
 */
final class Api {

	interface Handler {
		Object handle(Call c);
	}

	/** An answer with a return_code other than 200; the codes are those of the app's ApiHelper. */
	static final class ApiError extends RuntimeException {
		final int code;

		ApiError(int code) {
			super(MESSAGES.containsKey(code) ? MESSAGES.get(code) : "Return Code:" + code);
			this.code = code;
		}
	}

	static final Map<Integer, String> MESSAGES = new HashMap<>();
	static {
		String[] table = {"10001", "系统错误", "10006", "程序APP KEY不存在", "10007", "参数错误", "10008", "API不支持此HTTP请求方式",
				"10009", "调用的API不存在", "10010", "缺少必须的参数", "10020", "参数签名错误", "10022", "您的账号已经在其他设备登录，请重新登录",
				"20002", "没有此用户", "20005", "手机号已被使用", "20012", "昵称过长或过短", "20016", "手机号码格式不正确",
				"20027", "手机和验证码不匹配", "20028", "密码错误", "20041", "操作对象不存在", "20047", "红豆余额不足",
				"20056", "文件名和后缀名不能为空", "20057", "BASE64编码格式错误", "20058", "上传的文件不能为空", "20060", "类型不正确",
				"20061", "SALT不能为空", "20062", "密码不能为空", "20064", "此手机号还没有发送验证码", "20071", "无效的支付平台",
				"20072", "无效的支付服务", "20073", "会员充值服务至少大于1个月", "20074", "红豆充值服务至少大于1个", "20079", "无效的运营商代码",
				"20080", "无效的卡片面额", "20087", "重复请求", "20102", "登录失效请重新登录", "20301", "昵称已经被使用", "30008", "手机号码不存在"};
		for (int i = 0; i < table.length; i += 2)
			MESSAGES.put(Integer.valueOf(table[i]), table[i + 1]);
	}

	/** The parameters of one call and the user its access_token names. */
	static final class Call {
		final Map<String, String> p;
		final User me;

		Call(Map<String, String> p, User me) {
			this.p = p;
			this.me = me;
		}

		User me() {
			if (me == null)
				throw new ApiError(20102);
			return me;
		}

		boolean has(String key) {
			return p.containsKey(key);
		}

		String s(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}

		String need(String key, int code) {
			if (s(key).isEmpty())
				throw new ApiError(code);
			return s(key);
		}

		String need(String key) {
			return need(key, 10010);
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(s(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final String APP_KEY = "YOUR_APP_KEY";
	static final String SECRET = "YOUR_SIGNING_SECRET";
	static final int PAGE_SIZE = 20;
	static final int PM_PRICE = 20;

	/** Tag groups of auth/getAppConfig: {type, type_name, id, tag, id, tag, ...}. */
	static final String[][] TAGS = {
			{"1", "个性标签", "1", "开朗", "2", "善良", "3", "体贴", "4", "独立", "5", "稳重", "6", "好强", "7", "冷静", "8", "温柔",
					"9", "浪漫", "10", "大方", "11", "幽默", "12", "可爱"},
			{"2", "兴趣爱好", "19", "上网", "20", "音乐", "21", "宠物", "22", "美食", "23", "电影", "24", "游戏", "32", "读书",
					"33", "运动", "35", "摄影", "36", "旅游"}};
	/** Question bank of qa/questionList: {id, class, question, answer 1, answer 2, answer 3}; id 0 serves own questions. */
	static final String[][] QUESTIONS = {{"0", "", "", "是", "不是", "看情况"},
			{"1", "情感", "你相信一见钟情吗？", "相信", "不相信", "看情况"},
			{"2", "情感", "你能接受异地恋吗？", "能", "不能", "看情况"},
			{"3", "情感", "第一次约会你想去哪里？", "看电影", "吃饭", "逛公园"},
			{"4", "生活", "周末你一般怎么过？", "宅在家", "出去玩", "加班"},
			{"5", "生活", "你会做饭吗？", "会", "不会", "正在学"},
			{"6", "兴趣", "你喜欢旅行吗？", "喜欢", "一般", "不喜欢"},
			{"7", "兴趣", "你喜欢小动物吗？", "喜欢", "一般", "不喜欢"}};
	/** Registration questions of qa/randomquestions: {slug (the profile field or tag group), question}. */
	static final String[][] REG_QUESTIONS = {{"feature", "你的性格特点是？"}, {"interest", "你的兴趣爱好是？"},
			{"charm_body", "你最有魅力的部位是？"}, {"wedlock", "你的婚姻状况是？"}, {"education", "你的学历是？"},
			{"work_id", "你从事什么职业？"}, {"need_child", "你想要孩子吗？"}, {"hobby_type", "你是哪种类型的人？"},
			{"love_at_distance", "你能接受异地恋吗？"}, {"house_status", "你的住房情况是？"}};
	static final String[][] NICKNAME_WORDS = {{"阳光的", "沉稳的", "幽默的", "勇敢的", "安静的"}, {"大树", "狮子", "山峰", "海风", "骑士"},
			{"温柔的", "爱笑的", "可爱的", "安静的", "快乐的"}, {"小猫", "月亮", "茉莉", "雪花", "樱桃"}};

	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final Set<String> replacedTokens = new HashSet<>();
	/** Relations: uid -> other uid -> unix time, the newest last. */
	private final Map<String, LinkedHashMap<String, Long>> likes = new HashMap<>(), visitors = new HashMap<>(),
			hellos = new HashMap<>(), blocks = new HashMap<>(), unlocked = new HashMap<>(), photoInvites = new HashMap<>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<JSONObject> reports = new ArrayList<>();
	final Map<String, byte[]> media = new ConcurrentHashMap<>();
	private final Random random = new Random();
	ChatServer chat;
	String mediaBase;
	private int nextUid = 10001, nextId = 1;

	Api() {
		on("auth/getAppConfig", c -> appConfig());
		on("auth/registerbyyuanyuan", this::register);
		on("auth/authorize", c -> obj("salt", bySource(c.need("source")).salt));
		on("auth/accessToken", this::accessToken);
		on("auth/sendMobileRegCode", c -> obj("mobile", sendCode(mobile(c.need("mobile")))));
		on("auth/forgotPassword", this::forgotPassword);

		on("user/viewUserProfile", this::viewProfile);
		on("my/updateProfile", this::updateProfile);
		on("my/updateMatchRequired", c -> copy(c, c.me().match, User.MATCH_FIELDS));
		on("my/updatetagandintro", this::updateTags);
		on("my/getNoticeSetting", c -> new JSONObject(new LinkedHashMap<String, Object>(c.me().notice)));
		on("my/updateNoticeSetting", c -> copy(c, c.me().notice, User.NOTICE_FIELDS));
		on("my/changePassword", this::changePassword);
		on("my/bindMobile", this::bindMobile);
		on("my/updateLbs", this::updateLbs);
		on("my/generatenickname", c -> obj("nickname", nickname(c.s("gender"))));

		on("photo/uploadBase64", this::uploadPhoto);
		on("photo/uploadCertAuthBase64", this::uploadCert);
		on("photo/delete", c -> { c.me().photos.remove(photo(c)); return obj(); });
		on("photo/setAvatar", this::setAvatar);

		on("search/orderByLBS", c -> search(c, byDistance(c)));
		on("search/orderByLogin", c -> search(c, (a, b) -> Long.compare(b.lastvisit, a.lastvisit)));
		on("search/orderByReg", c -> search(c, (a, b) -> num(b) - num(a)));
		on("search/nextuserwithphotos", this::usersWithPhotos);
		on("search/interestedusers", this::interestedUsers);
		on("search/fellowList", this::fellows);
		on("user/recommend", this::recommend);
		on("my/likeList", c -> relationList(c, rel(likes, c.me().uid)));
		on("my/viewedList", c -> { c.me().visitorsSeen = now(); return relationList(c, rel(visitors, c.me().uid)); });
		on("my/getAlert", this::alert);
		on("my/blacklist", c -> relationList(c, rel(blocks, c.me().uid)));

		on("action/like", c -> { put(likes, c.me().uid, other(c).uid); return obj(); });
		on("action/acquirePhoto", c -> { put(photoInvites, other(c).uid, c.me().uid); return obj(); });
		on("action/unlike", c -> { rel(likes, c.me().uid).remove(other(c).uid); return obj(); });
		on("my/reportUser", this::report);
		on("my/cancelBlackList", c -> { rel(blocks, c.me().uid).remove(other(c).uid); return obj(); });
		on("action/payPM", this::payPM);
		on("qa/sayhellos", this::sayHellos);

		on("qa/questionList", c -> questionList());
		on("qa/customquestion", this::customQuestion);
		on("qa/usercustomquestion", c -> c.me().question != null ? c.me().question : new JSONArray());
		on("qa/randomquestions", this::randomQuestions);
		on("qa/findchatuser", this::findChatUser);
		on("qa/answerChatQuestion", this::answerChatQuestion);

		on("my/generateOrderNumber", this::generateOrder);
		on("my/ofpayOrderNumber", this::cardOrder);
		on("my/yyreceivevip", this::freeVipDay);

		// The service account of the messages tab (客服); no one's search or match.
		User service = new User("520", "0", Calendar.getInstance().get(Calendar.YEAR));
		service.fields.put("nickname", "客服小妹");
		users.put(service.uid, service);
	}

	private void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	// ---- the envelope ----

	synchronized JSONObject call(String path, Map<String, String> p) {
		try {
			Handler handler = handlers.get(path);
			if (handler == null)
				throw new ApiError(10009);
			if (!APP_KEY.equals(p.get("app_key")))
				throw new ApiError(10006);
			if (!signatureOk(p))
				throw new ApiError(10020);
			User me = null;
			if (!path.startsWith("auth/")) {
				me = tokens.get(p.get("access_token"));
				if (me == null)
					throw new ApiError(replacedTokens.contains(p.get("access_token")) ? 10022 : 20102);
				me.lastvisit = now();
			}
			return envelope("200", "success", handler.handle(new Call(p, me)));
		} catch (ApiError e) {
			System.out.println("backend stand-in: " + path + " -> " + e.code + " " + e.getMessage());
			return envelope(String.valueOf(e.code), e.getMessage(), null);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return envelope("10001", MESSAGES.get(10001), null);
		}
	}

	static JSONObject envelope(String code, String msg, Object data) {
		return obj("return_code", code, "return_msg", msg, "return_data", data);
	}

	/**
	 * Checks auth_signature as ApiHelper.generateSignature makes it: HMAC-SHA1 over the sorted
	 * "key=value" pairs. The app sends a null value empty but signs it as "null", so each empty value
	 * is tried both ways.
	 */
	static boolean signatureOk(Map<String, String> p) {
		TreeMap<String, String> sorted = new TreeMap<>(p);
		String given = sorted.remove("auth_signature");
		List<String> empty = new ArrayList<>();
		for (Map.Entry<String, String> e : sorted.entrySet())
			if (e.getValue().isEmpty())
				empty.add(e.getKey());
		if (given == null || empty.size() > 10)
			return false;
		for (int mask = 0; mask < 1 << empty.size(); mask++) {
			for (int i = 0; i < empty.size(); i++)
				sorted.put(empty.get(i), (mask >> i & 1) == 1 ? "null" : "");
			if (given.equals(sign(sorted)))
				return true;
		}
		return false;
	}

	static String sign(TreeMap<String, String> sorted) {
		StringBuilder input = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet())
			input.append(e.getKey()).append('=').append(e.getValue());
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(SECRET.getBytes(), "HmacSHA1"));
			// The default charset, as in ApiHelper.
			return hex(mac.doFinal(input.toString().getBytes()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- auth ----

	private Object appConfig() {
		int vips = 0;
		for (User u : users.values())
			vips += u.vipExpire > now() ? 1 : 0;
		JSONArray tags = new JSONArray();
		for (String[] group : TAGS) {
			JSONArray items = new JSONArray();
			for (int i = 2; i < group.length; i += 2)
				items.add(obj("id", group[i], "tag", group[i + 1]));
			tags.add(obj("type", group[0], "type_name", group[1], "tags", items));
		}
		JSONObject images = new JSONObject(true);
		for (int i = 1; i <= 4; i++)
			images.put("android_bg" + i, media.containsKey("config/bg" + i + ".png") ? mediaBase + "config/bg" + i + ".png" : "");
		return obj("cheap_vip", "0", "on_sale", "0", "on_sale_image", "", "stat",
				obj("vip_num", String.valueOf(vips), "matchmaker_num", String.valueOf(users.size())), "tags", tags,
				"background_images", images);
	}

	private Object register(Call c) {
		String salt = c.need("salt", 20061), hash = c.need("hash_password", 20062), gender = c.s("gender");
		int age = c.i("age", 0);
		if (!"1".equals(gender) && !"2".equals(gender) || age < 1 || age > 120)
			throw new ApiError(10007);
		int year = Calendar.getInstance().get(Calendar.YEAR) - age;
		User u = new User(String.valueOf(nextUid++), gender, year);
		Calendar birthday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		birthday.clear();
		birthday.set(year, Calendar.JANUARY, 1);
		u.fields.put("birthday", String.valueOf(birthday.getTimeInMillis() / 1000));
		u.salt = salt;
		u.hash = hash;
		u.xmppPassword = randomHex(8);
		u.regtime = u.lastvisit = now();
		users.put(u.uid, u);
		if (chat != null)
			chat.addUser(u.uid, u.xmppPassword);
		JSONObject answer = json(u, u);
		answer.put("access_token", issueToken(u));
		return answer;
	}

	private Object accessToken(Call c) {
		User u = bySource(c.need("source"));
		String hash = c.need("hash_password", 20062);
		if (!hash.equals(u.hash)) {
			// A code sent by auth/forgotPassword works as the new password.
			String code = smsCodes.get(u.mobile);
			if (code == null || !hash.equals(md5(md5(code) + u.salt)))
				throw new ApiError(20028);
			smsCodes.remove(u.mobile);
			u.hash = hash;
		}
		u.lastvisit = now();
		JSONObject answer = obj("access_token", issueToken(u), "uid", u.uid);
		if ("1".equals(c.s("profile")))
			answer.put("profile", json(u, u));
		return answer;
	}

	private Object forgotPassword(Call c) {
		User u = bySource(c.need("source"));
		if (u.mobile.isEmpty())
			throw new ApiError(30008);
		sendCode(u.mobile);
		return obj("mobile", u.mobile);
	}

	private String sendCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("backend stand-in: SMS to " + mobile + ": " + code);
		return mobile;
	}

	synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	synchronized boolean photoInvited(String uid, String by) {
		return has(photoInvites, uid, by);
	}

	synchronized boolean greeted(String uid, String by) {
		return has(hellos, by, uid);
	}

	private String issueToken(User u) {
		if (u.token != null) {
			tokens.remove(u.token);
			replacedTokens.add(u.token);
		}
		u.token = randomHex(16);
		tokens.put(u.token, u);
		return u.token;
	}

	private User bySource(String source) {
		for (User u : users.values())
			if (source.equals(u.uid) || source.equals(u.mobile))
				return u;
		throw new ApiError(20002);
	}

	// ---- own profile ----

	private Object viewProfile(Call c) {
		User me = c.me();
		if (c.s("uid").isEmpty() || c.s("uid").equals(me.uid))
			return json(me, me);
		User u = other(c);
		put(visitors, u.uid, me.uid);
		return json(u, me);
	}

	private Object updateProfile(Call c) {
		User me = c.me();
		if (c.has("nickname")) {
			String nickname = c.s("nickname");
			if (nickname.isEmpty() || nickname.length() > 16)
				throw new ApiError(20012);
			if (!nickname.equals(me.f("nickname")) && nicknameTaken(nickname))
				throw new ApiError(20301);
		}
		copy(c, me.fields, User.TEXT_FIELDS);
		for (String f : User.CODE_FIELDS)
			if (c.has(f))
				me.fields.put(f, c.s(f).isEmpty() ? "0" : c.s(f));
		if (c.i("birthday", 0) != 0) {
			Calendar birthday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			birthday.setTimeInMillis(c.i("birthday", 0) * 1000L);
			me.fields.put("year", String.valueOf(birthday.get(Calendar.YEAR)));
		}
		return obj();
	}

	private static Object copy(Call c, Map<String, String> to, String[] names) {
		for (String name : names)
			if (c.has(name))
				to.put(name, c.s(name));
		return obj();
	}

	private Object updateTags(Call c) {
		Set<String> ids = new LinkedHashSet<>();
		for (String id : c.s("tag_ids").split(","))
			if (!id.trim().isEmpty()) {
				if (tag(id.trim()) == null)
					throw new ApiError(10007);
				ids.add(id.trim());
			}
		c.me().tagIds.clear();
		c.me().tagIds.addAll(ids);
		return obj();
	}

	/** {type, id, name} of a tag id, or null. */
	private static String[] tag(String id) {
		for (String[] group : TAGS)
			for (int i = 2; i < group.length; i += 2)
				if (group[i].equals(id))
					return new String[]{group[0], id, group[i + 1]};
		return null;
	}

	private Object changePassword(Call c) {
		User me = c.me();
		String salt = c.need("salt", 20061);
		me.hash = c.need("hash_password", 20062);
		me.salt = salt;
		return obj();
	}

	private Object bindMobile(Call c) {
		String mobile = mobile(c.need("mobile"));
		String code = smsCodes.get(mobile);
		if (code == null)
			throw new ApiError(20064);
		if (!code.equals(c.s("code")))
			throw new ApiError(20027);
		for (User u : users.values())
			if (u != c.me() && mobile.equals(u.mobile))
				throw new ApiError(20005);
		smsCodes.remove(mobile);
		c.me().mobile = mobile;
		return obj("mobile", mobile);
	}

	private static String mobile(String mobile) {
		if (!mobile.matches("1\\d{10}"))
			throw new ApiError(20016);
		return mobile;
	}

	private Object updateLbs(Call c) {
		try {
			c.me().fields.put("lat", String.valueOf(Double.parseDouble(c.s("lat"))));
			c.me().fields.put("lon", String.valueOf(Double.parseDouble(c.s("lon"))));
		} catch (NumberFormatException e) {
			throw new ApiError(10007);
		}
		return obj();
	}

	private String nickname(String gender) {
		int list = "2".equals(gender) ? 2 : 0;
		String[] first = NICKNAME_WORDS[list], second = NICKNAME_WORDS[list + 1];
		String name = first[random.nextInt(first.length)] + second[random.nextInt(second.length)];
		String candidate = name;
		for (int n = 2; nicknameTaken(candidate); n++)
			candidate = name + n;
		return candidate;
	}

	private boolean nicknameTaken(String nickname) {
		for (User u : users.values())
			if (nickname.equals(u.f("nickname")))
				return true;
		return false;
	}

	// ---- photos ----

	private byte[] decode(Call c) {
		if (c.s("ext_name").isEmpty())
			throw new ApiError(20056);
		String data = c.need("base64_string", 20058);
		try {
			return Base64.getUrlDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new ApiError(20057);
		}
	}

	private Object uploadPhoto(Call c) {
		byte[] image = decode(c);
		String id = String.valueOf(nextId++);
		String key = "photo/" + c.me().uid + "/" + id + "." + c.s("ext_name");
		media.put(key, image);
		String[] photo = {id, mediaBase + key};
		c.me().photos.add(photo);
		return obj("url", photoJson(photo));
	}

	private Object uploadCert(Call c) {
		if (!"idcard_pic".equals(c.s("type")))
			throw new ApiError(20060);
		media.put("cert/" + c.me().uid + "/" + (nextId++) + "." + c.s("ext_name"), decode(c));
		c.me().realnameStatus = "wait";
		return obj();
	}

	private String[] photo(Call c) {
		for (String[] photo : c.me().photos)
			if (photo[0].equals(c.s("id")))
				return photo;
		throw new ApiError(20041);
	}

	private Object setAvatar(Call c) {
		c.me().avatar = photo(c);
		return obj();
	}

	private static JSONObject photoJson(String[] photo) {
		return obj("id", photo[0], "status", "1", "origin_url", photo[1], "middle_url", photo[1], "small_url", photo[1]);
	}

	// ---- searches and lists ----

	/** Other users of the given gender, leaving out anyone blocked either way. */
	private List<User> candidates(User me, String gender) {
		List<User> found = new ArrayList<>();
		for (User u : users.values())
			if (u != me && u.f("gender").equals(gender) && !has(blocks, me.uid, u.uid) && !has(blocks, u.uid, me.uid))
				found.add(u);
		return found;
	}

	private static String opposite(User me) {
		return "1".equals(me.f("gender")) ? "2" : "1";
	}

	private JSONArray search(Call c, Comparator<User> order) {
		User me = c.me();
		String gender = c.s("gender").isEmpty() ? opposite(me) : c.s("gender");
		List<User> found = new ArrayList<>();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (User u : candidates(me, gender))
			if (within(c, "age", year - u.num("year")) && within(c, "height", u.num("height"))
					&& same(c, "living_province_id", u) && same(c, "living_city_id", u))
				found.add(u);
		Collections.sort(found, order);
		return rows(page(found, c.i("page", 0)), me);
	}

	private static boolean within(Call c, String name, int value) {
		int begin = c.i(name + "_begin", 0), end = c.i(name + "_end", 0);
		return (begin == 0 || value >= begin) && (end == 0 || value <= end);
	}

	private static boolean same(Call c, String name, User u) {
		return c.s(name).isEmpty() || "0".equals(c.s(name)) || c.s(name).equals(u.f(name));
	}

	private Comparator<User> byDistance(Call c) {
		// no fix on the phone yet (0,0): the caller's last position from my/updateLbs
		boolean sent = number(c.s("lat")) != 0 || number(c.s("lon")) != 0;
		final double lat = number(sent ? c.s("lat") : c.me().f("lat")), lon = number(sent ? c.s("lon") : c.me().f("lon"));
		return (a, b) -> Double.compare(distance(lat, lon, a), distance(lat, lon, b));
	}

	/** Squared degrees are enough to order by; users without a location come last. */
	private static double distance(double lat, double lon, User u) {
		double ulat = number(u.f("lat")), ulon = number(u.f("lon"));
		if (ulat == 0 && ulon == 0 || lat == 0 && lon == 0)
			return Double.MAX_VALUE;
		double dx = (ulon - lon) * Math.cos(Math.toRadians(lat));
		return dx * dx + (ulat - lat) * (ulat - lat);
	}

	private Object usersWithPhotos(Call c) {
		List<User> found = candidates(c.me(), opposite(c.me()));
		for (int i = found.size() - 1; i >= 0; i--)
			if (found.get(i).photos.isEmpty())
				found.remove(i);
		Collections.shuffle(found, random);
		return rows(page(found, 0), c.me());
	}

	/** Those who liked, greeted or visited the caller come first, then the most recently active. */
	private Object interestedUsers(Call c) {
		final User me = c.me();
		List<User> found = candidates(me, c.s("gender").isEmpty() ? opposite(me) : c.s("gender"));
		Collections.sort(found, (a, b) -> interest(me, b) != interest(me, a) ? interest(me, b) - interest(me, a)
				: Long.compare(b.lastvisit, a.lastvisit));
		return rows(page(found, 0), me);
	}

	private int interest(User me, User u) {
		return (has(likes, u.uid, me.uid) ? 4 : 0) + (has(hellos, u.uid, me.uid) ? 2 : 0) + (has(visitors, me.uid, u.uid) ? 1 : 0);
	}

	/** Fellows: users from the caller's home province (origin_province_id). */
	private Object fellows(Call c) {
		User me = c.me();
		List<User> found = new ArrayList<>();
		if (me.filled("origin_province_id"))
			for (User u : candidates(me, opposite(me)))
				if (u.f("origin_province_id").equals(me.f("origin_province_id")))
					found.add(u);
		Collections.sort(found, (a, b) -> Long.compare(b.lastvisit, a.lastvisit));
		return obj("rowsets", rows(page(found, Math.max(c.i("page", 1), 1) - 1), me), "total", found.size());
	}

	/** Pairs of recently active users, each with the reason they are shown together. */
	private Object recommend(Call c) {
		User me = c.me();
		List<User> found = candidates(me, opposite(me));
		Collections.sort(found, (a, b) -> Long.compare(b.lastvisit, a.lastvisit));
		JSONArray pairs = new JSONArray();
		for (int i = 0; i + 1 < found.size() && pairs.size() < 5; i += 2) {
			User a = found.get(i), b = found.get(i + 1);
			boolean near = me.filled("living_province_id") && a.f("living_province_id").equals(me.f("living_province_id"))
					&& b.f("living_province_id").equals(me.f("living_province_id"));
			pairs.add(obj("reason", near ? "和你在同一个省份" : "最近很活跃", "users", obj(a.uid, json(a, me), b.uid, json(b, me))));
		}
		return pairs;
	}

	/** {rowsets, total} of a relation, newest first; each row's dateline is the relation's time. */
	private Object relationList(Call c, LinkedHashMap<String, Long> relation) {
		List<String> uids = new ArrayList<>(relation.keySet());
		Collections.reverse(uids);
		JSONArray rows = new JSONArray();
		for (String uid : page(uids, Math.max(c.i("page", 1), 1) - 1)) {
			JSONObject row = json(users.get(uid), c.me());
			row.put("dateline", String.valueOf(relation.get(uid)));
			rows.add(row);
		}
		return obj("rowsets", rows, "total", uids.size());
	}

	/** New since the user last opened each list: visitors since my/viewedList; no list of those who like the user
	 * is opened, so all of them; no wishes are kept. */
	private Object alert(Call c) {
		int seeme = 0;
		for (long time : rel(visitors, c.me().uid).values())
			seeme += time > c.me().visitorsSeen ? 1 : 0;
		return obj("like", byOthers(likes, c.me().uid), "wish", 0, "seeme", seeme);
	}

	/** How many users hold uid on their side of the relation (whom they visited, whom they like). */
	private int byOthers(Map<String, LinkedHashMap<String, Long>> relation, String uid) {
		int n = 0;
		for (String other : users.keySet())
			n += has(relation, other, uid) ? 1 : 0;
		return n;
	}

	private static <T> List<T> page(List<T> all, int page) {
		int from = Math.max(page, 0) * PAGE_SIZE;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
	}

	private JSONArray rows(List<User> list, User viewer) {
		JSONArray rows = new JSONArray();
		for (User u : list)
			rows.add(json(u, viewer));
		return rows;
	}

	// ---- actions ----

	private User other(Call c) {
		User u = users.get(c.s("uid"));
		if (u == null)
			throw new ApiError(20002);
		if (u == c.me())
			throw new ApiError(20041);
		return u;
	}

	private Object report(Call c) {
		User u = other(c);
		put(blocks, c.me().uid, u.uid);
		reports.add(obj("uid", c.me().uid, "reported", u.uid, "type", c.s("type"), "time", now()));
		return obj();
	}

	synchronized void block(String uid, String blocked) {
		if (users.containsKey(uid) && users.containsKey(blocked))
			put(blocks, uid, blocked);
	}

	synchronized void unblock(String uid, String blocked) {
		rel(blocks, uid).remove(blocked);
	}

	synchronized boolean isBlocked(String uid, String sender) {
		return has(blocks, uid, sender);
	}

	private Object payPM(Call c) {
		User me = c.me(), u = other(c);
		if (!has(unlocked, me.uid, u.uid)) {
			if (me.bean < PM_PRICE)
				throw new ApiError(20047);
			me.bean -= PM_PRICE;
			put(unlocked, me.uid, u.uid);
		}
		return obj("bean", me.bean);
	}

	private Object sayHellos(Call c) {
		User me = c.me();
		for (String uid : c.need("uids").split(",")) {
			User u = users.get(uid.trim());
			if (u == null || u == me)
				continue;
			put(hellos, me.uid, u.uid);
			if (chat == null)
				continue;
			// The greeting reaches the greeted user as a chat message from the greeter.
			chat.send(me.uid, u.uid, me.f("nickname") + "向你打了个招呼", obj("type", "text").toJSONString());
			// A greeted user with her own question sends it back as a question card (media type json).
			if (u.question != null)
				chat.send(u.uid, me.uid, questionCard(u, me).toJSONString(), obj("type", "json").toJSONString());
		}
		return obj();
	}

	// ---- questions ----

	private Object questionList() {
		JSONObject classes = new JSONObject(true);
		for (int i = 1; i < QUESTIONS.length; i++) {
			if (!classes.containsKey(QUESTIONS[i][1]))
				classes.put(QUESTIONS[i][1], new JSONArray());
			classes.getJSONArray(QUESTIONS[i][1]).add(obj("id", QUESTIONS[i][0], "uid", "0", "question", QUESTIONS[i][2], "status", "1"));
		}
		return classes;
	}

	private Object customQuestion(Call c) {
		String id = c.s("question_id"), text = c.s("question");
		if (!id.isEmpty() && bankQuestion(id) == null)
			throw new ApiError(10007);
		if (text.isEmpty() && id.isEmpty())
			throw new ApiError(10010);
		if (text.isEmpty())
			text = bankQuestion(id)[2];
		c.me().question = obj("id", id.isEmpty() ? String.valueOf(1000 + nextId++) : id, "uid", c.me().uid, "question", text, "status", "1");
		return c.me().question;
	}

	/** The bank entry of a question id; the caller's own questions (ids from 1000) use entry 0. */
	private static String[] bankQuestion(String id) {
		for (String[] q : QUESTIONS)
			if (q[0].equals(id))
				return q;
		return null;
	}

	private Object randomQuestions(Call c) {
		User me = c.me();
		JSONArray list = new JSONArray();
		for (int i = 0; i < REG_QUESTIONS.length; i++) {
			String slug = REG_QUESTIONS[i][0];
			boolean answered = "feature".equals(slug) || "interest".equals(slug) ? hasTagOfType(me, "feature".equals(slug) ? "1" : "2")
					: me.filled(slug);
			if (!answered)
				list.add(obj("id", String.valueOf(i + 1), "question", REG_QUESTIONS[i][1], "slug", slug));
		}
		Collections.shuffle(list, random);
		return list;
	}

	private static boolean hasTagOfType(User u, String type) {
		for (String id : u.tagIds)
			if (type.equals(tag(id)[0]))
				return true;
		return false;
	}

	/** Someone to break the ice with: another user's own question and its three answers. */
	private Object findChatUser(Call c) {
		User me = c.me();
		List<User> found = candidates(me, opposite(me));
		for (int i = found.size() - 1; i >= 0; i--)
			if (found.get(i).question == null)
				found.remove(i);
		if (found.isEmpty())
			throw new ApiError(20041);
		JSONArray result = new JSONArray();
		result.add(questionCard(found.get(random.nextInt(found.size())), me));
		return result;
	}

	/** A user's own question with its three answers (QuestionDetail), as findchatuser and the greeting card hand it out. */
	private JSONObject questionCard(User u, User me) {
		String[] bank = bankQuestion(u.question.getString("id"));
		if (bank == null)
			bank = QUESTIONS[0];
		JSONArray answers = new JSONArray();
		for (int i = 1; i <= 3; i++)
			answers.add(obj("id", String.valueOf(Integer.parseInt(bank[0]) * 10 + i), "answer", bank[2 + i], "index", String.valueOf(i)));
		return obj("id", u.question.getString("id"), "question", u.question.getString("question"), "owner_id", u.uid,
				"user", json(u, me), "answers", answers);
	}

	/** The chat text for an answer (ids as findchatuser hands them out) to another user's question. */
	private Object answerChatQuestion(Call c) {
		User owner = users.get(c.s("another_id"));
		int answer = c.i("answer_id", -1);
		String[] bank = bankQuestion(String.valueOf(answer / 10));
		if (owner == null)
			throw new ApiError(20002);
		if (bank == null || answer % 10 < 1 || answer % 10 > 3 || bank == QUESTIONS[0] && owner.question == null)
			throw new ApiError(10007);
		String question = bank == QUESTIONS[0] ? owner.question.getString("question") : bank[2];
		return obj("message", "我对「" + question + "」的回答是：" + bank[2 + answer % 10]);
	}

	// ---- orders (kept, never paid here) ----

	private Object generateOrder(Call c) {
		String platform = c.s("pay_platform"), service = c.s("pay_service");
		if (!"alipay".equals(platform) && !"unionpay".equals(platform) && !"wxpay".equals(platform))
			throw new ApiError(20071);
		int amount;
		double fee;
		if ("0".equals(service)) {
			amount = c.i("pay_bean", 0);
			if (amount < 1)
				throw new ApiError(20074);
			fee = amount / 10.0;
		} else if ("1".equals(service)) {
			amount = c.i("pay_vip_months", 0);
			if (amount < 1)
				throw new ApiError(20073);
			fee = amount * 30.0;
		} else
			throw new ApiError(20072);
		JSONObject order = newOrder(c.me(), platform, service, amount);
		order.put("total_fee", String.format("%.2f", fee));
		String number = order.getString("order_number"), subject = "0".equals(service) ? amount + "红豆" : amount + "个月会员";
		JSONObject answer = obj("order_number", number, "total_fee", order.getString("total_fee"));
		if ("alipay".equals(platform))
			answer.put("order_string", "out_trade_no=\"" + number + "\"&subject=\"" + subject + "\"&total_fee=\"" + order.getString("total_fee") + "\"");
		if ("wxpay".equals(platform)) {
			String nonce = randomHex(8), time = String.valueOf(now());
			answer.putAll(obj("partnerid", "standin", "prepayid", "wx" + number, "noncestr", nonce, "timestamp", time,
					"sign", md5("noncestr=" + nonce + "&partnerid=standin&prepayid=wx" + number + "&timestamp=" + time).toUpperCase()));
		}
		return answer;
	}

	private Object cardOrder(Call c) {
		String service = c.s("pay_service");
		int value = c.i("card_value", 0);
		if (!"0".equals(service) && !"1".equals(service))
			throw new ApiError(20072);
		if (!c.s("agency").matches("000[123]01"))
			throw new ApiError(20079);
		if (Arrays.asList(10, 20, 30, 50, 100, 200, 300, 500).indexOf(value) < 0)
			throw new ApiError(20080);
		c.need("card_no");
		c.need("card_password");
		JSONObject order = newOrder(c.me(), c.s("agency"), service, "0".equals(service) ? value * 10 : Math.max(1, value / 30));
		return obj("order_number", order.getString("order_number"));
	}

	private JSONObject newOrder(User me, String platform, String service, int amount) {
		String number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
		JSONObject order = obj("order_number", number, "uid", me.uid, "pay_platform", platform, "pay_service", service,
				"amount", amount, "paid", false, "created", now());
		orders.put(number, order);
		return order;
	}

	/**
	 * Marks an order paid and credits it: the stand-in for the payment platform's notice, which no
	 * call of the app can send. Returns false for an unknown or already paid order.
	 */
	synchronized boolean completeOrder(String number) {
		JSONObject order = orders.get(number);
		if (order == null || order.getBooleanValue("paid"))
			return false;
		order.put("paid", true);
		User u = users.get(order.getString("uid"));
		if ("0".equals(order.getString("pay_service")))
			u.bean += order.getIntValue("amount");
		else
			u.vipExpire = Math.max(u.vipExpire, now()) + order.getIntValue("amount") * 30L * 86400;
		return true;
	}

	/** One free VIP day per calendar day. */
	private Object freeVipDay(Call c) {
		User me = c.me();
		long today = now() / 86400;
		if (me.vipDay == today)
			throw new ApiError(20087);
		me.vipDay = today;
		me.vipExpire = Math.max(me.vipExpire, now()) + 86400;
		return obj("expired_time", String.valueOf(me.vipExpire));
	}

	// ---- the user object ----

	/** The user object as model/UserDetail reads it, seen by viewer (own profile: auth_detail, xmpp_password). */
	JSONObject json(User u, User viewer) {
		boolean self = u == viewer;
		JSONObject o = obj("uid", u.uid);
		o.putAll(u.fields);
		for (String f : new String[]{"qq", "weixin"}) // contact details in full only for VIP viewers
			if (!self && viewer.vipExpire <= now() && !u.f(f).isEmpty())
				o.put(f, u.f(f).charAt(0) + "******");
		String avatar = u.photos.contains(u.avatar) ? u.avatar[1] : u.photos.isEmpty() ? "" : u.photos.get(0)[1];
		String mobileAuth = u.mobile.isEmpty() ? "0" : "1";
		JSONArray photos = new JSONArray(), tags = new JSONArray();
		for (String[] photo : u.photos)
			photos.add(photoJson(photo));
		for (String id : u.tagIds)
			tags.add(obj("tag_id", id, "name", tag(id)[2], "type", tag(id)[0]));
		o.putAll(obj("mobile", self ? u.mobile : "", "groupid", "1", "regtime", String.valueOf(u.regtime),
				"lastvisit", String.valueOf(u.lastvisit), "avatar_small", avatar, "avatar_middle", avatar,
				"is_vip", u.vipExpire > now() ? "1" : "0", "is_year_vip", "0", "vip_expiretime", String.valueOf(u.vipExpire),
				"bean", u.bean, "ph_num", u.photos.size(), "photos", photos, "tags", tags,
				"match_require", new JSONObject(new LinkedHashMap<String, Object>(u.match)),
				"is_black_user", has(blocks, viewer.uid, u.uid) ? 1 : 0, "is_warn_hint", 0, "ask_contact_status", 0,
				"like_status", (has(likes, viewer.uid, u.uid) ? 1 : 0) + (has(likes, u.uid, viewer.uid) ? 2 : 0)));
		o.put("auth", obj("is_auth_car", "0", "is_auth_house", "0", "is_auth_mobile", mobileAuth, "is_auth_realname",
				"accept".equals(u.realnameStatus) ? "1" : "0", "is_auth_video", "0", "car_detail", "", "house_detail", "",
				"is_quality_user", "0"));
		o.put("sns", obj("is_bind_weibo", "0", "is_bind_qq", "0", "is_bind_weixin", "0"));
		o.put("stat", obj("follow_nums", 0, "view_nums", byOthers(visitors, u.uid), "viewed_nums", rel(visitors, u.uid).size(),
				"apply_dating_nums", 0, "like_nums", rel(likes, u.uid).size(), "liked_nums", byOthers(likes, u.uid), "spam_user_nums", 0,
				"is_auth_mobile", mobileAuth));
		o.put("action", obj("pm_privacy", has(unlocked, viewer.uid, u.uid) ? "1" : "0", "follow", "0",
				"like", has(likes, viewer.uid, u.uid) ? "1" : "0", "date", "0", "contact", "0"));
		if (self) {
			o.put("auth_detail", obj("realname_status", u.realnameStatus, "house_status", "", "car_status", "",
					"video_status", "", "mobile_status", u.mobile.isEmpty() ? "" : "accept", "email_status", "", "email_detail", ""));
			o.put("xmpp_password", u.xmppPassword);
		}
		return o;
	}

	// ---- helpers ----

	private static LinkedHashMap<String, Long> rel(Map<String, LinkedHashMap<String, Long>> relation, String uid) {
		LinkedHashMap<String, Long> map = relation.get(uid);
		if (map == null)
			relation.put(uid, map = new LinkedHashMap<>());
		return map;
	}

	private static void put(Map<String, LinkedHashMap<String, Long>> relation, String uid, String other) {
		rel(relation, uid).remove(other);
		rel(relation, uid).put(other, now());
	}

	private static boolean has(Map<String, LinkedHashMap<String, Long>> relation, String uid, String other) {
		return relation.containsKey(uid) && relation.get(uid).containsKey(other);
	}

	/** uids are handed out in the order of registration. */
	private static int num(User u) {
		return Integer.parseInt(u.uid);
	}

	static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return hex(b);
	}

	static String md5(String s) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(s.getBytes()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
