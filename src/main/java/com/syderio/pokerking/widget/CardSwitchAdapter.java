/*
 * Fills the rows of a settings list, each with a preview image, a label and a check mark that the
 * user cannot click. The public constructor binds the deck images and the deck selector's
 * SetResult, and subclasses pass their own images and callback through the protected constructor.
 * getView reuses the recycled row and fills it by position. A tap anywhere on the row hands that
 * position to the callback.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.pokerkingprovip.R;

import java.util.function.IntConsumer;

/**
 * Rows of the card deck choice in the settings: each row shows the style's picture and name and is
 * checked when it is the current style; a tap hands the row's index to the preference.
 */
public class CardSwitchAdapter extends ArrayAdapter<CharSequence> {

	/** preview pictures, by style index */
	public static int[] imagelist = new int[] { R.drawable.normal_card, R.drawable.color_card };

	private final int layoutId;
	/**
	 * This is the checked row's index, fixed at construction, so a new choice shows only in a new
	 * adapter.
	 */
	private final int selected;
	private final int[] images;
	private final IntConsumer onChoose;

	public CardSwitchAdapter(Context context, int layoutId, CharSequence[] values, int selected,
			DeckStyleSelector selector) {
		this(context, layoutId, values, selected, imagelist, selector::SetResult);
	}

	protected CardSwitchAdapter(Context context, int layoutId, CharSequence[] values, int selected, int[] images,
			IntConsumer onChoose) {
		super(context, layoutId, values);
		this.layoutId = layoutId;
		this.selected = selected;
		this.images = images;
		this.onChoose = onChoose;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		// Rows past the end of the image array keep whatever image the inflated or recycled view
		// already had.
		if (image != null && position < images.length) {
			image.setImageResource(images[position]);
		}
		TextView name = (TextView) row.findViewById(R.id.name_txt);
		if (name != null) {
			name.setText(getItem(position));
		}
		CompoundButton check = (CompoundButton) row.findViewById(R.id.ckbox);
		if (check != null) {
			check.setChecked(position == selected);
			// The check box takes neither clicks nor focus, so the tap reaches the row's listener.
			check.setClickable(false);
			check.setFocusable(false);
		}
		// Each bind sets a new listener, replacing the one a recycled row kept from its former
		// position.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChoose.accept(position);
			}
		});
		return row;
	}
}
