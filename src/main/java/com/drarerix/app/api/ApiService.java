/*
 * Wraps every server call the app makes in one static POST helper, getData, plus many thin static
 * methods that each name an endpoint path, pack their arguments into a JsonObjectWrapper and
 * unwrap the reply. getData adds shared client fields and the stored access token, signs the whole
 * parameter set through ApiHelper, posts it as a URL-encoded form and parses the gzip-compressed
 * JSON reply. Any non-"200" return_code, network failure or parse failure comes out as a
 * ToastException, so the wrapper code after each getData call runs only on success. Login and
 * registration methods save the returned access token to PreferenceCache, and later getData calls
 * read it back from there.
 */
package com.drarerix.app.api;

import android.os.Handler;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.AccessTokenException;
import com.drarerix.app.model.JsonArrayWrapper;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.ui.login.UserRegActivity;
import com.drarerix.app.util.ApiHelper;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.PreferenceCache;
import com.drarerix.app.util.StringValidator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.jivesoftware.smack.util.Base64;

public class ApiService {

	/**
	 * Makes sure only the first AccessTokenException seen while this is false posts an ExitTask.
	 * getData sets it to true, and nothing in this class sets it back.
	 */
	static boolean accessTokenErrorShown = false;
    /**
     * Sends the certificate image as URL-safe base64: '+' becomes '-', '/' becomes '_' and '='
     * padding is dropped, so "ab+/cd==" goes out as "ab-_cd". The return is always true, because a
     * rejection from the server arrives as an exception thrown by getData rather than as false.
     */
    public static boolean applyAuth(String base64, String extName, String certType) {
        String base64_string = base64;
        base64_string=base64_string.replace("+", "-");
        base64_string=base64_string.replace("/", "_");
        base64_string=base64_string.replace("=", "");
    	ApiService.getData("photo/uploadCertAuthBase64", new JsonObjectWrapper("type", certType, "ext_name", extName, "base64_string", base64_string));
        return true;
    }
	
	/**
	 * Like every boolean wrapper in this class, it reaches its return only when getData did not
	 * throw, so true carries no information beyond "no exception".
	 */
	public static boolean bindMobile(String mobile, String code)
	{
		ApiService.getData("my/bindMobile", new JsonObjectWrapper("mobile",mobile, "code", code));
		return true;
	}
	
