/*
 * Replaces the URL links in a TextView's text with clickable spans that pass the link's URL to a
 * listener instead of opening it. The new spans draw the link in a chosen color, with an optional
 * underline. process builds one span for each existing URLSpan, over the same range; onClick and
 * updateDrawState then run for each span when the text is tapped or drawn.
 */
package net.obdera.video.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class URLSpanUtil extends ClickableSpan{
    private String url;
    private OnUrlClickListener urlClickListener;
    /**
     * Default link color, the same value the short process overload passes.
     */
    private int textColor = 0xff388cd3;
    private boolean underline = true;
    
    public URLSpanUtil(String url) {
        super();
        this.url = url;
    }

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    public void setOnUrlClickListener(OnUrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUnderLine(boolean underline) {
        this.underline = underline;
    }

    public static void process(TextView textView, OnUrlClickListener listener){
        process(textView, 0xff388cd3, true, listener);
    }

    public static void process(TextView textView, int color, boolean underLine, OnUrlClickListener listener){
        if (textView == null){
            return;
        }
        // The movement method is what lets the spans receive clicks; it is set even when the text
        // turns out not to be Spannable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Plain text without spans is left unchanged, so links must already exist as URLSpans.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // The copy is made from the original text, and the old span positions are read from
            // sp, which the clearing below does not touch.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans

            for (URLSpan urlSpan : urlSpans) {
                URLSpanUtil myURLSpan = new URLSpanUtil(urlSpan.getURL());
                myURLSpan.setOnUrlClickListener(listener);
                myURLSpan.setTextColor(color);
                myURLSpan.setUnderLine(underLine);
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }

    @Override
    public void onClick(View widget) {
        // Without a listener a click does nothing; the span never opens the URL itself.
        if (urlClickListener != null){
            urlClickListener.onUrlClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // When underline is false, the paint's underline setting is left as it was.
        if (underline) {
            ds.setUnderlineText(true);
        }
    }
}
