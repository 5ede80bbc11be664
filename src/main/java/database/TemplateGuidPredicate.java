/*
 * Guava Predicate holding one GUID. apply casts the tested object to GuidTemplate, so any other
 * type throws ClassCastException, and leaves the comparison to the Templates matcher. of() is the
 * only way to create one.
 */
package database;

import com.renvivel.perfectlib.ymk.template.GuidTemplate;
import com.google.common.base.Predicate;

final class TemplateGuidPredicate implements Predicate
{
    private final String guid;

    private TemplateGuidPredicate(String guid)
    {
        this.guid = guid;
    }

    @Override
    public boolean apply(Object template)
    {
        return YuvConverter.Tables.Templates.Query.Matchers.matchesGuid(guid, (GuidTemplate) template);
    }

    public static Predicate of(String guid)
    {
        return new TemplateGuidPredicate(guid);
    }
}
