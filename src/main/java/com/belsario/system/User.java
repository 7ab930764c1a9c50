/*
 * Plain serializable bean for the signed-in user's id and name; the fixed serialVersionUID keeps
 * copies serialized with the session readable after compatible class changes.
 */
package com.belsario.system;

import java.io.Serializable;

/**
 * 当前登录用户，存放在HttpSession中，key为SystemInit.USER
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;// 用户名
	private String userName;// 姓名

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
