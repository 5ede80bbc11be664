/*
 * Stand-in for org.sufficientlysecure:html-textview's HtmlTextView (not served by Maven Central):
 * a text view that renders HTML through android.text.Html, with clickable links and the trailing
 * blank lines of the last paragraph removed, as the library does.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHtml(String html) {
        setHtml(html, null);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text.subSequence(0, end));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
