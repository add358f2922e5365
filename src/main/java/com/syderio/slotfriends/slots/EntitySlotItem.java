/*
 * Tracks a partial or missing download of a slot's files and shows a download view over the tile.
 * On click, the tile either toggles that download or opens the slot. A tag of 99 marks a download
 * in progress. The shared onDownloaded callback sets the tag back to 0, restores full color and
 * removes the download view. Opening a slot needs a scene class named after its id, a finished
 * download and enough coins.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.entity.DownloadSlotView;
import com.syderio.slotfriends.entity.EmitterEntity;
import com.syderio.slotfriends.entity.LoadingWindow;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.BeanDownload;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.NetworkTool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public abstract class EntitySlotItem extends EmitterEntity implements ISlotItem<SlotConfig> {
	private DownloadSlotView downloadSlotView;
	private Callback<Boolean> onDownloaded = new Callback<Boolean>() {

		@Override
		public void onCallback(Boolean pCallbackValue) {
			setColor(Color.WHITE);
			setTag(0);
			if (downloadSlotView != null) {
				downloadSlotView.detachSelf();
				downloadSlotView = null;
			}
		}

	};

	public EntitySlotItem() {
		this(0, 0);
	}

	public EntitySlotItem(float pX, float pY) {
		this(pX, pY, 0, 0);
	}

	public EntitySlotItem(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);

		// add a listener to support incomplete file download:
		registerEntityModifier(new DelayModifier(0.01f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			// The short delay runs this after subclass constructors finish, so getSlot and the
			// size set there are available.
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				BeanDownload beanDownload = NetworkTool.createFromTmp(getSlot());
				// For a partial temp file, if every byte arrived (size equals loadedSize) it is
				// unzipped at once; otherwise a download view is attached to continue it. With no
				// temp data, a view is shown only when the slot is not already downloaded.
				if (beanDownload.loadedSize > 0) {
					if (beanDownload.size == beanDownload.loadedSize) {
						boolean b = NetworkTool.unzipSlotZip(beanDownload.name, beanDownload.md5);
						onDownloaded.onCallback(b);
					} else {
						downloadSlotView = new DownloadSlotView(EntitySlotItem.this, getWidth() / 2, getHeight() / 2);
						attachChild(downloadSlotView);
						downloadSlotView.setOnDownloadComplete(onDownloaded);
					}
				} else {
					if (!NetworkTool.isDownloaded(getSlot())) {
						downloadSlotView = new DownloadSlotView(EntitySlotItem.this, getWidth() / 2, getHeight() / 2);
						attachChild(downloadSlotView);
						downloadSlotView.setOnDownloadComplete(onDownloaded);
					}
				}
			}

		}));
	}

	public void downloadZip() {
		// The first call creates and starts a download view; later calls resume the existing one.
		if (downloadSlotView == null) {
			downloadSlotView = new DownloadSlotView(this, getWidth() / 2, getHeight() / 2);
			attachChild(downloadSlotView);
			downloadSlotView.start();
			downloadSlotView.setOnDownloadComplete(onDownloaded);
		} else {
			downloadSlotView.resume();
		}
		setTag(99);
	}

	@Override
	public void onClick() {
		// While downloading, a tap pauses or resumes instead of opening the slot.
		if(isDownloading(this)) {			
			downloadSlotView.autoPauseOrResume();
		}  else {			
			slotOnClick(getSlot());
		}
	}
	
	private boolean isDownloading(ISlotItem item) {
		return (item.getTag() == 99);
	}

	private void checkNetwork() {
		if(!SlotApi.getApi().isConnected()) {
			Debug.d("network is closed");
		}
	}

	private boolean checkDownload(SlotConfig slot) {
		boolean result;
		if (NetworkTool.isDownloaded(slot)) {
			result = true;
		} else {
			downloadZip();
			result = false;
		}
		return result;
	}

	private void slotOnClick(SlotConfig slot) {
		checkNetwork();

		// The class name is the package prefix followed by the id, so an id of 1004 looks up
		// GameScene1004.
		String cls = String.format("com.syderio.slotfriends.slots.GameScene" + slot.id);
		LoadingWindow loadingWindow = null;

		try {
			// throws if no scene class exists for this slot
			Class.forName(cls);
			if (checkDownload(slot)) {
				// With minBet 500 and 300 coins, the chips-low handler runs and the slot is not
				// opened.
				if (slot.minBet > SlotApi.getApi().getUserData().getCoin()) {
					getScene().getActivity().onChipsLow(getScene());
				} else {
					// RES_PATH is static, so it is pointed at this slot's files before the loading
					// window joins.
					SlotResManager.RES_PATH = NetworkTool.getSlotPath(slot);
					loadingWindow = new LoadingWindow(getScene().getActivity());
					loadingWindow.join(slot.id);
				}
			}
		} catch (Throwable e) {
			LogUtils.e(e);
			// loadingWindow is non-null only if the failure came after it was created.
			if(loadingWindow != null) {
				loadingWindow.backToMain();
			}
		}
	}

	@Override
	public void tapBegan() {
		setColor(0.35f, 0.35f, 0.35f);
	}

	@Override
	public void tapEnd() {
		setColor(Color.WHITE);
	}

	public abstract BaseScene getScene();
}
