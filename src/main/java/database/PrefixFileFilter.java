/*
 * File filter that accepts entries whose name starts with a fixed prefix; deleteDatabaseFiles uses
 * it to find the database's -mj files.
 */
package database;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter
{
    final String prefix;

    PrefixFileFilter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(final File pathname) {
        return pathname.getName().startsWith(this.prefix);
    }
}
