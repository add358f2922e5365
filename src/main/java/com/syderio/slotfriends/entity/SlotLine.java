/*
 * Draws each pay line as its own bitmap texture and shows the lines as sprites laid over the
 * reels. The constructor turns every row pattern in linesData into a texture through initLines,
 * then attaches one sprite per line, so all lines start visible. initLines paints a polyline onto
 * a Canvas through the chosen cell of each of the five reels. showLine, showLineCount and
 * showAllLines only toggle sprite visibility, and they use 1-based line numbers that index into
 * linesData.
 */
package com.syderio.slotfriends.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class SlotLine extends Entity implements ITouchArea {

	/**
	 * One colour per line number, read by initLines as mLineColors[lineNum-1], so a line number
	 * must be from 1 to 9.
	 */
	private String[] mLineColors = new String[] { "#d3d11f", "#008745",
			"#61cf00", "#00a5c7", "#804293", "#2c4aa2", "#bb247d", "#e29a00",
			"#d80f00" };
	/**
	 * The constructor compares linesData.length with this array's nine entries to set showOffset.
	 */
	private float[] mLineOffsets = new float[] { 0, 0, 0, -.25f, .25f, -.25f,.25f,.25f,-.25f };
	private float[] mRLineOffsets = new float[] { 0, 0, 0, -.25f, .25f, -.25f,.25f, -.25f, .25f };

	/**
	 * Each entry holds five row indexes, one per reel from left to right, each 0 to 2 for the
	 * three visible rows; entry k draws line number k+1.
	 */
	public final int[][] linesData;
	private TextureRegion[] mLineTextureRegions;
	private Sprite[] mLineSprites;
	private float mWheelWidth = 602f;
	private float mWheelItemHeight = 110f;

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Field initializers run before the constructor body, so this first gets 110 × 3 = 330 and is
	 * then overwritten with the gapped item height times three.
	 */
	private float mWheelHeight = mWheelItemHeight * 3;

	private float mReelWidth = mWheelWidth / 5f;
	private float mArcRadius = 6f;
	private BaseScene scene;
	private VertexBufferObjectManager vbom;

	public SlotLine(float pX, float pY, float wheelWidth, float wheelItemHeight,
			int[][] linesData, BaseScene scene) {
		super(pX, pY);
		// The gap is added to the item height so row centres follow the same spacing Wheel uses,
		// which is also symbol height plus WHEEL_ITEM_GAP.
		float itemGap = (Float) SlotResManager.getInst().getConfig("WHEEL_ITEM_GAP");
		
		this.scene = scene;
		vbom = scene.getVbom();
		this.linesData = linesData;
		this.mWheelWidth = wheelWidth;
		this.mReelWidth = wheelWidth / 5;
		this.mWheelItemHeight = wheelItemHeight+itemGap;
		this.mWheelHeight = mWheelItemHeight * 3;

		this.mLineTextureRegions = new TextureRegion[linesData.length];
		this.mLineSprites = new Sprite[linesData.length];

		// True only when exactly nine lines are given.
		boolean showOffset = linesData.length == mLineOffsets.length;
		for (int i = 0; i < linesData.length; i++) {
			TextureRegion tr = initLines(i + 1, linesData[i], showOffset);
			Sprite sprite = new Sprite(0, 0, tr, vbom);
			// Anchoring at the bottom-left corner puts each wheel-sized texture over the entity's
			// origin, so all lines share one coordinate frame.
			sprite.setAnchorCenter(0, 0);
			mLineTextureRegions[i] = tr;
			mLineSprites[i] = sprite;
			this.attachChild(sprite);
		}
	}

	/**
	 * Matches by content with Arrays.equals and shows the first equal pattern; if none matches
	 * nothing changes, and lines already shown stay visible.
	 */
	public void showLine(int[] pLines) {
		int n = 1;
		for (int[] ld : linesData) {
			if (Arrays.equals(ld, pLines)) {
				showLine(n);
				break;
			}
			++n;
		}
	}

	/**
	 * lineNum is 1-based; 0 or a value above the line count throws ArrayIndexOutOfBoundsException.
	 */
	public void showLine(int lineNum) {
		mLineSprites[lineNum-1].setVisible(true);
	}

	public void showLineCount(int num) {
		showAllLines(false);
		for (int i = 0; i < num; ++i) {
			mLineSprites[i].setVisible(true);
		}
	}

	public void showAllLines(boolean b) {
		for (Sprite s : mLineSprites) {
			s.setVisible(b);
		}
	}

	/**
	 * Builds a transparent atlas the size of the whole wheel area, decorates it with this line's
	 * drawing, loads it into the texture manager and returns a region covering the whole atlas.
	 */
	private TextureRegion initLines(final int lineNum, final int[] pLinePoints,
			final boolean pOffset) {
		final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
				scene.getActivity().getTextureManager(), (int) mWheelWidth,
				(int) mWheelHeight, TextureOptions.BILINEAR);
		IBitmapTextureAtlasSource baseTextureSource = new EmptyBitmapTextureAtlasSource(
				(int) mWheelWidth, (int) mWheelHeight);
		final IBitmapTextureAtlasSource decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(
				baseTextureSource) {

			@Override
			protected void onDecorateBitmap(final Canvas pCanvas)
					throws Exception {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(0xffffffff);
				mPaint.setStrokeWidth(8);
				mPaint.setStrokeCap(Paint.Cap.ROUND);
				mPaint.setStrokeJoin(Paint.Join.ROUND);
				mPaint.setPathEffect(new CornerPathEffect(5f));
				mPaint.setAntiAlias(true);

				// path carries the connecting stroke, arcPath a small circle at each reel's point.
				Path path = new Path();
				Path arcPath = new Path();
				float tmpY = 0;
				float offset = 0;
				for (int i = 0; i < 5; ++i) {
					for (int j = 0; j < 3; ++j) {
						// A reel whose value is not 0, 1 or 2 adds no point to the line.
						if (pLinePoints[i] == j) {
							// Example: with wheel width 600 the reel width is 120, so reel 2 gives
							// x = 240 + 60 = 300; with a gapped item height of 100 and row 1, y =
							// 100 + 50 = 150, measured down from the bitmap's top.
							float x = i * mReelWidth + (mReelWidth / 2);
							float y = j * mWheelItemHeight
									+ mWheelItemHeight / 2
									+ (mWheelItemHeight * offset);
							if ((i == 4) || (i > 0)&&(y != tmpY)) {
								float offset1 = 0;
								y = j * mWheelItemHeight
										+ mWheelItemHeight / 2
										+ (mWheelItemHeight * offset1);
							}
							// The path begins at x = 5 on the first point's row, so the line
							// enters flat from the left edge.
							if (path.isEmpty()) {
								path.moveTo(5, y);
							}
							arcPath.addCircle(x, y, mArcRadius, Path.Direction.CCW);
							path.lineTo(x, y);
							tmpY = y;
						}
					}
				}
				// Extends the last point's row out to the right edge.
				path.lineTo(mWheelWidth, tmpY);
				// The drawing order builds a white outline: a white 8 px path and white circle
				// rings go down first, then the circles are filled and the path is stroked again
				// at 4 px in the line colour on top.
				pCanvas.drawPath(path, mPaint);
				mPaint.setStrokeWidth(4);
				pCanvas.drawPath(arcPath, mPaint);
				mPaint.setColor(Color.parseColor(mLineColors[lineNum-1]));
				mPaint.setStyle(Paint.Style.FILL);
				pCanvas.drawPath(arcPath, mPaint);

				mPaint.setStyle(Paint.Style.STROKE);
				pCanvas.drawPath(path, mPaint);

			}

			// Copying this source is not supported and throws.
			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
		final TextureRegion decoratedBalloonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlas,
						decoratedTextureAtlasSource, 0, 0);
		mBitmapTextureAtlas.load();
		return decoratedBalloonTextureRegion;
	}

	@Override
	public boolean contains(float pX, float pY) {
		// The hit box runs from 32 px left of the entity to its right edge, and from its bottom up
		// to the top of the three rows.
		return pX> getX()-32 && pX < (getX() + mWheelWidth) 
				&& pY > getY() && pY < (getY() + mWheelHeight);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
