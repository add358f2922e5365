/*
 * A gift picker with a scrolling column of categories on the left and a scrolling grid of the
 * chosen category's gifts on the right. A loading animation shows until both are built. The
 * constructor starts doLoad on a background thread. The gift list is fetched once per process,
 * kept as JSON text in the static DATA, and parsed again in each build. Choosing a category
 * refills the grid and scrolls it to the start; choosing a gift emits onSelected with its
 * GiftData. The finished views are attached through scene.postRunnable rather than directly from
 * the loading path.
 */
package com.syderio.slotfriends.entity.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.ThreadUtil;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.entity.EmitterEntity;
import com.syderio.slotfriends.entity.GiftData;
import com.syderio.slotfriends.entity.GiftTypeData;
import com.syderio.slotfriends.entity.ScrollEntity;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;

public class GiftListView extends EmitterEntity {


	/**
	 * Raw response text shared by all instances, set in the request callback before loaded becomes
	 * true.
	 */
	public static String DATA;
	/**
	 * Once true, later instances skip the request and build straight from DATA.
	 */
	private static boolean loaded = false;
	private GGListView listView;
	private ScrollEntity scrollEntity;
	private GGGridView gridView;
	private BaseScene scene;
	/**
	 * Gifts grouped by classifyId; a category with no gifts has no key here.
	 */
	private Map<Integer,List<GiftData>> giftMaps = new HashMap<Integer,List<GiftData>>();
	private Map<Integer,GiftTypeData> giftTypeMaps = new HashMap<Integer,GiftTypeData>();
	private List<GiftTypeData> typeList = new ArrayList<GiftTypeData>();
	/**
	 * -1 means no category is chosen, which gives the grid zero cells.
	 */
	private int selectCatId = -1;
	private ScrollEntity giftScroll;

	private AnimatedSprite loading;

	public GiftListView(BaseScene scene, float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.scene = scene;
		loading = new AnimatedSprite(0, 0, SlotResManager.getInst().getTiledTextureRegion("loading.png"),scene.getVbom());
		loading.setPosition(getWidth()/2, getHeight()/2);
		loading.animate(100);
		attachChild(loading);
		ThreadUtil.backRun(new Runnable() {
			
			@Override
			public void run() {
				doLoad();
			}
		});
	}
	private void doLoad(){
		if (!loaded) {
			loadGiftList(new QAsyncHandler<JSONObject>() {
				
				@Override
				public void onThrowable(Throwable t, Object cookie) {
					
				}
				
				@Override
				public void onCompleted(int statusCode, JSONObject Content,
						Object cookie) {
					DATA = Content.toJSONString();
					loaded  = true;
					createListView();
				}
			});
		} else {
			createListView();
		}
	}
	protected void loadGiftList(QAsyncHandler<JSONObject> cb) {
		SlotApi.getApi().getGiftList(cb);
	}

	public void createListView(){
		final float pWidth = getWidth();
		final float pHeight = getHeight();
		// The maps and typeList are filled only here. Each call adds another copy of every
		// category to typeList.
		JSONObject json = JSON.parseObject(DATA);
        final JSONArray cats = json.getJSONArray("categorys");
        final JSONArray gifts = json.getJSONArray("gifts");
        for (int i = 0; i < cats.size(); i++) {
        	JSONObject item = cats.getJSONObject(i);
        	GiftTypeData gt = new GiftTypeData();
        	gt.id = item.getInteger("id");
        	gt.name = item.getString("name");
        	giftTypeMaps.put(gt.id, gt);
        	typeList.add(gt);
		}
        for (int i = 0; i < gifts.size(); i++) {
        	JSONObject t = gifts.getJSONObject(i);
        	GiftData gd = new GiftData();

        	// The category comes from classifyId, so two gifts with classifyId 3 land in one list
        	// under key 3.
        	gd.typeId = t.getInteger("classifyId");
        	gd.id = t.getInteger("id");
        	gd.name = t.getString("name");
        	gd.price = t.getInteger("price");
        	if(!giftMaps.containsKey(gd.typeId)){
        		giftMaps.put(gd.typeId, new ArrayList<GiftData>());
        	}
        	giftMaps.get(gd.typeId).add(gd);
		}
		// The column is 200 wide and anchored at its top-left corner, so its top edge sits at
		// pHeight.
		listView = new GGListView(0, pHeight, 200, pHeight);

		listView.setAnchorCenter(0, 1);
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return typeList.size();
			}

