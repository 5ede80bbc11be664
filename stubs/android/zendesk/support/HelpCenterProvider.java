/*
 * Stand-in for the Zendesk Support SDK's help centre provider (not served by Maven Central): the
 * called members only. Each call reads the Help Center API v2 at the Zendesk URL on a background
 * thread and answers its callback on the main thread.
 */
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HelpCenterProvider {

    private interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "help-center");
        t.setDaemon(true);
        return t;
    });

    private final String apiUrl;
    private final Locale locale;
    private final Handler main = new Handler(Looper.getMainLooper());

    HelpCenterProvider(String zendeskUrl, Locale locale) {
        this.apiUrl = zendeskUrl + "api/v2/help_center/";
        this.locale = locale;
    }

    public void getCategories(ZendeskCallback<List<Category>> callback) {
        get("categories.json", json -> {
            List<Category> out = new ArrayList<>();
            JSONArray a = json.getJSONArray("categories");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                out.add(new Category(o.getLong("id"), o.optString("name")));
            }
            return out;
        }, callback);
    }

    public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
        get("categories/" + categoryId + "/sections.json", json -> sections(json.getJSONArray("sections")), callback);
    }

    public void getSection(Long sectionId, ZendeskCallback<Section> callback) {
        get("sections/" + sectionId + ".json", json -> section(json.getJSONObject("section")), callback);
    }

    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        get("sections/" + sectionId + "/articles.json", json -> articles(json.getJSONArray("articles")), callback);
    }

    public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
        get("articles/" + articleId + ".json", json -> article(json.getJSONObject("article")), callback);
    }

    public void searchArticles(HelpCenterSearch search, ZendeskCallback<List<SearchArticle>> callback) {
        String path = "articles/search.json?query=" + URLEncoder.encode(search.query, StandardCharsets.UTF_8)
                + "&page=" + search.page + "&per_page=" + search.perPage;
        get(path, json -> {
            List<SearchArticle> out = new ArrayList<>();
            for (Article a : articles(json.getJSONArray("results"))) out.add(new SearchArticle(a));
            return out;
        }, callback);
    }

    private static List<Section> sections(JSONArray a) throws JSONException {
        List<Section> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(section(a.getJSONObject(i)));
        return out;
    }

    private static Section section(JSONObject o) throws JSONException {
        return new Section(o.getLong("id"), o.has("category_id") ? o.getLong("category_id") : null, o.optString("name"));
    }

    private static List<Article> articles(JSONArray a) throws JSONException {
        List<Article> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(article(a.getJSONObject(i)));
        return out;
    }

    private static Article article(JSONObject o) throws JSONException {
        return new Article(o.getLong("id"), o.has("section_id") ? o.getLong("section_id") : null,
                o.optString("title"), o.optString("body"));
    }

    private <T> void get(String path, Parser<T> parser, ZendeskCallback<T> callback) {
        // All providers share one daemon thread, so requests run one after another in the order
        // they were made, and each answer is posted to the main looper.
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(apiUrl + path).openConnection();
                if (locale != null) c.setRequestProperty("Accept-Language", locale.toLanguageTag());
                int status = c.getResponseCode();
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(buf);
                    in.close();
                }
                if (status >= 400) throw new IOException("HTTP " + status + " for " + path);
                T result = parser.parse(new JSONObject(buf.toString(StandardCharsets.UTF_8.name())));
                main.post(() -> callback.onSuccess(result));
            } catch (IOException | JSONException e) {
                String reason = e.getMessage();
                // Only the message reaches onError, so an HTTP failure's status survives just as
                // text such as "HTTP 404 for articles/7.json", while the SDK's ErrorResponse also
                // gives the status as a number.
                ErrorResponse error = () -> reason;
                main.post(() -> callback.onError(error));
            }
        });
    }
}
