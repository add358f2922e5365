/*
 * Draws one face-up public card on a cocos2d layer. Each action (open, close, select, unselect,
 * set alpha) runs at once when delta is zero; otherwise it queues a task through addTask, and that
 * task later calls the same method with delta 0. All actions share the card sprite m_pPoker and
 * the highlight sprite m_pPokerRect. setPos must run before show or actionOpen so create has
 * coordinates, and the inherited m_iPokerStyle and m_iPokerNum pick the card image.
 */
package com.syderio.pokerkingvip.object;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;

import org.cocos2d.actions.camera.CCOrbitCamera;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;

public class CPublicPoker extends CPoker
{
	
	/**
	 * isAvaiable is true for any value but STATUS_NULL_ACTION, so a new instance, whose field
	 * starts at 0, counts as available until reset stores -1.
	 */
	private static final int STATUS_NULL_ACTION		= -1;
	private static final int STATUS_SHOW_ACTION		= 2;
	private static final int STATUS_CLOSE_ACTION		= 3;

	private CCSprite m_pPoker = null;
	private CCSprite m_pPokerRect = null;
	private int m_iCurrentAction;

	/**
	 * Layer coordinates from setPos, shared by the card sprite and its highlight.
	 */
	private int m_iX;
	private int m_iY;
	
	public CPublicPoker(CCLayer scene)
	{
		super(scene);
	}

	public void release()
	{
		super.release();
		
		if (m_pPoker != null)
		{
			m_pScene.removeChild(m_pPoker, true);	
			// The texture is also evicted from the shared cache, so the next create loads it again
			// from its resource path.
			CCTextureCache.sharedTextureCache().removeTexture(m_pPoker.getTexture());
		}
		m_pPoker = null;
		if (m_pPokerRect != null)
		{
			m_pScene.removeChild(m_pPokerRect, true);
			CCTextureCache.sharedTextureCache().removeTexture(m_pPokerRect.getTexture());
		}
		m_pPokerRect = null;
	}

	public void update(double dt)
	{
		super.update(dt);
	}
	
	public boolean isAvaiable()
	{
		return (m_iCurrentAction != STATUS_NULL_ACTION);
	}
	
