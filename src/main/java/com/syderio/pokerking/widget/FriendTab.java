/*
 * Builds the friends screen: three swipeable pages (friend list, search, invite), each with a bar
 * button, plus a detail panel for the selected friend. The friend list loads its data once through
 * HoldemServerApi.findFriends, using a ViewHolder stored as the ListView's tag as both paging
 * state and response handler. The response is appended, sorted and redrawn on the UI thread.
 * FriendAdapter marks one row as selected, and drawing that row calls fillDetails to fill the
 * shared detail views. The remove and view-table buttons act on the same selected index. The
 * invite page is built lazily the first time it is selected.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.PkBitmapHolder;
import com.syderio.common.PokerCard;
import com.syderio.common.ThreadUtil;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.api.CacheUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendTab extends BaseTab {
	private Activity context;
	private FriendsHold friendsHold;
	private InviteFriendsHold inviteHold;
	private View friendList;
	private View friendSearch;
	private View inviteFriend;
	private View nofriendsFrame;

	public FriendTab(Activity context, View activity) {
		super(activity);
		this.context = context;
	}

	public FriendsHold getFriendsHold() {
		return friendsHold;
	}

	public InviteFriendsHold getInviteHold() {
		return inviteHold;
	}

	/**
	 * Page order in tabHolder must match the order of the addBarButton calls so that button index
	 * equals page index. FriendsHold must be created after friendList is inflated because its
	 * ListView field initializer searches friendList.
	 */
	public void show() {
		super.show();
		friendList = LayoutInflater.from(activity.getContext()).inflate(
				R.layout.friend_list, null);
		nofriendsFrame = (View) friendList.findViewById(R.id.nofriends_frame);
		TextView tv = (TextView) friendList.findViewById(R.id.inviteDetailTv);
		tv.setText(Html.fromHtml(Utils.getString(R.string.invite_detail)));
		friendSearch = LayoutInflater.from(activity.getContext()).inflate(
				R.layout.friend_search, null);
		inviteFriend = LayoutInflater.from(activity.getContext()).inflate(
				R.layout.invite_friend, null);
		tabHolder.addView(friendList);
		tabHolder.addView(friendSearch);
		tabHolder.addView(inviteFriend);
		addBarButton(true, R.string.friend_list);
		addBarButton(false, R.string.friend_search);
		addBarButton(false, R.string.invite_friends);
		friendsHold = new FriendsHold();
		friendList.scrollTo(0, 0);
		// The instance is not kept; it is only constructed against the search page.
		new SearchFriendHold(context, friendSearch);

	}

	/**
	 * Re-applies the current page without animation, scheduled from a background thread through
	 * Utils.postToUI.
	 */
	public void onResume() {
		ThreadUtil.backRun(Utils.postToUI(new Runnable() {

			@Override
			public void run() {
				tabHolder.setCurrentScreen(curChild, false);
			}
		}));
	}

	/**
	 * Position 2 is the invite page, the third view added in show(); it is created and initialised
	 * once, then reused on later visits.
	 */
	@Override
	protected void selectPage(View view, int position) {
		super.selectPage(view, position);
		if (position == 2) {
			if (inviteHold == null) {
				inviteHold = new InviteFriendsHold(context);
				inviteHold.init();
			}
		}

	}

	private class ItemHolder {
		private TextView userNameTv;
		private AvatarWidget userHead;
		private MyProgressBar lvBar;
		private TextView levelNum;
		private TextView selectedTag;
	}

	/**
	 * Row adapter over the loaded friend JSON objects. selecedIndex starts at 0, so the first
	 * friend is selected and its details are shown as soon as that row is drawn.
	 */
	public class FriendAdapter extends BaseAdapter {
		private List<JSONObject> list = new ArrayList<JSONObject>();
		private int selecedIndex = 0;

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows keep their ItemHolder in the view tag, so findViewById runs only when a
		 * row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ItemHolder h;
			if (v == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				v = inflater.inflate(R.layout.friend_item, null);
				h = new ItemHolder();
				h.userNameTv = (TextView) v.findViewById(R.id.user_name);
				h.userHead = (AvatarWidget) v.findViewById(R.id.user_head);
				h.lvBar = (MyProgressBar) v.findViewById(R.id.level_progress);
				h.levelNum = (TextView) v.findViewById(R.id.level_num);
				h.selectedTag = (TextView) v.findViewById(R.id.selected_tag);
				v.setTag(h);
			}

			JSONObject obj = list.get(position);
			h = (ItemHolder) v.getTag();
			h.userNameTv.setText(obj.getString("name").trim());
			h.userHead.setImageResource(R.drawable.person);
			// The placeholder image is set before the avatar id, so a recycled row never briefly
			// shows the previous friend's picture.
			h.userHead.setAvatarId(obj.getLong("uid"));
			double lv = obj.getDouble("level");
			// Shows the first decimal digit of the level, after rounding to hundredths. For lv =
			// 3.47: round(347.0) = 347, 347 / 10 = 34, 34 % 10 = 4, so the bar shows 4 and the
			// label reads "Lv.3".
			h.lvBar.setProgress((int) (Math.round(lv * 100) / 10 % 10));
			h.levelNum.setText("Lv." + (int) lv);

			// The detail panel is refilled every time the selected row is bound, not only when a
			// row is clicked.
			if (selecedIndex == position) {
				h.selectedTag.setVisibility(View.VISIBLE);
				fillDetails(obj);
				v.setBackgroundDrawable(new ColorDrawable(v.getResources()
						.getColor(R.color.friend_select_bg)));
			} else {
				h.selectedTag.setVisibility(View.INVISIBLE);
				v.setBackgroundDrawable(null);
			}
			return v;
		}

	}

	/**
	 * Holds the list view and the detail-panel views. The detail views are looked up from the
	 * tab's root view rather than from friendList.
	 */
	private class FriendsHold {
		private ListView lv = (ListView) friendList
				.findViewById(R.id.friendListView);
		private LinearLayout frame;
		private TextView handsPlayTv;
		private Button viewTableBtn;
		private Button removeFriendBtn;
		private TextView sitNgosTv;
		private TextView userCoinTv;
		private TextView userLocationTv;
		private ImageView carView1;
		private ImageView carView2;
		private ImageView carView3;
		private ImageView carView4;
		private ImageView carView5;
		private View footerView;
		private ViewGroup detailFrame;
		private FriendAdapter adapter;

		public FriendsHold() {
			lv.setBackgroundColor(0x00000000);
			lv.setCacheColorHint(0);
			lv.setFadingEdgeLength(0);
			lv.setDivider(new ColorDrawable(0x22ffffff));
			lv.setDividerHeight(1);
			frame = (LinearLayout) activity.findViewById(R.id.card_frame);
			handsPlayTv = (TextView) activity.findViewById(R.id.hands_played);
			viewTableBtn = (Button) activity.findViewById(R.id.viewTableBtn);
			removeFriendBtn = (Button) activity
					.findViewById(R.id.removeFriendBtn);
			sitNgosTv = (TextView) activity.findViewById(R.id.sit_ngos_won);
			userCoinTv = (TextView) activity.findViewById(R.id.user_coins);
			userLocationTv = (TextView) activity.findViewById(R.id.user_location);
			detailFrame = (ViewGroup) activity.findViewById(R.id.detailFrame);
			carView1 = (ImageView) frame.findViewById(R.id.user_card1);
			carView2 = (ImageView) frame.findViewById(R.id.user_card2);
			carView3 = (ImageView) frame.findViewById(R.id.user_card3);
			carView4 = (ImageView) frame.findViewById(R.id.user_card4);
			carView5 = (ImageView) frame.findViewById(R.id.user_card5);
			// The loading footer is added before setAdapter; older ListView versions accept
			// footers only before an adapter is set. It stays until the first response is handled.
			footerView = LayoutInflater.from(context).inflate(
					R.layout.loading_footer, null, false);
			lv.addFooterView(footerView);
			adapter = new FriendAdapter();
			lv.setAdapter(adapter);
			lv.setTag(new ViewHolder());
			// No header views are added, so the click position maps straight to the adapter index.
			// Redrawing then moves the highlight and refills the details.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter.selecedIndex = position;
					adapter.notifyDataSetChanged();
				}
			});

			lv.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					ViewHolder holder = (ViewHolder) view.getTag();
					if (!holder.isLoading && holder.hasMore) {
						// Fires when the last visible row is the last item, footer included. With
						// an empty list the footer alone satisfies this, so the first load starts
						// as soon as the list lays out. isLoading stops repeat calls while a
						// request is pending.
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							holder.isLoading = true;
							HoldemServerApi.getInstance().findFriends(
									1, holder);
						}
					}
					
				}
			});

			// Asks for confirmation in the user-info dialog and removes the friend only on
			// confirm. Any exception is swallowed, such as get(0) on an empty list.
			removeFriendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						final JSONObject obj = adapter.list
								.get(adapter.selecedIndex);
						Utils.showUserInfoMessage(context, obj.getLongValue("uid"),
								Utils.getString(R.string.remove_friend_title),
								null, null, new Runnable() {

									@Override
									public void run() {
										removeSelectFriend();
									}
								}, Utils.nullRun);

					} catch (Exception t) {
					}
				}
			});

			viewTableBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Needs a "tid" on the selected friend; "server" and "tid" are passed to
					// Utils.startGame to join that table.
					try {
						JSONObject obj = adapter.list.get(adapter.selecedIndex);
						if (obj == null || obj.getString("tid") == null) {
							return;
						}
						String serverId = obj.getString("server");
						String tableId = obj.getString("tid");
						Utils.startGame(context, serverId, tableId);
					} catch (Exception t) {
					}
				}
			});

		}

		/**
		 * The bounds check covers an index that no longer points at a friend. The row is removed
		 * by object rather than by index, so the list can change before the reply arrives.
		 * selecedIndex is left as is, so the next row moves into that slot and becomes selected.
		 */
		private void removeSelectFriend() {
			if (adapter.selecedIndex >= 0
					&& adapter.selecedIndex <= adapter.list.size() - 1) {
				final JSONObject obj = adapter.list.get(adapter.selecedIndex);
				HoldemServerApi.getInstance().removeFriend(
						obj.getLongValue("uid"), new QAsyncStringHandler() {

							@Override
							public void onThrowable(Throwable arg0, Object arg1) {
							}

							@Override
							public void onCompleted(int code, String arg1,
									Object arg2) {
								if (code == 200) {
									Utils.post(new Runnable() {
										@Override
										public void run() {
											adapter.list.remove(obj);
											adapter.notifyDataSetChanged();
										}
									});
								}

							}
						});
			}
		}

	}

	/**
	 * Fills the shared detail panel from one friend object and stores the object as the card
	 * frame's tag.
	 */
	private void fillDetails(JSONObject obj) {
		friendsHold.frame.setTag(obj);
		if (obj.getString("tid") != null) {
			friendsHold.viewTableBtn.setVisibility(View.VISIBLE);
		} else {
			friendsHold.viewTableBtn.setVisibility(View.GONE);
		}

		friendsHold.handsPlayTv.setText(obj.getString("played"));
		friendsHold.userLocationTv.setText(obj.getString("location"));
		friendsHold.userCoinTv.setText(NumberFormat.getNumberInstance().format(
				obj.getLong("coin")));
		DecimalFormat f = new DecimalFormat("#.##");
		// Rate is a fraction shown as a percentage with up to two decimals: 0.4567 becomes
		// "45.67%", 0.5 becomes "50%".
		friendsHold.sitNgosTv.setText(f.format(obj.getDouble("sitAGoRate")*100)
				+ "%");
		String bestHand = obj.getString("bestHand");
		if (!"None".equals(bestHand)) {
			// bestHand is a "|"-separated string with the five cards in fields 2 to 6, so it needs
			// at least seven fields. "None" clears all five card views to the empty card.
			String[] hands = bestHand.split("\\|");
			fillCardView(friendsHold.carView1, hands[2]);
			fillCardView(friendsHold.carView2, hands[3]);
			fillCardView(friendsHold.carView3, hands[4]);
			fillCardView(friendsHold.carView4, hands[5]);
			fillCardView(friendsHold.carView5, hands[6]);
		} else {
			fillCardView(friendsHold.carView1, null);
			fillCardView(friendsHold.carView2, null);
			fillCardView(friendsHold.carView3, null);
			fillCardView(friendsHold.carView4, null);
			fillCardView(friendsHold.carView5, null);
		}
		friendsHold.detailFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Each card view keeps its current PkBitmapHolder in its tag. The old holder is released
	 * before a new one is requested, so every requested() call is paired with a released() call
	 * when the card changes.
	 */
	private void fillCardView(ImageView iv, String card) {
		PkBitmapHolder pb = (PkBitmapHolder) iv.getTag();
		if (pb != null) {
			pb.released();
		}
		if (card == null) {
			pb = HoldemApplication.app.getPokerCard().getCard(PokerCard.NULL);
		} else {
			pb = HoldemApplication.app.getPokerCard().getCard(card);
		}
		iv.setTag(pb);
		pb.requested();
		iv.setImageBitmap(pb.getBitmap());
	}

	/**
	 * Paging state for the friend list and the handler for findFriends responses. It is stored as
	 * the ListView's tag so the scroll listener can reach it.
	 */
	private class ViewHolder implements QAsyncStringHandler {
		private int pageNo = 0;
		private boolean hasMore = true;
		private boolean isLoading = false;

		@Override
		public void onCompleted(int code, String response, Object params) {
				if (code == 200) {
					JSONObject obj = JSONObject.parseObject(response);
					final JSONArray dataList = obj == null ? null : obj.getJSONArray("data");
					// A reply without a "data" array goes through onThrowable, which clears
					// isLoading and leaves hasMore true, so scrolling to the end retries.
					if (dataList == null) {
						onThrowable(null, params);
						return;
					}
					// The raw response is cached under "friends" once it holds a friend list.
					CacheUtil.put("friends", response);

					final int len = dataList.size();
					// After one successful reply hasMore is false, so the scroll listener makes no
					// more requests.
					hasMore = false;
					// The three runnables are posted to the same view in order, so appending and
					// sorting finish before the footer is removed and before notifyDataSetChanged
					// runs.
					friendsHold.lv.post(new Runnable() {

						@Override
						public void run() {
					for (int i = 0; i < len; i++) {
						friendsHold.adapter.list
								.add(dataList.getJSONObject(i));
					}
					
					// Newest login first.
					Collections.sort(friendsHold.adapter.list, new Comparator<JSONObject>(){

						@Override
						public int compare(JSONObject o1, JSONObject o2) {
							long a = o1.getLongValue("lastlogin");
							long b = o2.getLongValue("lastlogin");
							// Orders by descending lastlogin: with 100 and 200 the comparison
							// returns 1 for (100, 200), placing 200 first; equal values keep their
							// order.
							return a < b ? 1 : (a > b ? -1 : 0);
						}
						
					});
						}
					});
					
					friendsHold.lv.post(new Runnable() {

						@Override
						public void run() {
							// Once the footer is removed, the "no friends" frame is shown if the
							// reply held no entries.
							friendsHold.lv.removeFooterView(friendsHold.footerView);
							if (friendsHold.adapter.list.size() == 0) {
								nofriendsFrame.setVisibility(View.VISIBLE);
							}
						}
					});

					isLoading = false;
					friendsHold.lv.post(new Runnable() {
						@Override
						public void run() {
							friendsHold.adapter.notifyDataSetChanged();
						}
					});

				}
		}

		@Override
		public void onThrowable(Throwable arg0, Object arg1) {
				isLoading = false;

		}

	}

}
