/*
 * Lets the player pick a sit-and-go tournament type with a seek bar, where each type spans 100
 * progress units. The list comes from HoldemSocketApi and, when serverVersion is above 2000, is
 * reloaded from the server behind a progress dialog with the join controls disabled. fillTypeText
 * shows the blinds, fee and prize for the current index and enables joining only if the user's
 * coins cover the fee. onClick starts the chosen type and stores its index in HoldemServerApi.
 */
package com.syderio.pokerking;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.Arrays;
import java.util.List;

public class TournamentSelectActivity extends BaseMainActivity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener{

	private SeekBar seekBar;
	private TextView blindTv,feeTv,prizeTv;
	private List<JSONObject> sitNgoTyps;
	private Button yesBtn;
	private Button noBtn;
	
	private static final ColorFilter BLACK_CF=new LightingColorFilter(0xFF000000, 0xFF000000);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skips setup if the base class's onCreate has already finished the activity.
		if(!isFinishing())
		{
		setContentView(R.layout.tournment_select);
		View view=(View)findViewById(R.id.tournament_bg);
		view.getBackground().setAlpha(230);
		
		
		blindTv=(TextView)findViewById(R.id.tournament_blind);
		feeTv=(TextView)findViewById(R.id.tournament_fee);
		prizeTv=(TextView)findViewById(R.id.tournament_prize);
		seekBar=(SeekBar)findViewById(R.id.tournament_seekbar);
		sitNgoTyps=HoldemSocketApi.getInst().getSitAndGoTypeList();
		yesBtn=(Button)findViewById(R.id.msg_yes);
		noBtn=(Button)findViewById(R.id.msg_no);	
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
		
		// The saved index scaled to progress units, e.g. index 2 gives 200.
		final int progress=HoldemServerApi.getInstance().getSelectTourType()*100;
		
		if(HoldemServerApi.serverVersion>2000)
		{
			final ProgressDialog pd=new ProgressDialog(this);
			pd.setTitle(R.string.loading);
			pd.show();
			yesBtn.setEnabled(false);
			blindTv.setEnabled(false);
			feeTv.setEnabled(false);
			// The controls are re-enabled only when the reload returns result 1; a failure just
			// closes the dialog.
			prizeTv.setEnabled(false);
				HoldemSocketApi.getInst().tournamentGettourtypes(
					5,
					new QAsyncStringHandler() {
					
					@Override
					public void onThrowable(Throwable t, Object cookie) {
						pd.dismiss();
					}
					
					@Override
					public void onCompleted(int statusCode, final String Content, Object cookie) {
						Utils.post(new Runnable() {
							
							@Override
							public void run() {
								JSONObject data=JSONObject.parseObject(Content);
								int result= data.getIntValue("result");
								if(result==1)
								{
									yesBtn.setEnabled(true);
									blindTv.setEnabled(true);
									feeTv.setEnabled(true);
									prizeTv.setEnabled(true);
									
									// The server list replaces the local one, and the bar's
									// maximum follows its size, e.g. 4 types give 0 to 300.
									sitNgoTyps=Arrays.asList(data.getJSONArray("data").toArray(new JSONObject[0]));
									seekBar.setOnSeekBarChangeListener(TournamentSelectActivity.this);
									seekBar.setMax((sitNgoTyps.size()-1)*100);								
									seekBar.setProgress(progress);
									// Passes false so the initial fill does not vibrate.
									fillTypeText(progress, false);
								}
								pd.dismiss();
							}
						});
					}
				});
		}
		else
		{
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setMax((sitNgoTyps.size()-1)*100);								
			seekBar.setProgress(progress);
			fillTypeText(progress, false);
		}
		}
	}

	@Override
	public void onClick(View v) {
		if(v== yesBtn){
			try{
			int progress=seekBar.getProgress();
			// Integer division maps progress to an index, e.g. 250 to 2; any error here, such as
			// an out-of-range index, is caught and nothing starts.
			progress=progress/100;
			int type=sitNgoTyps.get(progress).getIntValue("type");
			startTournmentGame(type);
			HoldemServerApi.getInstance().setSelectTourType(progress);
			}catch (Throwable e){
				
			}
		}else{
			// Any view other than the yes button, meaning the no button, acts as back.
			onBackPressed();
		}
	}
	
	private void fillTypeText(int progress){
		fillTypeText(progress,true);
	}
	private void fillTypeText(int progress,boolean vib){
		try{
		// progress/100 is integer division before Math.round, so 199 gives index 1; the seek bar's
		// tag holds the last shown index, so the rest runs, and vibrates, only when the index
		// changes.
		int index=Math.round(progress/100);
		if(seekBar.getTag()!=null && index-(Integer)seekBar.getTag()==0)return;
		if( index >= sitNgoTyps.size())return;
		long userCoin=HoldemServerApi.getInstance().getUserData().getCoin();
		seekBar.setTag(index);
		JSONObject jo=sitNgoTyps.get(index);
		int fee=jo.getIntValue("fee");
		blindTv.setText(
				"$"+Utils.formatCoin(jo.getIntValue("smallBlind"))+"/"+
		Utils.formatCoin(jo.getIntValue("bigBlind")));
		feeTv.setText("$"+Utils.formatCoin(fee));
		prizeTv.setText("$"+Utils.formatCoin(jo.getIntValue("prize")));
		// E.g. 500 coins against a fee of 1000 disables the join button and the three labels.
		boolean enable = userCoin >= fee;
		// Failures while enabling views or vibrating are dropped, and the texts already set stay.
		try{
			yesBtn.setEnabled(enable);
			blindTv.setEnabled(enable);
			feeTv.setEnabled(enable);
			prizeTv.setEnabled(enable);
	        if(vib){
		        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		        if(v!=null){
		            v.vibrate(20);
		        }
	        }
		}catch (Exception e) {
		}
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		fillTypeText(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
