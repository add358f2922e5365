/*
 * Shows a gift icon for each table seat and swaps in downloaded gift images when a seat gets or
 * receives a gift. setGift and sendGift queue a task and ask the DownloadGift callback for the
 * image, keyed by the cookie "gift" + id. onFinish then applies the bitmap to every queued task
 * with that cookie and drops them, and onFailed just drops them. For a send between two visible
 * seats, the receiver's icon flies from the sender's spot to its own. Screen spots come from the
 * seat index rotated by offsetPos, which both setOffsetPos and the send animation use.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.syderio.gengine.CImageView;
import com.syderio.pokerking.util.PositionUtil;

import java.util.ArrayList;

/**
 * 礼物管理器
 */
public class GiftMgr extends RelativeLayout {
	/**
	 * onFinish and onFailed match queued tasks by the cookie passed here, so results must be
	 * reported with that same cookie.
	 */
	public interface DownloadGift {
		void download(String id, String cookie);
	}

	/**
	 * Must be set before setGift or sendGift, because downloadGift calls it with no null check.
	 */
	private DownloadGift downloadGift;

	public void setDownloadGift(DownloadGift downloadGift) {
		this.downloadGift = downloadGift;
	}

	/**
	 * Gets the seat index of a tapped icon; while null, taps are ignored.
	 */
	GiftObserver giftObserver;
	/**
	 * Rotation of seats to screen spots, summed over every setOffsetPos call and kept in the range
	 * 0 to max-1 for non-negative offsets.
	 */
	int offsetPos = 0; // 偏移中的位置改变后的偏移

	/**
	 * Indexed by seat id; the array length equals PositionUtil.getTableMaxPlayer() when the object
	 * is built.
	 */
	CImageView gift[] = new CImageView[PositionUtil.getTableMaxPlayer()];
	/**
	 * Bound to the thread that builds GiftMgr, so work posted by onFinish runs there.
	 */
	private Handler handler = new Handler();