	/**
	 * Sends timeline exactly as given, and returns the return_data array without checking that it
	 * is present.
	 */
	public static JsonArrayWrapper getNoticeList(String timeline) {
        JsonObjectWrapper result = ApiService.getData("wish/noticeList", new JsonObjectWrapper("timeline",timeline));
        return result.objectForKey("return_data").arrayValue();
    }
	public static boolean bindEmail(String email, String code) {
        ApiService.getData("my/bindEmail", new JsonObjectWrapper("email", email, "code", code));
        return true;
    }
	/**
	 * The page number is sent unchanged here; unlike the calls that use the page-0 rule, 0 stays
	 * 0.
	 */
	public static JsonArrayWrapper myWishList(int page) {
        JsonObjectWrapper result = ApiService.getData("wish/myList", new JsonObjectWrapper("page", page));
        return result.objectForKey("return_data").arrayValue();
    }
	public static boolean sendBindEmail(String email) {
		ApiService.getData("my/regBindEmail", new JsonObjectWrapper("email", email));
		return true;
	}
	/**
	 * Same list shape as myWishList, with the other user's uid added to the request.
	 */
	public static JsonArrayWrapper userWishList(String uid, int page) {
        JsonObjectWrapper result = ApiService.getData("wish/userList", new JsonObjectWrapper("uid", uid, "page", page));
        return result.objectForKey("return_data").arrayValue();
    }
    public static boolean inviteUploadPhoto(String uid) {
        ApiService.getData("action/acquirePhoto", new JsonObjectWrapper("uid", uid));
        return true;
    }
    @SneakyThrows
    public static JsonObjectWrapper getData(String api, JsonObjectWrapper param) {
        JsonObjectWrapper response;
        try {
            // Fails fast with a user-facing message, before any connection is opened, when the
            // device reports no network.
            if (!AppUtils.isNetworkAvailable()) {
                throw new ToastException("请打开数据连接");
            }

            StringBuffer stringBuf = new StringBuffer();
            // 接口地址
            URL url = new URL(System.getProperty("api.url", "http://api.service.example/api/") + api);
            URLConnection connection = url.openConnection();
            // Connecting and reading each get their own 10 second limit. Running past either one
            // raises an IOException, which is reported below as an unstable network.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Enabling output allows getOutputStream below and makes the HTTP request a POST.
            connection.setDoOutput(true);
            // The reply is read below only through GZIPInputStream, so the server must answer with
            // a gzip body whatever this header offers.
            connection.setRequestProperty("Accept-Encoding", "gzip,deflate");

            // A fresh random nonce on every call, sent together with the seconds timestamp, makes
            // each signed request distinct.
            String nonce = UUID.randomUUID().toString();

            // Passing null is allowed; the shared fields still need a wrapper to go into.
            if (param == null)
                param = new JsonObjectWrapper();

            param.addObject("app_key", "YOUR_APP_KEY");
            param.addObject("auth_nonce", nonce);
            // Seconds, not milliseconds, sent as a string: 12345678 ms becomes "12345".
            param.addObject("auth_timestamp", "" + System.currentTimeMillis() / 1000);
            param.addObject("app_version", AppSettings._appversion());
            param.addObject("channel_code", AppSettings._channel());
            param.addObject("device_type", 3);
            param.addObject("device_serial", AppSettings._deviceid());

            // 获取access token
            String access_token;
            // While the first registration step is in progress, the token comes from UserService's
            // in-memory field rather than from the saved preference.
            if(UserRegActivity.firstStep){
            	access_token = UserService.accessToken;
            }else{
            	access_token = (String) PreferenceCache.objectForKey("access_token");
            }
            // The token is left out when it is missing, when it is empty, and on auth/accessToken,
            // which login calls, so an old token never travels with a fresh login.
            if (access_token != null && !"".equals(access_token) && !api.equals("auth/accessToken"))
            	param.addObject("access_token", access_token);

            // The signature covers every field added up to this point, including the token, and is
            // added only after it is computed. Any field added to param after this line would be
            // sent unsigned.
            String signature = ApiHelper.generateSignature(param);
            param.addObject("auth_signature", signature);

            // 写入请求参数
            OutputStreamWriter postData = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");// UTF-8
            // Builds the form body by hand. Each key adds "&key=" followed by its UTF-8
            // URL-encoded string value, in the order allKeys returns the keys, and a null value
            // leaves just "key=". For app_key=k and page=2 the body reads "&app_key=k&page=2".
            String params = "";
            for (String key : param.allKeys()) {
                if (params.length() >= 0) {
                    params = params + "&";
                } else
                    params = params + "?";
                params = params + key + "=";
                if (param.objectForKey(key).stringValue() == null) {
                    params = params;
                } else {
                    params = params + URLEncoder.encode(param.objectForKey(key).stringValue(), "UTF-8");
                }
            }
            // Writing the body only buffers it. The exchange with the server completes when
            // getInputStream is called below.
            postData.write(params);
            postData.flush();
            postData.close();
            String line = "";

            DebugLog.e("dopost_url", System.getProperty("api.url", "http://api.service.example/api/")+api);
            
            InputStream in = new GZIPInputStream(connection.getInputStream());

            // The reader has no charset, so the platform default decodes the JSON text.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            // readLine strips line terminators, so the lines are joined with nothing between them.
            while ((line = br.readLine()) != null) {
                stringBuf.append(line);
            }
            DebugLog.d("dopost", "Json String:" + stringBuf.toString());

            // 将字符串转为Json—JSONObject
            JSONObject jo = JSONObject.parseObject(stringBuf.toString());
            // The fastjson object is wrapped so callers can use the same objectForKey accessors
            // they use for request parameters.
            response = new JsonObjectWrapper(jo);
            br.close();
            in.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new ToastException("您当前的网络环境不稳定");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ToastException("您当前的网络环境不稳定");
        } catch (IOException e) {
            e.printStackTrace();
            throw new ToastException("您当前的网络环境不稳定");
        } catch (JSONException e) {
            throw new ToastException("解析错误");
        }

        // A reply that parsed to nothing, or that has no return_code, is stopped here instead of
        // being handed to the wrappers.
        if (response == null || response.objectForKey("return_code").objectValue() == null) {
            throw new ToastException("No Data Return");
        }
        
        DebugLog.e("-------result-----------", response.toString());
        
        String returnCode = response.objectForKey("return_code").stringValue();

		// Only the string "200" counts as success. Any other code is turned into an exception by
		// ApiHelper.APIException and thrown, so nothing after this line ever sees a failed reply.
		if (!"200".equals(returnCode)) {
            ToastException e = ApiHelper.APIException(returnCode);
			// getData does network I/O and so runs off the main thread; that is why the ExitTask
			// is posted with zero delay to the main looper's Handler. Only the first token error
			// does this, and later ones still throw but post nothing.
			if (e instanceof AccessTokenException) {
				if (accessTokenErrorShown == false) {
					accessTokenErrorShown = true;

					new Handler(MyApp.getAppContext().getMainLooper()).postDelayed(new ExitTask(), 0);
				}
			}
			throw	e;
        }
        return response;
    }

	/**
	 * Sends img_id under the content key and returns the return_data object.
	 */
	public static JsonObjectWrapper changeImage(String img_id) {
		JsonObjectWrapper result = ApiService.getData("se/pic", new JsonObjectWrapper("content", img_id));
		return result.objectForKey("return_data").dictionaryValue();
	}

	/**
	 * Signs in through an external account, with the six arguments sent under the open_* and
	 * gender keys in the order written here and profile set to 1. The access_token in return_data
	 * is saved to PreferenceCache before return_data is returned.
	 */
	public static JsonObjectWrapper loginBySNS(String s,String token,String uid,String name,String image,int gender)
	{
		JsonObjectWrapper result = ApiService.getData("auth/accessTokenOpen", new JsonObjectWrapper("open_source", s, "open_uid", token,"open_token",uid,"open_expired",name,"open_name",image,"gender",gender,"profile",1));
        JsonObjectWrapper resultData = result.objectForKey("return_data").dictionaryValue();
        PreferenceCache.saveObject("access_token", resultData.objectForKey("access_token").stringValue());
        return resultData;
		
	}
	/**
	 * Returns the bean count read from inside return_data after the grant request.
	 */
	public static int getFreeBean(int app_id) {
		JsonObjectWrapper result = ApiService.getData("my/applyFreeBean", null);
		return result.objectForKey("return_data").dictionaryValue().objectForKey("bean").intValue();
	}
	/**
	 * Sends the same open_* field mapping as loginBySNS, but without gender or profile, and does
	 * not touch the saved token.
	 */
	public static boolean bindSNS(String s,String token,String uid,String name,String image) {
		ApiService.getData("my/bindOpenID", new JsonObjectWrapper("open_source", s, "open_uid", token,"open_token",uid,"open_expired",name,"open_name",image));
		return true;
	}
    
