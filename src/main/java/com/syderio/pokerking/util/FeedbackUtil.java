package com.syderio.pokerking.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerkingprovip.R;

/**
 * The "contact us" link of the start screens and the feedback mail of the settings: a mail to
 * the feedback address whose subject names the player, the device and the app version.
 */
public class FeedbackUtil {

	private static final String FEEDBACK_MAIL = "feedback@mail.example";

	/** Shows the contact link in the text view; a tap opens the feedback mail. */
	public static void initContact(final Activity activity, TextView contact) {
		if (contact == null)
			return;
		// The link text is underlined through HTML.
		contact.setText(Html.fromHtml("<u>" + Utils.getString(R.string.contact_us_link) + "</u>"));
		contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedBackEmail(activity);
			}
		});
	}

	public static void feedBackEmail(Activity activity) {
		Intent email = new Intent(Intent.ACTION_SEND);
		// The subject is the same whether the mail app reads the title or the subject extra.
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { FEEDBACK_MAIL });
		String name = HoldemServerApi.getInstance().getUserData().getScreenName();
		// A player without a screen name leaves a blank there, e.g. "PokerKinG Feedback From  [
		// model release version ]".
		String subject = "PokerKinG Feedback From " + (name == null ? "" : name) + " [ " + Build.MODEL + " "
				+ Build.VERSION.RELEASE + " " + Utils.getAppVersionName(activity) + " ]";
		email.putExtra(Intent.EXTRA_TITLE, subject);
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		// When no app can take the mail, the tap does nothing.
		try {
			activity.startActivity(Intent.createChooser(email, "Feedback"));
		} catch (Exception e) {
		}
	}
}
