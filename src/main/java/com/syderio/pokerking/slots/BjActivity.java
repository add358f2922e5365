/*
 * Hosts the blackjack game on top of BlackjackActivity and connects it to the poker app. On start
 * it checks login and the socket, and when resources load it wires in the server API and engine.
 * It also adds native overlays for the chips shop and player profiles on top of the render
 * surface. Leaving starts a background release of shared slot resources, guarded by the
 * AndenginUtil lock and flag, and onCreate waits on that lock. Engine callbacks such as onChipsLow
 * and onUserClick reach the overlays through UI-thread posts.
 */
package com.syderio.pokerking.slots;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syderio.bj.BlackjackActivity;
import com.syderio.bj.BlackjackApi;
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
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.slots.SlotDownloadUtil;
import com.syderio.slotfriends.util.LogUtils;

import org.andengine.util.call.Callback;

public class BjActivity extends BlackjackActivity {
    CheckIfNeedTempOpenCloseAdapter userProfile;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Holding the same lock as the release in finish makes creation wait until any release
        // already in progress has completed.
        synchronized (AndenginUtil.class) {
            if (AndenginUtil.isReleaseRes) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
            }
        }
        super.onCreate(savedInstanceState);
        // Records this activity as the current one in Utils before the login check below can
        // redirect.
        Utils.currentActivity = this;
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        PayUtil.onCreate(this);
        // A user who is not logged in is sent to the start flow and this activity ends. Otherwise
        // a dropped socket is reported, and engine log errors are forwarded to the crash handler.
        if (!HoldemServerApi.getInstance().getUserData().isLogin()) {
            HoldemServerApi.getInstance().gotoStart(this);
            finish();
        } else {
            if (!HoldemSocketApi.getInst().isConnected()) {
                HoldemSocketApi.getInst().netCloseNotify();
            }
            LogUtils.setCallback(new Callback<Throwable>() {
                @Override
                public void onCallback(Throwable pCallbackValue) {
                    CrashHandler.getInstance().logException(pCallbackValue);
                }
            });
        }
    }

    @Override
    protected void loadAdditionResources() {
        // Order matters here: the API is set first, then the engine is attached, then the main
        // scene is opened.
        BlackjackApi.setApi(HoldemServerApi.getInstance());
        BlackjackApi.getInst().setEngine(getEngine());
        goMainScene();
    }

    @Override
    public void back2main() {
        Utils.startActivity(this, MainMenuActivity.class);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void finish() {
        // The release runs on a worker thread after a 100 ms pause, while super.finish proceeds at
        // once. Errors are swallowed, and the flag is cleared in finally so a failed release never
        // leaves it set.
        ThreadUtil.run(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
                synchronized (AndenginUtil.class) {
                    try {
                        AndenginUtil.isReleaseRes = true;
                        SlotResManager.changeManager(null, null);
                        SlotResManager.getGlobalResMng().unloadRes();
                        SlotDownloadUtil.pauseAll();
                    } catch (Throwable e) {

                    } finally {
                        AndenginUtil.isReleaseRes = false;
                    }
                }
            }
        });


        super.finish();
    }

    private void showGetChips() {
        View v = LayoutInflater.from(this).inflate(R.layout.get_chips, null);
        float w = getResources().getDimension(R.dimen.game_chips_width);
        float h = getResources().getDimension(R.dimen.game_chips_height);
        final CheckIfNeedTempOpenCloseAdapter vg = new CheckIfNeedTempOpenCloseAdapter(this, w, h);
        vg.addContentView(v);
        // -1 is MATCH_PARENT, so the overlay covers the whole parent of the render surface, added
        // after and above the game view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        ViewGroup cv = (ViewGroup) mRenderSurfaceView.getParent();
        cv.addView(vg, lp);
        vg.show();

        GetChipsTab holde = new GetChipsTab(this, v);
        holde.show();

        // The tab object is kept as the overlay's tag so it stays reachable from the view.
        vg.setTag(holde);
    }

    @Override
    public void onChipsLow(BaseScene scene) {
        showNotEnoughChips(true);
    }

    @Override
    public void onUserClick(BaseScene scene, final long userId) {
        // Scene callbacks are not assumed to arrive on the UI thread, so the view work is posted.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showUserProfile(userId);
            }
        });
    }

    private void showUserProfile(final long userId) {
        ViewGroup _cv = (ViewGroup) BjActivity.this.mRenderSurfaceView.getParent();
        // A single profile overlay is reused. It is shown again if still attached, added back if
        // detached, and built once with a close action on first use.
        if (userProfile != null) {
            if (userProfile.getParent() != null) {
                userProfile.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
                _cv.addView(userProfile, lp);
            }
            userProfile.show();
            UserProfileView v = (UserProfileView) userProfile.getWrapView();
            v.showBlackjackInfo(userId);
        } else {
            UserProfileView v = new UserProfileView(BjActivity.this);
            v.showBlackjackInfo(userId);
            final CheckIfNeedTempOpenCloseAdapter vg = new CheckIfNeedTempOpenCloseAdapter(this);
            vg.addContentView(v);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            _cv.addView(vg, lp);
            vg.show();
            v.setCloseFun(new Runnable() {
                @Override
                public void run() {
                    vg.close();
                }
            });
            userProfile = vg;
        }
    }

    private void showNotEnoughChips(boolean interShow) {
        Runnable call;
        // When true, confirming opens the in-game chips overlay; when false, confirming leaves the
        // game for GetChipsActivity instead.
        if (interShow) {
            call = Utils.postToUI(new Runnable() {
                @Override
                public void run() {
                    showGetChips();
                }
            });
        } else {
            call = Utils.postToUI(new Runnable() {
                @Override
                public void run() {
                    HoldemServerApi.getInstance().setNeedUpdateInfo(true);
                    // User info is flagged for refresh first. This calls the base finish directly,
                    // so the resource release in this class's finish does not run on this path.
                    BjActivity.super.finish();
                    Intent intent = new Intent(BjActivity.this, GetChipsActivity.class);
                    BjActivity.this.startActivity(intent);
                }
            });
        }

        // Confirm runs the chosen action and cancel runs Utils.nullRun.
        Utils.showMessage(this, Utils.getString(R.string.chips_not_enough_title),
                Utils.getString(R.string.chips_not_enough_content),
                Utils.getString(R.string.chips_not_enough_ok),
                Utils.getString(R.string.chips_not_enough_cancel), call, Utils.nullRun, null);
    }
}
