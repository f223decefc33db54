/*
 * Holds the signed-in user's name, password, e-mail, picture URL and business nature, plus
 * encrypted copies of the name and password. The three-argument constructor derives those copies
 * with AESEncrypter, while the setters only store what they are given.
 */
package com.qualero.android.amwaythai.model;

import com.qualero.android.utils.AESEncrypter;

/**
 * The signed-in user, as stored in TBUSER.
 */
public class User {

	private String username;
	private String password;
	private String email;
	private String uidauth;
	private String pwdauth;
	private String distBusNature;
	private String imageURL;

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public User() {
	}

	/**
	 * The ABO credentials are the encrypted user name and password, as the login request sends them.
	 */
	public User(String username, String password, String distBusNature) {
		this.username = username;
		this.password = password;
		this.distBusNature = distBusNature;
		try {
			// AESEncrypter uses a fixed key and IV, so the same name always gives the same
			// uidauth.
			this.uidauth = AESEncrypter.encrypt(username);
			this.pwdauth = AESEncrypter.encrypt(password);
		} catch (Exception e) {
			// If encryption fails, the trace is printed and uidauth and pwdauth stay null, while
			// the plain fields are already set.
			e.printStackTrace();
		}
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Changing the user name or password later does not update uidauth or pwdauth.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUidauth() {
		return uidauth;
	}

	public void setUidauth(String uidauth) {
		this.uidauth = uidauth;
	}

	public String getPwdauth() {
		return pwdauth;
	}

	public void setPwdauth(String pwdauth) {
		this.pwdauth = pwdauth;
	}

	public String getDistBusNature() {
		return distBusNature;
	}

	public void setDistBusNature(String distBusNature) {
		this.distBusNature = distBusNature;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
