/*
 * Stand-in for the Zendesk Support SDK's search query (not served by Maven Central).
 */
package zendesk.support;

public class HelpCenterSearch {
    final String query;
    final int page;
    final int perPage;

    private HelpCenterSearch(String query, int page, int perPage) {
        this.query = query;
        this.page = page;
        this.perPage = perPage;
    }

    /**
     * Holds only the query and paging, while the SDK's builder also filters by labels, categories,
     * sections and locale.
     */
    public static class Builder {
        private String query = "";
        private int page = 1;
        private int perPage = 25;

        public Builder withQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder page(Integer page) {
            this.page = page;
            return this;
        }

        public Builder perPage(Integer perPage) {
            this.perPage = perPage;
            return this;
        }

        public HelpCenterSearch build() {
            return new HelpCenterSearch(query, page, perPage);
        }
    }
}
