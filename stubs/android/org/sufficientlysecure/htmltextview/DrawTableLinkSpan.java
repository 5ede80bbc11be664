/*
 * Stand-in for org.sufficientlysecure:html-textview (see HtmlTextView): how the link that stands
 * for a table looks (its text and colour).
 */
package org.sufficientlysecure.htmltextview;

public class DrawTableLinkSpan {
    public static final String DEFAULT_TABLE_LINK_TEXT = "";

    private String tableLinkText = DEFAULT_TABLE_LINK_TEXT;
    private int textColor;
    private float textSize;

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }

    public String getTableLinkText() {
        return tableLinkText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
