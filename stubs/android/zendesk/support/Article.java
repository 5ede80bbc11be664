/*
 * Stand-in for the Zendesk Support SDK's help centre article (not served by Maven Central).
 */
package zendesk.support;

public class Article {
    private final Long id;
    private final Long sectionId;
    private final String title;
    private final String body;

    public Article(Long id, Long sectionId, String title, String body) {
        this.id = id;
        this.sectionId = sectionId;
        this.title = title;
        this.body = body;
    }

    public Long getId() {
        return id;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
