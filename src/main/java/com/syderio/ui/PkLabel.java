/*
 * Lays out and draws text inside the sprite rect, either as one line or as word-wrapped lines.
 * Optional backgrounds come from three bitmap pieces, a PkBitmap or a rounded color fill. setText,
 * setSize, setPadding and setMultiLine each rebuild the wrapped lines, so the layout follows every
 * change of text, size or padding. The shared textBounds rectangle supplies the baseline offset
 * and the single-line height used for sizing and drawing. Automatic text sizing is remembered and
 * reapplied on each setText.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syderio.ui.utils.UIUtil;
import com.syderio.utils.UILog;

import java.util.ArrayList;

public class PkLabel extends PkSprite {
	public static final float LINE_MARGIN_PERCENTAGE = 0.4f;
	public static final int NO_COLOR = Integer.MIN_VALUE;
	/**
	 * Has the same value as NO_COLOR; a height argument with this value turns on wrapTextHeight in
	 * the constructor.
	 */
	public static final int WRAP_CONTENT = Integer.MIN_VALUE;
	public static final int BG_FRAME_RADIUS = 3;
	public PkBitmap bgImage;
	/**
	 * Saved by fitTextSizeToLabelRect so that setText can refit with the same limit.
	 */
	private float fitPercent;
	private boolean autoResizeText = false;
	private Paint bgPaint;
	protected int bgColor = NO_COLOR;
	private boolean isMultiLine = false;
	protected String[] multiLineText;
	private int lineMargin;
	private float totalLineSize;
	/**
	 * When set, text bounds are measured from this string instead of the label text, giving a line
	 * height that does not vary with the content.
	 */
	public String lineHeightString = null;
	private float marginPercentage = LINE_MARGIN_PERCENTAGE;

	private Bitmap bgImageleft, bgImageRight, bgImageCenter;

	public float getBgLeftWidth() {
		return bgImageleft == null ? 0 : bgImageleft.getWidth();
	}

	public float getBgRightWidth() {
		return bgImageRight == null ? 0 : bgImageRight.getWidth();
	}

	protected String text;
	protected boolean wrapTextWidth, wrapTextHeight;
	private Rect textBounds;

	public PkLabel(GameUi gameUi) {
		super(gameUi);
		this.paint = getDefaultPaint();
		bgPaint = new Paint();
		textBounds = new Rect();
	}

	public PkLabel(GameUi gameUi, String text, Paint paint, float width,
			float height, int anchor) {
		super(gameUi);
		this.paint = paint;
		bgPaint = new Paint();
		this.anchor = anchor;
		textBounds = new Rect();
		// A null text still gets bounds from a fixed sample string, so a wrapped height is not
		// measured from an empty rectangle.
		if (width == WRAP_CONTENT) {
			wrapTextWidth = true;
			String boundsText;
			if (text == null) {
				boundsText = "1Ay";
			} else {
				boundsText = text;
				setText(text);
			}
			applyTextBounds(boundsText);
		} else {
			rect.width = width;
		}
		this.setText(text);
		if (height == Integer.MIN_VALUE) {
			this.wrapTextHeight = true;
			rect.height = textBounds.bottom - textBounds.top;
		} else {
			rect.height = height;
		}
	}

	private void applyTextBounds(String text) {
		if (lineHeightString != null) {
			paint.getTextBounds(lineHeightString, 0, lineHeightString.length(),
					textBounds);
		} else {
			paint.getTextBounds(text, 0, text.length(), textBounds);
		}
	}

	public boolean setAlpha(float a) {
		if (super.setAlpha(a)) {
			// The background paint follows the text paint's alpha only when the base class
			// accepted the change.
			this.bgPaint.setAlpha(paint.getAlpha());
			return true;
		}
		return false;
	}

	public void setText(String text) {
		this.text = text;
		if (text != null && text.length() > 0) {

			if (this.wrapTextWidth) {
				float twidth = paint.measureText(text);
				if (paddingLeft != 0)
					twidth += paddingLeft;
				if (paddingRight != 0)
					twidth += paddingRight;
				// Example: text measuring 80 with padding 5 on each side gives 90, which is raised
				// to a minWidth of 100.
				float owidth = twidth < this.minWidth ? this.minWidth : twidth;
				setSize(owidth, rect.height);
			}
			applyTextBounds(text);
			// Auto sizing stays inactive if auto expanding was switched back on after
			// fitTextSizeToLabelRect.
			if (!autoExpanding && autoResizeText) {
				fitTextSizeToLabelRect(fitPercent);
			}
		}
		// Runs for null or empty text too, which clears the wrapped lines.
		breakTextIntoLines();
		// For empty text the bounds are not remeasured, so the height keeps the previous
		// measurement.
		if (wrapTextHeight) {
			rect.height = textBounds.bottom - textBounds.top;
		}
	}

	public void setSize(float width, float height) {
		super.setSize(width, height);
		breakTextIntoLines();
	}

	public void setWrapTextWidth(boolean _wrapTextWidth) {
		wrapTextWidth = _wrapTextWidth;
	}

	private void breakTextIntoLines() {
		if (isMultiLine && text != null && text.length() > 0) {
			// Both literal backslash-t sequences and real tabs are removed, and literal
			// backslash-n sequences become real line breaks before splitting.
			String[] lines = (text.replace("\\t", "")
					.replace("\t", "").replace("\\n", "\n").split("\n"));
			ArrayList<String> list = new ArrayList<String>();
			float width = rect.width - paddingLeft - paddingRight;
			for (int i = 0; i < lines.length; i++) {
				// A line strictly narrower than the padded width is kept whole; the others are
				// packed word by word, each word carrying a trailing space.
				if (!(paint.measureText(lines[i]) < rect.width
						- paddingLeft - paddingRight)) {
					String[] words = lines[i].trim()
							.split(" ");
					String current = "";
					for (int j = 0; j < words.length; j++) {
						String word = words[j] + " ";
						String candidate = current + word;
						int length = candidate.length();
						float w = paint.measureText(candidate);
						// Greedy fill: a word that still fits is appended to the current line;
						// otherwise the current line is emitted and the same word is retried on an
						// empty line through j--.
						if (w < width) {
							current = candidate;
							continue;
						}
						if (current == "") {
							// a single word wider than the label: split it by characters
							int index = paint.breakText(candidate, true, width, null);
							// Each pass emits the chunk that breakText reports as fitting and
							// continues with the rest, and the last remainder becomes the current
							// line.
							while (index < length) {
								current = candidate.substring(0, index);
								candidate = candidate.substring(index);
								length = candidate.length();
								if (length > 0) {
									list.add(current);
									index = paint.breakText(candidate, true, width,
											null);
									// Stops after more than 100 lines and logs the text, which
									// bounds the work when the width admits almost nothing.
									if (list.size() > 100) {
										UILog.e(new Throwable(this.text
												+ " >> out of size!!"));
										break;
									}
								}
							}
							if (index > 0)
								current = candidate;
						} else {
							list.add(current);
							current = "";
							j--;

						}
					}

					// Flushes the last partial line of the paragraph.
					if (current != ""){
						list.add(current);
					}
				} else {
					list.add(new String(lines[i]));
				}
			}
			
			if (list.size() > 0) {
				multiLineText = new String[list.size()];
				list.toArray(multiLineText);

				float lineSize = paint.getTextSize();
				// Example: text size 20 with margin 0.4 gives lineMargin 8 and totalLineSize 28,
				// so three lines need 28*3-8 = 76. In a label 70 high the margin drops to 6 (72,
				// still too tall) and then to 4 (68), where it stops.
				lineMargin = (int) (marginPercentage * lineSize);
				totalLineSize = lineMargin + lineSize;
				// shrink the line margin until all lines fit the label height
				int i = 0;
				for(;;){
					// The loop also ends once the margin reaches 0 or after 1000 shrinks, so lines
					// may still overflow the height.
					if(i<1000 && lineMargin > 0){
						float mtHeight = totalLineSize * multiLineText.length - lineMargin;
						if(mtHeight >= rect.height){
							lineMargin= (int) (lineMargin * 0.75f);
							totalLineSize = lineMargin + lineSize;
							i++;
							continue;
						}
					}
					break;
				}
			}
		} else {
			multiLineText = null;
		}
	}

	public float getHeight() {
		if (isMultiLine) {
			// Includes one trailing margin, unlike the block height used for vertical anchoring in
			// doDraw.
			return multiLineText == null ? 0 : totalLineSize * multiLineText.length;
		} else {
			return textBounds.height();
		}
	}

	public void setMultiLine(boolean isMultiLine) {
		if (isMultiLine) {
			this.isMultiLine = true;
			breakTextIntoLines();
		} else {
			this.isMultiLine = false;
			multiLineText = null;
		}

	}

	/**
	 * Sets the text size from the label height, scaled down if needed so the
	 * text fits the label width. Reapplied by setText while auto resizing is on
	 * (not done during draw cycles).
	 * 
	 * @param maxPercentage
	 *            Upper limit of the text size as a fraction of the label
	 *            height.
	 */
	public void fitTextSizeToLabelRect(float maxPercentage) {
		// Turning auto sizing on turns auto expanding off, so the two modes exclude each other.
		autoExpanding = false;
		fitPercent = maxPercentage;
		autoResizeText = true;

		if (text != null) {
			paint.setTextSize(rect.height); // start with the complete height,
											// then scale down to fit

			applyTextBounds(text);

			int textWidth = (textBounds.right - textBounds.left);
			// Example: a label 40 high with 100 free pixels and text 200 wide at size 40 gives
			// fitX 0.5; with a limit of 0.8 the size becomes 40*0.5 = 20.
			float fitX = (rect.width - paddingLeft - paddingRight) / textWidth;
			if (fitX < 1) {
				paint.setTextSize(rect.height * (Math.min(fitX, fitPercent)));
			} else {
				paint.setTextSize(rect.height * (Math.min(1, fitPercent)));
			}
			applyTextBounds(text);
		}
	}

	/**
	 * Sets the multi-line margin between lines
	 * 
	 * @param percentage
	 *            A percentage relative to the font size (1.0 is equivalent to
	 *            one line). Default value is LINE_MARGIN_PERCENTAGE.
	 */
	public void setLineMarginPercentage(float percentage) {
		// Takes effect at the next line rebuild, such as in setText or setSize.
		marginPercentage = percentage;
	}

	protected void doDraw(Canvas canvas) {
		if (text == null || text.trim().length() == 0)
			return;
		float dx, dy;
		// anchor bits: 1 = horizontal center, 8 = right, 4 = left, 2 = vertical center, 32 = bottom
		if (!isMultiLine) {
			float textHeight = textBounds.bottom - textBounds.top;
			float textWidth = paint.measureText(text);

			// textBounds.top is measured from the baseline and is negative when glyphs rise above
			// it, so subtracting it puts the top of the text at rect.y.
			dy = rect.y - textBounds.top;
			dx = rect.x;

			if ((anchor & 1) == 1) {
				dx += (rect.width - textWidth) / 2.0f;
			} else if ((anchor & 8) == 8) {
				dx += rect.width - textWidth;
			} else if ((anchor & 4) == 4) {
				dx = rect.x;
			}

			if ((anchor & 2) == 2) {
				dy += (rect.height - textHeight) / 2.0f;
			} else if ((anchor & 32) == 32) {
				dy += rect.height - textHeight;
			}

			// Left and top padding push the text right and down; right and bottom padding pull it
			// back.
			if (paddingLeft != 0) {
				dx += paddingLeft;
			}
			if (paddingRight != 0) {
				dx -= paddingRight;
			}
			if (paddingTop != 0) {
				dy += paddingTop;
			}
			if (paddingBottom != 0) {
				dy -= paddingBottom;
			}
			// Backgrounds are drawn in this order before the text, so the color fill paints over
			// the bitmaps.
			if (bgImageleft != null && bgImageRight != null
					&& bgImageCenter != null) {
				UIUtil.drawButton(canvas, bgImageleft, bgImageCenter,
						bgImageRight, rect.x, rect.y, rect.width, 20, null,
						0, 0, paint);
			}
			if (bgImage != null) {
				// Centers the background image vertically on the label; for example, an image 40
				// high on a label 30 high starts 5 above rect.y.
				bgImage.moveToPoint(rect.x, rect.y
						- (bgImage.rect.height - rect.height) / 2);
				bgImage.doDraw(canvas);
			}

			if (bgColor != NO_COLOR) {
				RectF rrect = new RectF();
				rrect.left = rect.x;
				rrect.top = rect.y;
				rrect.right = rect.getRight();
				rrect.bottom = rect.getBottom();
				bgPaint.setColor(bgColor);
				canvas.drawRoundRect(rrect, BG_FRAME_RADIUS, BG_FRAME_RADIUS,
						bgPaint);
			}
			canvas.drawText(text, dx, dy, paint);
		}

		// The multi-line path draws the three-piece and color backgrounds, but not bgImage.
		if (isMultiLine && multiLineText != null) {
			if (bgImageleft != null && bgImageRight != null
					&& bgImageCenter != null) {
				UIUtil.drawButton(canvas, bgImageleft, bgImageCenter,
						bgImageRight, rect.x, rect.y, rect.width, 20, null,
						0, 0, paint);
			}
			if (bgColor != NO_COLOR) {
				RectF rrect = new RectF();
				rrect.left = rect.x;
				rrect.top = rect.y;
				rrect.right = rect.getRight();
				rrect.bottom = rect.getBottom();
				bgPaint.setColor(bgColor);
				canvas.drawRoundRect(rrect, BG_FRAME_RADIUS, BG_FRAME_RADIUS,
						bgPaint);
			}
			for (int i = 0; i < multiLineText.length; i++) {
				float lineWidth = paint.measureText(multiLineText[i]);
				// Each baseline sits totalLineSize below the previous one, starting from the same
				// top alignment as the single-line case.
				dy = rect.y - textBounds.top + totalLineSize * i;
				dx = rect.x;

				if ((anchor & 1) == 1) {
					dx += (rect.width - lineWidth) / 2.0f;
				} else if ((anchor & 8) == 8) {
					dx += rect.width - lineWidth;
				}

				if ((anchor & 2) == 2) {
					// The block height leaves out the margin after the last line, so centering
					// balances the visible text.
					dy += (rect.height - (totalLineSize * multiLineText.length - lineMargin)) / 2.0f;
				} else if ((anchor & 32) == 32) {
					dy += rect.height
							- (totalLineSize * multiLineText.length - lineMargin);
					
				}

				if (paddingLeft != 0) {
					dx += paddingLeft;
				}
				if (paddingRight != 0) {
					dx -= paddingRight;
				}
				if (paddingTop != 0) {
					dy += paddingTop;
				}
				if (paddingBottom != 0) {
					dy -= paddingBottom;
				}
				canvas.drawText(multiLineText[i], dx, dy, paint);
			}
		}
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setAutoExpanding(boolean value) {
		super.setAutoExpanding(value);
		// Either call disables width wrapping, so a later setText no longer resizes the label's
		// width.
		wrapTextWidth = false;
	}

	public void setPadding(float left, float right, float bottom, float top) {
		super.setPadding(left, right, bottom, top);
		// Padding narrows the width available to wrapped lines, so the lines are rebuilt.
		breakTextIntoLines();
	}

	public void setBgImages(Bitmap left, Bitmap center, Bitmap right) {
		bgImageleft = left;
		bgImageCenter = center;
		bgImageRight = right;
	}

	public void setBgImage(String path, boolean cached) {
		// Replaces any previous background image; it is drawn only in single-line mode.
		bgImage = new PkBitmap(gameUi, path, cached);
	}

	/**
	 * Builds a new Paint on each call, so labels that take the default do not share one paint
	 * object.
	 */
	public static Paint getDefaultPaint() {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		return paint;
	}
}
