/*
 * Keeps one shared instance that turns bundled image assets into AndEngine textures and regions,
 * looked up by a string key. It also caches gift and avatar images that SlotApi's image manager
 * downloads, under keys built from an id. initConfigs fills descriptor lists, load converts each
 * descriptor once, and unloadRes unloads every texture, empties the maps and refills the lists so
 * the next load rebuilds everything. Any key that was never loaded, or whose file failed, looks up
 * as null.
 */
package com.syderio.slotfriends.res;

import android.content.res.AssetManager;

import com.syderio.casino.client.holdem.PKHoldemSocketApi;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.TextureData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.call.Callback;

/**
 * 资源管理，用于加载、卸载/回收资源。
 *
 */
public class GlobalResManager {

    /**
     * Built eagerly when the class initialises. getInstance and getInst return this same object,
     * though the public constructor still lets separate instances with their own maps exist.
     */
    private static GlobalResManager INSTANCE = new GlobalResManager();

    /**
     * Region maps share their keys with the textures map, which holds every loaded texture
     * (bundled, tiled, gift and avatar) so unloadRes can unload each one.
     */
    protected final Map<String, ITextureRegion> texturesRegions = new HashMap<String, ITextureRegion>();
    protected final Map<String, ITiledTextureRegion> tiledTextureRegions = new HashMap<String, ITiledTextureRegion>();
    protected final Map<String, ITexture> textures = new HashMap<String, ITexture>();

    /**
     * Descriptors read by load; load writes each image's width and height back into its
     * descriptor.
     */
    protected final List<TextureData> texture_datas = new ArrayList<TextureData>();
    protected final List<TextureData> tiledTexture_datas = new ArrayList<TextureData>();


    /**
     * This class puts no entries here itself; getConfig hands out whatever other code stores.
     */
    protected final Map<String, Object> configs = new HashMap<String, Object>();

    /**
     * Set after one full pass of load so that later calls skip loading; initConfigs clears it
     * again.
     */
    protected boolean loaded = false;

    public GlobalResManager() {
        initConfigs();
    }

    public static GlobalResManager getInstance() {
        return INSTANCE;
    }


    public static GlobalResManager getInst() {
        return INSTANCE;
    }

    protected void initConfigs() {
        // Resetting here makes a load after unloadRes rebuild every texture instead of seeing the
        // old true flag.
        loaded = false;

        texture_datas.add(new TextureData("back_btn.png", "slotfriends/images/back_btn.png"));
        texture_datas.add(new TextureData("main_bg_01.png", "slotfriends/images/main_bg_01.png"));
        texture_datas.add(new TextureData("main_bg_02.png", "slotfriends/images/main_bg_02.png"));
        texture_datas.add(new TextureData("main_bg_03.png", "slotfriends/images/main_bg_03.png"));
        texture_datas.add(new TextureData("main_bg_04.png", "slotfriends/images/main_bg_04.png"));
        texture_datas.add(new TextureData("main_bg_05.png", "slotfriends/images/main_bg_05.png"));
        texture_datas.add(new TextureData("main_bg_06.png", "slotfriends/images/main_bg_06.png"));
        texture_datas.add(new TextureData("slot_totalbet_bg.png", "slotfriends/images/slot_totalbet_bg.png"));
        texture_datas.add(new TextureData("player_sit.png", "slotfriends/images/player_sit.png"));
        texture_datas.add(new TextureData("player_bg.png", "slotfriends/images/player_bg.png"));
        texture_datas.add(new TextureData("player_avatar.png", "slotfriends/images/player_avatar.png"));
        texture_datas.add(new TextureData("stot_pan_bg.png", "slotfriends/images/stot_pan_bg.png"));
        texture_datas.add(new TextureData("slot_paytable.png", "slotfriends/images/slot_paytable.png"));
        texture_datas.add(new TextureData("slot_lines.png", "slotfriends/images/slot_lines.png"));
        texture_datas.add(new TextureData("slot_lines_bg.png", "slotfriends/images/slot_lines_bg.png"));
        texture_datas.add(new TextureData("gift.png", "slotfriends/images/gift.png"));
        texture_datas.add(new TextureData("slot_bet_bg.png", "slotfriends/images/slot_bet_bg.png"));
        texture_datas.add(new TextureData("slot_bet.png", "slotfriends/images/slot_bet.png"));
        texture_datas.add(new TextureData("slot_betmax.png", "slotfriends/images/slot_betmax.png"));
        texture_datas.add(new TextureData("slot_spin.png", "slotfriends/images/slot_spin.png"));

        texture_datas.add(new TextureData("message_bk.png", "slotfriends/images/message_bk.png"));
        texture_datas.add(new TextureData("btn.png", "slotfriends/images/btn.png"));

        texture_datas.add(new TextureData("slot_chat.png", "slotfriends/images/slot_chat.png"));
        texture_datas.add(new TextureData("chat_right.png", "slotfriends/images/chat_right.png"));
        texture_datas.add(new TextureData("chat_left.png", "slotfriends/images/chat_left.png"));

        texture_datas.add(new TextureData("chat_right_up.png", "slotfriends/images/chat_right_up.png"));
        texture_datas.add(new TextureData("chat_left_up.png", "slotfriends/images/chat_left_up.png"));



        tiledTexture_datas.add(new TextureData("loading.png", "slotfriends/images/loading.png", 8, 1));


    }


