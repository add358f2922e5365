/*
 * Dialog that wraps a caller-supplied view with a single close button. onCreate sizes the
 * container from dimension resources minus display-based padding, as the other dialogs here do,
 * then init inflates message_dialog2 and places messageView to fill contentView. If that view
 * implements OptionButton, its buttons are moved into the button bar ahead of the layout's own
 * buttons. messageView must be set before the dialog is first shown. The no button is always
 * hidden, and the yes button only dismisses. A dismiss runnable set before creation runs on each
 * dismissal.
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

import com.syderio.pokerkingprovip.R;

public class PKWrapViewDialog extends Dialog {

    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {40, 30};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};
    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
    /**
     * Root container created in onCreate, replacing any value set earlier.
     */
    protected LinearLayout mContent;
    private View messageView;
    private Runnable dismiss;
    /**
     * Multiplied by the display width and subtracted from the content height, while wpaddRate
     * scales the display height and is subtracted from the width.
     */
    private float paddRate;
    private float heightRate;
    private float widthRate;
    private float wpaddRate;

    public PKWrapViewDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void initSize() {
        // Rates are copied once, at creation time.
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
        // The content is added at a fixed pixel size of message_width minus the height-based
        // padding, by message_height minus the width-based padding.
        addContentView(this.mContent, new LinearLayout.LayoutParams(width1 - widthPadding,
                height1 - padding));
        init();
    }

    private void init() {
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.message_dialog2,
                null);

        dialogView.setLayoutParams(FILL);


        this.mContent.addView(dialogView);

        // Placeholder children in contentView are removed so only messageView is shown, stretched
        // to fill the container.
        LinearLayout msgContent2 = (LinearLayout) dialogView.findViewById(R.id.contentView);
        msgContent2.removeAllViews();
        msgContent2.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        if (messageView instanceof OptionButton) {
            LinearLayout opView = (LinearLayout) dialogView.findViewById(R.id.btnContainer);

            // Move the message view's own buttons to the front of the button bar, keeping their order
            OptionButton op = (OptionButton) messageView;
            Button[] btns = op.getButtons();
            int len = btns.length;
            // Inserting at index 0 while walking backwards keeps the array order. For buttons A,
            // B, C, C goes in first, then B before it, then A, which gives A, B, C ahead of the
            // bar's existing buttons.
            for (int i = len - 1; i > -1; i--) {
                Button bt = btns[i];
                // A view can have only one parent, and addView throws if the button is still
                // attached, so it is detached first.
                if (bt.getParent() != null) {
                    ((ViewGroup) bt.getParent()).removeView(bt);
                }
                opView.addView(bt, 0);
            }
        }
        Button yesBtn = (Button) dialogView.findViewById(R.id.msg_yes);


        Button noBtn = (Button) dialogView.findViewById(R.id.msg_no);
        // This dialog offers no cancel action, so only the yes button stays.
        noBtn.setVisibility(View.GONE);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PKWrapViewDialog.this.dismiss();

            }
        });

        // The listener is installed only when a dismiss runnable was set before creation, and it
        // then also fires for the yes button.
        if (this.dismiss != null) {
            this.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PKWrapViewDialog.this.dismiss.run();

                }
            });
        }


    }

    public LinearLayout getmContent() {
        return mContent;
    }

    public void setmContent(LinearLayout mContent) {
        this.mContent = mContent;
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
}
