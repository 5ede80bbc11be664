/*
 * Guava Predicate holding one name. apply casts the tested object to NameTemplate, so any other
 * type throws ClassCastException, and leaves the comparison to the Templates matcher. of() is the
 * only way to create one.
 */
package database;

import com.renvivel.perfectlib.ymk.template.NameTemplate;
import com.google.common.base.Predicate;

final class TemplateNamePredicate implements Predicate
{
    private final String name;

    private TemplateNamePredicate(String name)
    {
        this.name = name;
    }

    @Override
    public boolean apply(Object template)
    {
        return YuvConverter.Tables.Templates.Query.Matchers.matchesName(name, (NameTemplate) template);
    }

    public static Predicate of(String name)
    {
        return new TemplateNamePredicate(name);
    }
}