	public GiftMgr(Context context) {
		super(context);
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			gift[i] = new CImageView(context, PositionUtil.getGiftWidth(),
					PositionUtil.getGiftHeight(), "game_gift");

			gift[i].setPosition(
					(int) (PositionUtil.getTableSeatX(i) + PositionUtil
							.getGiftOffsetX(i)),
					(int) (PositionUtil.getTableSeatY(i) + PositionUtil
							.getGiftOffsetY(i)));

			gift[i].setVisible(false);
			gift[i].setClickable(true);
			// The seat index stays in the tag, so a tap reports the seat even after setOffsetPos
			// has moved the icon elsewhere.
			gift[i].setTag(i);
			gift[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (giftObserver != null) {
						int seatid = (Integer) v.getTag();
						giftObserver.onGiftClick(seatid);
					}
				}

			});
			addView(gift[i]);
		}
	}

	/**
	 * 释放一些资源
	 */
	public void release() {
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			if (gift.length > i)
				gift[i].release();
		}
	}

	/**
	 * 设置某个位置可见性
	 * 
	 * @param seatID
	 * @param isShow
	 */
	public void setVisible(int seatID, boolean isShow) {
		// Seat ids outside 0 to max-1 are ignored.
		if (seatID >= 0 && seatID < PositionUtil.getTableMaxPlayer()) {
			if (isShow) {
				// Showing always reloads the default gift image, which replaces any gift bitmap
				// loaded before.
				gift[seatID].load(PositionUtil.getResourcePath("game_gift"));
			}
			gift[seatID].setVisible(isShow);

		}
	}

	/**
	 * 设置偏移位置
	 * 
	 * @param offset
	 */
	public void setOffsetPos(int offset) {
		// Example with 9 seats: offsetPos 7 plus offset 4 gives 11 % 9 = 2.
		offsetPos = (offsetPos + offset) % PositionUtil.getTableMaxPlayer();

		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			// With offsetPos 2 and 9 seats, seat 0 is drawn at spot 2 and seat 8 at spot (2+8)%9 =
			// 1.
			int posId = (offsetPos + i) % PositionUtil.getTableMaxPlayer();
			// Stops any flight still running, so its transform can't shift the icon off its new
			// spot.
			gift[i].clearAnimation();
			gift[i].setPosition(
					(int) (PositionUtil.getTableSeatX(posId) + PositionUtil
							.getGiftOffsetX(posId)),
					(int) (PositionUtil.getTableSeatY(posId) + PositionUtil
							.getGiftOffsetY(posId)));
		}
	}

	private class SendGiftTask {
		public int senderSeatID;
		public int recvSeatID;
		public int giftID;

		public SendGiftTask(int giftid, int senderSeatid, int recvSeatid) {
			this.senderSeatID = senderSeatid;
			this.recvSeatID = recvSeatid;
			this.giftID = giftid;
		}
	}

	private class SetGiftTask {
		public int giftID;
		public int seatID;

		public SetGiftTask(int giftid, int seatid) {
			this.giftID = giftid;
			this.seatID = seatid;
		}
	}

	/**
	 * Tasks wait here until onFinish or onFailed gets a cookie matching their gift id.
	 */
	private ArrayList<SetGiftTask> setTaskList = new ArrayList<SetGiftTask>();
	private ArrayList<SendGiftTask> sendTaskList = new ArrayList<SendGiftTask>();

	/**
	 * 获取礼物后设置
	 * 
	 * @param seatID
	 * @param giftID
	 */
	public void setGift(int seatID, int giftID) {
		// The task is queued before the request, so it is already there when the download result
		// arrives.
		setTaskList.add(new SetGiftTask(giftID, seatID));
		downloadGift(giftID);
	}

	private void downloadGift(int giftID) {
		// Gift id 7 is requested with id "7" and cookie "gift7".
		downloadGift.download(giftID + "", "gift" + giftID);
	}

	/**
	 * 送礼物
	 * 
	 * @param senderSeatID
	 * @param recvSeatID
	 * @param giftID
	 */
	public void sendGift(int senderSeatID, int recvSeatID, int giftID) {
		// Gift id 0 puts the default image back on the receiver at once, with no download or task.
		if (giftID == 0) {
			gift[recvSeatID].load("game_gift");
		} else {
			sendTaskList.add(new SendGiftTask(giftID, senderSeatID, recvSeatID));
			downloadGift(giftID);
		}
	}

	/**
	 * 下载成功
	 * 
	 * @param cookie
	 */
	public void onFinish(final String cookie, final Bitmap bt) {
		// Bitmap loads and animations run on the handler's thread.
		handler.post(new Runnable() {
			public void run() {
				// A null bitmap leaves every matching task queued.
				if (bt != null) {
					{
						ArrayList<SetGiftTask> removeList = new ArrayList<SetGiftTask>();
						for (SetGiftTask t : setTaskList) {
							String strID = "gift" + t.giftID;
							if (cookie.equals(strID)) {
								gift[t.seatID].load(bt);
								removeList.add(t);
							}
						}

						// Matches are removed after the loop, because removing from an ArrayList
						// while iterating it throws ConcurrentModificationException.
						for (SetGiftTask t : removeList) {
							setTaskList.remove(t);
						}

						ArrayList<SendGiftTask> removeSList = new ArrayList<SendGiftTask>();

						for (final SendGiftTask t : sendTaskList) {
							String strID = "gift" + t.giftID;
							if (cookie.equals(strID)) {
								removeSList.add(t);
								// If the receiver's icon is hidden, the task is dropped and
								// nothing is loaded.
								if (gift[t.recvSeatID].isVisible()) {
									if (!(gift[t.senderSeatID].isVisible())) {
										gift[t.recvSeatID].load(bt);
										// No animation when the sender's icon is hidden; move on
										// to the next queued send task.
										continue;
									} else {
										final int recvSeatID = t.recvSeatID;
										gift[t.recvSeatID].load(bt);
										// The start and end spots use the same (seat + offsetPos)
										// % max mapping as setOffsetPos, so the flight matches
										// where the icons are drawn.
										int pos = (t.senderSeatID + offsetPos)
												% PositionUtil
														.getTableMaxPlayer();
										final int fx = (int) (PositionUtil
												.getTableSeatX(pos) + PositionUtil
												.getGiftOffsetX(pos));
										final int fy = (int) (PositionUtil
												.getTableSeatY(pos) + PositionUtil
												.getGiftOffsetY(pos));
										pos = (t.recvSeatID + offsetPos)
												% PositionUtil
														.getTableMaxPlayer();
										final int tx = (int) (PositionUtil
												.getTableSeatX(pos) + PositionUtil
												.getGiftOffsetX(pos));
										final int ty = (int) (PositionUtil
												.getTableSeatY(pos) + PositionUtil
												.getGiftOffsetY(pos));

										// The receiver's icon jumps to the sender's spot first,
										// and the translation carries it back.
										gift[t.recvSeatID].setPosition(fx, fy);

										// The deltas are relative to the start spot, e.g. fx 100
										// and tx 400 move it 300 pixels right.
										TranslateAnimation translateAnimation = new TranslateAnimation(
												0, tx - fx, 0, ty - fy);
										// 设置 动画效果执行的时间
										translateAnimation.setDuration(800);
										// The end transform isn't kept; the listener instead moves
										// the view to the receiver's real spot.
										translateAnimation.setFillAfter(false);										
										translateAnimation
												.setAnimationListener(new Animation.AnimationListener() {

													@Override
													public void onAnimationStart(
															Animation animation) {
													}

													@Override
													public void onAnimationRepeat(
															Animation animation) {
													}

													@Override
													public void onAnimationEnd(
															Animation animation) {
														// Clearing before setPosition keeps the finished
														// translation from being added on top of the new
														// position.
														gift[recvSeatID]
																.clearAnimation();
														gift[recvSeatID]
																.setPosition(
																		tx, ty);
													}
												});

										gift[t.recvSeatID]
												.runAction(translateAnimation);
									}
								}
							}
						}

						for (SendGiftTask t : removeSList) {
							sendTaskList.remove(t);
						}
					}
				}
			}
		});
	}

	/**
	 * 下载失败
	 */
	public void onFailed(String cookie) {
		{
			// On failure, matching tasks are dropped with no change to any icon; unlike onFinish,
			// this runs on the caller's thread.
			ArrayList<SetGiftTask> removeList = new ArrayList<SetGiftTask>();
			for (SetGiftTask t : setTaskList) {
				String strID = "gift" + t.giftID;
				if (cookie.equals(strID)) {
					removeList.add(t);
				}
			}

			for (SetGiftTask t : removeList) {
				setTaskList.remove(t);
			}

			ArrayList<SendGiftTask> removeSList = new ArrayList<SendGiftTask>();
			for (final SendGiftTask t : sendTaskList) {
				String strID = "gift" + t.giftID;
				if (cookie.equals(strID)) {
					removeSList.add(t);
				}
			}

			for (SendGiftTask t : removeSList) {
				sendTaskList.remove(t);
			}
		}
	}
}
