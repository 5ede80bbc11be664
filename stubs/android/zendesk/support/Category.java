/*
 * Stand-in for the Zendesk Support SDK's help centre category (not served by Maven Central).
 */
package zendesk.support;

public class Category {
    private final Long id;
    private final String name;

    public Category(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
