/*
 * Turns a server return code into an exception that carries a fixed Chinese message, and produces
 * hex digests and a request signature. APIException parses the code and picks a message through
 * one switch. It logs that message and returns the exception without throwing it: an
 * AccessTokenException for three codes and a ToastException for all others. MD5 and
 * generateSignature emit lowercase hex but SHA1 emits uppercase hex, so their outputs do not match
 * as plain strings. generateSignature sorts the parameter keys before joining them, so the
 * signature does not depend on insertion order.
 */
package com.drarerix.app.util;

import android.util.Log;

import com.drarerix.app.model.AccessTokenException;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.ToastException;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiHelper {

	/**
	 * Returns the exception for the caller to throw. A null or non-numeric ret makes parseInt
	 * throw, which leaves nRet at 10006, so that code's message is used rather than the default
	 * one.
	 */
	public static ToastException APIException(String ret) {
		int nRet = 10006;
		try {
			nRet = Integer.parseInt(ret);
		}
		catch (Exception e) {
			// a non-numeric code keeps the default
		}

		// Every code with a case gets a fixed message. Any other number, such as 20088 or "99999",
		// falls to default, which reports the raw string, as in "Return Code:99999".
		String msg = null;
		switch (nRet) {

			case 10001:
				msg = "系统错误";
				break;
			case 10002:
				msg = "服务不可用";
				break;
			case 10003:
				msg = "远程服务出错";
				break;
			case 10004:
				msg = "API不可用";
				break;
			case 10005:
				msg = "无调用此API权限";
				break;
			case 10006:
				msg = "程序APP KEY不存在";
				break;
			case 10007:
				msg = "参数错误";
				break;
			case 10008:
				msg = "API不支持此HTTP请求方式";
				break;
			case 10009:
				msg = "调用的API不存在";
				break;
			case 10010:
				msg = "缺少必须的参数";
				break;
			case 10020:
				msg = "参数签名错误";
				break;
			case 10021:
				msg = "您的手机时间误差过大，请调整";
				break;
			// 10022 and 10023 share one message, and below both yield an AccessTokenException.
			case 10022:
				msg = "您的账号已经在其他设备登录，请重新登录";
				break;
			case 10023:
				msg = "您的账号已经在其他设备登录，请重新登录";
				break;
			case 10024:
				msg = "MYSQL出错";
				break;
			case 20001:
				msg = "UID不能为空";
				break;
			case 20002:
				msg = "没有此用户";
				break;
			case 20003:
				msg = "邮箱已被使用";
				break;
			case 20004:
				msg = "用户名已被使用";
				break;
			case 20005:
				msg = "手机号已被使用";
				break;
			case 20006:
				msg = "不合规的用户名";
				break;
			case 20007:
				msg = "被禁用的用户名";
				break;
			case 20008:
				msg = "用户已被封禁";
				break;
			case 20009:
				msg = "用户名太长或太短";
				break;
			case 20010:
				msg = "不合规的昵称";
				break;
			case 20011:
				msg = "被禁用的昵称";
				break;
			case 20012:
				msg = "昵称过长或过短";
				break;
			case 20013:
				msg = "注册失败";
				break;
			case 20014:
				msg = "用户需要激活邮箱";
				break;
			case 20015:
				msg = "用户需要检查管理";
				break;
			case 20016:
				msg = "手机号码格式不正确";
				break;
			case 20017:
				msg = "邮箱地址不能为空";
				break;
			case 20018:
				msg = "邮箱地址格式不正确";
				break;
			case 20019:
				msg = "账号类型不正确";
				break;
			case 20020:
				msg = "账号格式不正确";
				break;
			case 20021:
				msg = "REDIS出错";
				break;
			case 20022:
				msg = "设备号不能为空";
				break;
			case 20023:
				msg = "设备已被封停";
				break;
			case 20024:
				msg = "需要先绑定OPEN ID";
				break;
			case 20025:
				msg = "设备类型不能为空";
				break;
			case 20026:
				msg = "添加用户失败";
				break;
			case 20027:
				msg = "手机和验证码不匹配";
				break;
			case 20028:
				msg = "密码错误";
				break;
			case 20029:
				msg = "发送邮件失败";
				break;
			case 20030:
				msg = "该账号已跟另外一个账号绑定";
				break;
			case 20031:
				msg = "远端照片不能为空";
				break;
			case 20032:
				msg = "与注册时绑定的邮箱不匹配";
				break;
			case 20033:
				msg = "注册时邮箱验证码不匹配";
				break;
			case 20034:
				msg = "注册绑定邮箱不能为空";
				break;
			case 20035:
				msg = "注册绑定邮箱验证码不能为空";
				break;
			case 20036:
				msg = "支付类型错误";
				break;
			case 20037:
				msg = "时间不能为空";
				break;
			case 20038:
				msg = "不能对其他用户调用获取自己PROFILE操作";
				break;
			case 20039:
				msg = "距离排序需要经纬度信息";
				break;
			case 20040:
				msg = "搜索关键字不能为空";
				break;
			case 20041:
				msg = "操作对象不存在";
				break;
			case 20042:
				msg = "只能对异性执行此操作";
				break;
			case 20043:
				msg = "长度不能超过280";
				break;
			case 20044:
				msg = "约会ID不能为空";
				break;
			case 20045:
				msg = "申请者UID不能为空";
				break;
			case 20046:
				msg = "支付类型不存在";
				break;
			case 20047:
				msg = "红豆余额不足";
				break;
			case 20048:
				msg = "支付已完成";
				break;
			case 20049:
				msg = "用户已经领取过免费红豆";
				break;
			case 20050:
				msg = "组合值只为1或2";
				break;
			case 20051:
				msg = "账号类型需要为微信或QQ";
				break;
			case 20052:
				msg = "提醒类型需要是date,seek,comment,fans,pmcomment,like中的一个";
				break;
			case 20053:
				msg = "请上传照片后再重试";
				break;
			case 20054:
				msg = "文件上传错误";
				break;
			case 20055:
				msg = "上传的文件过大";
				break;
			case 20056:
				msg = "文件名和后缀名不能为空";
				break;
			case 20057:
				msg = "BASE64编码格式错误";
				break;
			case 20058:
				msg = "上传的文件不能为空";
				break;
			case 20059:
				msg = "用户没有发布日期";
				break;
			case 20060:
				msg = "类型不正确";
				break;
			case 20061:
				msg = "SALT不能为空";
				break;
			case 20062:
				msg = "密码不能为空";
				break;
			case 20063:
				msg = "通讯录必须是JSON格式";
				break;
			case 20064:
				msg = "此手机号还没有发送验证码";
				break;
			case 20065:
				msg = "手机号还没发送正确验证码";
				break;
			case 20066:
				msg = "您已索要过联系方式";
				break;
			case 20067:
				msg = "联系方式不存在";
				break;
			case 20068:
				msg = "该用户已经接触绑定该社交关系";
				break;
			case 20069:
				msg = "无效的支付订单";
				break;
			case 20070:
				msg = "订单已完成充值";
				break;
			case 20071:
				msg = "无效的支付平台";
				break;
			case 20072:
				msg = "无效的支付服务";
				break;
			case 20073:
				msg = "会员充值服务至少大于1个月";
				break;
			case 20074:
				msg = "红豆充值服务至少大于1个";
				break;
			case 20075:
				msg = "无效的红豆充值请求";
				break;
			case 20076:
				msg = "无效的会员充值请求";
				break;
			case 20077:
				msg = "银联服务异常";
				break;
			case 20078:
				msg = "微信服务异常";
				break;
			case 20079:
				msg = "无效的运营商代码";
				break;
			case 20080:
				msg = "无效的卡片面额";
				break;
			case 20081:
				msg = "欧飞服务异常";
				break;
			case 20082:
				msg = "您的充值卡无效";
				break;
			case 20083:
				msg = "这张充值卡已经被使用";
				break;
			case 20084:
				msg = "支付失败";
				break;
			case 20085:
				msg = "苹果服务异常";
				break;
			case 20086:
				msg = "此订单已完成充值";
				break;
			case 20087:
				msg = "重复请求";
				break;
			case 20089:
				msg = "origin province id 和 living province id 不能为空";
				break;
			case 20090:
				msg = "必须付费才能查看联系方式";
				break;
			case 20101:
				msg = "添加消息到推送队列失败";
				break;
			case 20102:
				msg = "登录失效请重新登录";
				break;
			case 20103:
				msg = "iOS推送TOKEN错误";
				break;
			case 20201:
				msg = "消息不能为空";
				break;
			case 20202:
				msg = "消息ID不能为空";
				break;
			case 20203:
				msg = "消息ID不存在";
				break;
			case 20204:
				msg = "数量必须大于1";
				break;
			case 20301:
				msg = "昵称已经被使用";
				break;
			case 30001:
				msg = "用户ID不能为空";
				break;
			case 30002:
				msg = "角色ID不能为空";
				break;
			case 30003:
				msg = "绑定操作不能为空";
				break;
			case 30004:
				msg = "用户名已存在";
				break;
			case 30005:
				msg = "邮箱已存在";
				break;
			case 30006:
				msg = "用户不存在";
				break;
			case 30007:
				msg = "邮箱地址不能为空";
				break;
			case 30008:
				msg = "手机号码不存在";
				break;
			case 30009:
				msg = "验证码错误";
				break;
			case 30010:
				msg = "邮箱不存在";
				break;
			case 40001:
				msg = "愿望说明不能为空";
				break;
			case 40002:
				msg = "愿望不存在";
				break;
			case 40003:
				msg = "愿望号码不能为空";
				break;
			case 40004:
				msg = "发布者不存在";
				break;
			case 40005:
				msg = "评论内容不能为空";
				break;
			case 40006:
				msg = "只有会员可以剔除评论";
				break;
			case 40007:
				msg = "不能剔除会员的评论";
				break;
			default:
				msg = "Return Code:" + ret;
				break;
		}
		// Each message, default ones included, is logged through DebugLog before the exception is
		// created.
		DebugLog.error("msg", "msg:" + msg);

		// The return type shows AccessTokenException is a ToastException subtype, so callers can
		// single out these three codes with instanceof while treating every other result alike.
		if (nRet == 10022 || nRet == 10023 || nRet == 20023)
			return new AccessTokenException(msg);

		return new ToastException(msg);
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * characters. A null input throws NullPointerException inside the try, which is caught, so the
	 * result is then null.
	 */
	public static String MD5(String strObj) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(strObj.getBytes());
			// md.digest() 该函数返回值为存放哈希值结果的byte数组
			byte[] digest = md.digest();
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff turns a negative byte into 0..255; for example, -1 becomes
				// 255, "ff". Without it, toHexString would give "ffffffff".
				String hex = Integer.toHexString(digest[i] & 0xff);
				// Single-digit values are padded so each byte is two characters: 10 gives "a",
				// written as "0a".
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}
			resultString = hexString.toString();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return resultString;
	}

	/**
	 * Returns null for null input and otherwise 40 uppercase hex characters. A missing algorithm
	 * is rethrown unchecked rather than returned as null.
	 */
	public static String SHA1(final byte[] oData) {
		if (oData == null)
			return null;

		MessageDigest sha;
		try {
			sha = MessageDigest.getInstance("SHA1");
			sha.update(oData);
			final byte[] encryptedData = sha.digest();
			String sReturn = "";
			for (int i = 0; i < encryptedData.length; i++) {
				// %02X pads and uppercases in one step, so byte 10 becomes "0A", unlike the
				// lowercase "0a" from MD5.
				sReturn += String.format("%02X", encryptedData[i] & 0xff);
			}
			return sReturn;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Concatenates each key, "=" and the value's toSortedString() with no separator between pairs.
	 * It then takes an HMAC-SHA1 over those bytes and returns 40 lowercase hex characters, or ""
	 * if the Mac cannot be set up.
	 */
	public static String generateSignature(JsonObjectWrapper params) {

		String[] keys = params.allKeys();
		// Sorting fixes the order: keys "b" and "a" whose values render as "2" and "1" give the
		// input "a=1b=2", whatever order they were added in.
		Arrays.sort(keys);
		String input = "";
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			input += key;
			input += "=";
			input += params.objectForKey(key).toSortedString();
		}
		Log.e("generateSignature ___#######___# ----- generateSignature=", input);
		SecretKeySpec signingKey = new SecretKeySpec("YOUR_SIGNING_SECRET".getBytes(), "HmacSHA1");

		// Get an hmac_sha1 Mac instance and initialize with the signing key
		Mac mac;
		try {
			mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			// getBytes uses the platform default charset, so non-ASCII keys or values are signed
			// in that encoding.
			byte[] result = mac.doFinal(input.getBytes());
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				String hex = Integer.toHexString(0xFF & result[i]);
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}
			return hexString.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		// Reached only after one of the two caught exceptions, so an empty string means signing
		// failed.
		return "";
	}

}