    /**
     * Gift and avatar textures sit in the same textures map, so they are unloaded here too and
     * will be downloaded again on next request.
     */
    public void unloadRes() {
        for (ITexture texture : textures.values()) {
            texture.unload();
        }
        textures.clear();
        texturesRegions.clear();
        tiledTextureRegions.clear();
        // Clearing the lists matters because initConfigs only appends; without it, each unload
        // would add every descriptor a second time.
        texture_datas.clear();
        tiledTexture_datas.clear();

        initConfigs();
    }


    public void load(BaseScene scene) {
        load(scene.getActivity().getTextureManager(), scene.getActivity().getAssets());
    }

    public void load(TextureManager textureManager, AssetManager assetManager) {
        // Locks on the instance, so two threads calling load cannot both find loaded false and
        // create duplicate textures.
        synchronized (this) {
            if (!loaded) {
                for (TextureData td : texture_datas) {
                    // A failing asset is logged and skipped, so the others still load; its key
                    // stays absent and its lookup returns null.
                    try {
                        ITexture t = new AssetBitmapTexture(textureManager, assetManager, td.getUrl(), TextureOptions.BILINEAR);
                        t.load();
                        // Plain descriptors take their size from the whole texture, whereas the
                        // tiled loop below reads it from the extracted tiled region.
                        td.setWidth(t.getWidth());
                        td.setHeight(t.getHeight());

                        ITextureRegion tr = TextureRegionFactory.extractFromTexture(t);
                        texturesRegions.put(td.getKey(), tr);
                        textures.put(td.getKey(), t);

                    } catch (IOException e) {
                        LogUtils.e(e);
                    }
                }

                for (TextureData td : tiledTexture_datas) {
                    try {
                        ITexture t = new AssetBitmapTexture(textureManager, assetManager, td.getUrl(), TextureOptions.BILINEAR);
                        t.load();

                        ITiledTextureRegion tr = TextureRegionFactory.extractTiledFromTexture(t, td.getTileColumns(), td.getTileRows());
                        td.setWidth(tr.getWidth());
                        td.setHeight(tr.getHeight());

                        tiledTextureRegions.put(td.getKey(), tr);
                        textures.put(td.getKey(), t);
                    } catch (IOException e) {
                        LogUtils.e(e);
                    }
                }
                // Set even when some files failed, so failed assets are not retried until
                // unloadRes runs.
                loaded = true;
            }
        }
    }




    /**
     * Returns null for a key that never loaded or was cleared.
     */
    public ITiledTextureRegion getTiledTextureRegion(String key) {
        return tiledTextureRegions.get(key);
    }

    public ITextureRegion getTextureRegion(String key) {

        return texturesRegions.get(key);
    }

