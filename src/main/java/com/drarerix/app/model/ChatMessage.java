/*
 * Mutable holder for one chat message: the text content, a duration, a delivery state, the
 * sender's and receiver's ids and avatars, a local file path and the other party's profile. It
 * does no parsing or checking. Callers fill it through the setters and read it back through the
 * getters.
 */
package com.drarerix.app.model;

public class ChatMessage {

	private String arriveTime;
	private String content;
	/**
	 * This is a plain int, so it reads 0 until it is set, and its unit is not fixed here.
	 */
	private int duration;
	private int id;
	private String key;
	private String localPath;
	private String msgState;
	private String receiveAvatar;
	private String receiveId;
	private String sendAvatar;
	private String sendId;
	/**
	 * The profile of the other party in the conversation, held by reference.
	 */
	private UserProfile talkUser;
	private String type;

	public String getArriveTime() {
		return this.arriveTime;
	}

	public String getContent() {
		return content;
	}

	public int getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getMsgState() {
		return msgState;
	}

	public String getReceiveAvatar() {
		return receiveAvatar;
	}

	/**
	 * The accessors use the capital ID spelling while the field is receiveId, so bean-style
	 * mappers see the property as receiveID; the sender accessors follow the same pattern.
	 */
	public String getReceiveID() {
		return receiveId;
	}

	public String getSendAvatar() {
		return sendAvatar;
	}

	public String getSendID() {
		return sendId;
	}

	public UserProfile getTalkUser() {
		return talkUser;
	}

	public String getType() {
		return type;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}

	public void setReceiveAvatar(String receiveAvatar) {
		this.receiveAvatar = receiveAvatar;
	}

	public void setReceiveID(String receiveId) {
		this.receiveId = receiveId;
	}

	public void setSendAvatar(String sendAvatar) {
		this.sendAvatar = sendAvatar;
	}

	public void setSendID(String sendId) {
		this.sendId = sendId;
	}

	public void setTalkUser(UserProfile talkUser) {
		this.talkUser = talkUser;
	}

	public void setType(String type) {
		this.type = type;
	}
}
