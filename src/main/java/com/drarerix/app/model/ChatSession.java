/*
 * Mutable holder for one conversation entry: the other user's profile, the sender and receiver
 * ids, the latest arrival time as a string and an unread count.
 */
package com.drarerix.app.model;

public class ChatSession {

	private String arriveTime;
	private UserProfile chatUser;
	private String sendId;
	private String receiverId;
	/**
	 * Starts at 0 and changes only through setUnReadNum; nothing here keeps it non-negative.
	 */
	private int unReadNum;

	public String getArriveTime() {
		return arriveTime;
	}

	public UserProfile getChatUser() {
		return chatUser;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public String getSendId() {
		return sendId;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public void setChatUser(UserProfile chatUser) {
		this.chatUser = chatUser;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}
}
