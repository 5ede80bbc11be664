package database;

import com.renvivel.perfectlib.ymk.template.NameTemplate;

final class TemplateNamePredicate implements mk.u_2
{
    private final String name;

    private TemplateNamePredicate(String name)
    {
        this.name = name;
    }

    @Override
    public boolean a(Object template)
    {
        // The cast throws ClassCastException if applied to anything other than a NameTemplate.
        return YuvConverter.Tables.Templates.Query.Matchers.matchesName(name, (NameTemplate) template);
    }

    public static mk.u_2 of(String name)
    {
        return new TemplateNamePredicate(name);
    }
}
