/*
 * Shows a row of quick-add chip buttons that bump a linked slider's value. show picks up to seven
 * consecutive amounts from a fixed chip list, starting at the first amount not below min and
 * stopping past max. It lays the buttons out left to right and sizes the bar to fit them. A button
 * click adds its amount to the slider value, capped at max.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

public class SelectAssistBar extends PkContainer implements IEventListener
{
	/**
	 * The list must stay ascending, because show takes the first entry ≥ min and stops once an
	 * entry exceeds max.
	 */
	private static final int[] CHIPS_ARRAY = { 1, 2, 5, 10, 20, 25,
			50, 100, 250, 500, 1000, 2000, 5000, 10000, 20000, 50000,
			100000, 1000000, 5000000, 10000000, 50000000, };
	
	private SliderBar sliderBar;

	protected float padding = 0;
	private int min;
	private int max;

	public SelectAssistBar(GameUi gameUi)
	{
		super(gameUi);

		// Exactly seven items are created; show reads children 0 to 6 by index and casts them, so
		// no other child may come before them.
		for (int i = 0; i < 7; i++)
		{
			SelectAssistItem item = new SelectAssistItem(gameUi);
			addChild(item);
			item.addEventListener("CLICK", this);
		}

		// The 0xBB alpha makes the rounded background in doDraw a semi-transparent black.
		this.paint.setColor(0xBB000000);
		
		initpos();
	}

	@Override
	public boolean onReceivingEvent(Event event)
	{
		boolean handle = false;

		if ("CLICK".equals(event.getType()))
		{
			// Any CLICK is reported as handled, even when no slider is linked and nothing changes.
			if (event.getCurrentTarget() instanceof SelectAssistItem
					&& sliderBar != null)
			{
				SelectAssistItem item = (SelectAssistItem) event
						.getCurrentTarget();

				// The value is capped only at max, not at min. The long sum cannot overflow before
				// the cap.
				long val = sliderBar.getValue();

				val += item.getAmount();
				if (val > max)
				{
					val = max;
				}

				sliderBar.setValue(val);
			}

			handle = true;
		}

		return handle;
	}

	public void setSliderBar(SliderBar sliderBar)
	{
		this.sliderBar = sliderBar;
	}

	public void hide()
	{
		setVisible(false);
	}

	/**
	 * Example: min 3, max 60 → index 2, and the buttons show 5, 10, 20, 25, 50 with the sixth and
	 * seventh hidden. If min exceeds every chip, the whole bar is hidden.
	 */
	public void show(int min, int max)
	{
		this.min = min;
		this.max = max;
		int chips = 0;
		int index = -1;
		for (int i = 0; i < CHIPS_ARRAY.length; i++)
		{
			if (CHIPS_ARRAY[i] >= min)
			{
				chips = CHIPS_ARRAY[i];
				index = i;
				break;
			}
		}

		if (chips != 0)
		{
			float xStart = padding;
			float yStart = 0;
			float gap = padding;
			for (int i = 0; i < 7; i++)
			{
				SelectAssistItem item = (SelectAssistItem) getChildAt(i);

				// The first test, index + i ≥ length, is checked first, so the array is never read
				// past its end.
				if (index + i + 1 > CHIPS_ARRAY.length
						|| CHIPS_ARRAY[index + i] > max)
				{
					item.setAmount(0);
					item.setVisible(false);
				} else
				{
					item.setVisible(true);

					item.setAmount(CHIPS_ARRAY[index + i]);

					// Items get absolute positions from the bar's current rect, so the bar must be
					// placed before show is called.
					item.moveToPoint(rect.x + xStart, rect.y + padding);

					xStart += (item.rect.width + gap);

					yStart = item.rect.height;
				}
			}
			setVisible(true);
			// Drops the trailing gap after the last visible item, then adds right-hand padding.
			// The width is the widths of the visible items plus gaps plus two paddings.
			if(xStart > padding)
			{
				xStart -= gap;
			}
			xStart += padding;
			// Height is the last visible item's height plus padding above and below.
			yStart += padding * 2;
			setSize(xStart,  yStart);
		} else
		{
			setVisible(false);
		}
	}

	private void initpos()
	{
		PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst()
				.getScreenRes();

		switch (resolution)
		{
		case MEDIUM:
		case SMALL:
			padding = 3;
			break;
		case LARGE:
			padding = 3;
			break;
		case X_LARGE:
			padding = 4;
			break;
		case XX_LARGE:
			padding = 8;
			break;
		case XXX_LARGE:
			padding = 11;
			break;
		}
	}
	
	@Override
	protected void doDraw(Canvas canvas)
	{
		RectF rectF = new RectF();
		rectF.left = rect.x;
		rectF.top = rect.y;
		rectF.right = rect.getRight();
		rectF.bottom = rect.getBottom();
		// The rounded background is drawn first, so the children from super.doDraw appear on top
		// of it.
		canvas.drawRoundRect(rectF, 10, 10, paint);
		
		super.doDraw(canvas);	
	}
}
