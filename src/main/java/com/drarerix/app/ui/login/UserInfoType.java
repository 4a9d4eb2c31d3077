/*
 * Numeric codes for two kinds of user information, read through value.
 */
package com.drarerix.app.ui.login;

public enum UserInfoType{
	
	Gender(1), Home(2);
	
	int value;
	
	UserInfoType(int code){
		this.value=code;
	}
	
}
