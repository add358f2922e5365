/*
 * Builds a tappable list of free-chip offers and places it inside the given FrameLayout, all
 * within the constructor. Each enabled offer appends a label to data and a Runnable to tasks keyed
 * by that label's index as a string, so a list position maps straight to its action. The offer
 * flags come from HoldemServerApi statics, and the Facebook entry is added only for guest users.
 * Tapping an item runs its action and shows a centered spinner for two seconds.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syderio.pokerking.BindFacebookActivity;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.PayUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeChipsHold {
	private boolean showTapjoy = false;
	private boolean showFyber = true;
	private boolean showSupersonic = true;
	/**
	 * data and tasks stay aligned: each task's key is the index of its label in data, written as a
	 * string.
	 */
	private List<String> data = new ArrayList<String>();
	private Map<String, Runnable> tasks = new HashMap<String, Runnable>();

	private Activity activity;
	private FrameLayout tapjoyView;
	private ListView listView;
	private ProgressBar progressBar;
	

	public FreeChipsHold( final Activity activity, FrameLayout view) {
		this.activity = activity;
		this.tapjoyView = view;
		
		// The next assignment sets showTapjoy to false, so the Tapjoy entry below is never added.
		this.showTapjoy = HoldemServerApi.showTapjoy && HoldemServerApi.enShowTapjoy;
		this.showFyber = HoldemServerApi.showFyber;
		this.showSupersonic = HoldemServerApi.showSupersonic;
		
		this.showTapjoy = false;

		if (showTapjoy) {
			data.add(Utils.getString(R.string.pay_tapjoy_text));
			// The key is taken right after the add, so it equals the new label's index; with
			// Fyber, Supersonic and a guest user, the keys are "0", "1" and "2".
			tasks.put(data.size() - 1 + "", new Runnable() {
				public void run() {
				}
			});
		}
		if (showFyber) {
			data.add(Utils.getString(R.string.pay_fyber_text));
			tasks.put(data.size() - 1 + "", new Runnable() {
				public void run() {
					PayUtil.showFyberOffer(activity);
				}
			});
		}
		if (showSupersonic) {
			data.add(Utils.getString(R.string.pay_supersonic_text));
			tasks.put(data.size() - 1 + "", new Runnable() {
				public void run() {
					PayUtil.showSupersonic(activity);
				}
			});
		}
		if (HoldemSocketApi.getInst().getUserData().isGuest()) {
			data.add(Utils.getString(R.string.facebook_connect) + "  " + Utils.getString(R.string.facebook_connect_summary));
			tasks.put(data.size() - 1 + "", new Runnable() {
				public void run() {
					Utils.startActivity(activity,BindFacebookActivity.class);
				}
			});
		}
		
		
		listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_expandable_list_item_1, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each entry in data was given a task with the same index, so the lookup finds a
				// Runnable for any position the adapter reports.
				tasks.get(position + "").run();
				// progressBar is assigned further down the constructor, but this handler runs only
				// on a tap after construction, so the field is set by then.
				progressBar.setVisibility(View.VISIBLE);
				// Hides the spinner after 2000 ms through the list view's message queue; each tap
				// schedules its own hide.
				listView.postDelayed(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				}, 2000l);

			}

		});

		// A large spinner that starts hidden and is centered through the CENTER_IN_PARENT rule of
		// the RelativeLayout.
		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleLarge);
		progressBar.setVisibility(View.GONE);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressParams);

		RelativeLayout layout = new RelativeLayout(activity);
		layout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Added after the list, so it draws on top of it.
		layout.addView(progressBar);

		// The list and spinner fill the supplied FrameLayout.
		tapjoyView.addView(layout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

}
