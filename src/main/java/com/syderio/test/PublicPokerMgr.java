/*
 * Draws the five public cards and their highlight overlays, and keeps the dealt cards' data in
 * publicPoker. Each timed action with a positive delay waits on a one-thread scheduler and then
 * posts itself through the handler, where it runs again with delay 0 and does the work. Card flips
 * and resets use pokerScheduler, while highlights and alpha use highlightScheduler, so the two
 * queues can be flushed or dropped apart. Card sprites are made in the constructor and hidden
 * until shown. Highlight sprites are made on first selection.
 */
package com.syderio.test;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.syderio.data.PokerCard;
import com.syderio.gengine.CCSprite;
import com.syderio.gengine.Rotate3dAnimation;
import com.syderio.gengine.SoundManager;
import com.syderio.network.ITXSocketManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PublicPokerMgr extends RelativeLayout {

	/**
	 * Slot i is drawn at PositionUtil.getPublicPokerX(i) and getPublicPokerY(i); every index here
	 * must be 0 to 4.
	 */
	private CCSprite poker[] = new CCSprite[5];
	private Context context = null;
	/**
	 * Stays null for a slot until selectPoker first runs for it.
	 */
	private CCSprite highLight[] = new CCSprite[5];
	/**
	 * Bound to the thread that builds this view; delayed actions come back through it.
	 */
	private Handler handler = new Handler();
	private ScheduledExecutorService pokerScheduler = Executors
			.newScheduledThreadPool(1);
	private ScheduledExecutorService highlightScheduler = Executors
			.newScheduledThreadPool(1);

	/**
	 * Card data, kept apart from the sprites: clear() leaves it alone, while reset empties it.
	 */
	private ArrayList<PokerCard> publicPoker = new ArrayList<PokerCard>();

	public PublicPokerMgr(Context context) {
		super(context);
		this.context = context;
		LayoutParams aa = new LayoutParams(PositionUtil.getScreenWidth(),
				PositionUtil.getScreenHeight());
		aa.leftMargin = 0;
		aa.topMargin = 0;
		setLayoutParams(aa);

		for (int i = 0; i < 5; i++) {
			poker[i] = CCSprite.sprite("", context);
			poker[i]
					.setPosition(PositionUtil.getPublicPokerX(i), PositionUtil
							.getPublicPokerY(i));
			poker[i].setVisible(false);
			addView(poker[i]);
		}
	}

	public void bindData(ArrayList<ITXSocketManager.Poker> data) {
		publicPoker.clear();
		for (int i = 0; i < data.size(); i++) {
			// Stops at the first -1 entry, e.g. a third entry of -1 shows only the first two
			// cards.
			if (data.get(i).pokerNum == -1 || data.get(i).pokerStyle == -1) {
				break;
			}
			publicPoker
					.add(new PokerCard(data.get(i).pokerNum, data.get(i).pokerStyle));
			String name = String.format("poker/%d_%d", data.get(i).pokerStyle, data.get(i).pokerNum);
			PokerCardMng.getInstance().loadCard(poker[i],
					data.get(i).pokerStyle, data.get(i).pokerNum);

			poker[i].setPosition(PositionUtil.getPublicPokerX(i), PositionUtil
					.getPublicPokerY(i));
			poker[i].setVisible(true);
		}
	}

	/**
	 * 清除公共牌
	 */
	public void clear() {
		for (int i = 0; i < 5; i++) {
			poker[i].clearAnimation();
			poker[i].setVisible(false);
		}
	}

	/**
	 * 重置
	 */
	public void reset(int delay) {
		// The list is emptied at once, even when the sprite reset is delayed.
		publicPoker.clear();
		if (delay > 0) {
			// Waits on the scheduler thread, then posts to the handler so the views change on the
			// handler's thread.
			PKUtility.safeSchedule(pokerScheduler, new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							reset(0);
						}
					});
				}

			}, delay, TimeUnit.MILLISECONDS);
		} else {
			for (int i = 0; i < 5; i++) {
				if (poker[i] != null) {
					poker[i].clearAnimation();
					poker[i].setVisible(false);
					// Brings back full opacity after any setAlpha dim.
					poker[i].setAlpha(0xff);
				}
				if (highLight[i] != null) {
					highLight[i].setVisible(false);
				}
			}
		}
	}

	/**
	 * 获取公共牌列表
	 * 
	 * @return
	 */
	public ArrayList<PokerCard> getPokerList() {
		return this.publicPoker;
	}

	/**
	 * 增加一张公共牌
	 * 
	 * @param id
	 * @param data
	 */
	public void addPoker(int id, ITXSocketManager.Poker data) {
		// Slot 0 starts a new board, so earlier cards are dropped; this only records data and
		// draws nothing.
		if (id == 0) {
			publicPoker.clear();
		}
		publicPoker.add(new PokerCard(data.pokerNum, data.pokerStyle));
	}

	/**
	 * 显示一张公共牌
	 * 
	 * @param id
	 * @param data
	 * @param delay
	 */
	public void showPoker(final int id, final ITXSocketManager.Poker data, int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(pokerScheduler, new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							showPoker(id, data, 0);
						}
					});
				}

			}, delay, TimeUnit.MILLISECONDS);
		} else {
			PokerCardMng.getInstance().loadCard(poker[id],
					data.pokerStyle, data.pokerNum);
			poker[id]
					.setPosition(PositionUtil.getPublicPokerX(id), PositionUtil
							.getPublicPokerY(id));
			float centerX = poker[id].getSpriteWidth() / 2;
			float centerY = poker[id].getSpriteHeight() / 2;
			// Flips in from edge-on (-90 degrees) to face-up around the sprite's centre over 200
			// ms.
			Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX,
					centerY, 0, 0, 1, true);
			rotation.setDuration(200);
			// Holds the end frame so the card stays face-up.
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			poker[id].startAnimation(rotation);
			poker[id].setVisible(true);

			// The deal sound plays only while DataCenter.playingSound is set.
			if (DataCenter.playingSound) {
				SoundManager.play(R.raw.desk_new_card);
			}

		}
	}

	/**
	 * 关闭扑克
	 * 
	 * @param delay
	 */
	public void closePoker(final int id, int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(pokerScheduler, new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							closePoker(id, 0);
						}
					});
				}

			}, delay, TimeUnit.MILLISECONDS);
		} else {
			// Only a slot that is on screen is flipped away.
			if (id <= 4 && poker[id] != null && poker[id].isShown()) {
				float centerX = poker[id].getSpriteWidth() / 2;
				float centerY = poker[id].getSpriteHeight() / 2;
				Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90,
						centerX, centerY, 0, 1, 0, true);
				rotation.setDuration(200);
				// The end frame isn't held; the listener hides the card and clears the animation,
				// so it doesn't snap back visible.
				rotation.setFillAfter(false);
				rotation.setInterpolator(new AccelerateInterpolator());
				rotation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						poker[id].setVisible(false);
						poker[id].clearAnimation();
					}
				});
				poker[id].startAnimation(rotation);
			}
		}
	}

	/**
	 * 高亮
	 * 
	 * @param id
	 */
	public void selectPoker(final int id, int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(highlightScheduler, new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							selectPoker(id, 0);
						}
					});
				}

			}, delay, TimeUnit.MILLISECONDS);
		} else {
			// A highlight that already exists is shown and brought to the top again, since later
			// views may cover it.
			if (highLight[id] != null) {
				highLight[id].setVisible(true);
				bringChildToFront(highLight[id]);
			} else {
				// First use builds the sprite from PokerCard.HIGHLIGHT and adds it, which puts it
				// above the cards.
				highLight[id] = CCSprite.sprite("", context);
				PokerCardMng.getInstance().loadCard(highLight[id],
						PokerCard.HIGHLIGHT.getSuit(), PokerCard.HIGHLIGHT.getCard());
				highLight[id].setPosition(PositionUtil.getPublicPokerX(id),
						PositionUtil.getPublicPokerY(id));
				addView(highLight[id]);
			}
		}
	}

	/**
	 * 取消高亮
	 * 
	 * @param id
	 */
	public void unselectPoker(final int id, int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(highlightScheduler, new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							unselectPoker(id, 0);
						}
					});
				}

			}, delay, TimeUnit.MILLISECONDS);
		} else {
			if (id < highLight.length && highLight[id] != null) {
				highLight[id].setVisible(false);
			}
		}
	}

	/**
	 * 透明度
	 * 
	 * @param id
	 * @param alpha
	 */
	public void setAlpha(final int id, final int alpha, int delay) {
		if (delay > 0) {
			// Shares highlightScheduler, so doAllSelectTaskNow also reaches pending alpha changes.
			PKUtility.safeSchedule(highlightScheduler, new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setAlpha(id, alpha, 0);
						}
					});
				}

			}, delay, TimeUnit.MILLISECONDS);
		} else {
			if (poker[id] != null) {
				poker[id].setAlpha(alpha);
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		this.removeAllViews();
		if (null != pokerScheduler) {
			// shutdownNow stops the scheduler, so pending delayed actions no longer run.
			pokerScheduler.shutdownNow();
		}
		if (null != highlightScheduler) {
			highlightScheduler.shutdownNow();
		}
		for (int i = 0; i < 5; i++) {
			if (poker[i] != null)
				poker[i].release();
			if (highLight[i] != null)
				highLight[i].release();
		}
	}

	public void doAllTaskNow() {
		// Hands pokerScheduler, then highlightScheduler through doAllSelectTaskNow, to
		// PKUtility.clearAndRun.
		PKUtility.clearAndRun(pokerScheduler);
		doAllSelectTaskNow();
	}

	public void doAllSelectTaskNow() {
		PKUtility.clearAndRun(highlightScheduler);
	}
}
