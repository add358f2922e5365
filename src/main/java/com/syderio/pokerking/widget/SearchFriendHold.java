/*
 * Drives a friend search panel: a button sends the trimmed key to HoldemServerApi.searchFriends,
 * and the result rows are shown in a ListView through FriendAdapter, with a loading footer while a
 * request is pending. Paging state lives in a SearchFriendsCallback kept as the list's tag. The
 * click handler replaces that callback for each search, and onScroll reads it to ask for the next
 * page. The user's own id label is visible only while the result list is empty, and tapping a row
 * opens a profile dialog.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendHold {
	private EditText searchKey;
	private Button searchBtn;
	private ListView searchList;
	private Activity context;
	private View friendSearch;
	private FriendAdapter adapter;
	private View footerView;
	private TextView idTv;

	public SearchFriendHold(final Activity context, View v) {
		this.context = context;
		this.friendSearch = v;
		this.searchKey = (EditText) friendSearch
				.findViewById(R.id.searchFriendKey);
		this.searchBtn = (Button) friendSearch.findViewById(R.id.searchBtn);
		this.searchList = (ListView) friendSearch
				.findViewById(R.id.friendListView);
		this.idTv = (TextView) this.friendSearch.findViewById(R.id.userId);
		this.idTv.setText(Utils.getString(R.string.your_id)
				+ HoldemServerApi.getInstance().getUserData().getUserId());
		footerView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.loading_footer, null, false);
		searchList.setBackgroundColor(0x00000000);
		searchList.setCacheColorHint(0);
		searchList.setFadingEdgeLength(0);
		searchList.setDivider(new ColorDrawable(0x22ffffff));
		searchList.setDividerHeight(1);
		searchList.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		{
			SearchFriendsCallback hold = new SearchFriendsCallback();
			hold.hasMore = false;
			hold.isLoading = false;
			searchList.setTag(hold);
		}
		adapter = new FriendAdapter();
		searchList.setAdapter(adapter);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideSoftInput(context);
				String key = searchKey.getText().toString().trim();
				// A blank or whitespace-only key sends nothing and leaves the current results in
				// place.
				if (!StringUtils.isBlank(key)) {
					// Each search gets a new callback, so replies still pending for an older key
					// write into the old object's flags. Their rows are dropped, since that
					// object is no longer the list's tag.
					SearchFriendsCallback hold = new SearchFriendsCallback();
					hold.hasMore = true;
					hold.isLoading = true;
					hold.key = key;
					hold.pageNo = 1;
					// Old rows are cleared and the footer is shown before the first page arrives.
					adapter.list.clear();
					footerView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					// The tag is swapped before the request is sent, and from then on onScroll
					// pages with this callback.
					searchList.setTag(hold);
					HoldemServerApi.getInstance().searchFriends(1, key, hold);
				}
			}
		});
		searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				SearchFriendsCallback holder = (SearchFriendsCallback) view
						.getTag();
				if (!holder.isLoading && holder.hasMore) {
					// This fires only when the last row, which is the footer, is on screen. For
					// example, 12 rows plus the footer give totalItemCount 13, so 5 visible rows
					// starting at row 8 trigger it. isLoading is set first, so later scroll events
					// in the same gesture do not request the same page again.
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						holder.isLoading = true;
						holder.pageNo++;
						footerView.setVisibility(View.VISIBLE);
						HoldemServerApi.getInstance().searchFriends(
								holder.pageNo, holder.key, holder);
					}
				}
			}
		});
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				// Shows the user's own id when there are no results, including right after a new
				// search clears the list.
				if (adapter.list.size() == 0) {
					SearchFriendHold.this.idTv.setVisibility(View.VISIBLE);
				} else {
					SearchFriendHold.this.idTv.setVisibility(View.GONE);
				}
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row sits at position list.size(), so this check keeps taps on it from
				// reaching list.get.
				if(SearchFriendHold.this.adapter.list.size() > position ){
					adapter.notifyDataSetChanged();
					final JSONObject obj = (JSONObject) SearchFriendHold.this.adapter.list.get(position);
					final PKWrapViewDialog dialog = new PKWrapViewDialog(SearchFriendHold.this.friendSearch.getContext());
					final UserProfileView msgView = new UserProfileView(SearchFriendHold.this.friendSearch.getContext());
					// The profile view is filled from the search row itself, so the uid and name
					// fields are first copied into it under the userId and screenName keys; the
					// row object keeps those extra keys afterwards.
					obj.put("userId", obj.getLong("uid"));
					obj.put("screenName", obj.getString("name"));
					msgView.fillUserInfo(obj);
					msgView.setCloseFun(new Runnable(){
						@Override
						public void run() {
							dialog.dismiss();				
						}
					});
					dialog.setMessageView(msgView);
					dialog.show();
				}
			}
		});
	}

	/**
	 * Rows are the raw JSON objects from search replies, and item ids are just positions.
	 */
	public class FriendAdapter extends BaseAdapter {
		private List<JSONObject> list = new ArrayList<JSONObject>();

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return this.list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Views are inflated once and then reused; the ItemHolder tag caches the child
			// lookups.
			if (v == null) {
				LayoutInflater inflater = LayoutInflater
						.from(SearchFriendHold.this.friendSearch.getContext());
				v = inflater.inflate(R.layout.friend_item, null);
				ItemHolder h = new ItemHolder();
				h.userNameTv = (TextView) v.findViewById(R.id.user_name);
				h.userHead = (AvatarWidget) v.findViewById(R.id.user_head);
				h.lvBar = (MyProgressBar) v.findViewById(R.id.level_progress);
				h.levelNum = (TextView) v.findViewById(R.id.level_num);
				h.selectedTag = (TextView) v.findViewById(R.id.selected_tag);
				v.setTag(h);
			}
			JSONObject obj = list.get(position);
			ItemHolder h = (ItemHolder) v.getTag();
			h.userNameTv.setText(obj.getString("name").trim());
			h.userHead.setImageResource(R.drawable.person);
			h.userHead.setAvatarId(obj.getLong("uid"));
			double lv = obj.getDouble("level");
			// The bar shows the first decimal digit of the level rounded to hundredths. For level
			// 3.47, round(347.0) gives 347, integer division by 10 gives 34, and 34 % 10 gives 4;
			// the label shows the integer part, Lv.3.
			h.lvBar.setProgress((int) (Math.round(lv * 100) / 10 % 10));
			h.levelNum.setText("Lv." + ((int) lv));	
				
			return v;
		}
	}

	private class ItemHolder {
		private TextView userNameTv;
		private AvatarWidget userHead;
		private TextView levelNum;
		private MyProgressBar lvBar;
		private TextView selectedTag;
	}

	/**
	 * Serves both as the reply handler for one search key and as the paging state that onScroll
	 * reads through the list's tag.
	 */
	private class SearchFriendsCallback implements QAsyncStringHandler {
		private String key;
		private int pageNo = 0;
		private boolean hasMore = false;
		private boolean isLoading = false;


		public void onCompleted(int statusCode, String content, Object cookie) {
			if (statusCode == 200) {
				// A reply for a key that a newer search has since replaced is dropped.
				if (SearchFriendHold.this.searchList.getTag() != this) {
					return;
				}
				JSONObject obj = JSONObject.parseObject(content);
				int page = obj.getIntValue("pageNo");
				int pageSize = obj.getIntValue("pageSize");
				JSONArray dataList = obj.getJSONArray("data");
				int len = dataList == null ? 0 : dataList.size();
				// After any successful reply hasMore stays false, so onScroll sends no further
				// page for this key.
				hasMore = false;
				isLoading = false;
				// UI changes are posted to the view so they run on its UI thread; the rows
				// themselves are appended before the post runs.
				SearchFriendHold.this.friendSearch.post(new Runnable() {
					public void run() {
						footerView.setVisibility(View.GONE);
					}
				});
				JSONObject jobj;
				for (int i = 0; i < len; i++) {
					jobj = dataList.getJSONObject(i);
					adapter.list.add(jobj);
				}
				// pageNo follows the page the server reports, so any next onScroll request would
				// ask for that value plus one.
				pageNo = page;
				isLoading = false;
				// An empty page changes nothing visible, so no refresh is posted.
				if (len != 0) {
					SearchFriendHold.this.searchList
							.post(new Runnable() {
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
				}
			}
		}

		/**
		 * On failure only the loading flag and the footer are reset; rows already shown stay, and
		 * no page is retried.
		 */
		public void onThrowable(Throwable t, Object cookie) {
			isLoading = false;
			Utils.post(new Runnable() {
				public void run() {
					footerView.setVisibility(View.GONE);
				}
			});
		}

	}

}