    /**
     * 从网络下载礼物的图片，如果尚未下载的话
     */
    public void getGiftImage(final TextureManager textureManager, final int giftId, final Callback<ITextureRegion> callback) {
        // Gift 12 becomes "12@gift", a key that cannot clash with the bundled names such as
        // "gift.png" or with "<id>@avatar" keys.
        final String key = giftId + "@gift";
        // A cached region is returned at once on the calling thread; otherwise the callback runs
        // later from the download handler.
        ITextureRegion tr = getTextureRegion(key);
        if (tr != null) {
            callback.onCallback(tr);
        } else {
            SlotApi.getImageManager().loadImageFile(new QAsyncHandler<String>() {
                @Override
                public void onCompleted(int statusCode, final String Content, Object cookie) {
                    // Locking on textures and checking again covers two requests for the same gift
                    // that both missed the cache: the second one reuses the first one's region
                    // instead of creating a second texture.
                    synchronized (textures) {
                        if (textures.containsKey(key)) {
                            callback.onCallback(getTextureRegion(key));
                        } else {
                            try {
                                // Content is used as a local file path, and the opener lets the
                                // texture open that downloaded file itself.
                                ITexture mTexture = new BitmapTexture(textureManager, new IInputStreamOpener() {
                                    @Override
                                    public InputStream open() throws IOException {
                                        return new FileInputStream(Content);
                                    }
                                }, TextureOptions.BILINEAR);
                                mTexture.load();
                                ITextureRegion textureRegion = TextureRegionFactory.extractFromTexture(mTexture);
                                texturesRegions.put(key, textureRegion);
                                textures.put(key, mTexture);
                                callback.onCallback(textureRegion);
                            } catch (IOException e) {
                                LogUtils.e(e);
                            }
                        }
                    }
                }


                @Override
                public void onThrowable(Throwable t, Object cookie) {
                }
            }, getApi().getUserData().getGiftImageServer() + giftId + ".png", giftId, true);
        }

    }

    /**
     * 从网络下载用户的头像，如果尚未下载的话
     */
    public void getUserAvatarImage(final TextureManager textureManager, final long userId, final Callback<ITextureRegion> callback) {

        // User 42 maps to "42@avatar", the same key that unloadAvatar removes.
        final String key = userId + "@avatar";
        ITextureRegion tr = getTextureRegion(key);
        if (tr != null) {
            callback.onCallback(tr);
        } else {
            SlotApi.getImageManager().loadImageFile(new QAsyncHandler<String>() {
                @Override
                public void onCompleted(int statusCode, final String Content, Object cookie) {
                    // Same recheck under the textures lock as for gifts, so concurrent downloads
                    // of one avatar end with a single cached texture.
                    synchronized (textures) {
                        if (textures.containsKey(key)) {
                            callback.onCallback(getTextureRegion(key));
                        } else {
                            try {
                                ITexture mTexture = new BitmapTexture(textureManager, new IInputStreamOpener() {
                                    @Override
                                    public InputStream open() throws IOException {
                                        // Unlike the gift opener, a failure to open the file is
                                        // caught here, and null is returned instead of an
                                        // exception being thrown.
                                        InputStream is = null;
                                        try {
                                            is = new FileInputStream(Content);
                                        } catch (Throwable e) {
                                        }
                                        return is;
                                    }
                                }, TextureOptions.BILINEAR);
                                mTexture.load();
                                ITextureRegion textureRegion = TextureRegionFactory.extractFromTexture(mTexture);
                                texturesRegions.put(key, textureRegion);
                                textures.put(key, mTexture);
                                callback.onCallback(textureRegion);
                            } catch (IOException e) {
                                LogUtils.e(e);
                            }
                        }
                    }
                }

                @Override
                public void onThrowable(Throwable t, Object cookie) {
                }
            }, getApi().getUserData().getHeadImageServer() + userId, userId, true);
        }
    }

    /**
     * Both downloads read their server base URLs from the user data reached through this method.
     */
    protected PKHoldemSocketApi getApi() {
        return SlotApi.getApi();
    }

    /**
     * 注销用户的头像资源。
     */
    public void unloadAvatar(long userId) {

        // Does nothing when the avatar was never loaded. Otherwise it drops the region, unloads
        // the texture, and the next getUserAvatarImage call downloads it again.
        final String key = userId + "@avatar";
        ITextureRegion tr = getTextureRegion(key);
        if (tr != null) {
            texturesRegions.remove(key);
            ITexture texture = textures.remove(key);
            if (texture != null) {
                texture.unload();
            }
        }
    }


    /**
     * The cast is unchecked, so a type mismatch surfaces at the caller's assignment: a key holding
     * the Float -2f read into an Integer throws ClassCastException there. A missing key returns
     * null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getConfig(String key) {
        return (T) configs.get(key);
    }


}
