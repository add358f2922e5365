/*
 * Downloads one slot's package: start fetches the slot config through SlotApi, then hands config,
 * UI-thread handler and the shared BeanDownload record to NetworkTool. The handler reacts to
 * failure, progress and completion; completion unzips the package. Progress is re-emitted to
 * listeners as "onDownload", with this downloader as the message. pause and resume toggle the
 * record's enable flag, and resume fetches the config first if start has not delivered it yet.
 */
package com.syderio.slotfriends.slots;

import android.app.Activity;
import android.os.Handler;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.SlotApi;
import com.syderio.utils.Arith;
import com.syderio.slotfriends.util.BeanDownload;
import com.syderio.slotfriends.util.EventEmitter;
import com.syderio.slotfriends.util.Message;
import com.syderio.slotfriends.util.NetworkTool;

import org.andengine.util.call.Callback;

public class SlotDownloader extends EventEmitter implements Message {

	private SlotConfig slot;
	private SlotConfig config;
	private Activity activity;
	private Handler handler;
	private BeanDownload beanDownload;

	/**
	 * Starts disabled so nothing transfers before start or resume; the handler is created inside
	 * runOnUiThread so it binds to the main thread's looper.
	 */
	public SlotDownloader(final Activity activity, final SlotConfig slot) {
		this.activity = activity;
		this.slot = slot;
		beanDownload = NetworkTool.createFromTmp(slot);
		beanDownload.enable = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler = new Handler() {
					public void handleMessage(android.os.Message msg) {

						// A failure only records the expected size against config and emits
						// nothing to listeners.
						if (msg.what == BeanDownload.STATE_DOWNLOAD_FAIL) {
							NetworkTool.recordSlotSize(config, beanDownload.size);
						} else if (beanDownload.loadedSize > 0 && beanDownload.size > 0) {
							Arith.div(beanDownload.loadedSize, beanDownload.size);
							// message code 2 marks a finished download
							if (msg.what == 2) {
								SlotDownloadUtil.remove(slot.id);
								NetworkTool.unzipSlotZip(config.id, config.md5);
							}
							emit("onDownload", SlotDownloader.this, msg);
						}
					}
				};
			}
		});
	}

	public Activity getActivity() {
		return activity;
	}

	public void pause() {
		beanDownload.enable = false;
	}

	public void resume() {
		if (!beanDownload.enable) {
			beanDownload.enable = true;
			// config is null until start's callback arrives, so the first resume fetches it and
			// later ones reuse it.
			if (config == null) {
				start();
			} else {
				doStart();
			}
		}
	}

	public void start() {
		SlotApi.getInst().getSlotConfig(slot, new Callback<SlotConfig>() {
			@Override
			public void onCallback(SlotConfig pCallbackValue) {
				config = pCallbackValue;
				beanDownload.url = config.url;
				beanDownload.enable = true;
				doStart();
			}
		});
	}

	private void doStart() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NetworkTool.resumeDownloadSlot(activity, config, handler, beanDownload);
			}
		});
	}

	public BeanDownload getBeanDownload() {
		return beanDownload;
	}
}
