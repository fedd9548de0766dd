/*
 * A TextView that keeps its text as a SpannableString so ranges can be styled after the text is
 * set. setCompoundText must be called first. Each setSpecialClick adds a colour, an optional
 * underline and an optional click span to that same SpannableString and then sets it again. Spans
 * from earlier calls stay, so calling setSpecialClick several times highlights several ranges.
 */
package com.solrafen.framework.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView whose text can carry one highlighted (optionally underlined, optionally clickable)
 * range.
 */
public class CompoundText extends AppCompatTextView {

    private SpannableString mSpannable;

    public CompoundText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompoundText(String text) {
        // A null text becomes empty. A fresh SpannableString drops every span that earlier
        // setSpecialClick calls added.
        mSpannable = new SpannableString(text == null ? "" : text);
        setText(mSpannable);
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) of the text given to
     * setCompoundText. A null listener leaves taps to the view's own click listener.
     */
    public void setSpecialClick(int start, int end, final int color, final boolean underline,
                                final OnClickListener listener) {
        // The call is ignored until setCompoundText has supplied text. start and end must lie
        // within that text, with start not after end, or setSpan throws.
        if (mSpannable == null) return;
        mSpannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            mSpannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listener != null) {
            mSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // ClickableSpan's default drawing would apply the link colour and always
                    // underline; this override keeps the caller's colour and underline choice.
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, taps on the text never reach the ClickableSpan.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The text is set again so the view picks up the new spans.
        setText(mSpannable);
    }
}
