/*
 * Stand-in for the Zendesk Support SDK's search hit (not served by Maven Central).
 */
package zendesk.support;

public class SearchArticle {
    private final Article article;

    public SearchArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
