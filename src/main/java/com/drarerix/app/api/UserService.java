/*
 * Wraps ApiService calls for accounts, profiles, search, social actions, photos and payments, and
 * keeps the signed-in user's state in static fields. registration and login fill the uid, access
 * token and profile. _uid() and _user() restore them lazily from SharedPreferences when they are
 * null. getProfile writes the user's own profile JSON to the "profile" prefs, which is what
 * _user() reads back later. Short profiles of other users are cached in the ab_users table through
 * DbManager, with each row tagged by the current uid. The first search page and the interest list
 * are also stored in prefs. Methods that dereference _user(), such as updateProfile, userSearch
 * and getNoticeConfig, need a signed-in user whose profile is already loaded or stored.
 */
package com.drarerix.app.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.AnswerRecord;
import com.drarerix.app.model.HomeConfig;
import com.drarerix.app.model.IntTriple;
import com.drarerix.app.model.JsonArrayWrapper;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.PicInfo;
import com.drarerix.app.model.Question;
import com.drarerix.app.model.QuestionDetail;
import com.drarerix.app.model.QuestionInfo;
import com.drarerix.app.model.TagItem;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.model.UserSearchResult;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.XmppConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;

public class UserService {
    private static List unusedList = null;
    /**
     * In-memory uid of the signed-in user; null means "not loaded yet", so _uid() reloads it from
     * the "uid" preference on the next call.
     */
    private static String cachedUid = null;
    /**
     * Taken from the registration or login response; only login also saves it under the
     * "access_token" preference.
     */
    public static String accessToken = null;
    /**
     * Profile of the signed-in user, set by login, registration and setUser, or restored lazily by
     * _user() from the "profile" prefs.
     */
    private static UserProfile cachedUser = null;

    /**
     * 用户注册
     *
     * @param sex_index
     */
    public static void registration(String sex_index, String age) {
        // Mobile registration takes no user password, so a six-character random one is generated
        // and later saved under "password" next to the uid.
        String pwd = AppUtils.getRandomString(6);
        // Strips the age-unit suffix so that a picker value such as "25岁" is sent as "25".
        age = age.replace("岁", "");
        JsonObjectWrapper json = ApiService.registerByMobile(pwd, sex_index, age);

        // Registration builds the profile from the whole response, while login reads it from a
        // nested "profile" object.
        accessToken = json.objectForKey("access_token").stringValue();
        final UserProfile item = new UserProfile(json);
        SharedPreferences.Editor editor = MyApp._perferences().edit();
        // Prefs are written only when a token came back, but the in-memory uid and profile below
        // are set either way.
        if (accessToken != null) {
            editor.putString("uid", item.uid);
            editor.putString("password", pwd);
            editor.putString("gender", sex_index);
            editor.apply();
        }
        cachedUid = item.uid;
        cachedUser = item;

        // The "tpad_reg" broadcast is sent after the caches are set, so receivers that call _uid()
        // or _user() see the new account.
        Intent intent = new Intent("tpad_reg");
        MyApp.getAppContext().sendBroadcast(intent);
    }


    public static void login(String userAccount, String password) {
        DebugLog.e("  ++++++++===========>>>>login login login ", "username = " + userAccount);
        JsonObjectWrapper login_data = ApiService.login(userAccount, password);
        // The login response keeps the profile under "profile" and the token at the top level.
        JsonObjectWrapper profileDic = login_data.objectForKey("profile").dictionaryValue();
        final UserProfile item = new UserProfile(profileDic);
        accessToken = login_data.objectForKey("access_token").stringValue();
        if (accessToken != null) {
            SharedPreferences.Editor editor = MyApp._perferences().edit();
            editor.putString("access_token", accessToken);
            editor.putString("uid", item.uid);
            editor.putString("acount_id", userAccount);
            editor.putString("password", password);
            // Stores the login moment as epoch milliseconds.
            editor.putLong("login_time", System.currentTimeMillis());
            editor.apply();
        }
        cachedUid = item.uid;
        cachedUser = item;
    }

