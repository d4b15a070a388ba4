/*
 * Stand-in for the channel SDK's channel ids: fixed ones, named in the README.
 */
package com.quicksdk;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public String getChannelType() {
		return "1";
	}

	public String getParentChannelType() {
		return "0";
	}
}
