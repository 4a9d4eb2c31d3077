/*
 * Parses one user's profile JSON object into public fields, reading every value through
 * JsonObjectWrapper lookups in a single constructor pass. Scalar keys are copied straight into
 * String or int fields. Nested objects and arrays (tags, photos, sns, auth, stat, both contact
 * requests, contact, date, action, match requirements, auth details) are unpacked into holder
 * objects. These holders are created when the fields are initialised, so they are never null, even
 * when their key is absent. The constructor also derives isMe from the presence of auth_detail and
 * age from the year field, and UserProfile builds its flattened view by constructing one of these
 * and copying from it.
 */
package com.drarerix.app.model;

import com.drarerix.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class UserDetail implements Serializable{
    /**
     * A fixed serialisation id keeps serialized instances readable while the field layout stays
     * compatible; changing it makes older serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -3657596477757635475L;
    public String uid;
    /**
     * Read with intValue, like ph_num, bean and the flags on the int line below, while most other
     * profile fields keep the strings returned by stringValue.
     */
    public  int ask_contact_status;
    public String charm_body;
    public String love_at_distance;
    public String hobby_type;
    public String live_parent;
    public String need_child;
    public String intimacy;
    public String gender,groupid,phonebook,bloodtype,height,weight,constellation_id,wedlock,seeking_marry,year,birthday,education,work_id,income;
    public String living_city_id;
    public String living_province_id;
    public String origin_city_id;
    public String origin_province_id;
    public String house_status;
    public String is_dating;


    /**
     * Declared as a raw ArrayList; the constructor adds only PicInfo objects, at most eight, in
     * the order the photos array gives them.
     */
    public ArrayList photoes = new ArrayList<PicInfo>();

    /**
     * Raw ArrayList that receives only tag names as Strings, not TagDetail objects; it stays empty
     * when the tags array is absent.
     */
    public ArrayList tags = new ArrayList<String>();
    /**
     * These holders are created here rather than in the constructor, so a missing JSON object
     * leaves them with default field values, and callers such as UserProfile can read their fields
     * without null checks.
     */
    public TextTriple sns = new TextTriple();
    public AuthStatus auth = new AuthStatus();
    public  UserStat stat = new UserStat();
    public TitleContent contact = new TitleContent();
    public LabelText date = new LabelText();
    public UserAction action = new UserAction();
    public MatchRequire match_require = new MatchRequire();
    public AuthDetail auth_detail = new AuthDetail();
    public  ContactRequest ask_contact = new ContactRequest();
    public AskedContactRequest asked_contact = new AskedContactRequest();
    public int  ph_num,bean,is_black_user,is_warn_hint;
    public String is_vip,is_year_vip,lat,lon,nation_id,animal,dateline,regtime,lastvisit;
    public String avatar_small, avatar_middle,diamond_nums,kick_times;
    public String username,email,weibo,mobile,nickname,introduction,graduate_school,qq,weixin,confirm_email,vip_buytime,vip_expiretime;
    /**
     * age is not read from the JSON; the constructor computes it from year as its last derived
     * step.
     */
    public String constellation,age,has_wish;
    /**
     * Only the auth_detail branch of the constructor sets this to true; UserProfile uses it to
     * choose between its own-profile and other-user paths.
     */
    public boolean isMe = false;
    public int like_status;

    /**
     * Reads each field straight from dic. Order matters only in two places: year is read well
     * before age is computed from it, and the match_require fallback key is checked before the
     * requirements are unpacked.
     */
    public UserDetail(JsonObjectWrapper dic){
        this.uid = dic.objectForKey("uid").stringValue();
        this.ask_contact_status = dic.objectForKey("ask_contact_status").intValue();
        this.charm_body = dic.objectForKey("charm_body").stringValue();
        this.love_at_distance = dic.objectForKey("love_at_distance").stringValue();
        this.hobby_type = dic.objectForKey("hobby_type").stringValue();
        this.live_parent = dic.objectForKey("live_parent").stringValue();
        this.need_child = dic.objectForKey("need_child").stringValue();
        this.intimacy = dic.objectForKey("intimacy").stringValue();
        this.gender = dic.objectForKey("gender").stringValue();

        this.ph_num = dic.objectForKey("ph_num").intValue();
        this.groupid = dic.objectForKey("groupid").stringValue();
        this.height = dic.objectForKey("height").stringValue();
        this.weight = dic.objectForKey("weight").stringValue();
        this.bloodtype = dic.objectForKey("bloodtype").stringValue();
        this.wedlock = dic.objectForKey("wedlock").stringValue();
        this.birthday = dic.objectForKey("birthday").stringValue();
        this.year = dic.objectForKey("year").stringValue();
        this.education = dic.objectForKey("education").stringValue();
        this.income = dic.objectForKey("income").stringValue();
        this.seeking_marry = dic.objectForKey("seeking_marry").stringValue();
        this.is_dating = dic.objectForKey("is_dating").stringValue();
        this.lon = dic.objectForKey("lon").stringValue();
        this.lat = dic.objectForKey("lat").stringValue();
        this.origin_province_id = dic.objectForKey("origin_province_id").stringValue();
        this.origin_city_id = dic.objectForKey("origin_city_id").stringValue();
        this.living_province_id = dic.objectForKey("living_province_id").stringValue();
        this.living_city_id = dic.objectForKey("living_city_id").stringValue();
        this.work_id = dic.objectForKey("work_id").stringValue();
        this.nation_id = dic.objectForKey("nation_id").stringValue();
        this.house_status = dic.objectForKey("house_status").stringValue();
        this.constellation_id = dic.objectForKey("constellation_id").stringValue();
        this.animal = dic.objectForKey("animal").stringValue();
        this.dateline = dic.objectForKey("dateline").stringValue();
        this.regtime = dic.objectForKey("regtime").stringValue();
        this.lastvisit = dic.objectForKey("lastvisit").stringValue();
        this.avatar_small = dic.objectForKey("avatar_small").stringValue();
        this.avatar_middle = dic.objectForKey("avatar_middle").stringValue();
        this.diamond_nums = dic.objectForKey("diamond_nums").stringValue();
        this.kick_times = dic.objectForKey("kick_times").stringValue();
        this.is_black_user = dic.objectForKey("is_black_user").intValue();
        this.is_warn_hint = dic.objectForKey("is_warn_hint").intValue();


        // Each tag element is parsed as a full TagDetail, but only its name is kept; a null tags
        // array leaves the list empty.
        JsonArrayWrapper tags = dic.objectForKey("tags").arrayValue();
        if(tags!=null){
            for(int i = 0;i<tags.count();i++){
                TagDetail tag = new TagDetail(tags.objectAtIndex(i).dictionaryValue());
                this.tags.add(tag.name);
            }
        }

        JsonArrayWrapper photos = dic.objectForKey("photos").arrayValue();
        if(photos!=null){
            // The loop walks the whole array even though only indices 0 to 7 are added, so with 12
            // photos, 8 PicInfo objects are kept and the other 4 are read past.
            for(int i = 0;i<photos.count();i++){
                // only the first 8 photos are kept
                if(i<8){
                    PicInfo pic = new PicInfo(photos.objectAtIndex(i).dictionaryValue());
                    this.photoes.add(pic);
                }
            }
        }
        JsonObjectWrapper sns = dic.objectForKey("sns").dictionaryValue();
        if(sns!=null){
            // The sns flags map by position: first is the weibo binding, second QQ and third
            // weixin; UserProfile depends on this order when it sets its tokens.
            TextTriple snsFlags = this.sns;
            snsFlags.first = sns.objectForKey("is_bind_weibo").stringValue();
            snsFlags.second =  sns.objectForKey("is_bind_qq").stringValue();
            snsFlags.third = sns.objectForKey("is_bind_weixin").stringValue();
        }
        JsonObjectWrapper auth = dic.objectForKey("auth").dictionaryValue();
        if(auth!=null){
            // Fills the shared AuthStatus with five is_auth_* flags, the car and house detail
            // strings and the quality-user flag.
            AuthStatus auths = this.auth;
            auths.car = auth.objectForKey("is_auth_car").stringValue();
            auths.house =  auth.objectForKey("is_auth_house").stringValue();
            auths.mobile =  auth.objectForKey("is_auth_mobile").stringValue();
            auths.realname =  auth.objectForKey("is_auth_realname").stringValue();
            auths.video =  auth.objectForKey("is_auth_video").stringValue();
            auths.carDetail =  auth.objectForKey("car_detail").stringValue();
            auths.houseDetail =  auth.objectForKey("house_detail").stringValue();
            auths.qualityUser =  auth.objectForKey("is_quality_user").stringValue();
        }

        JsonObjectWrapper stat = dic.objectForKey("stat").dictionaryValue();
        if(stat!=null){
            UserStat stats = this.stat;
            // follow and followCopy are both read from follow_nums, so they start out equal.
            stats.follow = stat.objectForKey("follow_nums").intValue();
            stats.followCopy =  stat.objectForKey("follow_nums").intValue();
            stats.viewNums =  stat.objectForKey("view_nums").intValue();
            stats.viewedNums =  stat.objectForKey("viewed_nums").intValue();
            stats.applyDatingNums =  stat.objectForKey("apply_dating_nums").intValue();
            stats.likeNums =  stat.objectForKey("like_nums").intValue();
            stats.likedNums =  stat.objectForKey("liked_nums").intValue();
            stats.spamUserNums =  stat.objectForKey("spam_user_nums").intValue();
            stats.isAuthMobile =  stat.objectForKey("is_auth_mobile").stringValue();
        }
        // ask_contact and asked_contact have the same shape and are unpacked independently; when
        // either is absent, its holder keeps status 0 and a null createdAt.
        JsonObjectWrapper ask_contact = dic.objectForKey("ask_contact").dictionaryValue();
        JsonObjectWrapper asked_contact = dic.objectForKey("asked_contact").dictionaryValue();
        if(ask_contact!=null){
            this.ask_contact.status = ask_contact.objectForKey("status").intValue();
            this.ask_contact.createdAt = ask_contact.objectForKey("created_at").stringValue();
        }
        if(asked_contact!=null){
            this.asked_contact.status = asked_contact.objectForKey("status").intValue();
            this.asked_contact.createdAt = asked_contact.objectForKey("created_at").stringValue();
        }

        this.username = dic.objectForKey("username").stringValue();
        this.email = dic.objectForKey("email").stringValue();
        this.weibo = dic.objectForKey("weibo").stringValue();
        this.mobile =  dic.objectForKey("mobile").stringValue();
        this.nickname = dic.objectForKey("nickname").stringValue();
        this.introduction = dic.objectForKey("introduction").stringValue();
        // replace removes every space character, including those between words, so "hello there"
        // becomes "hellothere"; a null introduction is left null.
        if(introduction!=null) {
            this.introduction = introduction.replace(" ", "");
        }
        this.graduate_school = dic.objectForKey("graduate_school").stringValue();
        this.qq = dic.objectForKey("qq").stringValue();
        this.weixin = dic.objectForKey("weixin").stringValue();
        this.confirm_email = dic.objectForKey("confirm_email").stringValue();
        this.vip_buytime = dic.objectForKey("vip_buytime").stringValue();
        this.vip_expiretime = dic.objectForKey("vip_expiretime").stringValue();
        this.bean = dic.objectForKey("bean").intValue();

        JsonObjectWrapper contact = dic.objectForKey("contact").dictionaryValue();
        if(contact!=null){
            TitleContent contactFlags = this.contact;
            // TitleContent is reused for two flags here: title holds has_qq and content holds
            // has_weixin.
            contactFlags.title = contact.objectForKey("has_qq").stringValue();
            contactFlags.content =  contact.objectForKey("has_weixin").stringValue();
        }
        JsonObjectWrapper date = dic.objectForKey("date").dictionaryValue();
        if(date!=null){
            LabelText dateStatus = this.date;
            // LabelText likewise holds the date request status in label and its created_at value
            // in text.
            dateStatus.label = date.objectForKey("status").stringValue();
            dateStatus.text =  date.objectForKey("created_at").stringValue();
        }
        this.is_vip = dic.objectForKey("is_vip").stringValue();
        this.is_year_vip = dic.objectForKey("is_year_vip").stringValue();
        JsonObjectWrapper action = dic.objectForKey("action").dictionaryValue();
        if(action!=null){
            UserAction userAction = this.action;
            userAction.pmPrivacy = action.objectForKey("pm_privacy").stringValue();
            userAction.follow =  action.objectForKey("follow").stringValue();
            userAction.like =  action.objectForKey("like").stringValue();
            userAction.date =  action.objectForKey("date").stringValue();
            userAction.contact =  action.objectForKey("contact").stringValue();
        }
        JsonObjectWrapper match_require = dic.objectForKey("match_require").dictionaryValue();
        // The requirements may arrive under either match_require or required_match. The first key
        // wins when both exist, and the MatchRequire fields stay null when neither does.
        if(match_require == null){
            match_require = dic.objectForKey("required_match").dictionaryValue();
        }
        if(match_require!=null){
            MatchRequire matchRequire = this.match_require;
            matchRequire.minAge = match_require.objectForKey("age_begin").stringValue();
            matchRequire.maxAge =  match_require.objectForKey("age_end").stringValue();
            matchRequire.minHeight =  match_require.objectForKey("height_begin").stringValue();
            matchRequire.maxHeight =  match_require.objectForKey("height_end").stringValue();
            matchRequire.idcardAuthed =  match_require.objectForKey("idcard_authed").stringValue();
            matchRequire.house =  match_require.objectForKey("house_status").stringValue();
            matchRequire.wedlock =  match_require.objectForKey("wedlock").stringValue();
            matchRequire.education =  match_require.objectForKey("education").stringValue();
            matchRequire.salary =  match_require.objectForKey("income").stringValue();
            matchRequire.originCity =  match_require.objectForKey("origin_city_id").stringValue();
            matchRequire.originProvince =  match_require.objectForKey("origin_province_id").stringValue();
            matchRequire.livingCity =  match_require.objectForKey("living_city_id").stringValue();
            matchRequire.livingProvince =  match_require.objectForKey("living_province_id").stringValue();
        }
        // auth_detail is only present in the current user's own profile
        JsonObjectWrapper auth_detail = dic.objectForKey("auth_detail").dictionaryValue();
        if(auth_detail!=null){
            isMe = true;
            AuthDetail authDetail = this.auth_detail;
            authDetail.realnameStatus = auth_detail.objectForKey("realname_status").stringValue();
            authDetail.houseStatus = auth_detail.objectForKey("house_status").stringValue();
            authDetail.carStatus = auth_detail.objectForKey("car_status").stringValue();
            authDetail.videoStatus = auth_detail.objectForKey("video_status").stringValue();
            authDetail.mobileStatus = auth_detail.objectForKey("mobile_status").stringValue();
            authDetail.emailStatus = auth_detail.objectForKey("email_status").stringValue();
            authDetail.emailDetail = auth_detail.objectForKey("email_detail").stringValue();
        }else{
            isMe = false;
        }
        this.phonebook = dic.objectForKey("phonebook").stringValue();
        // age is the current calendar year minus the result of AppUtils.parseInt(year, 1980),
        // turned into a String. For example, a year of "1990" yields the current year minus 1990;
        // only the year is used, not birthday.
        this.age = "" + (Calendar.getInstance().get(Calendar.YEAR) - AppUtils.parseInt(year, 1980));
        this.has_wish = dic.objectForKey("has_wish").stringValue();
        this.like_status = dic.objectForKey("like_status").intValue();
    }


}
