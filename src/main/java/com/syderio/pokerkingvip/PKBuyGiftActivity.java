/*
 * Lays out the gift-buying screen. After PKActivity.onCreate it builds a second RelativeLayout
 * holding a background image from assets, five plain buttons placed by ActivityPositionUtil
 * layouts and a three-item TabBar. It then makes that layout the content view.
 */
package com.syderio.pokerkingvip;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.view.BarButtonItem;
import com.syderio.pokerkingvip.view.TabBar;

public class PKBuyGiftActivity extends PKActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local variable hides the inherited baseLayout field. setContentView below replaces
        // the layout the superclass installed, so the field still points to the layout that is no
        // longer shown.
        RelativeLayout baseLayout = new RelativeLayout(this);
        baseLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        ImageView backgroundImgV = newImageView();
        backgroundImgV.setImageBitmap(ActivityPositionUtil.getImageFromAssets(this, "poker_king.png"));
        baseLayout.addView(backgroundImgV, ActivityPositionUtil.getBackgroundLayout());
        Button userInfoPan = new Button(this);
        baseLayout.addView(userInfoPan, ActivityPositionUtil.getBuyGiftUserInfoPanLayout());
        Button head = new Button(this);
        baseLayout.addView(head, ActivityPositionUtil.getBuyGiftUserHeadLayout());
        Button buyGiftBtn = new Button(this);
        baseLayout.addView(buyGiftBtn, ActivityPositionUtil.getBuyGiftBuyButtonLayout());
        Button friendBtn = new Button(this);
        baseLayout.addView(friendBtn, ActivityPositionUtil.getBuyGiftAddFriendsButtonLayout());
        Button giftView = new Button(this);
        baseLayout.addView(giftView, ActivityPositionUtil.getBuyGiftGridViewLayout());
        TabBar tabBar = new TabBar(this);
        // All three tab items load the same chip image; only their titles differ.
        tabBar.addItem(new BarButtonItem(ActivityPositionUtil.getImageFromAssets(this, "chips/chip_1.png"), "Foods"));
        tabBar.addItem(new BarButtonItem(ActivityPositionUtil.getImageFromAssets(this, "chips/chip_1.png"), "Cool Stuff"));
        tabBar.addItem(new BarButtonItem(ActivityPositionUtil.getImageFromAssets(this, "chips/chip_1.png"), "Valentine"));
        baseLayout.addView(tabBar, ActivityPositionUtil.getBuyGiftTabbarLayout());
        // The content is swapped only after every child has been added to the new layout.
        setContentView(baseLayout);
    }

}
