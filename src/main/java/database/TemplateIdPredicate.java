package database;

import com.renvivel.perfectlib.ymk.template.IdTemplate;

final class TemplateIdPredicate implements mk.u_2
{
    private final String id;

    private TemplateIdPredicate(String id)
    {
        this.id = id;
    }

    @Override
    public boolean a(Object template)
    {
        // The cast throws ClassCastException if applied to anything other than an IdTemplate.
        return YuvConverter.Tables.Templates.Query.Matchers.matchesId(id, (IdTemplate) template);
    }

    public static mk.u_2 of(String id)
    {
        return new TemplateIdPredicate(id);
    }
}