    /**
     * Takes no parameters, so the request carries only the shared signed fields.
     */
    public static JsonObjectWrapper getLaunchConfig() {
        JsonObjectWrapper result = ApiService.getData("auth/launchconfig", null);
        return result.objectForKey("return_data").dictionaryValue();
    }

    public static JsonObjectWrapper getLikeMeList(int page) {
        // A page of 0 is sent as 1 and any other value unchanged (0 → 1, 3 → 3). Most paged calls
        // below use this same rule.
        JsonObjectWrapper result = ApiService.getData("my/beLikeList", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").dictionaryValue();
    }

	 /**
	  * The bean field of return_data is returned as the caller's result after the payment.
	  */
	 public static int payForContact(String uid) {
	     JsonObjectWrapper result = ApiService.getData("action/payForContact", new JsonObjectWrapper("uid", uid));
	     return result.objectForKey("return_data").dictionaryValue().objectForKey("bean").intValue();
	 }

	 public static JsonObjectWrapper getContactInfo(String uid) {
	     JsonObjectWrapper result = ApiService.getData("action/getcontactinfo", new JsonObjectWrapper("uid", uid));
	     return result.objectForKey("return_data").dictionaryValue();
	 }

	/**
	 * service decides which key carries pay_bean: 0 sends it as pay_bean, 1 sends the same number
	 * as pay_vip_months, and any other value sends neither. In that last case only platform,
	 * service and discount go out.
	 */
	public static JsonObjectWrapper getOrderNumber(String pay_platform,int pay_bean,int whether_discount, int service) {
		JsonObjectWrapper param = new JsonObjectWrapper("pay_platform", pay_platform,"pay_service", service);
		param.addObject("whether_discount", whether_discount);
		if(service == 0)
			param.addObject("pay_bean",pay_bean);
		else if(service == 1)
			param.addObject("pay_vip_months",pay_bean);
		
		JsonObjectWrapper result = ApiService.getData("my/generateOrderNumber", param);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	/**
	 * Uses the same endpoint as getOrderNumber, but sends pay_diamond and a string pay_service,
	 * and has no discount field.
	 */
	public static JsonObjectWrapper getOrderNumberDiamond(String pay_platform,int pay_diamond, String pay_service) {
		JsonObjectWrapper param = new JsonObjectWrapper("pay_platform", pay_platform,"pay_service", pay_service);
			param.addObject("pay_diamond",pay_diamond);
		
		JsonObjectWrapper result = ApiService.getData("my/generateOrderNumber", param);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	public static JsonObjectWrapper getSignInVip() {
		// An empty wrapper and null send the same thing, because getData adds the shared fields
		// either way.
		JsonObjectWrapper result = ApiService.getData("my/vipGetFreeKickTimes", new JsonObjectWrapper());
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	public static JsonObjectWrapper checkGetTickStatus() {
		JsonObjectWrapper result = ApiService.getData("my/kickTimesStatus", new JsonObjectWrapper());
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	/**
	 * All five card fields go into the signed form body as ordinary parameters, and return_data is
	 * returned.
	 */
	public static JsonObjectWrapper getOFOrderNumber(int pay_service, String agency,int card_value, String card_no,String card_password) {
		JsonObjectWrapper param = new JsonObjectWrapper("pay_service", pay_service,"agency", agency,
				"card_value",card_value,"card_no",card_no,"card_password",card_password);
		
		JsonObjectWrapper result = ApiService.getData("my/ofpayOrderNumber", param);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	public static JsonObjectWrapper getAlertHints() {
		JsonObjectWrapper result = ApiService.getData("my/getAlert", null);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
    /**
     * A null uid sends no parameters, which makes this exactly the same request as getMyProfile.
     */
    public static JsonObjectWrapper getProfile(String uid) {
        JsonObjectWrapper result = ApiService.getData("user/viewUserProfile", uid != null ? new JsonObjectWrapper("uid", uid) : null);
        return result.objectForKey("return_data").dictionaryValue();
    }
	
	public static JsonObjectWrapper getMyProfile() {
        JsonObjectWrapper result = ApiService.getData("user/viewUserProfile", null);
        return result.objectForKey("return_data").dictionaryValue();
    }
	
	public static JsonObjectWrapper getOneDayVip() {
        JsonObjectWrapper result = ApiService.getData("my/yyreceivevip", null);
        return result.objectForKey("return_data").dictionaryValue();
    }

	 /**
	  * Returns true only when the server reports existed as 0, meaning the address is not yet
	  * registered; any other value gives false.
	  */
	 public static boolean checkEmail(String email) {
	        JsonObjectWrapper result = ApiService.getData("auth/checkEmail", new JsonObjectWrapper("email", email));
	        return result.objectForKey("return_data").dictionaryValue().objectForKey("existed").intValue() == 0;
	    }

   /**
    * Same existed check as checkEmail, applied to a username.
    */
   public static boolean checkUsername(String username) {
	        JsonObjectWrapper result = ApiService.getData("auth/checkUsername", new JsonObjectWrapper("username", username));
	        return result.objectForKey("return_data").dictionaryValue().objectForKey("existed").intValue() == 0;
	    }

   /**
    * Validation runs before any request is made. A number that fails StringValidator.isPhoneNumber
    * is still accepted when it begins with "198".
    */
   public static JsonObjectWrapper sendAuthCode(String mobile) throws ToastException  {
		if(!StringValidator.isPhoneNumber(mobile)&&!(mobile.startsWith("198")))
		{
			throw new ToastException("手机号不正确");
		}
	   JsonObjectWrapper result = ApiService.getData("auth/sendMobileRegCode", new JsonObjectWrapper("mobile", mobile));
	   return result.objectForKey("return_data").dictionaryValue();
   }
	/**
	 * Returns the code string nested in return_data for the given mobile.
	 */
	public static String getAuthCode(String mobile) {
		JsonObjectWrapper result = ApiService.getData("auth/checkMobileBySmsCode", new JsonObjectWrapper("mobile", mobile));
		return result.objectForKey("return_data").dictionaryValue().objectForKey("code").stringValue();
	}

   /**
    * Success is signalled only by getData not throwing; a wrong code surfaces as the server's
    * error exception.
    */
   public static boolean checkAuthCode(String mobile, String code) {
        ApiService.getData("auth/checkMobileCode", new JsonObjectWrapper("mobile", mobile, "code", code));
        return true;
    }

   /**
    * orderType picks the listing endpoint, and 0 or any unknown value falls back to
    * search/orderByLBS. A keyword with any non-space character replaces that choice with
    * search/findUser and is added to the caller's param, which must then be non-null; "  " counts
    * as no keyword. Returns null instead of an array when return_data is absent.
    */
   public static JsonArrayWrapper searchUser(JsonObjectWrapper param, int orderType, String keyword) {
        String api = null;

        switch (orderType) {
        case 0:
            api = "search/orderByLBS";
            break;
        case 1:
            api = "search/orderByLogin";
            break;
        case 2:
            api = "search/orderByReg";
            break;
        case 3:
        	api = "search/nextuserwithphotos";
        	break;
        default:
            api = "search/orderByLBS";
        }

        if (keyword != null && !keyword.replace(" ","").equals("")) {
            api = "search/findUser";
            param.addObject("keyword", keyword);
        }

        JsonObjectWrapper result = ApiService.getData(api, param);
        return result.objectForKey("return_data") != null ? result.objectForKey("return_data").arrayValue() : null;
    }
	
	public static JsonArrayWrapper getInsterestPerson(int gender) {
        JsonObjectWrapper result = ApiService.getData("search/interestedusers", new JsonObjectWrapper("gender", gender));
        return result.objectForKey("return_data").arrayValue();
    }
	
	/**
	 * gender goes out as a string here, while getInsterestPerson sends an int. is_province is sent
	 * under the key is_the_same_province.
	 */
	public static JsonArrayWrapper getWishList(String gender,int page,int is_province) {
        JsonObjectWrapper result = ApiService.getData("wish/getList", new JsonObjectWrapper("gender", gender,"page",page,"is_the_same_province",is_province));
        return result.objectForKey("return_data").arrayValue();
    }
	
	/**
	 * Besides the page-0 rule, every request asks for 40 entries per page.
	 */
	public static JsonObjectWrapper getDateList(int page) {
        JsonObjectWrapper param = new JsonObjectWrapper("page", page == 0 ? 1 : page);
        param.addObject("page_size", 40);
        JsonObjectWrapper result = ApiService.getData("date/getList", param);
        return result.objectForKey("return_data").dictionaryValue();
    }

   /**
    * Coordinates are sent as doubles under lat and lon, and the result is ignored.
    */
   public static boolean updateLocation(double lat, double lon) {
        ApiService.getData("my/updateLbs", new JsonObjectWrapper("lat", lat, "lon", lon));
        return true;
    }

   /**
    * data is sent as the whole parameter set and is filled in place with the signing fields by
    * getData.
    */
   public static boolean updateProfile(JsonObjectWrapper data) {
        ApiService.getData("my/updateProfile", data);
        return true;
    }

   public static boolean updateIntroduction(JsonObjectWrapper data) {
        ApiService.getData("my/updateTagAndIntro", data);
        return true;
    }

   public static boolean updateMatchInfo(JsonObjectWrapper data) {
        ApiService.getData("my/updateMatchRequired", data);
        return true;
    }

   /**
    * Login takes two requests. getSalt fetches the account's salt, and then auth/accessToken
    * receives MD5(MD5(password) + salt), so the plain password is never sent. The access_token in
    * return_data is saved to PreferenceCache for later getData calls.
    */
   public static JsonObjectWrapper login(String username, String password) {
        String salt = ApiService.getSalt(username);

        // 密码使用“原密码的MD5”加上随机返回回来的16进制字符串再进行一次MD5hash
        // 即 hash(hash(password) + salt)
        password = ApiHelper.MD5(ApiHelper.MD5(password) + salt);
        JsonObjectWrapper result = ApiService.getData("auth/accessToken", new JsonObjectWrapper("source", username, "hash_password", password, "profile", 1));
        JsonObjectWrapper returnData = result.objectForKey("return_data").dictionaryValue();
        PreferenceCache.saveObject("access_token", returnData.objectForKey("access_token").stringValue());
        return returnData;
    }

   /**
    * Must run before the login hash can be built, because the salt comes only from the server's
    * reply.
    */
   public static String getSalt(String username) {
        JsonObjectWrapper param = new JsonObjectWrapper();
        param.addObject("source", username);
        JsonObjectWrapper result = ApiService.getData("auth/authorize", param);
        return result.objectForKey("return_data").dictionaryValue().objectForKey("salt").stringValue();
    }

   /**
    * Registration makes its own salt, the first 6 hex characters of the MD5 of a random UUID, and
    * sends it next to the salted hash. The new access_token is saved to PreferenceCache, as login
    * does.
    */
   public static JsonObjectWrapper registerByMobile(String password, String gender, String age) {
        String salt = ApiHelper.MD5(UUID.randomUUID().toString()).substring(0, 6);
        // 密码使用“原密码的MD5”加上16进制随机字符串的前6位再进行一次MD5hash
        // 即 hash(hash(password) + salt)
        password = ApiHelper.MD5(ApiHelper.MD5(password) + salt);
        JsonObjectWrapper result = ApiService.getData("auth/registerbyyuanyuan", new JsonObjectWrapper("salt", salt, "hash_password", password, "age", age, "gender", gender));
        JsonObjectWrapper returnData = result.objectForKey("return_data").dictionaryValue();
        PreferenceCache.saveObject("access_token", returnData.objectForKey("access_token").stringValue());
        return returnData;
    }
   
   /**
    * Uses the same 6-character salt scheme as registerByMobile. The email key carries name, the
    * nickname key carries mobile, and the new access_token is saved to PreferenceCache.
    */
   public static JsonObjectWrapper registerByEmail(String name, String password, String mobile,int sex) {
       String salt = ApiHelper.MD5(UUID.randomUUID().toString()).substring(0, 6);
       // 密码使用“原密码的MD5”加上16进制随机字符串的前6位再进行一次MD5hash
       // 即 hash(hash(password) + salt)
       password = ApiHelper.MD5(ApiHelper.MD5(password) + salt);
       JsonObjectWrapper result = ApiService.getData("auth/registerByEmail", new JsonObjectWrapper("hash_password", password, "salt", salt, "nickname", mobile, "gender", sex, "email",name,"profile",1));
       JsonObjectWrapper returnData = result.objectForKey("return_data").dictionaryValue();
       PreferenceCache.saveObject("access_token", returnData.objectForKey("access_token").stringValue());
       return returnData;
   }

	/**
	 * Registers the given token under device_token for the current account.
	 */
	public static boolean bindClientToken(String token) {
        ApiService.getData("my/bindDeviceToken", new JsonObjectWrapper("device_token", token));
        return true;
	}

   public static boolean unlikeUser(String uid) {
        ApiService.getData("action/unlike", new JsonObjectWrapper("uid", uid));
        return true;
    }

   public static boolean likeUser(String uid) {
        ApiService.getData("action/like", new JsonObjectWrapper("uid", uid));
        return true;
    }

   public static boolean unFollowUser(String uid) {
        ApiService.getData("action/unfollow", new JsonObjectWrapper("uid", uid));
        return true;
    }

   public static boolean followUser(String uid) {
        ApiService.getData("action/follow", new JsonObjectWrapper("uid", uid));
        return true;
    }

   /**
    * Applies the same URL-safe base64 rewrite as applyAuth, and sends isFaceDetection as is_faced
    * 1 or 0.
    */
   public static JsonObjectWrapper uploadPhoto(String encodedstr, String extname, boolean isFaceDetection) {
        String base64_string = encodedstr;
        base64_string=base64_string.replace("+", "-");
        base64_string=base64_string.replace("/", "_");
        base64_string=base64_string.replace("=", "");
        JsonObjectWrapper result = ApiService.getData("photo/uploadBase64", new JsonObjectWrapper("is_faced", isFaceDetection ? 1 : 0, "ext_name", extname, "base64_string", base64_string));
        return result.objectForKey("return_data").dictionaryValue();
    }

   public static boolean deletePhoto(String id) {
        ApiService.getData("photo/delete", new JsonObjectWrapper("id", id));
        return true;
    }

   public static boolean setAvatar(String id) {
        ApiService.getData("photo/setAvatar", new JsonObjectWrapper("id", id));
        return true;
    }
   
   /**
    * page 0 is sent as 1, matching the other paged lists.
    */
   public static JsonArrayWrapper getCommentList(String uid,int page){
	   JsonObjectWrapper param = new JsonObjectWrapper("uid", uid,"page",page == 0?1:page);
	   JsonObjectWrapper result = ApiService.getData("date/getComments", param);
	   return result.objectForKey("return_data").arrayValue();
   }
   /**
    * Sends the three values as dating_id, to_uid and comment; success means only that getData did
    * not throw.
    */
   public static boolean commentDate(String datingId,String toUid,String comment){
	   JsonObjectWrapper param = new JsonObjectWrapper("dating_id", datingId,"to_uid",toUid,"comment",comment);
	   ApiService.getData("date/addComment", param);
	   return true;
   }
   public static boolean applyDate(String uid) {
       ApiService.getData("date/applyDate", new JsonObjectWrapper("uid", uid));
       return true;
   }
   /**
    * Same page-0 rule, with return_data returned as an object rather than an array.
    */
   public static JsonObjectWrapper  getAppliedDateList(int page) {
       JsonObjectWrapper results =  ApiService.getData("my/applyDatings", new JsonObjectWrapper("page", page == 0 ? 1 : page));
       return results.objectForKey("return_data").dictionaryValue();
   }

   public static JsonObjectWrapper getApplyList(int page) {
       JsonObjectWrapper result = ApiService.getData("date/getMyDateUsers", new JsonObjectWrapper("page", page == 0 ? 1 : page));
       return result.objectForKey("return_data").dictionaryValue();
   }
   
   /**
    * Turns the list into its string form, base64-encodes its bytes in the platform default
    * charset, and applies the same URL-safe rewrite as uploadPhoto before sending it as phonebook.
    */
   public static boolean uploadContactList(JsonArrayWrapper contactlist) {
       String list = Base64.encodeBytes(contactlist.toString().getBytes());
       list=list.replace("+", "-");
       list=list.replace("/", "_");
       list=list.replace("=", "");
       ApiService.getData("my/uploadPhoneBook", new JsonObjectWrapper("phonebook", list));
       return true;
   }

   /**
    * Sends the identifier under source, the same key login and getSalt use.
    */
   public static boolean findPassword(String username) {
       ApiService.getData("auth/forgotPassword", new JsonObjectWrapper("source", username));
       return true;
   }

   /**
    * Sends no parameters, so the server decides which date to cancel from the signed token.
    */
   public static boolean deleteDate() {
       ApiService.getData("date/cancelDate", null);
       return true;
   }

   /**
    * All five values go out as strings under keys of the same names.
    */
   public static boolean createDate(String purpose, String subject, String payment, String memo, String when) {
       ApiService.getData("date/publishDate", new JsonObjectWrapper("purpose", purpose, "subject", subject, "payment", payment, "memo", memo, "when", when));
       return true;
   }

   public static JsonObjectWrapper getDateDetail(String uid) {
       JsonObjectWrapper result = ApiService.getData("date/viewDate", new JsonObjectWrapper("uid", uid));
       return result.objectForKey("return_data").dictionaryValue();
   }

    public static JsonObjectWrapper getFellowList(int page) {
        JsonObjectWrapper result = ApiService.getData("search/fellowList", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").dictionaryValue();
    }

   public static JsonObjectWrapper getFollowedList(int page) {
        JsonObjectWrapper result = ApiService.getData("my/followedlist", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").dictionaryValue();
    }

   public static boolean blockUser(String uid) {
        ApiService.getData("my/addBlackList", new JsonObjectWrapper("uid", uid));
        return true;
    }

   public static boolean reportUser(String uid, String reason) {
        ApiService.getData("my/reportUser", new JsonObjectWrapper("uid", uid, "type", reason));
        return true;
    }

   public static boolean unblockUser(String uid) {
        ApiService.getData("my/cancelBlackList", new JsonObjectWrapper("uid", uid));
        return true;
    }

   /**
    * The blocked users sit one level deeper than in other lists, under return_data.rowsets.
    */
   public static JsonArrayWrapper getBlockedList(int page) {
        JsonObjectWrapper result = ApiService.getData("my/blacklist", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").objectForKey("rowsets").arrayValue();
    }

    /**
     * type is sent unchanged, and page follows the page-0 rule.
     */
    public static JsonArrayWrapper getRecommendAppList(int type,int page) {
        JsonObjectWrapper result = ApiService.getData("my/friendlinkList", new JsonObjectWrapper("type", type,"page",page == 0 ? 1 : page));
        return result.objectForKey("return_data").arrayValue();
    }

   public static JsonObjectWrapper getAskContactList(int page) {
       JsonObjectWrapper result = ApiService.getData("my/askForContactList", new JsonObjectWrapper("page", page == 0 ? 1 : page));
       return result.objectForKey("return_data").dictionaryValue();
   }

   public static JsonObjectWrapper getAskedMyContactList(int page) {
       JsonObjectWrapper result = ApiService.getData("my/askedForContactList", new JsonObjectWrapper("page", page == 0 ? 1 : page));
       return result.objectForKey("return_data").dictionaryValue();
   }

   public static boolean refuseContact(String uid) {
       ApiService.getData("action/disagreeContact", new JsonObjectWrapper("uid", uid));
       return true;
   }

   public static boolean applyVideoAuth(String videoFileId) {
       ApiService.getData("my/updateVideoAuth", new JsonObjectWrapper("video_fileid", videoFileId));
       return true;
   }

   public static boolean  inviteAuth(String uid) {
       ApiService.getData("action/acquireAuth",new JsonObjectWrapper("uid",uid));
       return true;
   }

	 public static boolean refuseDate(String uid) {
       ApiService.getData("date/refuseDate", new JsonObjectWrapper("uid", uid));
       return true;
	 }

	 public static boolean agreeContact(String uid) {
       ApiService.getData("action/agreeContact", new JsonObjectWrapper("uid", uid));
		 return true;
    }

	 public static boolean askContact(String uid) {
       ApiService.getData("action/askContact", new JsonObjectWrapper("uid", uid));
		 return true;
    }

	 /**
	  * Like the other pay-style calls, returns the bean number from return_data.
	  */
	 public static int unlockUser(String uid) {
        JsonObjectWrapper result = ApiService.getData("action/payPM", new JsonObjectWrapper("uid", uid));
        return result.objectForKey("return_data").dictionaryValue().objectForKey("bean").intValue();
    }

	 public static int payMatchMaker(String uid) {
        JsonObjectWrapper result = ApiService.getData("action/payMatchMaker", new JsonObjectWrapper("uid", uid));
        return result.objectForKey("return_data").dictionaryValue().objectForKey("bean").intValue();
    }
	 
	 /**
	  * The diamond variant returns the whole return_data object instead of a bean count.
	  */
	 public static JsonObjectWrapper buyRedServiceUseDiamond(String uid) {
		 JsonObjectWrapper result = ApiService.getData("action/payMatchMakerWithDiamond", new JsonObjectWrapper("uid", uid));
         return result.objectForKey("return_data").dictionaryValue();
	 }
	 
	 /**
	  * Applies the page-0 rule through a local variable before sending.
	  */
	 public static JsonObjectWrapper getRedServiceHistory(int page) {
		 int _page = page == 0 ? 1 : page; 
		 JsonObjectWrapper result = ApiService.getData("my/matchmakers", new JsonObjectWrapper("page",_page));
		 return result.objectForKey("return_data").dictionaryValue();
	 }
	 
	/**
	 * months is sent as pay_vip_months, the same key getOrderNumber uses for service 1.
	 */
	public static JsonObjectWrapper buyVipUseDiamonds(int months) {
		 JsonObjectWrapper result = ApiService.getData("my/payVipMonths", new JsonObjectWrapper("pay_vip_months", months));
	     return result.objectForKey("return_data").dictionaryValue();
	}

	 /**
	  * Returns the bean number from return_data after the date payment.
	  */
	 public static int unlockDate(String uid) {
        JsonObjectWrapper result = ApiService.getData("date/payDate", new JsonObjectWrapper("uid", uid));
        return result.objectForKey("return_data").dictionaryValue().objectForKey("bean").intValue();
    }

	 public static int unlockDateUser(String uid) {
        JsonObjectWrapper result = ApiService.getData("date/unlockDate", new JsonObjectWrapper("uid", uid));
        return result.objectForKey("return_data").dictionaryValue().objectForKey("bean").intValue();
    }

	 public static JsonObjectWrapper getFreeBeanStatus()
	 {
		 JsonObjectWrapper result = ApiService.getData("my/freeBeanInfo", null);
         return result.objectForKey("return_data").dictionaryValue();
	 }
   
   /**
    * Both ids are sent as strings under another_id and answer_id.
    */
   public static JsonObjectWrapper userChatQuestion(String anotherId,String answerId) {
       JsonObjectWrapper result = ApiService.getData("qa/answerChatQuestion", new JsonObjectWrapper("another_id", anotherId,"answer_id",answerId));
	   return result.objectForKey("return_data").dictionaryValue();
   }

	public static JsonArrayWrapper getBannerList() {
        JsonObjectWrapper result = ApiService.getData("auth/getbanner", null);
        return result.objectForKey("return_data").arrayValue();
	}
	
	public static JsonArrayWrapper getPMTips() {
        JsonObjectWrapper result = ApiService.getData("auth/getMessageTips", null);
        return result.objectForKey("return_data").arrayValue();
	}
	
	public static JsonArrayWrapper getPayMent() {
        // The path is appended to the base URL exactly as written.
        JsonObjectWrapper result = ApiService.getData("/my/payment", null);
        return result.objectForKey("return_data").arrayValue();
	}
	
	public static JsonArrayWrapper getDiamondPayMent() {
        JsonObjectWrapper result = ApiService.getData("my/diamondpayment", null);
        return result.objectForKey("return_data").arrayValue();
	}

    public static JsonObjectWrapper getMyFollowList(int page) {
        JsonObjectWrapper result = ApiService.getData("my/followlist", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").dictionaryValue();
    }

    public static JsonObjectWrapper getMyLikeList(int page) {
        JsonObjectWrapper result = ApiService.getData("my/likeList", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").dictionaryValue();
    }

    public static JsonObjectWrapper getVisitorList(int page) {
        JsonObjectWrapper result = ApiService.getData("my/viewedList", new JsonObjectWrapper("page", page == 0 ? 1 : page));
        return result.objectForKey("return_data").dictionaryValue();
    }
    
    public static JsonArrayWrapper getVipDiscount() {
        JsonObjectWrapper result = ApiService.getData("my/discountDetails", null);
        return result.objectForKey("return_data").arrayValue();
    }
    
    public static JsonObjectWrapper getBuyDiamondHistory()
    {
    	JsonObjectWrapper result = ApiService.getData("my/diamondorderstatus", null);
    	return result.objectForKey("return_data").dictionaryValue();
    }
    
    /**
     * Builds a fresh salted hash the same way registration does and sends it with its salt; the
     * old password is not part of the request. Returns the server's return_msg text rather than
     * return_data.
     */
    public static String changePassword(String newPassword) {
        String salt = ApiHelper.MD5(UUID.randomUUID().toString()).substring(0, 6);

        // 密码使用“原密码的MD5”加上16进制随机字符串的前6位再进行一次MD5hash
        // 即 hash(hash(password) + salt)
        newPassword = ApiHelper.MD5(ApiHelper.MD5(newPassword) + salt);
        JsonObjectWrapper result = ApiService.getData("my/changePassword", new JsonObjectWrapper("hash_password", newPassword, "salt", salt));

        return result.objectForKey("return_msg").stringValue();
    }

   /**
    * The setting wrapper is sent as the whole parameter set and is filled in place by getData.
    */
   public static boolean  updateNoticeConfig(JsonObjectWrapper noticeSetting) {
       ApiService.getData("my/updateNoticeSetting", noticeSetting);
       return true;
   }

	public static JsonObjectWrapper getAppConfig() {
        JsonObjectWrapper result = ApiService.getData("auth/getAppConfig", null);
        return result.objectForKey("return_data").dictionaryValue();
	}

	public static JsonObjectWrapper getNoticeConfig() {
        JsonObjectWrapper result = ApiService.getData("my/getNoticeSetting", null);
        return result.objectForKey("return_data").dictionaryValue();
	}

	/**
	 * Returns the whole reply envelope rather than return_data, as the other wish edit calls below
	 * do.
	 */
	public static JsonObjectWrapper closeWish(String wishId) {
        return ApiService.getData("wish/closeWish", new JsonObjectWrapper("wish_id", wishId));
	}

	public static JsonObjectWrapper checkOrderNumber(String order_number) {
        JsonObjectWrapper result = ApiService.getData("my/checkOrderNumber", new JsonObjectWrapper("order_number", order_number));
        return result.objectForKey("return_data").dictionaryValue();
	}
	
	public static JsonObjectWrapper publishWish(String photos, String description, String poiName, String weixin, int fontStyle) {
        JsonObjectWrapper result = ApiService.getData("wish/publishWish", new JsonObjectWrapper("photos", photos, "description", description, "poi_name", poiName, "weixin", weixin, "font_style", fontStyle));
        return result.objectForKey("return_data").dictionaryValue();
	}

    /**
     * Sends the reply target under related_uid and returns the full envelope.
     */
    public static JsonObjectWrapper commentWish(String wishId, String msg, String to_uid) {
        return ApiService.getData("wish/commentWish", new JsonObjectWrapper("wish_id", wishId, "content", msg, "related_uid", to_uid));
	}

    /**
     * The result is discarded; the call succeeded if it returns without throwing.
     */
    public static void attendWish(String wishId) {
        ApiService.getData("wish/attendWish", new JsonObjectWrapper("wish_id", wishId));
	}

    /**
     * page is sent unchanged here, so 0 stays 0.
     */
    public static JsonArrayWrapper commentList(String wishId, int page) {
        JsonObjectWrapper result = ApiService.getData("wish/commentList", new JsonObjectWrapper("wish_id", wishId, "page", page));
        return result.objectForKey("return_data").arrayValue();
	}
    public static JsonArrayWrapper attenderList(String wishId, int page) {
        JsonObjectWrapper result = ApiService.getData("wish/attenderList", new JsonObjectWrapper("wish_id", wishId, "page", page));
        return result.objectForKey("return_data").arrayValue();
	}

	public static JsonObjectWrapper delWish(String wishId) {
        return ApiService.getData("wish/deleteWish", new JsonObjectWrapper("wish_id", wishId));
	}

	/**
	 * commentId goes out as an int under comment_id, and the full envelope is returned.
	 */
	public static JsonObjectWrapper removeComment(int commentId) {
        return ApiService.getData("wish/removeComment", new JsonObjectWrapper("comment_id", commentId));
	}

	public static JsonObjectWrapper kickComment(int commentId) {
        return ApiService.getData("wish/kickComment", new JsonObjectWrapper("comment_id", commentId));
	}

    public static JsonObjectWrapper wishDetail(String wishId) {
        JsonObjectWrapper result = ApiService.getData("wish/detail", new JsonObjectWrapper("wish_id", wishId));
        return result.objectForKey("return_data").dictionaryValue();
	}
	
	/**
	 * Builds the wrapper field by field, and only page is added before sending.
	 */
	public static JsonObjectWrapper getNoticeListNewapi(String start_time, int page)
	{
		JsonObjectWrapper param = new JsonObjectWrapper();
		param.addObject("page", page);
		JsonObjectWrapper result = ApiService.getData("wish/historynoticelist", param);
        return result.objectForKey("return_data").dictionaryValue();
	}

	public static JsonObjectWrapper getNoticeInfo() {
        JsonObjectWrapper result = ApiService.getData("wish/noticeInfo", new JsonObjectWrapper());
        return result.objectForKey("return_data").dictionaryValue();
	}
	
	/**
	 * Returns only the first element of the return_data array, as an object.
	 */
	public static JsonObjectWrapper findChatUser() {
		JsonObjectWrapper result = ApiService.getData("qa/findchatuser", null);
		return result.objectForKey("return_data").arrayValue().objectAtIndex(0).dictionaryValue();
	}
	
	/**
	 * ids is sent as one uids string, in whatever format the caller built.
	 */
	public static void sayHello(String ids) {
		ApiService.getData("qa/sayhellos", new JsonObjectWrapper("uids", ids));
	}
	
	public static JsonObjectWrapper giftDiamondStatus() {
		JsonObjectWrapper result = ApiService.getData("my/giftDiamondStatus", null);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	public static JsonObjectWrapper giftUserSignIn() {
		JsonObjectWrapper result = ApiService.getData("my/giftUserSignIn", null);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	/**
	 * Sends no parameters, and the signed token identifies the account on the server.
	 */
	public static JsonObjectWrapper userSign() {
		JsonObjectWrapper result = ApiService.getData("my/userSignIn", null);
		return result.objectForKey("return_data").dictionaryValue();
	}
	
	public static JsonObjectWrapper userSignStatus() {
		JsonObjectWrapper result = ApiService.getData("my/userSignStatus", null);
		return result.objectForKey("return_data").dictionaryValue();
	}
}
