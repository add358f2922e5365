/*
 * Describes the blackjack table's assets and layout for the SlotResManager base. The constructor
 * sets RES_PATH, adds textures, XML atlases and sounds through getResPath, and stores seat
 * positions and text and animation settings in configs under string keys. load runs the base
 * loading, then generates an extra tiled texture, "player_progress", sized from the player_bg.png
 * region. getRect draws that texture at runtime as a grid of rounded-rectangle outlines. The
 * outline shortens from full to empty across the tiles, so choosing a tile index shows a given
 * fraction of the border.
 */
package com.syderio.bj.res;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import java.util.Map;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class BjResManager extends SlotResManager {
	/**
	 * Five seat points, published in configs as "AVATAR_POS".
	 */
	private static final Point POSITIONS[] = {
		new Point(176,159.7f),
		new Point(363.7f,62),
		new Point(587.8f,62),
		new Point(805,65.9f),
		new Point(1000.3f,166.1f),
	};

	/**
	 * Public array of five points that is read directly rather than through configs.
	 */
	public static final Point PLACEBET_POS[] = {
		new Point(179.4f-1,368.9f),		new Point(364.9f,265.1f),		new Point(577.9f,236.1f),
		new Point(790.3f,264.7f),		new Point(977.9f-1,368.8f)
	};
	
	/**
	 * Only x offsets, with y fixed at 0; published as "WHEEL_POS".
	 */
	private static final Point _WHEEL_POS[] = {
		new Point(57.6f, 0),
		new Point(169.9f, 0),		
		new Point(279.4f, 0),
		new Point(390.2f, 0),
		new Point(499.7f, 0),
	};
	
	public BjResManager() {
		// Assigned before the getResPath calls below run.
		RES_PATH = "blackjack";
		texture_datas.add(new TextureData("bg.png", getResPath("bg.png")));		
		texture_datas.add(new TextureData("bp_bg.png", getResPath("bp_bg.png")));	
		texture_datas.add(new TextureData("btn1.png", getResPath("btn1.png")));	
		texture_datas.add(new TextureData("btn2.png", getResPath("btn2.png")));	
		texture_datas.add(new TextureData("label_bg.png", getResPath("label_bg.png")));	
		texture_datas.add(new TextureData("dealer.png", getResPath("dealer.png")));	
		texture_datas.add(new TextureData("tips.png", getResPath("tips.png")));			
		texture_datas.add(new TextureData("tips2.png", getResPath("tips2.png")));			
		texture_datas.add(new TextureData("tips_bj.png", getResPath("tips_bj.png")));			
		texture_datas.add(new TextureData("place_bet.png", getResPath("place_bet.png")));			
		texture_datas.add(new TextureData("timer.png", getResPath("timer.png")));			
		texture_datas.add(new TextureData("chat.png", getResPath("chat.png")));
		texture_datas.add(new TextureData("change_bet_bg.png", getResPath("change_bet_bg.png")));
		texture_datas.add(new TextureData("table.png", getResPath("table.png")));
		
		// XML atlas descriptors are kept in texture_xmls, apart from the single images.
		texture_xmls.add(new TextureData("chips.xml", getResPath("chips.xml")));
		texture_xmls.add(new TextureData("cards.xml", getResPath("cards.xml")));
		
		// Sound entries reuse TextureData, pairing a short key with an .ogg path.
		sound_datas.add(new TextureData("button_click", getResPath("button_click.ogg")));		
		sound_datas.add(new TextureData("desk_move_chips", getResPath("desk_move_chips.ogg")));		
		sound_datas.add(new TextureData("desk_new_card", getResPath("desk_new_card.ogg")));
		sound_datas.add(new TextureData("desk_player_turn", getResPath("desk_player_turn.ogg")));
		sound_datas.add(new TextureData("desk_post_bet", getResPath("desk_post_bet.ogg")));
		sound_datas.add(new TextureData("player_bing", getResPath("player_bing.ogg")));
		
		configs.put("AVATAR_POS", POSITIONS);
		configs.put("WHEEL_POS", _WHEEL_POS);
		
		// The configs values have mixed boxed types: -10f is stored as a Float, 100 as an Integer,
		// and others as Point, FontEnum or Color. Readers must cast to exactly the type stored
		// here.
		configs.put("WHEEL_ITEM_GAP", -10f);
		configs.put("WHEEL_TO_FRAME_BG_Y", 15f);
		configs.put("FRAME_BG_POS", new Point(561.5f,  396-1));
		configs.put("WIN_ANIMATION_TIME",  100);
		configs.put("PLAYER_WIN_ANIMATION_TIME",  100);
		configs.put("LIGHT_LEFT_POS",  new Point(254,  627.3f));
		configs.put("LIGHT_RIGHT_POS",  new Point(860.5f,  627.3f));
		configs.put("LIGHT_ANIMATION_LEFT_POS",  new Point(257,  627.3f+10));
		configs.put("LIGHT_ANIMATION_RIGHT_POS",  new Point(863.8f,  627.3f+10-0.1f));
		
		configs.put("JACKPOT_TEXT_POS", new Point(557, 641));
		configs.put("SPIN_WIN_TEXT_POS", new Point(557, 589));
		configs.put("SPIN_WIN_TEXT_SIZE", 26);
		configs.put("JACKPOT_TEXT_SIZE", 22);
		configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
		configs.put("JACKPOT_TEXT_FONT", FontEnum.Default);
		configs.put("BIG_WIN_FONT", FontEnum.Bold);
		configs.put("BIG_WIN_FONT_SIZE", 30);
		configs.put("BIG_WIN_FONT_COLOR", Color.WHITE);
		configs.put("BIG_WIN_TEXT_POS", new Point(203, 96));
		
		configs.put("POP_JACKPOT_FONT", FontEnum.Bold);
		configs.put("POP_JACKPOT_FONT_SIZE", 30);
		configs.put("POP_JACKPOT_FONT_COLOR", Color.WHITE);
		configs.put("POP_JACKPOT_TEXT_POS", new Point(236, 90));
		
		
		
		configs.put("PAYTABLE_POS", new Point(559, 394));
	}
	
	/**
	 * Left empty, so no symbols are mapped for this table.
	 */
	@Override
	protected void loadSymbolMap(AssetManager assetManager,
			Map<String, Integer> SYMBOLS_MAP) {
	}

	@Override
	public void load(TextureManager textureManager, AssetManager assetManager) {
		// Runs before the lookup below, which reads the size of the player_bg.png region.
		super.load(textureManager, assetManager);
		ITextureRegion pb = getTextureRegion("player_bg.png");
		// Each tile's outline box is the avatar background plus 8 on each axis, drawn with an
		// 8-pixel stroke and 30-pixel corners. The grid is 9 by 9, giving 81 frames. For a 100 by
		// 100 background, each cell is 108 + 16 = 124 pixels and the atlas is 1116 by 1116.
		ITiledTextureRegion tr = getRect(textureManager, (int)pb.getWidth() + 8, (int)pb.getHeight() + 8, 8, 30, 9, 9);
		// Stored under the same key both as a tiled region and as its backing texture.
		tiledTextureRegions.put("player_progress", tr);
		textures.put("player_progress", tr.getTexture());
	}
	
	/*
	 * 返回 count 大于 1 的最小因数
	 */
	
	public static int getMin(int count) {
		// Trial division from 2 upward. A count of 9 returns 3, a count of 10 returns 2, and a
		// prime returns itself; count is expected to be at least 2.
		int n = 2;
		while (true) {
			if ((count % n) != 0) {
				n++;
				continue;
			}
			return n;
		}
	}
	
	/**
	 * 编辑等份的矩形
	 * @param pWidth 单个矩形宽
	 * @param pHeight 单个矩形高
	 * @param stoke 描边
	 * @param corner 圆角半径
	 * @param col 列
	 * @param row 行
	 * @return
	 */
	public static ITiledTextureRegion getRect(TextureManager pTextureManager, final int pWidth, final int pHeight, final int stoke, final int corner, final int col, final int row) {
		// A cell is the outline box plus one stroke width on each side. With pWidth 108 and stoke
		// 8, a cell is 124 wide.
		final int rectWidth = pWidth + stoke * 2;
		final int rectHeight = pHeight + stoke * 2;
		
		// One tile per grid cell, so 9 columns by 9 rows gives 81 tiles.
		final int count = col * row;
		// The atlas packs all cells edge to edge in a col by row grid with no padding.
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, rectWidth * col,  rectHeight * row, TextureOptions.BILINEAR);

		IBitmapTextureAtlasSource baseTextureSource = new EmptyBitmapTextureAtlasSource(rectWidth * col,  rectHeight * row);
		// The decorator paints onto the empty, transparent source of the same size.
		IBitmapTextureAtlasSource decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(baseTextureSource) {
			@Override
			protected void onDecorateBitmap(Canvas canvas) throws Exception {
				Path path = new Path();
				// The four corner-arc boxes are offset by half the stroke, using integer division.
				// With the canvas shift below, the stroke's outer half stays inside the cell.
				RectF innerLeft = new RectF(stoke/2, stoke/2, corner + stoke/2, corner + stoke/2);
				RectF innerRight = new RectF(pWidth - corner +stoke/2, stoke/2, pWidth +stoke/2, corner + stoke/2);
				RectF innerDLeft = new RectF(stoke/2 + 0, pHeight - corner +stoke/2, corner + stoke/2, pHeight +stoke/2);
				RectF innerDRight = new RectF(pWidth - corner +stoke/2, pHeight - corner +stoke/2, pWidth +stoke/2, pHeight +stoke/2);
				// The path starts at top centre and runs counterclockwise through the top-left,
				// bottom-left, bottom-right and top-right arcs. arcTo adds the straight edges
				// between the arcs, and close() returns the path to its start.
				path.moveTo(pWidth/2 + stoke/2, stoke/2);
				path.arcTo(innerLeft, 270f, -90f);
				path.arcTo(innerDLeft, 180f, -90f);
				path.arcTo(innerDRight, 90f, -90f);
				path.arcTo(innerRight, 0f, -90f);
				path.close();
				PathMeasure pathMeasure = new PathMeasure();
				pathMeasure.setPath(path, false);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(android.graphics.Color.WHITE);
				paint.setStrokeWidth(stoke);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
				// Moves the origin so the path sits inside the first cell; every later move is
				// relative to this one.
				canvas.translate(stoke * .5f, stoke * .5f);
				int ofx = 0;
				int xcount = 0;
				for (int i = 0; i < count; i++) {
					Path ttt = new Path();
					// t falls from 1 for the first tile to 0 for the last. With 81 tiles, tile 40
					// gets 1 - 40/80 = 0.5, so half the outline is drawn.
					float t = 1 - (float)i / (count - 1);
					// Takes the part of the outline that starts at top centre, so the border
					// shrinks back toward that point as i grows.
					pathMeasure.getSegment(0, pathMeasure.getLength() * t, ttt, true);
					// ofx records how far right the canvas has moved in the current row. At each
					// row start it undoes that shift and moves down one cell; otherwise it moves
					// one cell right, except before the first tile. With col 9, tiles 1 to 8 step
					// right and tile 9 returns to column 0 of row 1.
					if (xcount > 0 && xcount % col == 0) {
						canvas.translate(-ofx , rectHeight);
						ofx = 0;
					} else if (i > 0) {
						ofx += rectWidth;
						canvas.translate(rectWidth, 0);
					}
					xcount ++;
					canvas.drawPath(ttt, paint);
				}
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// Copying this generated source is not supported.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
		// One region covers the whole atlas from 0,0. It is then split into col by row equal tiles
		// that match the grid drawn above.
		TextureRegion decoratedBalloonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, decoratedTextureAtlasSource, 0, 0);
		ITiledTextureRegion tr = TextureRegionFactory.extractTiledFromTexture(decoratedBalloonTextureRegion.getTexture(), col, row);
		// Loaded after the source is attached, because the decorator paints when the atlas builds
		// its bitmap.
		mBitmapTextureAtlas.load();
		return tr;
	}
}
