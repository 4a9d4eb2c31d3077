/*
 * Flattens a user's profile into the display-oriented fields the rest of the app reads. The
 * parsing constructor builds a UserDetail from the same JSON and copies its values across,
 * renaming many of them. It then derives extra values: a banned name and avatar for group "2"
 * accounts, and a distance string from the coordinates held in AppSettings. It also turns auth and
 * sns flags into "accept" statuses and token strings, and reads sayhi and invite flags from
 * preferences keyed by uid. The no-argument constructor leaves every field at its declared
 * default.
 */
package com.drarerix.app.model;

import com.drarerix.app.api.AppSettings;
import com.drarerix.app.base.MyApp;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class UserProfile implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;

	public String id, nickname, gender, phone, phonebook, qq, weixin,
			age, height, weight, birthday, bloodtype, wedlock, constellation, education, work,

			lat, lon, distance, looktime,

			like, point, dis_pm, dis_seeme, dis_like, dis_wish, pm_privacy;

	public String avatar, avatar_s, intimacy, uid,
			username, year, group, kick_times;

	public int liked_nums, like_nums, view_num, redbean, ph_num, is_warn_hint
			, like_status, is_black_user;

	public String diamond_nums;
	public ArrayList<String> tags;
	public String disturb;
	public ArrayList<PicInfo> photoes;
	public String ma_flag, sina_token;
	public String vip_status, vip_year,
			vip_expiretime, has_wish;
	public String lastvisit, introduction, animal,
			qq_token, wx_token, idcard_status, nation,
			graduate_sc, house;
	public String province, city, native_province, native_city;

	public String charm_body, hobby_type, love_at_distance, live_parent, need_child, phone_status;

	public String car_status, house_status, is_quality_user, video_status;
	public String car_content, house_content;

	public String salary, mate_gender;
	public String mate_minage, mate_maxage, mate_minheight, mate_maxheight, mate_level,
			mate_house, mate_wedlock, mate_edu, mate_salary, mate_province, mate_city,
			mate_native_province, mate_native_city;
	/**
	 * The parsing constructor recomputes both flags from stored preferences on each parse; it
	 * never sets total or friend_link_disable, so these keep their defaults.
	 */
	public boolean sayhi = false, invite = false;
	public int total = 0;

	public String friend_link_disable = "1";

    public UserProfile(JsonObjectWrapper dic){
        // Every value below comes from this UserDetail, so a key missing from dic arrives as
        // whatever UserDetail stored for it.
        UserDetail userDetail = new UserDetail(dic);
        this.uid = userDetail.uid;
        this.nickname = userDetail.nickname;
        this.username= userDetail.username;
        this.charm_body = userDetail.charm_body;
        this.love_at_distance = userDetail.love_at_distance;
        this.hobby_type = userDetail.hobby_type;
        this.live_parent = userDetail.live_parent;
        this.need_child = userDetail.need_child;
        this.intimacy = userDetail.intimacy;
        this.constellation =  userDetail.constellation;

        // Each name falls back to the other, and both stay null if both are null; this runs before
        // the banned check, which then overrides both.
        if (this.nickname == null) {
            this.nickname = this.username;
        }

        if (this.username == null) {
            this.username = this.nickname;
        }

        this.phonebook = userDetail.phonebook;
        this.gender = userDetail.gender;
        this.ph_num = userDetail.ph_num;
        this.diamond_nums = userDetail.diamond_nums;
        this.kick_times = userDetail.kick_times;
        this.is_warn_hint = userDetail.is_warn_hint;

        this.is_black_user = userDetail.is_black_user;

        this.group = userDetail.groupid;
        this.redbean = userDetail.bean;
        this.avatar = userDetail.avatar_middle;
        this.avatar_s = userDetail.avatar_small;
        // group "2" marks a banned account
        if("2".equals(String.valueOf(this.group))){
            this.nickname = "已被封禁";
            this.username = "已被封禁";
            this.avatar = "http://www.dating.example/img/app_down/banned.png";
            this.avatar_s = "http://www.dating.example/img/app_down/banned.png";
        }
        this.bloodtype = userDetail.bloodtype;
        // constellation is assigned twice, and this second assignment, from constellation_id, is
        // the value that remains.
        this.constellation =  userDetail.constellation_id;
        this.introduction = userDetail.introduction;
        // An introduction that is empty or made only of asterisks becomes null, because "***" and
        // "" both reduce to "" after replace.
        if(introduction != null && introduction.replace("*","").equals("")){
            introduction = null;
        }
        this.looktime = userDetail.dateline;
        this.education = userDetail.education;
        this.liked_nums = userDetail.stat.likedNums;
        this.like_nums = userDetail.stat.likeNums;
        this.view_num = userDetail.stat.viewedNums;
        this.height = userDetail.height;
        this.weight = userDetail.weight;
        this.birthday = userDetail.birthday;
        this.lat = userDetail.lat;
        this.lon = userDetail.lon;
        // A distance is produced only when both profile coordinates are non-empty, parse to
        // non-zero values, and the AppSettings position is non-zero; otherwise distance stays
        // null. A non-numeric lat or lon makes Double.parseDouble throw NumberFormatException out
        // of the constructor.
        if(this.distance == null){
            if(lat != null && lon != null && !lat.equals("") && !lon.equals("") && AppSettings.latitude != 0.0 && AppSettings.longitude != 0.0){
                if(Double.parseDouble(lat) != 0.0 && Double.parseDouble(lon) != 0.0){
                    float[] results = new float[1];
                    // distanceBetween writes the distance in metres into results[0].
                    android.location.Location.distanceBetween(Double.parseDouble(lat), Double.parseDouble(lon), AppSettings.latitude, AppSettings.longitude, results);
                    // Below 1000 m the value is truncated to whole metres, so 523.7 gives "523m";
                    // otherwise it is formatted in km with one decimal, so 2345.6 gives "2.3km".
                    if(results[0] < 1000){
                        this.distance = (int)results[0]+"m";
                    }else{
                        DecimalFormat dfNum = new DecimalFormat("#######0.0");
                        this.distance = dfNum.format((results[0])/1000)+"km";
                    }
                }
            }
        }

        this.province = userDetail.living_province_id;
        this.city = userDetail.living_city_id;
        this.native_province = userDetail.origin_province_id;
        this.native_city = userDetail.origin_city_id;
        this.lastvisit = userDetail.lastvisit;
        this.ma_flag = userDetail.seeking_marry;
        this.animal = userDetail.animal;
        this.graduate_sc = userDetail.graduate_school;
        this.house = userDetail.house_status;
        this.salary = userDetail.income;
        this.year = userDetail.year;
        this.age = userDetail.age;

        this.nation = userDetail.nation_id;
        this.wedlock = userDetail.wedlock;
        this.work = userDetail.work_id;
        this.tags = userDetail.tags;
        // phone gets a fixed string only when the mobile auth flag is "1"; UserDetail.mobile is
        // never copied, and phone stays null otherwise.
        if("1".equals(String.valueOf(userDetail.auth.mobile))){
            this.phone = "1234567890";
        }
        this.qq = userDetail.qq;
        this.weixin = userDetail.weixin;
        this.vip_status = userDetail.is_vip;
        this.vip_year = userDetail.is_year_vip;
        this.vip_expiretime = userDetail.vip_expiretime;
        this.like = userDetail.action.like;
        this.pm_privacy = userDetail.action.pmPrivacy;
        this.photoes = userDetail.photoes;


        // For the user's own profile, the detailed review statuses are copied as given. For other
        // users, each status becomes "accept" only when its flag is "1" and otherwise stays null,
        // and is_quality_user is set only on this other-user path.
        if(userDetail.isMe){
            this.car_status = userDetail.auth_detail.carStatus;
            this.house_status = userDetail.auth_detail.houseStatus;
            this.idcard_status = userDetail.auth_detail.realnameStatus;
            this.video_status = userDetail.auth_detail.videoStatus;
            this.phone_status = userDetail.auth_detail.mobileStatus;
            this.car_content = userDetail.auth.carDetail;
            this.house_content = userDetail.auth.houseDetail;
        }else{
            // For other users, car and house details are copied only together with an accepted
            // status, while the own-profile branch copies them unconditionally.
            if("1".equals(String.valueOf(userDetail.auth.car))) {
                this.car_status = "accept";
                this.car_content = userDetail.auth.carDetail;
            }
            if("1".equals(String.valueOf(userDetail.auth.house))) {
                this.house_status = "accept";
                this.house_content = userDetail.auth.houseDetail;
            }

            if("1".equals(String.valueOf(userDetail.auth.realname))) {
                this.idcard_status = "accept";
            }
            if("1".equals(String.valueOf(userDetail.auth.qualityUser))) {
                this.is_quality_user = "accept";
            }
            if("1".equals(String.valueOf(userDetail.auth.video))) {
                this.video_status = "accept";
            }
            if("1".equals(String.valueOf(userDetail.auth.mobile))) {
                this.phone_status = "accept";
            }
        }
        // sns.second is the QQ binding, first is weibo (stored as sina_token) and third is weixin;
        // each token holds a fixed marker string when bound and null otherwise.
        if("1".equals(String.valueOf(userDetail.sns.second))){
            this.qq_token = "DatingAndroid";
        }
        if("1".equals(String.valueOf(userDetail.sns.first))){
            this.sina_token = "DatingAndroid";
        }
        if("1".equals(String.valueOf(userDetail.sns.third))){
            this.wx_token = "DatingAndroid";
        }

        this.mate_minage = userDetail.match_require.minAge;
        this.mate_maxage = userDetail.match_require.maxAge;
        this.mate_minheight = userDetail.match_require.minHeight;
        this.mate_maxheight = userDetail.match_require.maxHeight;
        // mate_level takes the idcard_authed requirement.
        this.mate_level = userDetail.match_require.idcardAuthed;
        this.mate_house = userDetail.match_require.house;
        this.mate_wedlock = userDetail.match_require.wedlock;
        this.mate_edu = userDetail.match_require.education;
        this.mate_salary = userDetail.match_require.salary;
        this.mate_province = userDetail.match_require.livingProvince;
        this.mate_city = userDetail.match_require.livingCity;
        this.mate_native_province = userDetail.match_require.originProvince;
        this.mate_native_city = userDetail.match_require.originCity;


        // The preference keys embed uid, so each user has separate flags, and a null uid gives
        // keys such as "sayhinull". sayhi is true for any stored value above 0; defaults of 0L and
        // false are passed for keys that were never stored.
        if(MyApp._perferences().getLong("sayhi" + this.uid, 0L) > 0L){
            this.sayhi = true;
        }else {
            this.sayhi = false;
        }
        boolean sayinvite = MyApp._perferences().getBoolean("invite" + this.uid, false);
        if(sayinvite == true) {
            this.invite = true;
        }else{
            this.invite = false;
        }

        this.has_wish = userDetail.has_wish;

        this.like_status = userDetail.like_status;
    }



	/**
	 * Leaves every field at its declared default, with no JSON parsing and no preference reads.
	 */
	public UserProfile() {
		super();
	}

}