			@Override
			public Object getItem(int position) {
				return cats.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public IEntity getView(int position, IEntity convertView,
					IEntity parent) {
				GiftTypeData gt = typeList.get(position);
				// The first gift supplies the row's icon; a category without gifts gets id 0.
				List<GiftData> gl = giftMaps.get(gt.id);
				GiftCatItemView t = new GiftCatItemView(scene,gt,(gl == null || gl.isEmpty()) ? 0 : gl.get(0).id,200, 100);
				return t;
			}
		});
		// Builds the category rows now, which setSelectIndex(0) later reads.
		listView.getAdapter().notifyDataSetChanged();
		listView.on("onSelected", new EventCallback() {

			@Override
			public void onEvent(String event, Message message,
					Object... params) {
				// The selection is read from the list, not from the message.
				GiftCatItemView t = (GiftCatItemView) listView.getSelected();
				selectCatId = t.getType().id;
				// Rebuilds the grid for the new category, then moves its scroller back to the
				// start.
				gridView.getAdapter().notifyDataSetChanged();
				giftScroll.scrollToStart();
			}
		});
		scrollEntity = new ScrollEntity(0, pHeight, listView.getWidth(),pHeight, listView,scene);
		scrollEntity.setDirection(1);
		scrollEntity.setAnchorCenter(0, 1);
		
		
		// The grid starts 1 high and takes its real height from its rows on each rebuild.
		gridView = new GGGridView( scrollEntity.getWidth(), pHeight, pWidth - scrollEntity.getWidth(),1);
		
		gridView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				// Zero cells when no category is chosen or the chosen one has no gifts.
				return selectCatId == -1 || giftMaps.get(selectCatId) == null ? 0 : giftMaps.get(selectCatId)
						.size();
			}

			@Override
			public Object getItem(int position) {
				return gifts.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public IEntity getView(int position, IEntity convertView,
					IEntity parent) {
				GiftData item = giftMaps.get(selectCatId).get(
						position);
				GiftItemView t = new GiftItemView(scene,item);
				return t;
			}
		});
		gridView.getAdapter().notifyDataSetChanged();
		
		// The gift scroller fills the width to the right of the category column.
		giftScroll = new ScrollEntity(scrollEntity.getWidth(), pHeight, pWidth - scrollEntity.getWidth(),pHeight, gridView,scene);
		giftScroll.setDirection(1);
		giftScroll.setAnchorCenter(0, 1);
		
		
		// Must come after gridView and giftScroll exist, because the onSelected handler above uses
		// both. It selects the first category, which fills the grid.
		listView.setSelectIndex(0);
		
		gridView.on("onSelected", new EventCallback() {

			@Override
			public void onEvent(String event, Message tableMessage,
					Object... params) {
				// The grid's message carries the tapped cell, which is turned into the GiftData
				// this view emits to its own listeners.
				DataMessage dm = (DataMessage) tableMessage;
				GiftItemView itemView = (GiftItemView)dm.getData();
				emit("onSelected", itemView.getGiftData());
			}
		});
		
		// Only now is the loading animation swapped for the two scrollers.
		scene.postRunnable(new Runnable() {
			@Override
			public void run() {
				loading.detachSelf();
				attachChild(scrollEntity);
				attachChild(giftScroll);
			}
		});
	}

}
