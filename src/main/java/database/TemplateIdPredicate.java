/*
 * Guava Predicate holding one id. apply casts the tested object to IdTemplate, so any other type
 * throws ClassCastException, and leaves the comparison to the Templates matcher. of() is the only
 * way to create one.
 */
package database;

import com.renvivel.perfectlib.ymk.template.IdTemplate;
import com.google.common.base.Predicate;

final class TemplateIdPredicate implements Predicate
{
    private final String id;

    private TemplateIdPredicate(String id)
    {
        this.id = id;
    }

    @Override
    public boolean apply(Object template)
    {
        return YuvConverter.Tables.Templates.Query.Matchers.matchesId(id, (IdTemplate) template);
    }

    public static Predicate of(String id)
    {
        return new TemplateIdPredicate(id);
    }
}
