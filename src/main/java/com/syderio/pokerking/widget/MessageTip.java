package com.syderio.pokerking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

/**
 * Mail indicator; the whole widget is GONE unless there are unread messages.
 */
public class MessageTip extends LinearLayout {

	private Button tip;
	private Button mailBtn;
	private ProgressBar progressBar;

	public MessageTip(Context context) {
		super(context);
		init();
	}

	public MessageTip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View v = LayoutInflater.from(getContext())
				.inflate(R.layout.message_tip, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				MarginLayoutParams.FILL_PARENT, MarginLayoutParams.FILL_PARENT);
		this.addView(v, params);

		this.tip = (Button) this.findViewById(R.id.tip_btn);
		tip.setText("0");
		tip.setVisibility(View.INVISIBLE);
		mailBtn = (Button) this.findViewById(R.id.mail_btn);
		mailBtn.setVisibility(View.INVISIBLE);
		this.setMessageCount(0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		// Opening messages reloads the count from the reply. The same handler is passed for both
		// of showLastMessage's callbacks.
		final QAsyncStringHandler msgCb = new QAsyncStringHandler() {
			public void onCompleted(int status, final String content,
					Object cookie) {
				final int count;
				try {
					JSONObject obj = JSONObject.parseObject(content);
					count = obj.getIntValue("count");
				} catch (Exception e) {
					onThrowable(e, cookie);
					return;
				}
				Utils.post(new Runnable() {
					public void run() {
						setMessageCount(count);
						progressBar.setVisibility(View.GONE);
					}

				});

			}

			public void onThrowable(Throwable t, Object cookie) {
				Utils.post(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.GONE);
					}

				});
			}

		};
		OnClickListener msgListener = new OnClickListener() {

			public void onClick(View v) {
				// A new request starts only while the badge shows or no request is running, since
				// the progress bar is visible during a load.
				if (tip.getVisibility() == View.VISIBLE
						|| progressBar.getVisibility() == View.GONE) {
					HoldemServerApi.getInstance().showLastMessage(getContext(), msgCb, msgCb);
					progressBar.setVisibility(View.VISIBLE);
				}
			}

		};
		mailBtn.setOnClickListener(msgListener);
		setClickable(true);
		setOnClickListener(msgListener);
		getNewMessageCount();
	}

	private void getNewMessageCount() {
		HoldemServerApi.getInstance().getNewMessageCount(
				new QAsyncStringHandler() {
					@Override
					public void onThrowable(Throwable t, Object cookie) {
						Utils.post(new Runnable() {
							@Override
							public void run() {
								setMessageCount(0);
							}
						});
					}

					@Override
					public void onCompleted(int statusCode, String Content,Object cookie) {
						if (statusCode != 200) {
							onThrowable(null, cookie);
						}else{
							JSONObject result=JSONObject.parseObject(Content);
						// Only result 1 with a count above 0 updates the badge; any other reply
						// leaves the current state as it is.
						if (result.getIntValue("result")==1) {
								int count=result.getIntValue("count");
								if(count>0){
									final int oCount=count;
									Utils.post(new Runnable() {
										@Override
										public void run() {
											setMessageCount(oCount);
										}
									});
								}
							}
						}
					}
				});
	}

	/**
	 * A count of 0 or less hides the widget entirely.
	 */
	public void setMessageCount(int count) {
		tip.setText(count + "");
		if (count > 0) {
			this.setVisibility(View.VISIBLE);
			tip.setVisibility(View.VISIBLE);
			mailBtn.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
			tip.setVisibility(View.INVISIBLE);
			mailBtn.setVisibility(View.INVISIBLE);
		}
	}
}
