/*
 * Stand-in for org.sufficientlysecure:html-textview (see HtmlTextView): the clickable span that
 * HtmlTextView puts over each table's link; it carries the table's HTML.
 */
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {
    protected String tableHtml;

    /** A fresh span of the same kind, one for each table of the text. */
    public abstract ClickableTableSpan newInstance();

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public String getTableHtml() {
        return tableHtml;
    }
}
