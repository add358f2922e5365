/*
 * Shows a gift catalogue: a list of gift categories beside a four-column grid holding the gifts of
 * the selected category. When the dialog is about to appear it registers as an HTTP observer and
 * requests the gift list. onFinish stores the response in giftListData and posts an UpdateTask
 * that makes both adapters re-read it. Both adapters read the shared giftListData and
 * selectClassifyIndex, and a category click changes the index before refreshing the grid. Tapping
 * a gift opens a confirmation NormalDialog whose confirm button passes the gift ID to the
 * registered OnBuyGiftClickListener.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.api.GetGiftListAPI;
import com.syderio.pokerkingvip.api.GetGiftListAPI.GiftData;
import com.syderio.pokerkingvip.api.GetGiftListAPI.GiftListData;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnLeftClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnRightClickListener;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.view.PKButton;
import com.syderio.widget.NetworkImageView;
import com.syderio.widget.NetworkThumbView;
import com.google.android.photostream.UserTask;

import java.util.ArrayList;

public class GiftDialog extends ModalDialog implements HttpTaskObserver {
	/**
	 * Receives this dialog and the ID of the gift the user confirmed buying.
	 */
	public interface OnBuyGiftClickListener {
		void OnBuyClick(GiftDialog dlg, int giftID);
	}

	/**
	 * One request object is reused for every opening, and onFinish matches incoming tasks against
	 * it by identity.
	 */
	private GetGiftListAPI getGiftListAPI = new GetGiftListAPI();
	/**
	 * Stays null until the first response arrives, so every adapter count reads as zero until
	 * then.
	 */
	private GiftListData giftListData;
	/**
	 * Index into giftClassifyData, not a classifyID; it starts at the first category and changes
	 * only on a category click.
	 */
	private int selectClassifyIndex = 0;
	/**
	 * Field initializers run after the ModalDialog constructor has set mContext, so these asset
	 * loads can use it; releaseResource recycles all four bitmaps.
	 */
	private Bitmap dialogBackgroundBitmap = ActivityPositionUtil
			.getImageFromAssets(mContext, "gift_dialog/buy_gift_bg.png");
	private Bitmap dialogCloseNormalBitmap = ActivityPositionUtil
			.getImageFromAssets(mContext, "close_normal.png");
	private Bitmap dialogClosePressedBitmap = ActivityPositionUtil
			.getImageFromAssets(mContext, "close_pressed.png");
	private Bitmap classifyCellBitmap = ActivityPositionUtil
			.getImageFromAssets(mContext, "gift_dialog/classify_bk.png");
	/**
	 * Kept so that a second gift tap is ignored while its confirmation is still on screen.
	 */
	private NormalDialog buyGiftDialog;
	private GiftAdapter giftAdapter;
	private ClassifyAdapter classifyAdapter;
	private OnBuyGiftClickListener buyLs;

	class ClassifyAdapter extends BaseAdapter {
		private Context mClassifyContext;

		public ClassifyAdapter(Context ctx) {
			mClassifyContext = ctx;
		}

		/**
		 * Zero until data arrives, then one row per category.
		 */
		@Override
		public int getCount() {
			int count = 0;
			if (giftListData != null
					&& giftListData.giftClassifyData != null) {
				count = giftListData.giftClassifyData.length;
			}
			return count;
		}

		/**
		 * Items carry no object or ID here; the click handlers work from the row position instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cell the list hands back is reused instead of being built again.
			ClassifyCell cell = (ClassifyCell) convertView;

			if (cell == null) {
				cell = new ClassifyCell(mClassifyContext);
			}

			// The category's gifts are looked up by its classifyID, not by the row position.
			int classifyID = giftListData.giftClassifyData[position].classifyID;
			ArrayList<GiftData> list = giftListData.giftData.get(new Integer(
					classifyID));
			int giftID;
			if (list.size() > 0) {
				// the first gift of a category serves as its icon
				giftID = list.get(0).giftID;
				cell.setImageAndName(giftID,
						giftListData.giftClassifyData[position].classifyName);
			} else {
				// A category with no gifts shows gift ID 0 and no name.
				cell.setImageAndName(0, "");
			}
			return cell;
		}
	}

	/**
	 * Stacks a background image, the network-loaded category icon and the category name, each
	 * placed by an ActivityPositionUtil layout.
	 */
	class ClassifyCell extends RelativeLayout {
		private NetworkImageView cellImageV;
		private TextView classifyName;

		public ClassifyCell(Context context) {
			super(context);
			ImageView cellBgImgV = new ImageView(context);
			cellBgImgV.setImageBitmap(classifyCellBitmap);

			addView(cellBgImgV,
					ActivityPositionUtil
							.getGiftDialogClassifyCellBackgroundLayout());

			cellImageV = new NetworkImageView(context);
			cellImageV.placeholderLoading = R.drawable.placeholder_loading;
			cellImageV.placeholderError = R.drawable.placeholder_error;
			cellImageV.placeholderEmpty = R.drawable.placeholder_empty;
			addView(cellImageV,
					ActivityPositionUtil.getGiftDialogClassifyCellImageLayout());

			classifyName = new TextView(context);
			classifyName.setGravity(Gravity.CENTER);
			classifyName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ActivityPositionUtil.getGiftDialogClassifyFontSize());
			addView(classifyName,
					ActivityPositionUtil
							.getGiftDialogClassifyCellNameLayout());
		}

		/**
		 * The image URL is the server prefix followed by the ID, so gift 12 loads giftImageServer
		 * + "12.png".
		 */
		public void setImageAndName(int giftID, String name) {
			classifyName.setText(name);
			cellImageV.setImage(DataCenter.giftImageServer + giftID + ".png");
		}
	}

	class GiftAdapter extends BaseAdapter {
		private Context mGiftContext;

		public GiftAdapter(Context ctx) {
			mGiftContext = ctx;
		}

		/**
		 * Counts the gifts of the selected category: if selectClassifyIndex is 1 and that
		 * category's classifyID maps to five gifts, the grid gets five cells. Missing data,
		 * including no map entry for that classifyID, gives zero.
		 */
		@Override
		public int getCount() {
			int count = 0;
			if (giftListData != null
					&& giftListData.giftClassifyData != null
					&& giftListData.giftData != null) {
				int classifyID = giftListData.giftClassifyData[selectClassifyIndex].classifyID;
				if (giftListData.giftData.get(new Integer(classifyID)) != null) {
					count = giftListData.giftData.get(
							new Integer(classifyID)).size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftCell cell = (GiftCell) convertView;

			// A new GiftCell is built on every call and given a fixed grid cell size from
			// ActivityPositionUtil.
			GiftCell giftCell = new GiftCell(mGiftContext);
			// Resolves the selected category's gift list the same way getCount does, so position
			// stays inside it.
			ArrayList<GiftData> gdl = giftListData.giftData
					.get(giftListData.giftClassifyData[selectClassifyIndex].classifyID);
			giftCell.setGiftIDAndName(gdl.get(position).giftID,
					gdl.get(position).giftName, gdl.get(position).giftPrize);
			GridView.LayoutParams l = new GridView.LayoutParams(
					ActivityPositionUtil.getGiftDialogGiftImageWidth(),
					ActivityPositionUtil.getGiftDialogGiftImageHeight());
			giftCell.setLayoutParams(l);
			cell = giftCell;
			return cell;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Shows one gift as its image, with its name and price placed by ActivityPositionUtil layouts.
	 */
	class GiftCell extends RelativeLayout {

		private NetworkImageView cellImageV;
		private TextView cellTxt;
		private TextView dollarTxt;

		public GiftCell(Context context) {
			super(context);
			cellImageV = new NetworkImageView(context);
			cellImageV.placeholderLoading = R.drawable.placeholder_loading;
			cellImageV.placeholderError = R.drawable.placeholder_error;
			cellImageV.placeholderEmpty = R.drawable.placeholder_empty;
			addView(cellImageV,
					ActivityPositionUtil
							.getGiftDialogGridViewImageLayout());

			cellTxt = new TextView(context);
			cellTxt.setGravity(Gravity.CENTER);
			cellTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ActivityPositionUtil.getGiftDialogGiftFontSize());
			addView(cellTxt,
					ActivityPositionUtil
							.getGiftDialogGridViewNameLayout());

			dollarTxt = new TextView(context);
			dollarTxt.setGravity(Gravity.CENTER);
			dollarTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ActivityPositionUtil.getGiftDialogGiftFontSize());
			addView(dollarTxt,
					ActivityPositionUtil
							.getGiftDialogGridViewPriceLayout());
		}

		public void setGiftIDAndName(int giftID, String name, int prize) {
			cellImageV.setImage(DataCenter.giftImageServer + giftID + ".png");
			cellTxt.setText(name);
			// The price goes through PKUtility.getDollarString, the same formatting the
			// confirmation message uses.
			dollarTxt.setText(PKUtility.getDollarString(prize));
		}
	}

	public GiftDialog(Context context) {
		super(context);
		NetworkThumbView.init(context);
	}

	public void setOnBuyClickListener(OnBuyGiftClickListener ls) {
		buyLs = ls;
	}

	/**
	 * Builds the whole dialog content each time it is shown: background, category list, gift grid
	 * and close button, all positioned by ActivityPositionUtil layouts.
	 */
	protected View getDialogView() {

		RelativeLayout dialogBaseLayout = new RelativeLayout(mContext);

		ImageView bgImgV = new ImageView(mContext);
		bgImgV.setBackgroundDrawable(new BitmapDrawable(dialogBackgroundBitmap));
		dialogBaseLayout.addView(bgImgV,
				ActivityPositionUtil.getGiftDialogLayout());

		ListView classifyListView = new ListView(mContext);
		classifyListView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// A zero cache colour hint keeps the transparent list from being filled with a solid
		// colour while it scrolls.
		classifyListView.setCacheColorHint(0);
		// Zero divider height lets the category cells sit directly against each other.
		classifyListView.setDividerHeight(0);
		classifyAdapter = new ClassifyAdapter(mContext);
		classifyListView.setAdapter(classifyAdapter);
		classifyListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view,
					int position, long id) {
				// Only the grid depends on the selection, so only its adapter is refreshed.
				selectClassifyIndex = position;
				giftAdapter.notifyDataSetChanged();
			}
		});
		dialogBaseLayout.addView(classifyListView,
				ActivityPositionUtil
						.getGiftDialogClassifyListLayout());

		GridView giftGridView = new GridView(mContext);
		giftGridView.setColumnWidth(ActivityPositionUtil
				.getGiftDialogColumnSize());
		giftGridView.setNumColumns(4);
		giftGridView.setVerticalSpacing(ActivityPositionUtil
				.getGiftDialogSpaceSize());
		giftGridView.setHorizontalSpacing(ActivityPositionUtil
				.getGiftDialogSpaceSize());
		giftAdapter = new GiftAdapter(mContext);
		giftGridView.setAdapter(giftAdapter);
		giftGridView
				.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> av, View v,
							final int position, long id) {
						// Ignores taps while a confirmation from an earlier tap is still showing,
						// so confirmations never stack.
						if (buyGiftDialog != null && buyGiftDialog.isShowing)
							return;
						int classifyID = giftListData.giftClassifyData[selectClassifyIndex].classifyID;
						GiftData gd = giftListData.giftData
								.get(new Integer(classifyID)).get(position);
						// Copied into a final local so that the confirm listener sends this gift's
						// ID even if the selection changes later.
						final int giftID = gd.giftID;
						buyGiftDialog = new NormalDialog(
								mContext,
								mContext.getResources().getString(
										R.string.buy_gift_confirm_title),
								gd.giftName
										+ "\n"
										+ PKUtility.getDollarString(gd.giftPrize),
								mContext.getResources().getString(
										R.string.buy_gift_confirm_ok),
								mContext.getResources().getString(
										R.string.buy_gift_confirm_cancel));

						buyGiftDialog
								.setLeftListener(new OnLeftClickListener() {
									@Override
									public void OnLeftClick(NormalDialog v) {
										// Confirm closes the confirmation first and then reports
										// the purchase; with no listener registered nothing more
										// happens.
										v.dismissDialog();
										if (buyLs != null)
											buyLs.OnBuyClick(GiftDialog.this,
													giftID);
									}
								});
						buyGiftDialog
								.setRightListener(new OnRightClickListener() {

									@Override
									public void OnRightClick(NormalDialog v) {
										// Cancel closes the confirmation without any purchase
										// callback.
										v.dismissDialog();
									}
								});
						buyGiftDialog.showDialog();
					}
				});
		dialogBaseLayout.addView(giftGridView,
				ActivityPositionUtil
						.getGiftDialogGridViewLayout());

		PKButton closeBtn = new PKButton(mContext);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through dismissDialog, which posts the dismissal through a task instead of
				// closing at once.
				dismissDialog();
			}
		});

		closeBtn.setNormalDrawable(new BitmapDrawable(dialogCloseNormalBitmap));
		closeBtn.setPressedDrawable(new BitmapDrawable(
				dialogClosePressedBitmap));
		dialogBaseLayout.addView(closeBtn,
				ActivityPositionUtil.getGiftDialogCloseButtonLayout());

		return dialogBaseLayout;
	}

	protected void dialogWillAppear() {
		super.dialogWillAppear();
		// The observer is added before the request starts so that its completion is not missed.
		HttpTaskLib.getInstance().addObserver(this);
		getGiftListAPI.getGiftList(DataCenter.session, DataCenter.profile.userID);
	}

	protected void dialogWillDiaappear() {
		super.dialogWillDiaappear();
		// Removing the observer and aborting the request keeps a late response from updating the
		// closed dialog.
		HttpTaskLib.getInstance().removeObserver(this);
		getGiftListAPI.abort();
	}

	/**
	 * Runs from ModalDialog's dismiss listener and recycles the four bitmaps loaded by the field
	 * initializers.
	 */
	@Override
	protected void releaseResource() {
		super.releaseResource();
		recyleBitmap(dialogBackgroundBitmap);
		recyleBitmap(dialogCloseNormalBitmap);
		recyleBitmap(dialogClosePressedBitmap);
		recyleBitmap(classifyCellBitmap);
	}

	/**
	 * A failed request changes nothing, so the dialog keeps the data it already had, or stays
	 * empty.
	 */
	@Override
	public void onFailed(HttpTask task) {
	}

	@Override
	public void onFinish(HttpTask task) {
		// The observer library can report tasks other than this one, so only this dialog's own
		// request is handled.
		if (task == getGiftListAPI) {
			giftListData = getGiftListAPI.getGiftListData();
			UpdateTask updateTask = new UpdateTask(mContext);
			// "update_all" refreshes both adapters, because a new response can change both the
			// categories and the gifts.
			updateTask.execute("update_all");
		}
	}

	// refreshes the adapters on the UI thread after the gift list arrives
	private class UpdateTask extends UserTask<Object, Object, View> {
		/**
		 * Set in doInBackground and read in onPostExecute; this dialog only ever sends
		 * "update_all".
		 */
		String cmd;
		
		/**
		 * The context argument is not used.
		 */
		public UpdateTask(Context context) {
			
		}

		@Override
		public View doInBackground(Object... params) {
			Object[] obj = params;
			cmd = (String) obj[0];
			return null;
		}

		@Override
		public void onPostExecute(View v) {
			if (cmd.equals("update_all")) {
				giftAdapter.notifyDataSetChanged();
				classifyAdapter.notifyDataSetChanged();
			}else if(cmd.equals("update_gift")){
				giftAdapter.notifyDataSetChanged();
			}else if (cmd.equals("update_classify")){
				classifyAdapter.notifyDataSetChanged();
			}
		}
	}
}