    /**
     * 新增问题接口
     */
    public static String getQuestionlist() {
        JsonObjectWrapper json = ApiService.getData("qa/questionList", null);
        // Returns the raw "return_data" string unparsed; the caller decodes it.
        return json.objectForKey("return_data").stringValue();
    }

    /**
     * 隐私设置
     *
     * @param user
     */
    public static String setnotice(UserProfile user) {
        // Sends the five notice switches under the same keys that getNoticeConfig reads back
        // (disturb, pm, wish, like, seeme). The result is "1" whatever the server replies.
        JsonObjectWrapper params = new JsonObjectWrapper();
        params.addObject("disturb", user.disturb);
        params.addObject("pm", user.dis_pm);
        params.addObject("wish", user.dis_wish);
        params.addObject("like", user.dis_like);
        params.addObject("seeme", user.dis_seeme);
        ApiService.updateNoticeConfig(params);
        return "1";
    }

    /**
     * 提交随机问题
     */
    public static String commitquetion(String question, String question_id) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        // Only the arguments that are non-null are sent, so either a free-text question or an id
        // of an existing question can be submitted.
        if (question != null) {
            params.addObject("question", question);
        }
        if (question_id != null) {
            params.addObject("question_id", question_id);
        }
        JsonObjectWrapper json = ApiService.getData("qa/customquestion", params);
        return json.objectForKey("return_data").stringValue();
    }

    /**
     * 查看自定义问题接口
     */
    public static Question getQuerycustomquestion() throws ToastException {
        JsonObjectWrapper json = ApiService.getData("qa/usercustomquestion", null);
        String result = json.objectForKey("return_data").stringValue();
        Question question = null;
        // A null, "[]" or "false" return_data means the user has no custom question, so the method
        // returns null. Only a parse failure of real data turns into a ToastException.
        if (result != null && !"[]".equals(result) && !"false".equals(result)) {
            try {
                question = JSON.parseObject(result, Question.class);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ToastException("JSON 解析错误");
            }
        }
        return question;
    }


    public static void setUser(UserProfile user) {
        // Replaces the cached profile without touching prefs, so a later _user() call returns this
        // object until the process restarts.
        cachedUser = user;
    }

    public static void remove_uid() {
        // Clears only the in-memory uid; if the "uid" preference is still set, the next _uid()
        // call loads it again.
        cachedUid = null;
    }

    public static String resetpwd(String username) {
        ApiService.findPassword(username);
        return "1";
    }

    public static String updatepwd(String password) {
        return ApiService.changePassword(password);
    }

    public static void sayHello(String user_id) {
        // The local say-hello history is written before the network call.
        AppUtils.insertSayHelloHistory(user_id);
        ApiService.sayHello(user_id);
    }

    public static String reportuser(String uid, String reason) throws ToastException {
        // When an authenticated XMPP connection exists, the user is first blocked on the chat
        // server. A NotConnectedException there becomes a ToastException and skips the server
        // report. Without a connection, only the API report is sent.
        if (XmppConnectionManager.getConnection() != null && XmppConnectionManager.getConnection().isAuthenticated()) {
            try {
                XmppConnectionManager.blockUser(uid);
            } catch (SmackException.NotConnectedException e) {
                throw new ToastException("网络异常");
            }
        }

        ApiService.reportUser(uid, reason);
        return "1";
    }


    /**
     * 编辑心仪对象页面
     *
     * @param user
     * @return
     */
    public static String updateMate(UserProfile user) {
        // Sends the user's preferred-partner criteria as begin/end ranges plus single values;
        // mate_level goes out under the key idcard_authed.
        JsonObjectWrapper params = new JsonObjectWrapper();
        params.addObject("age_begin", user.mate_minage);
        params.addObject("age_end", user.mate_maxage);

        params.addObject("height_begin", user.mate_minheight);
        params.addObject("height_end", user.mate_maxheight);

        params.addObject("living_province_id", user.mate_province);
        params.addObject("living_city_id", user.mate_city);

        params.addObject("origin_province_id", user.mate_native_province);
        params.addObject("origin_city_id", user.mate_native_city);

        params.addObject("education", user.mate_edu);
        params.addObject("income", user.mate_salary);
        params.addObject("house_status", user.mate_house);
        params.addObject("wedlock", user.mate_wedlock);

        params.addObject("idcard_authed", user.mate_level);
        ApiService.updateMatchInfo(params);
        return "1";
    }

    //发送问题给客服
    public static void sendAnswerToServiceClient(List list) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        // fastjson serialises the whole list into one JSON string, which is sent as the single
        // "answers" parameter.
        String jsonString = JSON.toJSONString(list);
        Log.e("集合变成字符串。。。。。。。。。===", jsonString);
        params.addObject("answers", jsonString);
        ApiService.getData("qa/answerQuestions", params);
    }

    /**
     * 客户服务端发送调查问卷
     */
    public static String CommitAnswersRegist(ArrayList anslist) {
        // Each AnswerRecord becomes its own profile field: a record with answer_key "k" and index
        // 2 adds k=2 to the updateProfile request. A null list sends an empty update.
        JsonObjectWrapper params = new JsonObjectWrapper();
        if (anslist != null) {
            for (AnswerRecord ar : ((ArrayList<AnswerRecord>) anslist)) {
                params.addObject(ar.answer_key, ar.index);
                DebugLog.e("8888888888888888888888", ar.answer_key + " : " + ar.index);
            }
        }
        ApiService.updateProfile(params);
        return "1";
    }

    public static List getQuetionforReg() {
        List data = new ArrayList();
        JsonObjectWrapper json = ApiService.getData("qa/randomquestions", null);
        // A null response gives an empty list; otherwise each element of return_data becomes a
        // QuestionInfo.
        if (json != null) {
            JsonArrayWrapper questions = json.objectForKey("return_data").arrayValue();
            for (int i = 0; i < questions.length(); i++) {
                JsonObjectWrapper dict = questions.objectAtIndex(i).dictionaryValue();
                data.add(new QuestionInfo(dict));
            }
        }
        return data;
    }

    public static String getRandomNickname(String gender) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        params.addObject("gender", gender);
        JsonObjectWrapper json = ApiService.getData("my/generatenickname", params);
        // The nickname sits at return_data.nickname; a null response returns null.
        return json != null ? json.objectForKey("return_data").dictionaryValue().objectForKey("nickname").stringValue()
                : null;
    }


    public static String bindmobile(String mobile, String type, String authcode) throws ToastException {
        // Type "1" binds the number with the given auth code; any other type only asks the server
        // to send a code to that mobile.
        if ("1".equals(type)) {
            ApiService.bindMobile(mobile, authcode);
        } else {
            ApiService.sendAuthCode(mobile);
        }
        return "1";
    }

    public static String invite(String uid, String type) {
        // Only "idcard" and "photo" trigger a request; any other type does nothing and still
        // returns "1".
        if (type.equals("idcard")) {
            ApiService.inviteAuth(uid);
        } else if (type.equals("photo")) {
            ApiService.inviteUploadPhoto(uid);
        }
        return "1";
    }

    public static void inviteUploadPhoto(String uid) {
        ApiService.inviteUploadPhoto(uid);
        // Unlike invite(uid, "photo"), this also records the invitation locally.
        AppUtils.insertInviteUploadPhoto(uid);
    }

    public static String lbsrecord(double latitude, double longitude) {
        ApiService.updateLocation(latitude, longitude);
        return "1";
    }

    public static ArrayList villagerlist(int page) {
        JsonObjectWrapper json = ApiService.getFellowList(page);
        // The page of rows is in "rowsets"; the overall count in "total" is copied onto every
        // profile so that lists can page.
        JsonArrayWrapper items = json.objectForKey("rowsets").arrayValue();
        ArrayList data = new ArrayList();
        for (int i = 0; i < items.length(); i++) {
            JsonObjectWrapper dict = items.objectAtIndex(i).dictionaryValue();
            UserProfile item = new UserProfile(dict);
            item.total = json.objectForKey("total").intValue();
            data.add(item);
        }
        return data;
    }

    public static String delblack(String uid) throws ToastException {
        if (XmppConnectionManager.getConnection() != null && XmppConnectionManager.getConnection().isAuthenticated()) {
            try {
                XmppConnectionManager.unblockUser(uid);
            } catch (SmackException.NotConnectedException e) {
                throw new ToastException("网络异常");
            }
        }
        ApiService.unblockUser(uid);
        return "1";
    }

    public static ArrayList blacklist(int p) {
        JsonArrayWrapper array = ApiService.getBlockedList(p);
        ArrayList list = new ArrayList();
        // A null array from the server yields an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new UserProfile(array.objectAtIndex(i).dictionaryValue()));
        }
        return list;
    }

    public static boolean bindClientId(String clientId) {
        ApiService.bindClientToken(clientId);
        return true;
    }

    public static String updateTagAndintro(List taglist) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        StringBuilder str = new StringBuilder();
        // Builds a comma list with a leading comma and then drops the first character: ids 3 and 7
        // give ",3,7", which is sent as "3,7". An empty list sends an empty string.
        for (TagItem item : (List<TagItem>) taglist) {
            str.append(",");
            str.append(item.id);
        }
        if (str.length() > 0) {
            params.addObject("tag_ids", str.toString().substring(1));
        } else {
            params.addObject("tag_ids", str.toString());
        }
        JsonObjectWrapper jsondata = ApiService.getData("my/updatetagandintro", params);
        // Returns the server's "return_msg" text rather than a fixed "1".
        return jsondata.objectForKey("return_msg").stringValue();
    }

    public static String updateProfile(UserProfile user) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        params.addObject("qq", user.qq);
        params.addObject("weixin", user.weixin);
        // The nickname is sent only when it differs from the cached profile's nickname; this needs
        // _user() to be non-null.
        if (!_user().nickname.equals(user.nickname)) {
            params.addObject("nickname", user.nickname);
        }
        params.addObject("constellation_id", user.constellation);
        params.addObject("birthday", user.birthday);
        params.addObject("height", user.height);
        params.addObject("weight", user.weight);
        params.addObject("living_province_id", user.province);
        params.addObject("living_city_id", user.city);
        params.addObject("nation_id", user.nation);
        params.addObject("education", user.education);
        params.addObject("income", user.salary);
        params.addObject("house_status", user.house);
        params.addObject("work_id", user.work);
        params.addObject("wedlock", user.wedlock);
        params.addObject("bloodtype", user.bloodtype);
        params.addObject("graduate_school", user.graduate_sc);
        params.addObject("seeking_marry", user.ma_flag);
        params.addObject("origin_province_id", user.native_province);
        params.addObject("origin_city_id", user.native_city);
        params.addObject("charm_body", user.charm_body);
        params.addObject("love_at_distance", user.love_at_distance);
        params.addObject("hobby_type", user.hobby_type);
        params.addObject("intimacy", user.intimacy);
        params.addObject("live_parent", user.live_parent);
        params.addObject("need_child", user.need_child);
        params.addObject("introduction", user.introduction);
        // All the other fields are sent every time, whether they changed or not.
        ApiService.updateProfile(params);
        return "1";
    }

    public static void updateIntroduction(String intro, String tags) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        params.addObject("introduction", intro);
        params.addObject("tag_ids", tags);
        ApiService.updateIntroduction(params);
    }

    public static String setnickname(UserProfile myitem) {
        JsonObjectWrapper params = new JsonObjectWrapper();
        DebugLog.e("setnickname(User item)   === setnickname(User item)  ", myitem.nickname);
        params.addObject("nickname", myitem.nickname);
        ApiService.updateProfile(params);
        return "1";
    }

    public static void appConfig() {
        JsonObjectWrapper json = ApiService.getAppConfig();
        // The app configuration is kept in MyApp.currentUser as a HomeConfig.
        MyApp.currentUser = new HomeConfig(json);
    }

    public static IntTriple getAlertHint() {
        JsonObjectWrapper json = ApiService.getAlertHints();
        // first holds the "like" count, second the "wish" count and third the "seeme" count.
        IntTriple data = new IntTriple();
        data.first = json.objectForKey("like").intValue();
        data.second = json.objectForKey("wish").intValue();
        data.third = json.objectForKey("seeme").intValue();
        return data;
    }

    public static ArrayList RecommendUser() throws ToastException {
        JsonObjectWrapper recommondjson = ApiService.getData("user/recommend", null);
        JsonArrayWrapper array = recommondjson.objectForKey("return_data").arrayValue();
        ArrayList list = new ArrayList();
        try {
            // A null return_data gives an empty list; an error while building a result is turned
            // into a ToastException with the same message.
            for (int i = 0; array != null && i < array.count(); i++) {
                list.add(new UserSearchResult(array.objectAtIndex(i).dictionaryValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ToastException(e.getMessage());
        }
        return list;
    }

    public static ArrayList userSearch(int p, int orderType, UserProfile mate) throws ToastException {
        JsonObjectWrapper params = new JsonObjectWrapper();

        // The search uses the location stored in AppSettings and asks for the opposite gender: own
        // gender "1" searches "2", and any other value searches "1".
        params.addObject("lat", AppSettings.latitude);
        params.addObject("lon", AppSettings.longitude);
        params.addObject("page", p);
        params.addObject("gender", _user().gender.equals("1") ? "2" : "1");
        // Without a mate profile, no height, age or place ranges are added.
        if (mate != null) {
            params.addObject("height_begin", mate.mate_minheight);
            params.addObject("height_end", mate.mate_maxheight);
            params.addObject("age_begin", mate.mate_minage);
            params.addObject("age_end", mate.mate_maxage);
            params.addObject("living_province_id", mate.mate_province);
            params.addObject("living_city_id", mate.mate_city);
        }
        JsonArrayWrapper array = ApiService.searchUser(params, orderType, "");
        ArrayList data = new ArrayList();
        try {
            for (int i = 0; i < array.count(); i++) {
                data.add(new UserProfile(array.objectAtIndex(i).dictionaryValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ToastException(e.getMessage());
        }
        /*
         * 缓存第一页
         */
        if (p == 0 && data.size() > 0) {
            SharedPreferences preferences = MyApp.getAppContext().getSharedPreferences("userSearch", Context.MODE_PRIVATE);
            preferences.edit().putString(_uid(), array.toString()).apply();
        }
        return data;
    }

    /**
     * Rebuilds profiles from the cached first page; with no entry it returns an empty list, never
     * null.
     */
    public static ArrayList userSearch_cache() {
        SharedPreferences preferences = MyApp.getAppContext().getSharedPreferences("userSearch", Context.MODE_PRIVATE);
        String value = preferences.getString(_uid(), null);
        ArrayList list = null;
        if (value != null) {
            JsonArrayWrapper array = new JsonArrayWrapper(value);
            list = new ArrayList();
            for (int i = 0; i < array.count(); i++) {
                list.add(new UserProfile(array.objectAtIndex(i).dictionaryValue()));
            }
        } else {
            list = new ArrayList();
        }

        return list;
    }

    public static ArrayList randomUser(int p, int orderType) throws ToastException {
        // Sends empty search parameters, so no location, gender or range filter is applied.
        JsonArrayWrapper array = ApiService.searchUser(new JsonObjectWrapper(), orderType, "");
        ArrayList data = new ArrayList();
        try {
            for (int i = 0; i < array.count(); i++) {
                data.add(new UserProfile(array.objectAtIndex(i).dictionaryValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ToastException(e.getMessage());
        }
        return data;
    }

    public static ArrayList attenderList(String uid, int p) {
        JsonArrayWrapper array = ApiService.attenderList(uid, p);
        ArrayList data = new ArrayList();
        // A null array yields an empty list.
        for (int i = 0; array != null && i < array.count(); i++) {
            data.add(new UserProfile(array.objectAtIndex(i).dictionaryValue()));
        }
        return data;
    }

    public static ArrayList getLikeMeList(int i) {
        JsonObjectWrapper json = ApiService.getLikeMeList(i);
        ArrayList data = new ArrayList();
        if (json != null) {
            JsonArrayWrapper rows = json.objectForKey("rowsets").arrayValue();
            final int total = json.objectForKey("total").intValue();
            // Also refreshes the signed-in user's liked_nums with the server total, which
            // getMyLikeList does not do.
            _user().liked_nums = total;
            for (int j = 0; rows != null && j < rows.count(); j++) {
                JsonObjectWrapper dict = rows.objectAtIndex(j).dictionaryValue();
                UserProfile item = new UserProfile(dict);
                item.total = total;
                data.add(item);
            }
        }
        return data;
    }

    public static ArrayList getMyLikeList(int i) {
        JsonObjectWrapper json = ApiService.getMyLikeList(i);
        ArrayList data = new ArrayList();
        if (json != null) {
            JsonArrayWrapper rows = json.objectForKey("rowsets").arrayValue();
            final int total = json.objectForKey("total").intValue();
            for (int j = 0; rows != null && j < rows.count(); j++) {
                JsonObjectWrapper dict = rows.objectAtIndex(j).dictionaryValue();
                UserProfile item = new UserProfile(dict);
                item.total = total;
                data.add(item);
            }
        }
        return data;
    }

    public static void like(String user_id) {
        ApiService.likeUser(user_id);
    }

    public static void payPM(String user_id) {
        ApiService.unlockUser(user_id);
    }

    // refresh == 1: network first, falling back to the local cache; otherwise cache first
    public synchronized static UserProfile getSimpleProfile(String uid, int refresh) {
        UserProfile user = null;
        // A new DbManager is opened for each call and closed in finally, even when a
        // ToastException escapes.
        DbManager dbManager = new DbManager(MyApp.getAppContext());
        try {
            if (refresh == 1) {
                user = getSimpleProfileHttp(dbManager, uid);
                if (user == null) {
                    user = getSimpleProfileCache(dbManager, uid);
                }
            } else {
                user = getSimpleProfileCache(dbManager, uid);
                if (user == null) {
                    user = getSimpleProfileHttp(dbManager, uid);
                }
            }
        } catch (ToastException e) {
            throw e;
        } finally {
            dbManager.close();
        }
        // When neither source produced a profile, the caller gets a ToastException instead of
        // null.
        if (user == null) {
            throw new ToastException("获取资料失败");
        }
        return user;
    }

    public static UserProfile getSimpleProfileCache(DbManager dbManager, String uid) {
        // Cache rows are matched on the profile's uid and on relate_id equal to the signed-in uid,
        // so each account reads only rows that it cached itself.
        String[] args = {uid, _uid()};
        Cursor cursor = dbManager.query("ab_users", new String[]{"uid", "avatar", "nickname", "username",
                        "vip_status", "pm_privacy", "idcard_status", "age", "height", "province"}, "uid=? and relate_id= ? ",
                args, null, null, null, null);
        UserProfile profile = null;
        // Only the first matching row is read, and the column indexes follow the projection order
        // above, with the "avatar" column going to avatar_s. With no row, the method returns null.
        if (cursor.moveToFirst()) {
            profile = new UserProfile();
            profile.uid = cursor.getString(0);
            profile.avatar_s = cursor.getString(1);
            profile.nickname = cursor.getString(2);
            profile.username = cursor.getString(3);
            profile.vip_status = cursor.getString(4);
            profile.pm_privacy = cursor.getString(5);
            profile.idcard_status = cursor.getString(6);
            profile.age = cursor.getString(7);
            profile.height = cursor.getString(8);
            profile.province = cursor.getString(9);
        }
        cursor.close();
        return profile;
    }

    public static UserProfile getSimpleProfileHttp(String uid) {
        DbManager dbManager = new DbManager(MyApp.getAppContext());
        try {
            return getSimpleProfileHttp(dbManager, uid);
        } catch (ToastException e) {
            throw e;
        } finally {
            dbManager.close();
        }
    }

    public static UserProfile getSimpleProfileHttp(DbManager dbManager, String uid) {
        // Always goes to the network and then rewrites that user's cache row.
        JsonObjectWrapper wrapper = ApiService.getProfile(uid);
        final UserProfile user = new UserProfile(wrapper);
        cacheSimpleProfile(dbManager, user);
        return user;
    }

    /** Keeps user's short profile in the ab_users cache, the row that getSimpleProfileCache reads. */
    private static void cacheSimpleProfile(DbManager dbManager, UserProfile user) {
        // Deletes every row for this uid, whatever its relate_id, before inserting one row tagged
        // with the current uid. Each uid therefore keeps at most one row, and a row cached by
        // another account is replaced.
        dbManager.delete("ab_users", "uid=?", new String[]{user.uid});
        ContentValues values = new ContentValues();
        values.put("uid", user.uid);
        values.put("avatar", user.avatar_s);
        values.put("nickname", user.nickname);
        values.put("username", user.username);
        values.put("vip_status", user.vip_status);
        values.put("pm_privacy", user.pm_privacy);
        values.put("idcard_status", user.idcard_status);
        values.put("age", user.age);
        values.put("height", user.height);
        values.put("province", user.province);
        values.put("relate_id", _uid());
        dbManager.insert("ab_users", values);
    }

    public static UserProfile getProfile(String uid) throws ToastException {
        JsonObjectWrapper json = ApiService.getProfile(uid);
        // A null response becomes a ToastException instead of an empty profile.
        if (json == null) {
            throw new ToastException("获取失败");
        }
        // For the user's own profile, the xmpp_password is saved to the "xmpp_tag" prefs and to
        // AppSettings.xmppPassword before the profile is built.
        if (_uid() != null && _uid().equals(uid)) {
            String xmppPassword = json.objectForKey("xmpp_password").stringValue();
            SharedPreferences sp = MyApp.getAppContext().getSharedPreferences("xmpp_tag", Context.MODE_PRIVATE);
            sp.edit().putString("xmpp", xmppPassword).apply();
            AppSettings.xmppPassword = xmppPassword;
        }

        final UserProfile user = new UserProfile(json);
        DbManager dbManager = new DbManager(MyApp.getAppContext());
        cacheSimpleProfile(dbManager, user);
        dbManager.close();
        // Only the user's own profile JSON is stored in the "profile" prefs under the uid, which
        // is the entry _user() restores from. cachedUser itself is not updated here.
        if (user.uid.equals(_uid())) {
            MyApp.getAppContext().getSharedPreferences("profile", Context
                    .MODE_PRIVATE).edit().putString(_uid(), json.toString()).apply();
        }
        return user;
    }

    public static void addAuthPhoto(String type, Bitmap bmp) {
        // The bitmap is turned into a base64 string by AppHelper and sent with the format "png".
        String base64 = AppHelper.bitmap2string(bmp);
        ApiService.applyAuth(base64, "png", type);
    }

    public static PicInfo addphoto(Bitmap bmp, boolean isPrivate) {
        String base64 = AppHelper.bitmap2string(bmp);
        DebugLog.e("压缩后的大小 size = ", base64.length() + "");
        JsonObjectWrapper json = ApiService.uploadPhoto(base64, "png", isPrivate);

        PicInfo photo = null;
        if (json != null) {
            // The uploaded photo's data comes in the "url" object of the response; a null response
            // returns null.
            photo = new PicInfo(json.objectForKey("url").dictionaryValue());
        }
        return photo;
    }

    public static void delphoto(String id) {
        ApiService.deletePhoto(id);
    }

    public static QuestionDetail getPopupData() {
        JsonObjectWrapper result_json = ApiService.findChatUser();
        return new QuestionDetail(result_json);
    }

    public static String userChatQuestion(String uid, String message) {
        return ApiService.userChatQuestion(uid, message).objectForKey("message").stringValue();
    }

    public static String[] getAlipayOrderNo(int type, int price, int months) {
        // Element 0 holds the order number and element 1 holds the order string returned for the
        // "alipay" channel.
        String[] orderNo = new String[2];
        JsonObjectWrapper result = ApiService.getOrderNumber("alipay", type, price, months);
        orderNo[0] = result.objectForKey("order_number").stringValue();
        orderNo[1] = result.objectForKey("order_string").stringValue();
        return orderNo;
    }


    public static String getUnionPayOrder(int type, int price, int months) {
        JsonObjectWrapper result = ApiService.getOrderNumber("unionpay", type, price, months);
        return result.objectForKey("order_number").stringValue();
    }

    public static JsonObjectWrapper getWeiXinOrder(int type, int price, int months) {
        // Returns the whole "wxpay" response, so the caller reads the fields it needs.
        return ApiService.getOrderNumber("wxpay", type, price, months);
    }

    public static String createOForder(int target_user_id, int type, String productid, String productdes, String useaccount) {
        JsonObjectWrapper result = ApiService.getOFOrderNumber(target_user_id, productid, type, productdes, useaccount);
        return result.objectForKey("order_number").stringValue();
    }

    public static String getVipOneDay() {
        JsonObjectWrapper json = ApiService.getOneDayVip();
        return json.objectForKey("expired_time").stringValue();
    }

    public static List getInterestPerson(int pageIndex, boolean data) {
        JsonArrayWrapper result = null;
        // With data true, a page is fetched and the "saveInteresting" preference is overwritten
        // with it. With data false, the list is rebuilt from that stored JSON without a request.
        if (data) {
            result = ApiService.getInsterestPerson(pageIndex);
            MyApp._perferences().edit().putString("saveInteresting", result.toString()).apply();
        } else {
            String jsonString = MyApp._perferences().getString("saveInteresting", "");
            result = new JsonArrayWrapper(jsonString);
        }
        List list = new ArrayList();
        for (int i = 0; i < result.count(); i++) {
            JsonObjectWrapper dict = result.objectAtIndex(i).dictionaryValue();
            list.add(new UserProfile(dict));
        }
        return list;
    }


    public static UserProfile _user() {
        // Restores the profile only when none is cached and a uid is known, parsing the JSON
        // stored under that uid in the "profile" prefs. A missing or empty entry leaves the result
        // null.
        if (cachedUser == null) {
            if (_uid() != null) {
                SharedPreferences sp = MyApp.getAppContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
                String json = sp.getString(_uid(), null);
                if (json != null) {
                    if (!"".equals(json)) {
                        cachedUser = new UserProfile(new JsonObjectWrapper(json));
                    }

                }

            }
        }
        return cachedUser;
    }

    public static String _uid() {
        if (cachedUid == null) {
            cachedUid = MyApp._perferences().getString("uid", null);
            // An empty stored uid counts as no uid, so the next call tries the preference again.
            if ("".equals(cachedUid)) {
                cachedUid = null;
            }
        }
        return cachedUid;
    }

    public static void getNoticeConfig() {
        JsonObjectWrapper dict = ApiService.getNoticeConfig();
        // Writes the five notice settings into the cached profile; setnotice sends the same keys
        // back.
        _user().disturb = dict.objectForKey("disturb").stringValue();
        _user().dis_pm = dict.objectForKey("pm").stringValue();
        _user().dis_wish = dict.objectForKey("wish").stringValue();
        _user().dis_like = dict.objectForKey("like").stringValue();
        _user().dis_seeme = dict.objectForKey("seeme").stringValue();
    }

    public static ArrayList getLook(int pn) {
        JsonObjectWrapper json = ApiService.getVisitorList(pn);
        JsonArrayWrapper array = json.objectForKey("rowsets").arrayValue();
        final int total = json.objectForKey("total").intValue();
        // Also stores the visitor total as the signed-in user's view_num and copies it onto every
        // visitor entry.
        _user().view_num = total;
        ArrayList data = new ArrayList();
        for (int i = 0; i < array.count(); i++) {
            JsonObjectWrapper dict = array.objectAtIndex(i).dictionaryValue();
            UserProfile user = new UserProfile(dict);
            user.total = total;
            data.add(user);
        }
        return data;
    }


    public static void setavatar(String photoId) {
        ApiService.setAvatar(photoId);
    }

}
