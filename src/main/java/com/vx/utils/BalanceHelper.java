package com.vx.utils;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

public class BalanceHelper {

	/**
	 * Fills the balance template with the account and GETs it. Returns the balance of a success
	 * reply, or "" when the request fails or the server refuses it.
	 */
	public static String getBalance(String url, String user, String password, Context context) {
		try {
			String balanceUrl = url.replace("u1s1er", URLEncoder.encode(user, "UTF-8")).replace("p1w1d", URLEncoder.encode(password, "UTF-8"));
			JSONObject reply = new JSONObject(AppUtils.readUrl(balanceUrl));
			if (reply.getString("status").equalsIgnoreCase("success")) {
				return reply.getString("balance");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
