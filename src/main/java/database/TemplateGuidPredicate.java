package database;

import com.renvivel.perfectlib.ymk.template.GuidTemplate;

final class TemplateGuidPredicate implements mk.u_2
{
    private final String guid;

    private TemplateGuidPredicate(String guid)
    {
        this.guid = guid;
    }

    @Override
    public boolean a(Object template)
    {
        // The cast throws ClassCastException if applied to anything other than a GuidTemplate.
        return YuvConverter.Tables.Templates.Query.Matchers.matchesGuid(guid, (GuidTemplate) template);
    }

    public static mk.u_2 of(String guid)
    {
        return new TemplateGuidPredicate(guid);
    }
}
