/*
 * Draws the nine paylines over a 5-reel by 3-row grid, each as its own bitmap texture painted
 * through a canvas decorator, and places numbered markers at both ends of each line. The
 * constructor renders every line texture, wraps it in a sprite, then builds and attaches the end
 * markers and hides everything; showLine or showAllLines reveal lines afterwards using 1-based
 * line numbers. LINES also drives getSelectItemIds, which reads a 15-cell spin result along one
 * line to find its run of matching symbols. Canvas drawing uses a y-down origin, so marker
 * positions mirror the row index to fit the entity's y-up coordinates.
 */
package com.syderio.slots.and;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class SlotLine extends Entity implements ITouchArea {
    /**
     * One colour per payline, indexed by line number minus one and parsed with Color.parseColor
     * when a line texture is drawn, so entries must stay in #rrggbb form and be at least as many
     * as LINES.
     */
    private String[] mLineColors = {"#d3d11f", "#008745", "#61cf00", "#00a5c7", "#804293", "#2c4aa2", "#bb247d", "#e29a00", "#d80f00"};
    private TextureRegion[] mLineTextureRegions = new TextureRegion[LINES.length];
    private Sprite[] mLineSprites = new Sprite[LINES.length];
    /**
     * [lineNum - 1][0] holds the right-end marker and [lineNum - 1][1] the left-end marker.
     */
    private Sprite[][] mLinePipSprites = new Sprite[SlotLine.LINES.length][2];

    private float mArcRadius = 6.0f;
    private TiledTextureRegion mLineNumbersTexture;

    /**
     * Per-line vertical shift as a fraction of mWheelItemHeight (0.25 gives 27.5 px). It is used
     * for a line's first point, for later points that stay on the previous point's y, and for the
     * left-end marker.
     */
    private float[] mLineOffsets = new float[]{
            0.0f, 0.0f, 0.0f, -0.25f,
            0.25f, -0.25f, 0.25f, 0.25f,
            -0.25f};
    private float[] mRLineOffsets = new float[]{
            0.0f, 0.0f, 0.0f, -0.25f,
            0.25f, -0.25f, 0.25f,-0.25f,
            0.25f};

    private VertexBufferObjectManager mVertexBufferObjectManager;
    /**
     * Reel area in pixels: five 120.4 px reels by three 110 px rows, also the size of every line
     * texture.
     */
    private static final float mWheelWidth = 120.4f * 5;
    private static final float mWheelItemHeight = 110f;
    private static final float mWheelHeight = 110f * 3;
    private static final float mReelWidth = 120.4f;
    private TextureManager mTextureManager;

    // Payline layouts: 3 rows of 5 reels, row-major
    public static final int[][] LINES = new int[][]{
            new int[]{
                    0, 0, 0, 0, 0,
                    1, 1, 1, 1, 1,
                    0, 0, 0, 0, 0,},
            new int[]{
                    1, 1, 1, 1, 1,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, },
            new int[]{
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    1, 1, 1, 1, 1, },
            new int[]{
                    1, 0, 0, 0, 1,
                    0, 1, 0, 1, 0,
                    0, 0, 1, 0, 0, },
            new int[]{
                    0, 0, 1, 0, 0,
                    0, 1, 0, 1, 0,
                    1, 0, 0, 0, 1, },
            new int[]{
                    0, 1, 1, 1, 0,
                    1, 0, 0, 0, 1,
                    0, 0, 0, 0, 0, },
            new int[]{
                    0, 0, 0, 0, 0,
                    1, 0, 0, 0, 1,
                    0, 1, 1, 1, 0, },
            new int[]{
                    1, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 1, },
            new int[]{
                    0, 0, 0, 1, 1,
                    0, 0, 1, 0, 0,
                    1, 1, 0, 0, 0, },

    };


    /**
     * Renders one texture per LINES entry in order and attaches its sprite with a bottom-left
     * anchor at the entity origin, so each bitmap covers exactly the reel area; the markers are
     * attached afterwards and so draw above the lines.
     */
    public SlotLine(float pX, float pY, TiledTextureRegion pLineNumbersTexture, VertexBufferObjectManager pVertexBufferObjectManager,TextureManager pTextureManager) {
        super(pX, pY);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
        mTextureManager = pTextureManager;
        mLineNumbersTexture = pLineNumbersTexture;
        for (int i = 0; i < SlotLine.LINES.length; i++) {
            mLineTextureRegions[i] = initLines(i + 1, LINES[i]);
            Sprite sprite = new Sprite(0, 0, mLineTextureRegions[i], pVertexBufferObjectManager);
            sprite.setAnchorCenter(0, 0);
            mLineSprites[i] = sprite;
            attachChild(sprite);
        }
        crateLeftLineNumbers();
    }

    /**
     * Builds and attaches both markers for every line, then hides all lines and markers so the
     * entity starts with nothing shown.
     */
    private void crateLeftLineNumbers() {
        for (int i = 0; i < SlotLine.LINES.length; i++) {
            createLinePipSprite(i + 1, SlotLine.LINES[i]);
        }

        for (Sprite[] sps : mLinePipSprites) {
            attachChild(sps[0]);
            attachChild(sps[1]);
        }
        showAllLines(false);
    }

    public void createLinePipSprite(final int lineNum, final int[] pLinePoints) {
        float x, y;
        for (int j = 0; j < 3; j++) {

            if (pLinePoints[j * 5] == 1) {
                y = (3 - j) * mWheelItemHeight - mWheelItemHeight / 2 - ((mLineOffsets[lineNum - 1] * mWheelItemHeight));
                // Left markers sit 32 px left of the reels and 16 px below the computed row y.
                mLinePipSprites[lineNum - 1][1] = createLineNumberSprite(-32, y - 16, lineNum - 1);
            }

            if (pLinePoints[j * 5 + 4] == 1) {
                y = (3 - j) * mWheelItemHeight - mWheelItemHeight / 2 - ((mRLineOffsets[lineNum - 1] * mWheelItemHeight));
                // Right markers start at the reels' right edge.
                mLinePipSprites[lineNum - 1][0] = createLineNumberSprite(mWheelWidth, y - 16, lineNum - 1);
            }
        }
    }

    /**
     * Only the right-end markers become scene touch areas; the left ones are never registered.
     */
    public void registerTouch(Scene scene) {

        for (Sprite[] sps : mLinePipSprites) {
            scene.registerTouchArea(sps[0]);
        }
    }

    /**
     * Hides every line first, so the listed 1-based numbers are the only ones left visible.
     */
    public void showLine(final int[] pLines) {
        showAllLines(false);
        for (int lineNum : pLines) {
            showLine(lineNum);
        }

    }

    /**
     * lineNum is 1-based; 0 or a value above LINES.length throws ArrayIndexOutOfBoundsException.
     */
    public void showLine(final int lineNum) {
        mLineSprites[lineNum - 1].setVisible(true);
        mLinePipSprites[lineNum - 1][0].setVisible(true);
        mLinePipSprites[lineNum - 1][1].setVisible(true);
    }

    public void showAllLines(boolean show) {
        for (Sprite[] sps : mLinePipSprites) {
            sps[0].setVisible(show);
            sps[1].setVisible(show);
        }

        for (Sprite s : mLineSprites) {
            s.setVisible(show);
        }
    }

    /**
     * The tile is picked by the 0-based line index, so the number texture's tiles must follow line
     * order.
     */
    private TiledSprite createLineNumberSprite(float nx, float ny, int numberId) {
        TiledSprite numberSprite = new TiledSprite(nx, ny, mLineNumbersTexture, mVertexBufferObjectManager);
        numberSprite.setAnchorCenter(0, 0);
        numberSprite.setCurrentTileIndex(numberId);
        return numberSprite;
    }

    /**
     * Creates an atlas the size of the reel area, paints the line onto an empty source of the same
     * size through a decorator, and takes a region covering the whole atlas at (0,0) before
     * loading it, so each line owns one full-size texture.
     */
    private TextureRegion initLines(final int lineNum, final int[] pLinePoints) {

        final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(mTextureManager, (int) mWheelWidth, (int) mWheelHeight, TextureOptions.BILINEAR);

        IBitmapTextureAtlasSource baseTextureSource = new EmptyBitmapTextureAtlasSource((int) mWheelWidth, (int) mWheelHeight);

        IBitmapTextureAtlasSource decoratedTextureAtlasSource =
                new BaseBitmapTextureAtlasSourceDecorator(baseTextureSource) {

                    @Override
                    protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setColor(Color.WHITE);
                        mPaint.setStrokeWidth(8.0f);
                        mPaint.setStrokeCap(Paint.Cap.ROUND);
                        mPaint.setStrokeJoin(Paint.Join.ROUND);

                        mPaint.setPathEffect(new CornerPathEffect(5));
                        mPaint.setAntiAlias(true);
                        Path path = new Path();
                        Path arcPath = new Path();
                        float x = 0;
                        float y = 0;
                        float tmpY = 0;
                        // Each layout marks one row per reel, so this adds one point per reel from
                        // left to right, in canvas y-down coordinates.
                        for (int i = 0; i < 5; i++) { // x
                            for (int j = 0; j < 3; j++) { // y
                                if (pLinePoints[j * 5 + i] == 1)
                                {
                                    float f = mLineOffsets[lineNum - 1];
                                    x = i * mReelWidth + mReelWidth / 2;
                                    y = j * mWheelItemHeight + mWheelItemHeight / 2 + ((mLineOffsets[lineNum - 1] * mWheelItemHeight));
                                    if (i == 4 || i > 0 && (y != tmpY))
                                    {
                                        y = j * mWheelItemHeight + mWheelItemHeight / 2 + ((mRLineOffsets[lineNum - 1] * mWheelItemHeight));
                                    }

                                    if (path.isEmpty()) {
                                        // The path enters from x = 5 at the first point's height.
                                        path.moveTo(5.0f, y);
                                    }
                                    arcPath.addCircle(x, y, mArcRadius, Path.Direction.CCW);
                                    path.lineTo(x, y);
                                    tmpY = y;
                                }
                            }
                        }
                        // Extends the line from its last point to the right edge at that point's
                        // y.
                        path.lineTo(mWheelWidth, tmpY);
                        // Draw order gives an outline: the path at 8 px and the circles at 4 px in
                        // white, then the circles filled and the path stroked at 4 px in the line
                        // colour, leaving a white rim around both.
                        pCanvas.drawPath(path, mPaint);
                        mPaint.setStrokeWidth(4.0f);
                        pCanvas.drawPath(arcPath, mPaint);
                        mPaint.setColor(Color.parseColor(mLineColors[lineNum - 1]));
                        mPaint.setStyle(Paint.Style.FILL);
                        pCanvas.drawPath(arcPath, mPaint);
                        mPaint.setStyle(Paint.Style.STROKE);
                        pCanvas.drawPath(path, mPaint);

                    }

                    @Override
                    public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
                        // Copying this decorator is not supported; any call throws.
                        throw new IModifier.DeepCopyNotSupportedException();
                    }
                };

        TextureRegion decoratedBalloonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, decoratedTextureAtlasSource, 0, 0);
        mBitmapTextureAtlas.load();
        return decoratedBalloonTextureRegion;
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Hit box in parent coordinates from 32 px left of the entity (the left-marker strip) to
        // the reels' right edge, over their full height; the right markers beyond mWheelWidth fall
        // outside it.
        return pX > this.getX() - 32 && pX < this.getX() + mWheelWidth && pY > this.getY() && pY < this.getY() + mWheelHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returning false leaves every touch unhandled by this area.
        return false;
    }

    public static int[] getSelectItemIds(int[] pWheelResult,int line){
        int[] lines = LINES[line-1];
        int[] rs = new int[5];
        Arrays.fill(rs,-1);
        int m = 0;
        for (int i = 0; i < 5; i++) { // x
            for (int j = 0; j < 3; j++) { // y
                if(lines[j*5+i] ==1)
                {
                    int t = pWheelResult[j*5+i];
                    if(m==0)
                    {
                        m = t;
                    }
                    if(t!=0 && t!=m){
                        return rs;
                    }else{
                        rs[i]=j;
                        // Leaves the row loop once this reel's cell on the line is handled.
                        break;
                    }
                }
            }
        }
        return rs;
    }
}
