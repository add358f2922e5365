/*
 * Hosts the slot game screen on top of the slot engine base activity and connects its scene
 * callbacks to the poker app's views. Creation sends a user who is not logged in back to the start
 * flow; otherwise it wires crash logging, and later registers the slot API and engine before the
 * main scene opens. Closing releases slot resources on a background thread under the AndenginUtil
 * class lock. Creation takes the same lock, so a new instance cannot start while that release
 * block runs. Low-chip and user-click events from scenes open overlays above the render surface.
 */
package com.syderio.pokerking.slots;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syderio.common.CrashHandler;
import com.syderio.common.ThreadUtil;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.PayUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.CheckIfNeedTempOpenCloseAdapter;
import com.syderio.pokerking.widget.GetChipsTab;
import com.syderio.pokerking.widget.UserProfileView;
import com.syderio.pokerkingprovip.R;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.slots.SlotDownloadUtil;
import com.syderio.slotfriends.util.LogUtils;

import org.andengine.util.call.Callback;

public class SlotsActivity extends SlotFriendsActivity
{
    /**
     * Cached profile overlay, null until the first user click; later clicks reuse it instead of
     * building a new view.
     */
    CheckIfNeedTempOpenCloseAdapter userProfile;
    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        // wait briefly if a previous instance is still releasing its resources
        synchronized (AndenginUtil.class) {
            if (AndenginUtil.isReleaseRes) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }
        super.onCreate(pSavedInstanceState);
        Utils.currentActivity=this;

        // Slides the screen in downward; back2main uses the matching upward pair.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

        PayUtil.onCreate(this);
        // Without a login the user is sent to the start flow and this screen closes; the else
        // branch runs only for a logged-in user.
        if(!HoldemServerApi.getInstance().getUserData().isLogin()){
            HoldemServerApi.getInstance().gotoStart(this);
            finish();
        }else{
            // A disconnected socket triggers netCloseNotify on entry.
            if(!HoldemSocketApi.getInst().isConnected()){
                HoldemSocketApi.getInst().netCloseNotify();
            }
            // Routes throwables passed to the slot library's LogUtils into
            // CrashHandler.logException.
            LogUtils.setCallback(new Callback<Throwable>() {
                @Override
                public void onCallback(Throwable t) {
                    CrashHandler.getInstance().logException(t);
                }
            });
        }
    }

    @Override
    protected void loadAdditionResources(){
        // The slot API and engine are registered before the main scene is entered.
        SlotApi.setApi(HoldemServerApi.getInstance());
        SlotApi.getInst().setEngine(getEngine());
        goMainScene();
    }

    @Override
    public void back2main() {
        Utils.startActivity(this, MainMenuActivity.class);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void finish() {

        // The release runs off the UI thread after a 100 ms pause, so super.finish below returns
        // without waiting for it.
        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                synchronized (AndenginUtil.class) {
                    try{
                        // isReleaseRes is true only while this block holds the lock. The finally
                        // resets it even if unloading throws, and any Throwable from the release
                        // steps is swallowed.
                        AndenginUtil.isReleaseRes = true;
                        // Clears the current resource manager, unloads the global resources, then
                        // pauses all slot downloads.
                        SlotResManager.changeManager(null, null);
                        SlotResManager.getGlobalResMng().unloadRes();
                        SlotDownloadUtil.pauseAll();
                    }catch (Throwable t){

                    }finally {
                        AndenginUtil.isReleaseRes=false;
                    }
                }
            }
        });
        super.finish();
    }

    private void showGetChips() {
        // Builds the get-chips panel inside a sized wrapper and adds it full size to the render
        // surface's parent so it overlays the game. Its GetChipsTab is stored as the wrapper's
        // tag.
        View getChipsContentView = LayoutInflater.from(this).inflate(R.layout.get_chips, null);

        float width=getResources().getDimension(R.dimen.game_chips_width);
        float height=getResources().getDimension(R.dimen.game_chips_height);
        final CheckIfNeedTempOpenCloseAdapter chipsWrapper = new CheckIfNeedTempOpenCloseAdapter(this, width, height);
        chipsWrapper.addContentView(getChipsContentView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewGroup contentView = (ViewGroup)mRenderSurfaceView.getParent();
        contentView.addView(chipsWrapper, layoutParams);

        chipsWrapper.show();

        GetChipsTab getChipsTab = new GetChipsTab(this, getChipsContentView);
        getChipsTab.show();
        chipsWrapper.setTag(getChipsTab);
    }

    @Override
    public void onChipsLow(BaseScene scene) {
        // Scenes always get the in-place chip panel here, never the GetChipsActivity route.
        showNotEnoughChips(true);
    }

    private void showNotEnoughChips(final boolean interShow) {
        Runnable call;
        // true: confirming opens the get-chips overlay on the UI thread. false: confirming flags
        // user info for refresh, closes through the parent finish (which skips this class's
        // release thread), and starts GetChipsActivity.
        if(interShow){
            call = Utils.postToUI(new Runnable() {
                public void run() {
                    showGetChips();
                }
            });
        }else{
            call = Utils.postToUI(new Runnable() {
                public void run() {
                    HoldemServerApi.getInstance().setNeedUpdateInfo(true);
                    SlotsActivity.super.finish();
                    Intent intent = new Intent(SlotsActivity.this, GetChipsActivity.class);
                    SlotsActivity.this.startActivity(intent);
                }
            });
        }

        Utils.showMessage(this
                , Utils.getString(R.string.chips_not_enough_title)
                , Utils.getString(R.string.chips_not_enough_content)
                , Utils.getString(R.string.chips_not_enough_ok)
                , Utils.getString(R.string.chips_not_enough_cancel)
                , call
                , Utils.nullRun
                , null);
    }

    @Override
    public void onUserClick(BaseScene scene, long uid) {
        // Scene callbacks are moved to the UI thread because showUserProfile adds and changes
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUserProfile(uid);
            }
        });
    }

    private void showUserProfile(long uid) {

        final ViewGroup contentView = (ViewGroup)mRenderSurfaceView.getParent();
        // Reuse path: a detached overlay is re-added full size, while one still attached is only
        // made visible. Either way it is shown again and reloaded for the new uid.
        if(userProfile!=null){
            if(userProfile.getParent()!=null){
                userProfile.setVisibility(View.VISIBLE);
            }else{
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                contentView.addView(userProfile, layoutParams);
            }
            userProfile.show();
            UserProfileView upv=(UserProfileView) userProfile.getWrapView();
            upv.showSlots(uid);
        }else{
            // First click builds the profile view, wraps and attaches it, and wires its close
            // action to close the wrapper, then caches the wrapper.
            final UserProfileView upv=new UserProfileView(this);
            upv.showSlots(uid);
            final CheckIfNeedTempOpenCloseAdapter wrapper=new CheckIfNeedTempOpenCloseAdapter(this);
            wrapper.addContentView(upv);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentView.addView(wrapper, layoutParams);
            wrapper.show();
            upv.setCloseFun(new Runnable() {
                @Override
                public void run() {
                    wrapper.close();
                }
            });
            userProfile=wrapper;
        }
    }


}
