// Stand-in for the game's payment server, served by ConfigHttpServer: the PayPal page of one offer
// (GET /mobile/paypalbuy/<id>?sessid=...), the MyCard page (GET /mobile/mycard_list?sessid=...)
// and the Google Play purchase check (POST /checkout/verify2, form d = signed purchase data,
// s = signature). There is no PayPal, MyCard or Google here: the pages take no payment, and the
// check refuses every purchase except one whose signed data and signature a test registered
// (registerPurchase); such a purchase credits its offer to the user of its developerPayload, once.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayCommands {
	private final Accounts accounts;
	/** signedData + "\n" + signature of the purchases a test registered as paid. */
	private final Set<String> paid = ConcurrentHashMap.newKeySet();
	/** purchaseToken of the purchases already credited. */
	private final Set<String> credited = ConcurrentHashMap.newKeySet();

	public PayCommands(Accounts accounts) {
		this.accounts = accounts;
	}

	/** For tests only: the check accepts this purchase (as Google would a real payment). */
	public void registerPurchase(String signedData, String signature) {
		paid.add(signedData + "\n" + signature);
	}

	/** The chip pack or VIP pass of an offer id, or null. */
	static JSONObject offer(String id) {
		for (int i = 0; i < LobbyCommands.OFFERS.size(); i++) {
			JSONObject o = LobbyCommands.OFFERS.getJSONObject(i);
			if (o.getString("id").equals(id))
				return o;
		}
		return null;
	}

	/** The offer a Google product id stands for (the .gg map gives each price one product). */
	static JSONObject offerOfSku(String sku) {
		for (String line : ConfigHttpServer.googleSkus().split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0 && line.substring(eq + 1).equals(sku)) {
				String money = line.substring("money_".length(), eq);
				for (int i = 0; i < LobbyCommands.OFFERS.size(); i++) {
					JSONObject o = LobbyCommands.OFFERS.getJSONObject(i);
					if (money.equals(o.getString("money")))
						return o;
				}
			}
		}
		return null;
	}

	static String describe(JSONObject o) {
		if (o.getIntValue("coin") > 0)
			return o.getLongValue("coin") + " chips for $" + o.getString("money");
		return vipDays(o) + " days VIP for $" + o.getString("money");
	}

	static int vipDays(JSONObject o) {
		String code = o.getString("code");
		return code.endsWith("dayvip") ? Integer.parseInt(code.substring(0, code.length() - 6)) : 0;
	}

	/** The PayPal page of an offer, or null for an unknown offer or session. */
	public String paypalPage(String id, String sessid) {
		Accounts.User u = accounts.bySession(sessid);
		JSONObject o = offer(id);
		if (u == null || o == null)
			return null;
		return "<html><body><h3>PayPal</h3><p>" + u.name + ": " + describe(o) + "</p>"
				+ "<p>PayPal is not reachable from here; nothing is charged and no chips are added.</p>"
				+ "<a href=\"/mobile/notify/cancel/" + id + "\">Cancel</a></body></html>";
	}

	/** The MyCard page: the offers and their prices, or null for an unknown session. */
	public String mycardPage(String sessid) {
		Accounts.User u = accounts.bySession(sessid);
		if (u == null)
			return null;
		StringBuilder sb = new StringBuilder("<html><body><h3>MyCard</h3><p>" + u.name + "</p><ul>");
		for (int i = 0; i < LobbyCommands.OFFERS.size(); i++)
			sb.append("<li>").append(describe(LobbyCommands.OFFERS.getJSONObject(i))).append("</li>");
		return sb.append("</ul><p>MyCard is not reachable from here; nothing is charged.</p></body></html>").toString();
	}

	/** The purchase check: result 1 and the offer credited for a registered purchase, else result 0. */
	public JSONObject verify(Map<String, String> form) {
		String d = form.get("d");
		String s = form.get("s");
		JSONObject refuse = new JSONObject().fluentPut("result", 0).fluentPut("errorMsg",
				new JSONObject().fluentPut("error", "402").fluentPut("msg", "payment not verified"));
		if (d == null || s == null || !paid.contains(d + "\n" + s))
			return refuse;
		JSONObject p = JSONObject.parseObject(d);
		Accounts.User u;
		try {
			u = accounts.byId(Long.parseLong(p.getString("developerPayload")));
		} catch (RuntimeException e) {
			u = null;
		}
		JSONObject o = offerOfSku(p.getString("productId"));
		if (u == null || o == null || !credited.add(p.getString("purchaseToken")))
			return refuse;
		synchronized (u) {
			u.coins += o.getLongValue("coin");
			u.vipDays += vipDays(o);
		}
		return new JSONObject().fluentPut("result", 1).fluentPut("coin", u.coins);
	}
}
