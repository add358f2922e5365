/*
 * Overlays a slot item with download controls: a dimmed disabled-slot image and three stacked
 * icons for start, paused and in-progress, the last carrying a percent label. The slot's
 * SlotDownloader comes from SlotDownloadUtil, and its BeanDownload holds the total size, loaded
 * size and enable flag that showButtons uses to pick the visible icon. Download events from the
 * downloader refresh the icons, and a message whose what is 2 is reported as completion through
 * the callback set with setOnDownloadComplete. start, pause and resume call the downloader and
 * then reset the icons.
 */
package com.syderio.slotfriends.entity;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.slots.EntitySlotItem;
import com.syderio.slotfriends.slots.SlotDownloadUtil;
import com.syderio.slotfriends.slots.SlotDownloader;
import com.syderio.utils.Arith;
import com.syderio.slotfriends.util.BeanDownload;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.Message;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;

public class DownloadSlotView extends Entity {

	private SlotConfig slot;

	private BaseScene scene;

	private EntitySlotItem slotEnity;

	private Sprite startBtn;
	private Sprite pauseBtn;
	private Sprite proccessBtn;

	private Text proccessText;

	private SlotConfig config;

	private Callback<Boolean>  onDownloadComplete;

	private BeanDownload beanDownload;

	private SlotDownloader downloader;

	public DownloadSlotView(EntitySlotItem slotEnity, float pX, float pY) {
		super(pX, pY);
		this.scene = slotEnity.getScene();
		this.slotEnity = slotEnity;
		this.slot = slotEnity.getSlot();

		ITextureRegion tr = SlotResManager.getInst().getTextureRegion(
				"slot_disable.png");
		Sprite sp = new Sprite(0, 0, tr, scene.getVbom());
		sp.setAlpha(0.5f);
		attachChild(sp);

		startBtn = new Sprite(getWidth() / 2, getHeight() / 2, SlotResManager
				.getInstance().getTextureRegion("down_01.png"), scene.getVbom());

		attachChild(startBtn);

		pauseBtn = new Sprite(getWidth() / 2, getHeight() / 2, SlotResManager
				.getInstance().getTextureRegion("down_02.png"), scene.getVbom());

		proccessBtn = new Sprite(getWidth() / 2, getHeight() / 2, SlotResManager
				.getInstance().getTextureRegion("down_03.png"), scene.getVbom());

		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold,20);
		// AndEngine sizes a Text's character buffer from its initial string, so the six-character
		// placeholder leaves room for labels up to "100%".
		proccessText = new Text(proccessBtn.getWidth() / 2,proccessBtn.getHeight() / 2, mFont,"000000", scene.getVbom());
		proccessText.setColor(Color.BLACK);
		proccessBtn.attachChild(proccessText);
		proccessText.setText("0%");
		
		attachChild(pauseBtn);
		attachChild(proccessBtn);
		
		downloader = SlotDownloadUtil.getDownloader(scene.getActivity(), slot);
		downloader.on("onDownload", new EventCallback() {
			
			@Override
			public void onEvent(String event, Message tableMessage,
					Object... params) {
				android.os.Message msg = (android.os.Message)params[0];
				// The icons are refreshed only once both the loaded and total sizes are positive.
				if (beanDownload.loadedSize > 0 && beanDownload.size > 0) {
					Arith.div(beanDownload.loadedSize, beanDownload.size);
					showButtons();
					if (msg.what==2) {
						onDownloadComplete.onCallback(true);
					}
				}
				
			}
		});
		beanDownload = downloader.getBeanDownload();
		
		if (beanDownload.loadedSize > 0 && beanDownload.size > 0) {
			Arith.div(beanDownload.loadedSize, beanDownload.size);
		}
		
		showButtons();
		
		
	}

	public void showButtons(){
		// Progress is the loaded fraction, with a guard for a zero size; for example, 50 loaded of
		// 200 gives 0.25 and the label "25%".
		double ps = beanDownload.size == 0 ? 0.0 : Arith.div(beanDownload.loadedSize, beanDownload.size);

		// Start shows only when the download is not enabled and has no size yet; pause shows when
		// it is not enabled but some data is loaded; the progress icon shows while enable is set.
		startBtn.setVisible(!beanDownload.enable&&beanDownload.size==0);
		pauseBtn.setVisible(beanDownload.enable || beanDownload.loadedSize<=0?false : true);
		proccessBtn.setVisible(beanDownload.enable);
		proccessText.setText((int)(ps*100)+"%");
	}

	public void pause() {
		downloader.pause();

		startBtn.setVisible(false);
		pauseBtn.setVisible(!beanDownload.enable);
		proccessBtn.setVisible(beanDownload.enable);;
	}

	public void autoPauseOrResume(){
		// The enable flag decides the toggle: an enabled download is paused and any other one is
		// resumed.
		if (beanDownload.enable) {
			pause();
		}else{
			resume();
		}
	}

	public void resume() {
		// The icons read enable right after the downloader call, so they reflect whatever state
		// resume leaves in the bean.
		downloader.resume();

		startBtn.setVisible(false);
		pauseBtn.setVisible(!beanDownload.enable);
		proccessBtn.setVisible(beanDownload.enable);
	}

	public void start(){
		downloader.start();
		startBtn.setVisible(false);
		pauseBtn.setVisible(!beanDownload.enable);
		proccessBtn.setVisible(beanDownload.enable);
	}

	public void setOnDownloadComplete(Callback<Boolean> onDownloadComplete) {
		this.onDownloadComplete = onDownloadComplete;
	}

}
