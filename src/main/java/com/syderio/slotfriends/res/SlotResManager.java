/*
 * Holds the textures, tiled regions, sounds and layout settings for one slot machine, plus a
 * single process-wide active instance that scenes swap with changeManager. A resource map file
 * under RES_PATH is read first and fills the symbol table and the lists of textures, texture
 * packs, pack animations and tiled images. load then turns those lists into loaded textures and
 * regions, and registers this manager's music and sound lists. Region lookups that miss here fall
 * through to the shared GlobalResManager. unloadRes releases the loaded textures and clears most
 * lists, so a later load must be preceded by another read of the map file.
 */
package com.syderio.slotfriends.res;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.syderio.common.StringUtils;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.IOUtil;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.bitmap.FileBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class SlotResManager {
	public static final String WHEEL_ITEM_GAP = "WHEEL_ITEM_GAP";
	public static final String WHEEL_POS = "WHEEL_POS";
	public static final String WHEEL_TO_FRAME_BG_Y = "WHEEL_TO_FRAME_BG_Y";
	public static final String SIT_SIZE = "SIT_SIZE";
	public static final String SYMBOL_COUNT = "SYMBOL_COUNT";
	public static final String FRAME_BG_POS = "FRAME_BG_POS";
	public static final String FRAME_FRONT_POS = "FRAME_FRONT_POS";
	public static final String FRONT_SIZE = "FRONT_SIZE";
	public static final String PAYTABLE_POS = "PAYTABLE_POS";
	public static final String JACKPOT_TEXT_POS = "JACKPOT_TEXT_POS";
	public static final String SPIN_WIN_TEXT_POS = "SPIN_WIN_TEXT_POS";
	public static final String AVATAR_POS = "AVATAR_POS";
	public static final String PLAYER_WIN_ANIMATION_TIME = "PLAYER_WIN_ANIMATION_TIME";
	public static final String SPIN_WIN_TEXT_COLOR = "SPIN_WIN_TEXT_COLOR";
	public static final String JACKPOT_TEXT_COLOR = "JACKPOT_TEXT_COLOR";
	public static final String JACKPOT_TEXT_FONT = "JACKPOT_TEXT_FONT";
	public static final String SPIN_WIN_TEXT_FONT = "SPIN_WIN_TEXT_FONT";
	public static final String JACKPOT_TEXT_SIZE = "JACKPOT_TEXT_SIZE";
	public static final String SPIN_WIN_TEXT_SIZE = "SPIN_WIN_TEXT_SIZE";
	public static final String WIN_ANIMATION_TIME = "WIN_ANIMATION_TIME";
	public static final String POP_JACKPOT_FONT = "POP_JACKPOT_FONT";
	public static final String POP_JACKPOT_FONT_SIZE = "POP_JACKPOT_FONT_SIZE";
	public static final String POP_JACKPOT_FONT_COLOR = "POP_JACKPOT_FONT_COLOR";
	public static final String POP_JACKPOT_TEXT_POS = "POP_JACKPOT_TEXT_POS";
	public static final String BIG_WIN_FONT_COLOR = "BIG_WIN_FONT_COLOR";
	public static final String BIG_WIN_TEXT_POS = "BIG_WIN_TEXT_POS";
	
	// 中奖框的左边和右边的动画
	public static final String LIGHT_LEFT_POS = "LIGHT_LEFT_POS";
	public static final String LIGHT_RIGHT_POS = "LIGHT_RIGHT_POS"; 
	public static final String LIGHT_ANIMATION_LEFT_POS = "LIGHT_ANIMATION_LEFT_POS";
	public static final String LIGHT_ANIMATION_RIGHT_POS = "LIGHT_ANIMATION_RIGHT_POS";
	public static final String LIGHT_RIGHT_FLIPX = "LIGHT_RIGHT_FLIPX";
	
	public static final String BIG_WIN_FONT = "BIG_WIN_FONT";
	public static final String BIG_WIN_FONT_SIZE = "BIG_WIN_FONT_SIZE";
	/**
	 * Static, so all managers share one directory; it is either an absolute file-system path
	 * (starts with the separator) or a path relative to the app assets, and every loader below
	 * branches on that first character.
	 */
	public static String RES_PATH = null;
	/**
	 * The active manager; null until changeManager is first called, so getInstance and getInst
	 * return null before that.
	 */
	private static SlotResManager INSTANCE;
	/**
	 * Taken from GlobalResManager when this class is initialized, and replaced only through
	 * changeGlobalResMng.
	 */
	private static GlobalResManager globalResMng = GlobalResManager.getInst();

	/**
	 * Joins RES_PATH and a file name, e.g. "slotfriends/images/1007" and "bg.png" give
	 * "slotfriends/images/1007/bg.png" on a '/' platform.
	 */
	public static String getResPath(String fileName) {
		return RES_PATH + File.separator + fileName;
	}
	
	/**
	 * Defaults for every manager; subclass instance initializers run after this constructor body,
	 * so any key they put replaces these values.
	 */
	public SlotResManager() {
		configs.put(SIT_SIZE, 5);
		configs.put(WHEEL_ITEM_GAP, 0f);
		configs.put(SYMBOL_COUNT, 11);
		configs.put(WIN_ANIMATION_TIME, 100);
		configs.put(PLAYER_WIN_ANIMATION_TIME, 100);
		configs.put(JACKPOT_TEXT_COLOR, 0xfff1f468);
		configs.put(SPIN_WIN_TEXT_COLOR, 0xfff1f468);
		configs.put(LIGHT_RIGHT_FLIPX, false);
		// Default front frame position is the camera centre read from ConfigHelper.
		configs.put(FRAME_FRONT_POS, new Point(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX), ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY)));
	}
	public static SlotResManager getInstance() {
		return INSTANCE;
	}
	
	public static SlotResManager getInst() {
		return INSTANCE;
	}

	/**
	 * Order matters: the old manager's textures are released before the new one loads, and
	 * INSTANCE is swapped only at the end, so readers see the old manager until the new one is
	 * loaded.
	 */
	public static synchronized void changeManager(SlotResManager newManager,
			BaseScene scene) {
		if (INSTANCE != null) {
			if (scene != null) {
				INSTANCE
						.unloadRes(scene.getActivity().getTextureManager());
			}
			// Music is dropped only when the new manager still has to load; load itself also calls
			// unloadAll before registering its own sounds.
			if (newManager != null
					&& newManager.loaded == false) {
				F2MusicManager.getInstance().unloadAll();
			}
		}
		// Without a scene there is no texture or asset manager, so the new manager is installed
		// without loading.
		if (newManager != null && scene != null) {
			newManager.load(scene);
		}
		INSTANCE = newManager;
	}

	/**
	 * Unloads the old global manager before replacing it; passing null leaves no global fallback
	 * for region lookups.
	 */
	public static void changeGlobalResMng(GlobalResManager mng) {
		if (globalResMng != null) {
			globalResMng.unloadRes();
		}
		globalResMng = mng;
	}

	public static GlobalResManager getGlobalResMng() {
		return globalResMng;
	}

	/**
	 * Keyed by the map file key for plain images and by each region's own name for texture pack
	 * entries, so a pack region can replace an image of the same name.
	 */
	protected final Map<String, ITextureRegion> texturesRegions = new HashMap<String, ITextureRegion>();
	protected final Map<String, ITiledTextureRegion> tiledTextureRegions = new HashMap<String, ITiledTextureRegion>();
	/**
	 * Every texture created by load, keyed by its TextureData key; unloadRes unloads each of
	 * these.
	 */
	protected final Map<String, ITexture> textures = new HashMap<String, ITexture>();

	protected final List<TextureData> texture_datas = new ArrayList<TextureData>();
	protected final List<TextureData> texture_xmls = new ArrayList<TextureData>();
	protected final List<TextureData> texture_animas = new ArrayList<TextureData>();
	protected final List<TextureData> tiledTexture_datas = new ArrayList<TextureData>();
	/**
	 * Filled only by the texture_animas section, giving access to each animation's scale through
	 * getTextureData.
	 */
	protected final Map<String, TextureData> textureDataMaps = new HashMap<String, TextureData>();

	protected final List<TextureData> music_datas = new ArrayList<TextureData>();
	protected final List<TextureData> sound_datas = new ArrayList<TextureData>();
	protected final Map<String, Object> configs = new HashMap<String, Object>(); // 配置信息
	/**
	 * Symbol name to integer id, from the "symbol" section of map.data.
	 */
	protected final Map<String, Integer> SYMBOLS_MAP = new HashMap<String, Integer>();
	/**
	 * Guards load so repeated calls do nothing until unloadRes resets it.
	 */
	private boolean loaded = false;
	
	/**
	 * Reads RES_PATH/map.data, an INI-like text file: lines beginning with '#' are skipped,
	 * "[name]" starts a section, other lines are key=value pairs. The parsed sections then fill
	 * the texture lists; any exception is logged and ends parsing, leaving whatever was added so
	 * far.
	 */
	protected void loadSymbolMap(AssetManager assets, Map<String, Integer> SYMBOLS_MAP) {
		InputStream in = null;
		// Cleared first, so a missing or unreadable map leaves the symbol table empty.
		SYMBOLS_MAP.clear();
		try {
			// 加载地图
			String fileName = RES_PATH + File.separator + "map.data";
			// An absolute path is read from disk and may be absent, in which case nothing is
			// loaded; a relative path is opened from assets, which throws if absent.
			if (RES_PATH.startsWith(File.separator)) {
				if (IOUtil.exists(fileName)) {
					in = new FileInputStream(fileName);
				} else {
					return;
				}
			} else {
				in = assets.open(fileName);
			}
			BufferedReader  bf = new BufferedReader(new InputStreamReader(in));
			String line = null;
			Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
			// Lines before any section header go into "default", which no step below reads.
			String sect = "default";
			map.put(sect, new HashMap<String, String>());
			while ( (line = bf.readLine()) != null) {
				if (line.startsWith("#")) continue;
				// A repeated header replaces the earlier section with an empty map, so only the
				// last block of a name survives.
				if (line.startsWith("[") && line.endsWith("]")) {
					sect = line.substring(1, line.indexOf("]")).trim();
					map.put(sect, new HashMap<String, String>());
				} else {
					String[] kv = StringUtils.split(line, "=");
					if (kv.length == 2) {
						map.get(sect).put(kv[0], kv[1]);
					} else if(kv.length == 1) {
						map.get(sect).put(kv[0], "");// 无值的,格式为key=
					}
				}
			}
			bf.close();
			// Values must parse as integers; one bad value throws NumberFormatException and stops
			// everything after it, including the texture sections.
			if (map.containsKey("symbol")) {
				Map<String, String> ps = map.get("symbol");
				for (String key : ps.keySet()) {
					SYMBOLS_MAP.put(key, Integer.parseInt(ps.get(key)));
				}
			}
			if (map.containsKey("texture")) {
				for (Map.Entry<String, String> entry : map.get("texture").entrySet()) {
					// A blank value means the key is also the file name, e.g. "bg.png=" loads
					// RES_PATH/bg.png under the key "bg.png".
					texture_datas.add(new TextureData(entry.getKey(), getResPath(StringUtils.isBlank(entry.getValue())?entry.getKey():entry.getValue())));
				}
			}

			if (map.containsKey("texture_xmls")) {
				for (Map.Entry<String, String> entry : map.get("texture_xmls").entrySet()) {
					texture_xmls.add(new TextureData(entry.getKey(), getResPath(StringUtils.isBlank(entry.getValue())?entry.getKey():entry.getValue())));
				}
			}

			if (map.containsKey("texture_animas")) {
				for (Map.Entry<String, String> entry : map.get("texture_animas").entrySet()) {
					// Value format is "xml|scale"; e.g. key "coin.png" with value "|0.5" gives xml
					// "coin.xml" and scale 0.5, and an empty value gives "coin.xml" with scale 1.
					String[] vs = entry.getValue().split("\\|");
					String xml = vs[0];
					if (StringUtils.isBlank(vs[0])) {
						vs[0] = entry.getKey();
						int ld = StringUtils.lastIndexOf(entry.getKey(), ".");
						xml = entry.getKey().substring(0, ld) + ".xml";
					}
					float scale = 1f;
					if (vs.length > 1) {
						scale = Float.parseFloat(vs[1]);
					}
					TextureData td = new TextureData(entry.getKey(), getResPath(xml));
					td.setScale(scale);
					texture_animas.add(td);
					textureDataMaps.put(td.getKey(), td);
				}
			}
			if (map.containsKey("tiledTexture")) {
				for (Map.Entry<String, String> entry : map.get("tiledTexture").entrySet()) {
					// Value format is "file|columns|rows", e.g. "|4|2" uses the key as file name
					// with 4 columns and 2 rows; missing column or row fields throw and end
					// parsing.
					String[] vs = entry.getValue().split("\\|");
					if (StringUtils.isBlank(vs[0])) {
						vs[0] = entry.getKey();
					}
					tiledTexture_datas.add(new TextureData(entry.getKey(), getResPath(vs[0]), Integer.parseInt(vs[1]), Integer.parseInt(vs[2])));
				}
			}
			Debug.d(JSON.toJSONString(map));
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtils.e(e);
				}
			}
		}
	}

	/**
	 * Leaves texture_xmls, texture_animas, textureDataMaps, SYMBOLS_MAP and configs as they are.
	 */
	public void unloadRes(TextureManager textureManager) {
		for (Map.Entry<String, ITexture> entry : textures.entrySet()) {
			entry.getValue().unload();
		}
		textures.clear();
		texturesRegions.clear();
		tiledTextureRegions.clear();
		texture_datas.clear();
		tiledTexture_datas.clear();
		music_datas.clear();
		sound_datas.clear();
		loaded = false;

		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Reads the map file before loading, because load works only from the lists that the read
	 * fills.
	 */
	public void load(BaseScene scene) {
		loadSymbolMap(scene.getActivity().getAssets(), SYMBOLS_MAP);
		load(scene.getActivity().getTextureManager(), scene.getActivity().getAssets());
	}

	public void loadGlobal(BaseScene scene) {
		globalResMng.load(scene);
	}
	public void unloadGlobal() {
		globalResMng.unloadRes();
	}

	/**
	 * Synchronized on this manager so two threads cannot both pass the loaded check and create the
	 * same textures twice.
	 */
	public void load(TextureManager textureManager, AssetManager assetManager) {
		synchronized (this) {
			if (loaded) return;
			ITexture t = null;
			for (TextureData td : texture_datas) {
				try {
				    // A leading separator marks a file-system image; otherwise the path is opened
				    // from assets.
				    if(td.getUrl().startsWith(File.separator)) {
				        t = new FileBitmapTexture(textureManager, td.getUrl(), TextureOptions.BILINEAR);
                    } else {
                        t = new AssetBitmapTexture(textureManager, assetManager, td.getUrl(), TextureOptions.BILINEAR);
                    }
					t.load();
					td.setWidth(t.getWidth());
					td.setHeight(t.getHeight());
					// The whole image becomes one region, and its size is copied back into the
					// TextureData for later layout use.
					ITextureRegion tr = TextureRegionFactory.extractFromTexture(t);
					texturesRegions.put(td.getKey(), tr);
					textures.put(td.getKey(), t);
				} catch (IOException e) {
					LogUtils.e(e);
				}
			}
			for (TextureData td : tiledTexture_datas) {
				try {

                    if(td.getUrl().startsWith(File.separator)) {
                        t = new FileBitmapTexture(textureManager, td.getUrl(), TextureOptions.BILINEAR);
                    } else {
                        t = new AssetBitmapTexture(textureManager, assetManager, td.getUrl(), TextureOptions.BILINEAR);
                    }
					t.load();
					// Splits the image into a columns by rows grid taken from the map file.
					ITiledTextureRegion tr = TextureRegionFactory.extractTiledFromTexture(t, td.getTileColumns(), td.getTileRows());
					td.setWidth(tr.getWidth());
					td.setHeight(tr.getHeight());
					tiledTextureRegions.put(td.getKey(), tr);
					textures.put(td.getKey(), t);
				} catch (IOException e) {
					LogUtils.e(e);
				}
			}
			int last = 0;
			for (TextureData td : texture_xmls) {
				try {
					// pngPath is the pack's folder with a trailing separator, e.g. "a/b/x.xml"
					// gives "a/b/"; with no separator the full URL is passed.
					last = StringUtils.lastIndexOf(td.getUrl(), File.separator);
					String pngPath = td.getUrl();
					if (last != -1) {
						pngPath = pngPath.substring(0, last) + File.separator;
					}
					TexturePack texturePack;
					if(td.getUrl().startsWith(File.separator)) {
						texturePack = new TexturePackLoader(assetManager, textureManager ).load(new FileInputStream(td.getUrl()), pngPath);
					} else {
						texturePack = new TexturePackLoader(assetManager, textureManager ).loadFromAsset(td.getUrl(), pngPath);
					}
					texturePack.loadTexture();
					textures.put(td.getKey(), texturePack.getTexture());
					// Each pack region is stored under its own source name, not under the pack's
					// map key; only the texture uses the map key.
					Map<String, TexturePackTextureRegion> rs = texturePack.getTexturePackTextureRegionLibrary().getSourceMapping();
					for (String key : rs.keySet()) {
						texturesRegions.put(key, rs.get(key));
					}
				} catch (TexturePackParseException e) {
					Debug.e(e);
				} catch (FileNotFoundException e) {
					Debug.e(e);
				}
			}
			for (TextureData td : texture_animas) {
				try {
					last = StringUtils.lastIndexOf(td.getUrl(), File.separator);
					String pngPath = td.getUrl();
					if (last != -1) {
						pngPath = pngPath.substring(0, last) + File.separator;
					}
					TexturePack texturePack ;
					if(td.getUrl().startsWith(File.separator)) {
						texturePack = new TexturePackLoader(assetManager, textureManager ).load(new FileInputStream(td.getUrl()), pngPath);
					} else {
						texturePack = new TexturePackLoader(assetManager, textureManager ).loadFromAsset(td.getUrl(), pngPath);
					}
					texturePack.loadTexture();
					textures.put(td.getKey(), texturePack.getTexture());

					TexturePackTextureRegionLibrary texturePackLibrary = texturePack.getTexturePackTextureRegionLibrary();
					// Frames are taken in pack id order 0 to n-1, so animation frame order follows
					// the ids in the pack XML.
					TexturePackTextureRegion[] regions = new TexturePackTextureRegion[texturePackLibrary.getIDMapping().size()];

					for (int i=0;i<texturePackLibrary.getIDMapping().size();i++) {
						regions[i] = texturePackLibrary.get(i);
					}
					TiledTextureRegion texture = new TiledTextureRegion(texturePack.getTexture(), regions);
					tiledTextureRegions.put(td.getKey(), texture);
				} catch (TexturePackParseException e) {
					Debug.e(e);
				} catch (FileNotFoundException e) {
					Debug.e(e);
				} catch (Throwable e) {
					Debug.e(e);
				}
			}
			// Clears whatever sounds another manager registered before this manager's music and
			// sounds are added.
			F2MusicManager.getInstance().unloadAll();
			for (TextureData td : music_datas) {
				F2MusicManager.getInstance().loadMusic(td);
			}
			for (TextureData td : sound_datas) {
				F2MusicManager.getInstance().loadSound(td);
			}
			// Set even when individual textures failed, so a partial load is not retried until
			// unloadRes.
			loaded = true;
		}
	}
	
	public TextureData getTextureData(String key) {
		return textureDataMaps.get(key);
	}

	/**
	 * Falls back to the global manager, so shared regions can be looked up through the active slot
	 * manager.
	 */
	public ITiledTextureRegion getTiledTextureRegion(String key) {
		ITiledTextureRegion t = tiledTextureRegions.get(key);
		if (t == null) {
			t = getGlobalResMng().getTiledTextureRegion(key);	
		}
		return t;
	}

	public ITextureRegion getTextureRegion(String key) {
		ITextureRegion t = texturesRegions.get(key);
		if (t == null) {
			t = getGlobalResMng().getTextureRegion(key);	
		}
		return t;
	}
	
	public void getGiftImage(TextureManager textureManager, int giftId, Callback<ITextureRegion> callback) {
		globalResMng.getGiftImage(textureManager, giftId, callback);
	}

	public void getUserAvatarImage(TextureManager textureManager, long userId, Callback<ITextureRegion> callback) {
		globalResMng.getUserAvatarImage(textureManager, userId, callback);
	}
	
	public void unloadAvatar(long userId) {
		globalResMng.unloadAvatar(userId);
	}

	/**
	 * The cast is unchecked; callers must ask for the stored type, e.g. WHEEL_ITEM_GAP is a Float
	 * and SIT_SIZE an Integer, or the assignment throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getConfig(String key) {
		return (T) configs.get(key);
	}

	/**
	 * The symbol must be a key from the map file; a missing key yields null, and unboxing it
	 * throws NullPointerException.
	 */
	public int convertSymbol(String symbol) {
		return SYMBOLS_MAP.get(symbol);
	}

}
