package com.syderio.slotfriends;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.slotfriends.entity.PageControl;
import com.syderio.slotfriends.entity.SlotBottomPanel;
import com.syderio.slotfriends.entity.SlotSpinResult;
import com.syderio.slotfriends.slots.GameScene1001;
import com.syderio.slotfriends.slots.IconSlotItem;
import com.syderio.slotfriends.util.NetworkTool;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.SignInActivity;
import com.syderio.pokerking.LoginActivity;
import com.syderio.pokerking.slots.SlotsActivity;
import com.syderio.pokerking.util.R;
import com.syderio.slotfriends.scene.SlotsScene;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** Slots with friends from the lobby's lucky-slots button, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SlotFriendsJobsTest {
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		me = servers.getAccounts().signUp("sam@mail.example", "pw", "Sam");
		host = new AppHost();
		host.launch();
		host.signIn("sam@mail.example", "pw");
		host.waitFor(MainMenuActivity.class, WAIT);
		host.waitForText("Sam", WAIT);
	}

	@After
	public void stop() {
		servers.stop();
	}

	private static <T> T find(IEntity e, Class<T> cls, String slotId) {
		if (cls.isInstance(e) && (slotId == null || slotId.equals(((IconSlotItem) e).getSlot().id))) {
			return cls.cast(e);
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			T t = find(e.getChildByIndex(i), cls, slotId);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private SlotsActivity lobby() {
		host.click(R.id.lucky_btn);
		SlotsActivity a = host.waitFor(SlotsActivity.class, WAIT);
		host.sceneOf(a, SlotsScene.class);
		host.waitUntil(() -> find(a.getEngine().getScene(), IconSlotItem.class, "1001") != null, "machines");
		return a;
	}

	@Test
	public void luckySlotsOpensTheLobbySceneWithTheMachinesInPagesOfSixAndKeepsThePage() throws Exception {
		SlotsActivity a = lobby();
		SlotsScene lobby = (SlotsScene) a.getEngine().getScene();
		PageControl pages = (PageControl) field(lobby, "pageControl");
		assertEquals(2, pages.getCellCount());
		assertEquals(0, pages.getCurrentIndex());
		host.tap(a, (IEntity) field(lobby, "rightBtn"));
		assertEquals(1, pages.getCurrentIndex());
		assertTrue(find((IEntity) ((java.util.List<?>) field(pages, "cells")).get(1), IconSlotItem.class, "1009") != null);
		host.tap(a, (IEntity) field(lobby, "backBtn"));
		host.waitFor(MainMenuActivity.class, WAIT);

		a = lobby();
		pages = (PageControl) field(a.getEngine().getScene(), "pageControl");
		assertEquals(1, pages.getCurrentIndex());
	}

	@Test
	public void aMachineDownloadsJoinsShowsItsReelsAndSpinsAWindowThatPays() throws Exception {
		SlotsActivity a = lobby();
		IconSlotItem maya = find(a.getEngine().getScene(), IconSlotItem.class, "1001");
		assertTrue(!NetworkTool.isDownloaded(maya.getSlot()));
		host.tap(a, maya);
		host.waitUntil(() -> NetworkTool.isDownloaded(maya.getSlot()), "download");
		host.waitUntil(() -> maya.getTag() == 0, "download end");
		host.tap(a, maya);
		GameScene1001 game = host.sceneOf(a, GameScene1001.class);
		host.waitUntil(() -> a.getCamera().getHUD() == null, "monitor");

		assertEquals(5, ((Object[]) field(game, "wheels")).length);
		SlotBottomPanel panel = (SlotBottomPanel) field(game, "bottomPanel");
		assertEquals(20, panel.getLine());
		assertEquals(100, panel.getBet());
		host.tap(a, (IEntity) field(panel, "betBtn"));
		assertEquals(200, panel.getBet());
		IEntity paytable = (IEntity) field(game, "paytable");
		host.tap(a, (IEntity) field(panel, "paytableBtn"));
		assertTrue(paytable.isVisible());
		host.tap(a, (IEntity) field(panel, "paytableBtn"));

		// max bet: 1000 x 20 lines is more than the 10,000 chips
		host.tap(a, (IEntity) field(panel, "maxBetBtn"));
		host.waitForText(a.getString(R.string.chips_not_enough_content), WAIT);
		assertEquals(10000, me.coins);
		host.dialog().dismiss();

		// every reel draws the first symbol: each of the 20 lines pays 5 of a kind
		host.tap(a, (IEntity) field(panel, "betBtn"));
		assertEquals(100, panel.getBet()); // past the max bet the bet wraps to the min bet
		servers.getSlots().random = new java.util.Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		host.tap(a, (IEntity) field(panel, "spinBtn"));
		host.waitUntil(() -> me.coins != 10000, "spin");
		assertEquals(10000 - 100 * 20 + 100 * 100 * 20, me.coins);
		host.waitUntil(() -> HoldemServerApi.getInstance().getUserData().getCoin() == me.coins, "chips");
		SlotSpinResult result = (SlotSpinResult) field(game, "spinResult");
		assertEquals(20, result.looks.length);
		assertEquals(3, result.winLevel);
		assertEquals("S0", result.window[4][2]);

		host.waitUntil(() -> game.getChildScene() == null, "big win closed");

		// back leaves the machine for the lobby scene
		host.run(1000);
		a.onBackPressed();
		SlotsScene lobby = host.sceneOf(a, SlotsScene.class);
		host.waitUntil(() -> servers.getSlots().machine("1001").seats[0] == null, "leave");
		host.waitUntil(() -> find(lobby, IconSlotItem.class, "1001") != null, "machines");
	}
}
