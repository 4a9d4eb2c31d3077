/*
 * A copy of a sender's display details taken from a UserProfile at construction: nickname, small
 * avatar, age, height and city.
 */
package com.drarerix.app.model;

public class SendInfo{
	
	private String sendAvatar;
	
	private String sendName;
	
	private String sendAge;
	
	private String sendHeight;
	
	private String sendCity;

	/**
	 * The values are copied once, so later changes to the profile do not reach this object. A null
	 * profile throws NullPointerException.
	 */
	public SendInfo(UserProfile userProfile){
		
		this.sendName = userProfile.nickname;
		// Takes the avatar from the profile's avatar_s field.
		this.sendAvatar = userProfile.avatar_s;
		this.sendAge = userProfile.age;
		this.sendHeight = userProfile.height;
		this.sendCity = userProfile.city;
	}
	public String getSendAge() {
		return sendAge;
	}

	public String getSendAvatar() {
		return sendAvatar;
	}

	public String getSendCity() {
		return sendCity;
	}
	public String getSendHeight() {
		return sendHeight;
	}
	public String getSendName() {
		return sendName;
	}
	public void setSendAge(String sendAge) {
		this.sendAge = sendAge;
	}
	public void setSendAvatar(String sendAvatar) {
		this.sendAvatar = sendAvatar;
	}
	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}
	public void setSendHeight(String sendHeight) {
		this.sendHeight = sendHeight;
	}
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

}
