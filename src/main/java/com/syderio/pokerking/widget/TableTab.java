/*
 * Builds the lobby's table tabs. Four pages, each inflated from table_list and tagged with a room
 * id "1" to "4", are added to a HorizontalPager, and a row of tab labels with matching indexes is
 * added to the tab widget, with a selector image animated under the chosen label. show() must run
 * before anything else, since it looks up the views every other method uses. Each page's list is
 * set up only when that page is first selected: loadTable shows any cached tables, then requests
 * fresh ones through TableHandler. Adapters created so far are kept in adapterList so the
 * hide-full checkbox can update them all, and the chosen tab index is stored through
 * setSelectTableType.
 */
package com.syderio.pokerking.widget;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.HoldemTableActivity;
import com.syderio.pokerking.api.CacheUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableTab implements com.syderio.pokerking.widget.page.HorizontalPager.OnScrollListener,
		View.OnClickListener {
	private com.syderio.pokerking.widget.page.HorizontalPager tabHolder;
	private LinearLayout tabWidget;
	private ImageView tabSelector;
	private HoldemApplication app;
	private HoldemTableActivity activity;
	private View tinyTable;
	private View smallTable;
	private View mediumTable;
	private View bigTable;
	private Set<HoldemTableAdapter> adapterList = new HashSet<HoldemTableAdapter>();

	public TableTab(HoldemApplication application, HoldemTableActivity activity) {
		this.app = application;
		this.activity = activity;
	}

	public void show() {
		this.tabSelector = (ImageView) this.activity.findViewById(R.id.TabSelector);
		this.tabWidget = (LinearLayout) this.activity.findViewById(R.id.TabWidget);
		
		// The view tags are the room ids that loadTable uses for the cache key and for the
		// table-list request.
		tinyTable = LayoutInflater.from(this.activity).inflate(
				R.layout.table_list, null);
		tinyTable.setTag("1");
		smallTable = LayoutInflater.from(this.activity).inflate(
				R.layout.table_list, null);
		smallTable.setTag("2");
		mediumTable = LayoutInflater.from(this.activity).inflate(
				R.layout.table_list, null);
		mediumTable.setTag("3");
		bigTable = LayoutInflater.from(this.activity).inflate(
				R.layout.table_list, null);
		bigTable.setTag("4");
		tabHolder = (com.syderio.pokerking.widget.page.HorizontalPager) this.activity
				.findViewById(R.id.TabHolder);
		tabHolder.addOnScrollListener(this);
		tabHolder.addView(tinyTable);
		tabHolder.addView(smallTable);
		tabHolder.addView(mediumTable);
		tabHolder.addView(bigTable);
		addBarButton(true, R.string.table_tiny);
		addBarButton(false, R.string.table_small);
		addBarButton(false, R.string.table_medium);
		addBarButton(false, R.string.table_big);
		// Selector sizing is posted after the labels are added, since it divides the widget's
		// width by its label count.
		initSelector();
		this.startSelect();
		final CheckBox hidefull = (CheckBox) this.activity
				.findViewById(R.id.cb_hidefull);
		// The checkbox starts from the stored setting. Each change is stored and pushed to every
		// adapter created so far, under the set's lock.
		hidefull.setChecked(HoldemServerApi.getInstance().isHideFull());
		hidefull
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						HoldemServerApi.getInstance().setHideFull(isChecked);
						synchronized (TableTab.this.adapterList) {
							for (HoldemTableAdapter adapter : TableTab.this.adapterList) {
								adapter.setHidefull(isChecked);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	private void startSelect() {
		final int selectId = HoldemServerApi.getInstance().getSelectTableType();
		// curChild starts at 0, so onScreenSwitched(0) would not select page 0, and that page is
		// loaded directly instead. Any other stored index is set on the pager in a posted
		// runnable, after the views just added are in place.
		if(selectId == 0){
			this.loadTable(tabHolder.getChildAt(0));
		}else{
			this.tabHolder.post( new Runnable(){
				public void run() {
					TableTab.this.tabHolder.setCurrentScreen(selectId, true);
				}});
		}
	}

	private void addBarButton(boolean isSelected, int titleId) {
		// A width of 0 with weight 1 splits the widget's width evenly among the labels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		TextView textView = new TextView(this.tabWidget.getContext());
		float textSize = this.tabWidget.getContext().getResources()
		.getDimension(R.dimen.big_button_font_size);
		textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setText(titleId);
		textView.setGravity(Gravity.CENTER);
		textView.setFocusable(true);
		textView.setOnClickListener(this);
		this.tabWidget.addView(textView, layoutParams);
		// The tag is the label's index among the widget's children. It matches the label's page
		// because labels and pages are added in the same order, and onClick reads it back.
		Integer  tagIndex = Integer.valueOf(this.tabWidget.getChildCount() - 1);
		textView.setTag(tagIndex);
		textView.getPaint().setFakeBoldText(true);
		if (isSelected) {
			textView.setTextColor(activity.getResources().getColor(R.color.red));
		}
	}

	private void initSelector() {
		this.tabSelector.clearAnimation();
		this.tabWidget.requestLayout();
		LinearLayout widget = this.tabWidget;
		Adjusted adjuster = new Adjusted();
		widget.post(adjuster);
	}
	public void onScreenSwitched(int screen) {
		// Switching to the page that is already current does nothing, so repeated callbacks for
		// one page do not reload it or re-animate the selector.
		if (screen != curChild) {
			View tabView = this.tabWidget.getChildAt(screen);
			selectPage(tabView, screen);
		}
		curChild = screen;
	}

	private int curChild;

	@Override
	public void onScroll(int scrollX) {
	}

	public void onViewScrollFinished(int currentPage) {
		this.onScreenSwitched(currentPage);
	}

	/**
	 * Sizes the selector image to one label's share of the widget and to the widget's full height.
	 * A widget 720 pixels wide with four labels gives a selector 180 pixels wide.
	 */
	private class Adjusted implements Runnable {
		public void run() {
			Rect rect = new Rect();
			TableTab.this.tabWidget.getHitRect(rect);
			int i = rect.right - rect.left;
			int j = TableTab.this.tabWidget.getChildCount();
			int k = i / j;
			i = rect.bottom - rect.top;
			ImageView selector = TableTab.this.tabSelector;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					k, i);
			selector.setLayoutParams(layoutParams);
		}
	}

	private void selectPage(View tabView, int screen) {
		// Loads the page if that has not been done yet and stores its index, then recolors the
		// labels and moves the selector to the chosen label.
		loadTable(tabHolder.getChildAt(screen));
		HoldemServerApi.getInstance().setSelectTableType(screen);
		MatrixAnimation currentAnimation = (MatrixAnimation) tabSelector
				.getAnimation();
		Rect rect = new Rect();
		Matrix targetMatrix = new Matrix();
		tabView.getHitRect(rect);
		int count = tabWidget.getChildCount();
		TextView tp = null;
		for (int i = 0; i < count; i++) {
			tp = (TextView) tabWidget.getChildAt(i);
			if(i ==4){
				tp.setTextColor(tabView.getResources().getColor(R.color.vipcolor));
			}else{
				tp.setTextColor(tabView.getResources().getColor(android.R.color.white));
			}
		}
		((TextView) tabView).setTextColor(activity.getResources().getColor(
				R.color.red));
		// The target is a pure translation to the label's top-left corner within the widget.
		targetMatrix.postTranslate(rect.left, rect.top);

		MatrixAnimation animation = null;
		Matrix startMatrix = new Matrix();
		// The first move starts from the identity matrix. Later moves start from the values
		// reported by the current animation's getCurrentValues.
		if (currentAnimation == null) {// first start
			animation = new MatrixAnimation(startMatrix, targetMatrix);
			animation.setDuration(300);
			animation.setFillAfter(true);
			tabSelector.startAnimation(animation);
		} else {
			float[] targetValues = new float[9];
			targetMatrix.getValues(targetValues);
			animation = new MatrixAnimation(currentAnimation.getCurrentValues(),
					targetValues);
		}

		animation.setDuration(300);
		animation.setFillAfter(true);
		// setFillAfter keeps the selector at the target once the animation ends.
		tabSelector.startAnimation(animation);

	}

	
	public void onClick(View v) {
		int i = ((Integer) v.getTag()).intValue();
		// A tap on the current tab does nothing. Otherwise the pager scrolls, and the tab is
		// selected at once without waiting for the scroll to finish.
		if (this.tabHolder.getCurrentScreen() != i) {
			this.tabHolder.setCurrentScreen(i, true);
			selectPage(v, i);
		}
	}

	private void loadTable(View tableView) {
		ProgressBar pBar = (ProgressBar) tableView
				.findViewById(R.id.progressBar);
		// The "inited" tag on the page's progress bar marks a page already set up, so its adapter,
		// listeners and first request are made only once.
		if (!"inited".equals(pBar.getTag())) {
			pBar.setTag("inited");
			final ListView tableList = (ListView) tableView
					.findViewById(R.id.holdem_tables);
			tableList.setBackgroundColor(0x00000000);
			tableList.setCacheColorHint(0);
			tableList.setFadingEdgeLength(0);
			tableList.setDivider(new ColorDrawable(0x22ffffff));
			tableList.setDividerHeight(1);

			final HoldemTableAdapter adapter = new HoldemTableAdapter(tableList);
			synchronized (this.adapterList) {
				this.adapterList.add(adapter);
			}
			tableList.setAdapter(adapter);
			this.adapterList.add(adapter);
			adapter.setHidefull(HoldemServerApi.getInstance().isHideFull());
			// A tap reads the table id and seat count from the adapter's data at that position and
			// starts a game at that table.
			tableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					JSONObject obj = (JSONObject) adapter.getData().get(
							position);
					int tableId = obj.getIntValue("tableId");
					int seatMax = obj.getIntValue("seatMax");
					TableTab.this.activity.startGame(tableId, seatMax, false);
					HoldemServerApi.getInstance().setGameBackShowTable(true);
				}
			});

			// Cached tables for this room are shown at once with the progress bar hidden. A fresh
			// request is sent either way, and its reply can replace them.
			CacheUtil.CacheVal val = CacheUtil.get("room" + tableView.getTag());
			if (val != null) {
				pBar.setVisibility(View.INVISIBLE);
				List<JSONObject> list = (List<JSONObject>) val.getValue();
				this.fillTableList(tableList, list);
			}
			HoldemServerApi.getInstance().getTableList("" + tableView.getTag(),
					new TableHandler("" + tableView.getTag(), tableList, pBar));
		}
	}

	private void fillTableList(final ListView tableList,final List<JSONObject> list) {
		// The data is set in a runnable posted to the list, so it runs on the list's UI thread
		// whatever thread calls this method.
		tableList.post(new Runnable() {
			public void run() {
				HoldemTableAdapter adapter = (HoldemTableAdapter) tableList
						.getAdapter();
				adapter.setData(list);
			}
		});
	}

	/**
	 * Handles one table-list request for one page, keeping that page's list, progress bar and room
	 * id.
	 */
	final class TableHandler implements QAsyncStringHandler {
		final ListView tableList;
		final ProgressBar pBar;
		final String roomId;

		public TableHandler(String roomId, ListView listView,
				ProgressBar progressBar) {
			this.tableList = listView;
			this.pBar = progressBar;
			this.roomId = roomId;
		}

		public void onCompleted(int statusCode, String content, Object cookie) {
			// A reply other than 200 only hides the progress bar; any rows already shown stay.
			if (statusCode != 200) {
				Utils.post(new Runnable() {
					public void run() {
						pBar.setVisibility(View.INVISIBLE);
					}
				});

			} else {
				try {
					JSONObject obj = JSONObject.parseObject(content);
					JSONArray dataArray = obj.getJSONArray("data");
					List<JSONObject> list = new ArrayList<JSONObject>();
					for (int i = 0; i < dataArray.size(); i++) {
						JSONObject table = dataArray.getJSONObject(i);
						list.add(table);
					}
					// The list is cached under the room the reply names. If that room is not this
					// page's room, the reply is only cached and not shown. If the reply names no
					// room, the rows go to this page.
					String room = obj.getString("room");
					if (room != null) {
						CacheUtil.putNoOver("room" + room, list);
						if (!room.equals(this.roomId)) {
							return;
						}
					}
					TableTab.this.fillTableList(this.tableList, list);
					Utils.post(new Runnable() {
						public void run() {
							pBar.setVisibility(View.INVISIBLE);
						}
					});
				} catch (Throwable e) {
					// Any parse error, such as a reply without a data array, ends in onThrowable,
					// which hides the progress bar.
					onThrowable(e, cookie);
				}
			}
		}

		public void onThrowable(Throwable t, Object cookie) {
			this.tableList.post(new Runnable() {
				public void run() {
					pBar.setVisibility(View.INVISIBLE);
				}
			});
		}

	}
}
