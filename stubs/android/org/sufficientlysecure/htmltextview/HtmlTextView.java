/*
 * Stand-in for org.sufficientlysecure:html-textview's HtmlTextView (not served by Maven Central):
 * a text view that renders HTML through android.text.Html, with clickable links and the trailing
 * blank lines of the last paragraph removed, as the library does. With a ClickableTableSpan set,
 * each table becomes a tappable link that carries the table's HTML.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextView extends AppCompatTextView {

    /** Marks where a table stood until its link is put in (a private-use character). */
    private static final String TABLE_MARK = "\uE000";
    private static final Pattern TABLE = Pattern.compile("(?is)<table.*?</table>");

    private ClickableTableSpan clickableTableSpan;
    private DrawTableLinkSpan drawTableLinkSpan;
    private float listIndentPx = 24f;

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

    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
        this.clickableTableSpan = clickableTableSpan;
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    /** The indent of list items; android.text.Html indents lists itself, so this is only kept. */
    public void setListIndentPx(float listIndentPx) {
        this.listIndentPx = listIndentPx;
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        List<String> tables = new ArrayList<>();
        if (clickableTableSpan != null) {
            Matcher matcher = TABLE.matcher(html);
            StringBuffer withMarks = new StringBuffer();
            while (matcher.find()) {
                tables.add(matcher.group());
                matcher.appendReplacement(withMarks, "<p>" + TABLE_MARK + "</p>");
            }
            matcher.appendTail(withMarks);
            html = withMarks.toString();
        }
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        for (String table : tables) {
            int at = text.toString().indexOf(TABLE_MARK);
            if (at < 0) {
                break;
            }
            String linkText = drawTableLinkSpan != null ? drawTableLinkSpan.getTableLinkText()
                    : DrawTableLinkSpan.DEFAULT_TABLE_LINK_TEXT;
            text.replace(at, at + TABLE_MARK.length(), linkText);
            ClickableTableSpan span = clickableTableSpan.newInstance();
            span.setTableHtml(table);
            text.setSpan(span, at, at + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (drawTableLinkSpan != null && drawTableLinkSpan.getTextColor() != 0) {
                text.setSpan(new ForegroundColorSpan(drawTableLinkSpan.getTextColor()), at,
                        at + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text.subSequence(0, end));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
