/*
 * A Realm-storable JSON:API search-queries resource recording a search: the keyword, which kind of
 * item it points to (product, brand or category), a slug URL and an update timestamp. The typed
 * constructors fill it from a raw string, a Brand, a Product or a Category and stamp the current
 * time. Each public accessor routes through realmGet$ and realmSet$ methods so a Realm proxy can
 * intercept them, and every constructor injects the proxy context before touching any field.
 * equals compares the text fields case-insensitively in layers, where each later check overrides
 * the earlier ones.
 */
package com.valnodor.digital.network.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("search-queries")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchKeyword extends RealmObject {

    /**
     * The values that the typed constructors store in modelName.
     */
    public interface ModelName {
        String PRODUCT = "product";
        String BRAND = "brand";
        String CATEGORY = "category";
    }

    @Id
    private String id;
    private String keyword;
    /**
     * Public, and set to the current time by every constructor except the no-argument one. While
     * it is 0 on either side, equals ignores the timestamp.
     */
    public long updateTime;
    @JsonProperty("model-name")
    private String modelName;
    @JsonProperty("slug-url")
    private String slugUrl;

    public SearchKeyword() {
        super();
        // Managed Realm proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Each later check that has both values overrides the earlier result; update times decide when both are set
    @Override
    public boolean equals(Object obj) {
        // A null or non-SearchKeyword argument gives false. Any other SearchKeyword starts out as
        // equal.
        SearchKeyword searchKeyword = (obj instanceof SearchKeyword) ? (SearchKeyword) obj : null;
        boolean result = false;

        if (searchKeyword != null) {
            result = true;
            // Lowercasing with Locale.US keeps the case folding the same on every device locale.
            if (searchKeyword.realmGet$keyword() != null && this.realmGet$keyword() != null)
                result = TextUtils.equals(searchKeyword.realmGet$keyword().toLowerCase(Locale.US), this.realmGet$keyword().toLowerCase(Locale.US));
            if (searchKeyword.realmGet$modelName() != null && this.realmGet$modelName() != null)
                result = TextUtils.equals(searchKeyword.realmGet$modelName().toLowerCase(Locale.US), this.realmGet$modelName().toLowerCase(Locale.US));
            if (searchKeyword.realmGet$slugUrl() != null && this.realmGet$slugUrl() != null)
                result = TextUtils.equals(searchKeyword.realmGet$slugUrl().toLowerCase(Locale.US), this.realmGet$slugUrl().toLowerCase(Locale.US));
            // For example, keywords "Shoes" and "shoes" with nothing else set are equal. If both
            // also carry update times, say 100 and 200, this last check makes them unequal anyway.
            // Two keywords from the typed constructors therefore match only if they were stamped
            // in the same millisecond.
            if (searchKeyword.realmGet$updateTime() != 0 && this.realmGet$updateTime() != 0)
                result = searchKeyword.realmGet$updateTime() == this.realmGet$updateTime();
        }
        return result;
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * A null or non-numeric id makes parseInt throw and returns -1. For example, "7" gives 7.
     */
    public int getIntId() {
        try {
            return Integer.parseInt(realmGet$id());
        } catch (Exception e) {
            return -1;
        }
    }

    public String getKeyword() {
        return realmGet$keyword();
    }

    public String getModelName() {
        return realmGet$modelName();
    }

    public String getSlugUrl() {
        return realmGet$slugUrl();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    public void setModelName(String modelName) {
        realmSet$modelName(modelName);
    }

    public void setSlugUrl(String slugUrl) {
        realmSet$slugUrl(slugUrl);
    }

    @Override
    public String toString() {
        // Shows only keyword and slugUrl. The id, model name and update time are left out.
        return "SearchKeyword{" +
                "keyword='" + realmGet$keyword() + '\'' +
                ", slugUrl='" + realmGet$slugUrl() + '\'' +
                '}';
    }

    /**
     * For a raw typed query, only the update time and keyword are set. modelName and slugUrl stay
     * null, so equals skips those two checks.
     */
    public SearchKeyword(String keyword) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$updateTime(System.currentTimeMillis());
        realmSet$keyword(keyword);
    }

    public SearchKeyword(Brand brand) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$updateTime(System.currentTimeMillis());
        // Stores the brand's name as the keyword and tags the record with ModelName.BRAND and the
        // brand's slug.
        realmSet$keyword(brand.getName());
        realmSet$modelName(ModelName.BRAND);
        realmSet$slugUrl(brand.getSlugUrl());
    }

    public SearchKeyword(Product product) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$updateTime(System.currentTimeMillis());
        Brand brand;
        // Prefixes the brand name only when the brand exists and both names are non-empty. For
        // example, brand name "B" and product name "P" give "B, P". Otherwise the keyword is the
        // product name alone, which may itself be empty or null.
        if ((brand = product.getBrand()) != null && !TextUtils.isEmpty(brand.getName()) && !TextUtils.isEmpty(product.getName()))
            realmSet$keyword(String.format("%s, %s", brand.getName(), product.getName()));
        else
            realmSet$keyword(product.getName());
        realmSet$modelName(ModelName.PRODUCT);
        realmSet$slugUrl(product.getSlugUrl());
    }

    public SearchKeyword(Category category) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$updateTime(System.currentTimeMillis());
        // The category's label becomes the keyword, tagged with ModelName.CATEGORY and the
        // category's slug.
        realmSet$keyword(category.getLabel());
        realmSet$modelName(ModelName.CATEGORY);
        realmSet$slugUrl(category.getSlugUrl());
    }

    /**
     * Plain field accessors. Every getter, setter, constructor and equals goes through these
     * instead of the fields.
     */
    public String realmGet$keyword() {
        return keyword;
    }

    public void realmSet$updateTime(long millis) {
        updateTime = millis;
    }

    public String realmGet$modelName() {
        return modelName;
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$slugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }

    public String realmGet$slugUrl() {
        return slugUrl;
    }

    public long realmGet$updateTime() {
        return updateTime;
    }

    public void realmSet$keyword(String keyword) {
        this.keyword = keyword;
    }

    public void realmSet$modelName(String modelName) {
        this.modelName = modelName;
    }
}
