/*
 * Guava Function singleton that getTotalSize in DownloadImageDao uses to turn each DownloadType
 * into one SQL equality clause on the type column.
 */
package download;

import com.google.common.base.Function;

final class WhereClauseFunction implements Function {

    private static final WhereClauseFunction INSTANCE = new WhereClauseFunction();

    private WhereClauseFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }


    @Override
    public Object apply(Object o) {
        // For LOOK this gives type = 'look'; a non-DownloadType argument throws ClassCastException
        // here.
        final DownloadImageDao.DownloadType type = (DownloadImageDao.DownloadType) o;

        return "type = '" + type.value + "'";

    }
}
