/*
 * Confirm-style dialog that is configured through setters before it is first shown. onCreate
 * builds a vertical container sized from dimension resources minus display-based padding. init
 * then inflates the message layout and fills in the title, the message text or a custom view, and
 * the yes and no buttons. Every field is read once, during creation, so setters called after the
 * first show have no effect on the views. The yes button dismisses and then runs yesCk. The no
 * button appears only when cancelCk is set, and it cancels and then runs cancelCk. The dismiss
 * runnable runs on each dismissal.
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

public class PKDialog extends Dialog {

    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 60};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};
    /**
     * Makes the inflated dialog layout fill the whole content container.
     */
    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);

    /**
     * Root container created in onCreate. It is null before creation, which changeView checks.
     */
    protected LinearLayout mContent;

    private CharSequence message;

    private CharSequence yesLabel;

    private CharSequence noLabel;
    private CharSequence title;

    private View messageView;

    private Runnable yesCk;

    private Runnable cancelCk;

    private Runnable dismiss;

    /**
     * Multiplied by the display width and subtracted from the content height. The rate is copied
     * from DialogUtil in initSize.
     */
    private float paddRate;

    private float heightRate;

    private float widthRate;

    /**
     * Multiplied by the display height and subtracted from the content width, so the two padding
     * rates cross axes.
     */
    private float wpaddRate;


    /**
     * Recomputes the content size with the same formula as onCreate and writes it into the
     * existing layout params, then asks the parent to lay out again. It runs when the content area
     * is tapped, so it uses the rates copied at creation.
     */
    private void changeView() {
        if (mContent != null) {

            Display display = this.getWindow().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            int width1 = (int) (getContext().getResources().getDimension(R.dimen.message_width));
            int height1 = (int) (getContext().getResources().getDimension(R.dimen.message_height));
            int padding = (int) (this.paddRate * display.getWidth());
            int widthPadding = (int) (this.wpaddRate * display.getHeight());


            mContent.getLayoutParams().width = width1 - widthPadding;
            mContent.getLayoutParams().height = height1 - padding;
            mContent.getParent().requestLayout();
        }
    }

    public PKDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void initSize() {
        // Rates are copied once per onCreate; changeView reuses these copies.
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
        this.initSize();
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        int width1 = (int) (getContext().getResources().getDimension(R.dimen.message_width));
        int height1 = (int) (getContext().getResources().getDimension(R.dimen.message_height));
        int padding = (int) (this.paddRate * display.getWidth());
        int widthPadding = (int) (this.wpaddRate * display.getHeight());
        // Worked size: with message_width 600 px, wpaddRate 0.1 and a display 800 px high, the
        // width is 600 - 80 = 520. With message_height 400 px, paddRate 0.05 and a display 1280 px
        // wide, the height is 400 - 64 = 336.
        addContentView(this.mContent, new LinearLayout.LayoutParams(width1 - widthPadding,
                height1 - padding));
        // Marked clickable so taps on the content area reach the listener that calls changeView.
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
                LayoutInflater.from(getContext())
                        .inflate(R.layout.message_dialog_xxxx, null);

        dialogView.setLayoutParams(FILL);


        this.mContent.addView(dialogView);

        if (title != null) {
            TextView titile = (TextView) dialogView.findViewById(R.id.msg_title);
            titile.setText(title);
        }
        // A custom view takes precedence over the message text. If the layout has a contentView
        // container, its children are replaced by the custom view. Otherwise the msg_content text
        // view is swapped out for the custom view within its parent, and nothing is added if that
        // text view has no parent.
        if (this.messageView != null) {
            LinearLayout msgContent = (LinearLayout) dialogView.findViewById(R.id.contentView);
            if (msgContent != null) {
                msgContent.removeAllViews();
                msgContent.addView(this.messageView);

            } else {
                TextView msgContent2 = (TextView) dialogView.findViewById(R.id.msg_content);
                ViewGroup vg = (ViewGroup) msgContent2.getParent();
                if (vg != null) {
                    vg.removeView(msgContent2);
                    vg.addView(messageView);
                }
            }
        } else {

            TextView msgContent = (TextView) dialogView.findViewById(R.id.msg_content);

            msgContent.setText(this.message);
        }

        // The listener is installed only if a dismiss runnable was set before creation. Because
        // cancel also dismisses, the runnable fires after the yes and no buttons too.
        if (this.dismiss != null) {
            this.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PKDialog.this.dismiss.run();

                }
            });
        }
        Button yesBtn = (Button) dialogView.findViewById(R.id.msg_yes);

        Button noBtn = (Button) dialogView.findViewById(R.id.msg_no);

        // A null label leaves the text the layout defines for that button.
        if (yesLabel != null) {
            yesBtn.setText(yesLabel);
        }
        if (noLabel != null) {
            noBtn.setText(noLabel);
        }


        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes button always closes the dialog, even when yesCk is null.
                PKDialog.this.dismiss();
                if (PKDialog.this.yesCk != null) PKDialog.this.yesCk.run();

            }
        });
        if (this.cancelCk != null) {
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PKDialog.this.cancel();
                    PKDialog.this.cancelCk.run();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the yes button gets the freed space.
            noBtn.setVisibility(View.GONE);
        }


    }

    public LinearLayout getmContent() {
        return mContent;
    }

    /**
     * onCreate assigns a new container, so a value set before creation is replaced.
     */
    public void setmContent(LinearLayout mContent) {
        this.mContent = mContent;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Overrides Dialog.setTitle and only stores the text for init; it does not call the
     * superclass, so the window title is left as is.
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

    public Runnable getYesCk() {
        return yesCk;
    }

    public void setYesCk(Runnable yesCk) {
        this.yesCk = yesCk;
    }

    public Runnable getCancelCk() {
        return cancelCk;
    }

    public void setCancelCk(Runnable cancelCk) {
        this.cancelCk = cancelCk;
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

    public CharSequence getYesLabel() {
        return yesLabel;
    }

    public void setYesLabel(CharSequence yesLabel) {
        this.yesLabel = yesLabel;
    }

    public CharSequence getNoLabel() {
        return noLabel;
    }

    public void setNoLabel(CharSequence noLabel) {
        this.noLabel = noLabel;
    }


}
