/*
 * Parses a push payload, given as JSON text, into a uid, a pusher uid, a nickname, an avatar URL,
 * a description and an action. Each missing key becomes an empty string.
 */
package com.drarerix.app.model;

public class PushMessage {
	
	private String action;     //行为
	private String avatar;     //用户头像url
	private String description; //消息描述
	private String nickname;   //用户昵称
	private String pusherUid;  //用户id
	private String uid;
	
	public PushMessage(String jsonMsg){
		// If the text fails to parse, the wrapper holds no object and every field becomes an empty
		// string.
		JsonObjectWrapper data = new JsonObjectWrapper(jsonMsg);
		uid = data.objectForKey("uid").stringValue();
		description = data.objectForKey("description").stringValue();
		avatar = data.objectForKey("avatar").stringValue();
		nickname = data.objectForKey("nickname").stringValue();
		action = data.objectForKey("action").stringValue();
		pusherUid = data.objectForKey("pusher_uid").stringValue();

	}

	public String getAction() {
		return action;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDescription() {
		return description;
	}

	public String getNickName() {
		return nickname;
	}

	/**
	 * The pusher_uid value is exposed under the PushId accessor names, not under a name matching
	 * its key.
	 */
	public String getPushId() {
		return pusherUid;
	}

	public String getUid() {
		return uid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	public void setPushId(String pushId) {
		this.pusherUid = pushId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
