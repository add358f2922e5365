/*
 * Dialog with a title, a message or custom view, and any number of buttons registered with
 * addButton before it is shown. onCreate sizes the container from dimension resources minus
 * display-based padding, and a tap on the content area recomputes that size through changeView.
 * init inflates message_dialog3, fills the content, then clears the layout's button row and builds
 * one styled button per addButton call, in call order. Each button carries its runnable as a tag.
 * The dialog's onClick runs that runnable and does not close the dialog, so an action that should
 * close it must call dismiss itself.
 */
package com.syderio.pokerking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

public class PkAnyDialog extends Dialog implements View.OnClickListener {

    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 60};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};
    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
    protected LinearLayout mContent;
    /**
     * Buttons are built from this list only in init, so buttons added after creation never appear.
     */
    private List<BtnHold> btns = new ArrayList<BtnHold>();
    private CharSequence message;
    private CharSequence title;
    private View messageView;
    private Runnable dismiss;
    private float paddRate;
    private float heightRate;
    private float widthRate;
    private float wpaddRate;

    public PkAnyDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * A null runnable is allowed: the resulting button shows its label and does nothing when
     * tapped.
     */
    public void addButton(CharSequence label, Runnable run) {
        BtnHold bh = new BtnHold();
        bh.label = label;
        bh.run = run;
        this.btns.add(bh);

    }

    /**
     * Writes a recomputed size into the existing layout params and requests a new layout. It is a
     * no-op before onCreate has created the container.
     */
    private void changeView() {
        if (mContent != null) {

            Display display = this.getWindow().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            int width1 = (int) (getContext().getResources().getDimension(R.dimen.message_width));
            int height1 = (int) (getContext().getResources().getDimension(R.dimen.message_height));
            // For a 1280 px wide display and a paddRate of 0.05, the height shrinks by 64 px. For
            // an 800 px high display and a wpaddRate of 0.1, the width shrinks by 80 px.
            int padding = (int) (this.paddRate * display.getWidth());
            int widthPadding = (int) (this.wpaddRate * display.getHeight());


            mContent.getLayoutParams().width = width1 - widthPadding;
            mContent.getLayoutParams().height = height1 - padding;
            mContent.getParent().requestLayout();
        }
    }

    private void initSize() {
        DialogUtil.DialogRct rct = DialogUtil.getDialogRct();

        this.widthRate = rct.widthRate;
        this.heightRate = rct.heightRate;
        this.paddRate = rct.paddRate;
        this.wpaddRate = rct.wpaddRate;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContent = new LinearLayout(getContext());
        this.mContent.setOrientation(LinearLayout.VERTICAL);

        // The rates must be copied before they are used in the size computation just below.
        this.initSize();
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        int width1 = (int) (getContext().getResources().getDimension(R.dimen.message_width));
        int height1 = (int) (getContext().getResources().getDimension(R.dimen.message_height));
        int padding = (int) (this.paddRate * display.getWidth());
        int widthPadding = (int) (this.wpaddRate * display.getHeight());
        addContentView(this.mContent, new LinearLayout.LayoutParams(width1 - widthPadding,
                height1 - padding));
        // Marked clickable so taps on the content area reach the changeView listener.
        this.mContent.setClickable(true);
        mContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeView();

            }
        });

        init();

    }

    private void init() {

        View dialogView =
                LayoutInflater.from(getContext()).inflate(
                        R.layout.message_dialog3, null);

        dialogView.setLayoutParams(FILL);


        this.mContent.addView(dialogView);

        if (title != null) {
            TextView titile = (TextView) dialogView.findViewById(R.id.msg_title);

            titile.setText(title);
        }

        if (this.messageView != null) {
            LinearLayout msgContent = (LinearLayout) dialogView.findViewById(R.id.contentView);
            // When the layout has no contentView id, the root's second child is used as the
            // container and must be a LinearLayout.
            if (msgContent == null) msgContent = (LinearLayout) ((ViewGroup) dialogView).getChildAt(1);
            msgContent.removeAllViews();
            msgContent.addView(this.messageView);

        } else {

            // Without a custom view, the message text goes into msg_content.
            TextView msgContent = (TextView) dialogView.findViewById(R.id.msg_content);

            msgContent.setText(this.message);
        }

        // Installed only when a dismiss runnable was set before creation; it then runs on every
        // dismissal.
        if (this.dismiss != null) {
            this.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PkAnyDialog.this.dismiss.run();

                }
            });
        }
        LinearLayout btnContent = (LinearLayout) dialogView.findViewById(R.id.linearLayout1);
        // The layout's placeholder buttons are removed, so only buttons from addButton remain.
        btnContent.removeAllViews();
        // Every button gets the same fixed pixel size from these dimension resources.
        int width = (int) (getContext().getResources().getDimension(R.dimen.button_width));
        int height = (int) (getContext().getResources().getDimension(R.dimen.button_height));

        for (BtnHold bh : this.btns) {
            Button btn = new Button(getContext());
            btn.setBackgroundResource(R.drawable.login_red_button);
            btn.setTextColor(getContext().getResources().getColorStateList(R.color.text_color));
            btn.getPaint().setFakeBoldText(true);
            // Applied after the color and bold flag, so any attribute the btn_red style defines
            // replaces the value set earlier, such as the text color.
            btn.setTextAppearance(getContext(), R.style.btn_red);
            btn.setText(bh.label);
            // The runnable travels on the button as its tag, which lets one shared listener serve
            // all buttons.
            btn.setTag(bh.run);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            btn.setLayoutParams(lp);
            btn.setOnClickListener(this);
            btnContent.addView(btn);
        }


    }

    @Override
    public void onClick(View v) {
        // Runs the tapped button's action, if any, and leaves the dialog open.
        Runnable r = (Runnable) v.getTag();

        if (r != null) r.run();

    }

    public LinearLayout getmContent() {
        return mContent;
    }

    public void setmContent(LinearLayout mContent) {
        this.mContent = mContent;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Overrides Dialog.setTitle and only stores the text for init, without calling the superclass.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public Runnable getDismiss() {
        return dismiss;
    }

    public void setDismiss(Runnable dismiss) {
        this.dismiss = dismiss;
    }

    public View getMessageView() {
        return messageView;
    }

    public void setMessageView(View messageView) {
        this.messageView = messageView;
    }

    /**
     * Pairs a label with its action until init turns the pair into a button.
     */
    private class BtnHold {
        CharSequence label;
        Runnable run;
    }
}
