/*
 * Builds the chips screen as a set of optional pages (PayPal, checkout, Tapjoy offers, VIP
 * purchase, MyCard), chosen by flags read after HoldemSocketApi.calShowPaypal(). Each page added
 * to tabHolder gets a bar button in the same order and stores its index in a matching _*_id field;
 * absent pages keep -1. Purchase pages share one PkPaypalBill setup path that wires the grid,
 * progress bar and VIP buttons before calling init(). Page selection, tab colour and the Back key
 * consult these index fields.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.billing.PkPaypalBill;
import com.syderio.pokerkingprovip.R;

public class GetChipsTab extends BaseTab {
	private FreeChipsHold chipsHold;
	private FrameLayout mycardView;
	private View paypalView;
	private View buyVipView;
	private FrameLayout tapjoyView;
	private MycardHold mycardHold;
	private boolean showMycard = false;
	private boolean showTapjoy = true;
	private boolean showPaypal = false;
	private boolean showCheckout = true;
	private PkPaypalBill bill;
	private ProgressBar paypalBar;
	private ProgressBar checkoutBar;
	private Button buyVip;
	private Button buyVip2;
	private Button buyVip3;
	private GridView listView; 
	private View checkoutView;
	private Activity context;
	/**
	 * Page indices assigned in show(); -1 means the page was not added.
	 */
	private int _paypal_id=-1;
	private int _tapjoy_id=-1;
	private int _sponsor_id=-1;
	private int _supersonic_id=-1;
	private int _buyvip_id=-1;
	private int _mycard_id=-1;
	private int _checkout_id=-1;

	public GetChipsTab(Activity context, View activity) {
		super(activity);
		this.context = context;
	}


	/**
	 * Indices are handed out in add order. For example, with PayPal off, checkout on and MyCard
	 * off: checkout 0, Tapjoy 1, VIP 2, MyCard -1. Tapjoy is always added, so any VIP or MyCard
	 * page comes after it.
	 */
	public void show() {
		super.show();
		HoldemSocketApi.getInst().calShowPaypal();
		showPaypal = HoldemServerApi.showPaypal;
		showCheckout= HoldemServerApi.showCheckout;
		showMycard = HoldemServerApi.showMyCard;
		paypalView = LayoutInflater.from(activity.getContext()).inflate(
				R.layout.paypal_buy, null);
		buyVipView = LayoutInflater.from(activity.getContext()).inflate(
				R.layout.buyvip, null);
		
		tapjoyView = new FrameLayout(activity.getContext());
		int _id=0;
		if (showPaypal) {
			tabHolder.addView(paypalView);
			_paypal_id = _id++;
			
		}
		if (showCheckout) {
			checkoutView = LayoutInflater.from(activity.getContext()).inflate(
					R.layout.paypal_buy, null);
			tabHolder.addView(checkoutView);
			_checkout_id=_id++;
		}
		
		if (showTapjoy) {
			tabHolder.addView(tapjoyView);
			_tapjoy_id= _id++;
			chipsHold = new FreeChipsHold(context, tapjoyView);

		}
		
		
		if(showPaypal||showCheckout) {
			tabHolder.addView(buyVipView);
			_buyvip_id=_id++;
		}

		
		if (showPaypal) {
			addBarButton(true, R.string.pay_paypal);
		}
		
		if (showCheckout) {
			addBarButton(true, R.string.pay_checkout);
		}
		
		if (showTapjoy) {
			addBarButton(false, R.string.pay_tapjoy);
		}

		
		if(showPaypal||showCheckout) {
			addBarButton(false, R.string.vip);
		}

		if (showMycard) {
			mycardView = new FrameLayout(activity.getContext());
			mycardHold = new MycardHold(activity.getContext(), mycardView);
			tabHolder.addView(mycardView);
			addBarButton(false, R.string.mycard);
			_mycard_id=_id++;
		}
		// When checkout is also shown, the VIP buttons are wired only to the checkout bill.
		// initCheckout runs later and overwrites bill and listView, so both fields end up pointing
		// at the checkout objects.
		if(showPaypal) {
			if(!showCheckout) {
				TextView tp = (TextView) tabWidget.getChildAt(_buyvip_id);
				tp.setTextColor(tp.getResources().getColor(R.color.vipcolor));
				buyVip = (Button) buyVipView
						.findViewById(R.id.buyVipBtn);
				buyVip2 = (Button) buyVipView
						.findViewById(R.id.buyVipBtn2);
				buyVip3 = (Button) buyVipView
						.findViewById(R.id.buyVipBtn3);
			}
			paypalBar=(ProgressBar) paypalView.findViewById(R.id.progressBar);
			initPaypal();
		}
		
		if(showCheckout) {
			TextView tp = (TextView) tabWidget.getChildAt(_buyvip_id);
			tp.setTextColor(tp.getResources().getColor(R.color.vipcolor));
			buyVip = (Button) buyVipView
					.findViewById(R.id.buyVipBtn);
			buyVip2 = (Button) buyVipView
					.findViewById(R.id.buyVipBtn2);
			buyVip3 = (Button) buyVipView
					.findViewById(R.id.buyVipBtn3);
			checkoutBar=(ProgressBar) checkoutView.findViewById(R.id.progressBar);
			initCheckout();
		}
		
		
		// Applies the page-specific start-up for page 0. MyCard content loads only when its own
		// index is selected.
		showView(0);

	}

	public void initPaypal() {
		listView = (GridView) paypalView.findViewById(R.id.gridview);
		 bill = HoldemApplication.get().createNewBill();
		if(!showCheckout) {
			bill.setBuyVip(buyVip);
			bill.setBuyVip2(buyVip2);
			bill.setBuyVip3(buyVip3);
		}
		bill.setListView(listView);
		bill.setPaypalBar(paypalBar);
		bill.init();
	}

	public void initCheckout() {
		listView = (GridView) checkoutView.findViewById(R.id.gridview);
		 bill = HoldemApplication.get().createCheckout();
		bill.setBuyVip(buyVip);
		bill.setBuyVip2(buyVip2);
		bill.setBuyVip3(buyVip3);
		bill.setListView(listView);
		bill.setPaypalBar(checkoutBar);
		bill.init();
	}

	@Override
	protected void selectPage(View view, int position) {
		super.selectPage(view, position);
		showView(position);

	}

	/**
	 * Only the MyCard page needs extra work when selected; showMycard guards against a mycardHold
	 * that was never created.
	 */
	protected void showView(int position) {
		if (position == _mycard_id && showMycard) {
			mycardHold.show();
		}
	}

	@Override
	protected int getSelectColor(int index) {
		if(index==_buyvip_id) {
			return activity.getResources().getColor(R.color.vipcolor);
		}
		return super.getSelectColor(index);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((curChild == 1 || curChild == 3) && keyCode == KeyEvent.KEYCODE_BACK && showMycard
				&& mycardHold.getWebView() != null
				&& mycardHold.getWebView().canGoBack()) {
			mycardHold.getWebView().goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