	public void actionOpen(double delta)
	{
		m_iCurrentAction = STATUS_SHOW_ACTION;
		
		if (delta == 0)
		{
			if( DataCenter.playingSound)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_new_card);
			create(1.0f);

			// Over 0.2 seconds the camera turns from 90 degrees back to face-on, so the card flips
			// into view; it goes in at z-order 2, below the highlight at 3.
			CCOrbitCamera orbit = CCOrbitCamera.action(0.2f, 2, 1, 90, -90, 0, 0);
			m_pPoker.runAction(orbit);
			m_pScene.addChild(m_pPoker, 2);
		}
		else
		{
			COpenTask task = new COpenTask(delta, this);
			addTask(task);
		}
	}

	public void actionClose(double delta)
	{
		m_iCurrentAction = STATUS_CLOSE_ACTION;

		if (delta == 0)
		{
			if (m_pPoker != null)
			{
				// Scale goes back to 1 before the flip-out and fade run together. The faded sprite
				// stays in the layer until reset or the next create removes it.
				m_pPoker.setScaleX(1.0f);
				m_pPoker.setScaleY(1.0f);
				
				CCOrbitCamera orbit = CCOrbitCamera.action(0.2f, 2, 1, 0, -90, 0, 0);
				CCFadeOut fade = CCFadeOut.action_3(0.2f);
				CCSpawn spawn = CCSpawn.actions(orbit, fade);
				m_pPoker.runAction(spawn);		
				
				if (m_pPokerRect != null)
				{
					m_pScene.removeChild(m_pPokerRect, true);
					m_pPokerRect = null;
				}
			}
		}
		else
		{
			CCloseTask task = new CCloseTask(delta, this);
			addTask(task);
		}
	}
	
	public void actionSelect(double delta)
	{
		if (delta == 0)
		{
			if (m_pPoker != null)
			{
				// The null check keeps repeated selects from stacking several highlights.
				if (m_pPokerRect == null)
				{
					m_pPokerRect = CCSprite.sprite(PositionUtil.getResourcePath("card_highlight"));
					m_pPokerRect.setPosition(m_iX, m_iY);
					m_pScene.addChild(m_pPokerRect, 3);
				}
			}
		}
		else
		{
			CSelectTask task = new CSelectTask(delta, this);
			addTask(task);
		}
	}
	
	public void actionUnselect(double delta)
	{
		if (delta == 0)
		{
			if (m_pPokerRect != null )
			{
				m_pScene.removeChild(m_pPokerRect, true);
				m_pPokerRect = null;
			}
		}
		else
		{
			CUnselectTask task = new CUnselectTask(delta, this);
			addTask(task);
		}
	}
	
	public void actionSetAlpha(int alpha, double delta)
	{
		if (delta == 0)
		{
			if (m_pPoker != null)
				m_pPoker.setOpacity(alpha);
		}
		else
		{
			CSetAlphaTask task = new CSetAlphaTask(delta, alpha, this);
			addTask(task);
		}
	}
	
	public void show()
	{
		m_iCurrentAction = STATUS_SHOW_ACTION;
		create(1.0f);
		m_pScene.addChild(m_pPoker, 2);		
	}

	public void reset()
	{
		// Pending tasks are run first so none of them acts on this card after it has been cleared.
		doAllTaskImmediately();
		
		m_iCurrentAction = STATUS_NULL_ACTION;
		if (m_pPoker != null)
		{
			m_pPoker.stopAllActions();
			m_pScene.removeChild(m_pPoker, true);
			CCTextureCache.sharedTextureCache().removeTexture(m_pPoker.getTexture());
			m_pPoker	= null;
		}
		if (m_pPokerRect != null)
		{
			m_pScene.removeChild(m_pPokerRect, true);
			m_pPokerRect = null;
		}
		// -1 for both values marks the slot as holding no card.
		m_iPokerStyle = -1;
		m_iPokerNum = -1;
	}

	public void setPos(int pos)
	{
		m_iX = PositionUtil.getPublicPokerX(pos);
		m_iY = PositionUtil.getPublicPokerY(pos);
	}

	protected void create(float scale)
	{
		// Any earlier sprite is stopped and removed, so reopening the card never leaves two
		// sprites in the layer.
		if (m_pPoker != null)
		{		
			m_pPoker.stopAllActions();
			m_pScene.removeChild(m_pPoker, true);
			CCTextureCache.sharedTextureCache().removeTexture(m_pPoker.getTexture());
			m_pPoker = null;
		}
		
		// For example, style 2 and number 10 give "poker/2_10", which getResourcePath resolves to
		// an image.
		String name = String.format("poker/%d_%d", m_iPokerStyle, m_iPokerNum);
		m_pPoker = CCSprite.sprite(PositionUtil.getResourcePath(name));
		m_pPoker.setPosition(m_iX, m_iY);
		m_pPoker.setScaleX(scale);
		m_pPoker.setScaleY(scale);
	}

	/**
	 * Each task class keeps its target card and, when run, calls the matching action with delta 0
	 * so it runs immediately.
	 */
	private class COpenTask extends CTaskBase
	{
		private CPublicPoker p;

		public COpenTask(double delta, CPublicPoker p)
		{
			super(delta);
			this.p = p;
		}

		public void doTask()
		{
			p.actionOpen(0);
		}
	}

	private class CCloseTask extends CTaskBase
	{
		private CPublicPoker p;

		public CCloseTask(double delta, CPublicPoker p)
		{
			super(delta);
			this.p = p;
		}

		public void doTask()
		{
			p.actionClose(0);
		}
	}
	
	private class CSelectTask extends CTaskBase
	{
		private CPublicPoker p;

		public CSelectTask(double delta, CPublicPoker p)
		{
			super(delta);
			this.p = p;
		}

		public void doTask()
		{
			p.actionSelect(0);
		}
	};
	
	private class CUnselectTask extends CTaskBase
	{
		private CPublicPoker p;

		public CUnselectTask(double delta, CPublicPoker p)
		{
			super(delta);
			this.p = p;
		}

		public void doTask()
		{
			p.actionUnselect(0);
		}
	}
	
	private class CSetAlphaTask extends CTaskBase
	{
		private CPublicPoker p;
		/**
		 * The alpha is captured when the task is queued and applied unchanged when it runs.
		 */
		private int alpha;

		public CSetAlphaTask(double delta, int alpha, CPublicPoker p)
		{
			super(delta);
			this.p = p;
			this.alpha = alpha;
		}

		public void doTask()
		{
			p.actionSetAlpha(alpha, 0);
		}
	}
}
