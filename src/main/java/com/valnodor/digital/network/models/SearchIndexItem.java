/*
 * A Parcelable search index entry holding a title, a slug and a point score, parcelled as title,
 * point, slug. Its nested comparator, shared through the static COMPARATOR, sorts entries by score
 * and breaks ties by comparing titles under a locale built from the session's language and country
 * codes in SessionPrefs. The order of tied entries can therefore change when those preferences
 * change.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.common.SessionPrefs;

public class SearchIndexItem implements Parcelable {
    private String title;
    private int point;
    private String slug;

    /**
     * Leaves point at 0 until setPoint is called. Entries made only through this constructor all
     * tie on score and are ordered by title alone.
     */
    public SearchIndexItem(String title, String slug){
        this.title = title;
        this.slug = slug;
    }

    public int getPoint() {
        return point;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values back in this same order: title, point,
        // slug.
        dest.writeString(this.title);
        dest.writeInt(this.point);
        dest.writeString(this.slug);
    }

    protected SearchIndexItem(Parcel in) {
        this.title = in.readString();
        this.point = in.readInt();
        this.slug = in.readString();
    }

    public static final Creator<SearchIndexItem> CREATOR = new Creator<SearchIndexItem>() {
        @Override
        public SearchIndexItem createFromParcel(Parcel source) {
            return new SearchIndexItem(source);
        }

        @Override
        public SearchIndexItem[] newArray(int size) {
            return new SearchIndexItem[size];
        }
    };

    /**
     * A public static field that is not final. All callers share this single comparator instance.
     */
    public static SearchIndexItemComparator COMPARATOR = new SearchIndexItemComparator();

    // Orders by descending points, then by title using the current locale's collation
    public static class SearchIndexItemComparator implements Comparator<SearchIndexItem> {

        /**
         * Because the constructor is private, code outside SearchIndexItem can only get the
         * comparator through COMPARATOR.
         */
        private SearchIndexItemComparator() {}

        @Override
        public int compare(SearchIndexItem lhs, SearchIndexItem rhs) {
            // Higher points sort first. For example, lhs with 5 points against rhs with 3 returns
            // -1, which places lhs before rhs.
            if (lhs.getPoint() > rhs.getPoint()) {
                return -1;
            } else if (lhs.getPoint() < rhs.getPoint()) {
                return 1;
            } else {
                // The locale is rebuilt from the current preferences on every tie. If either code
                // is null or empty, Locale.US is used instead.
                String countryCode = SessionPrefs.getCountryCode();
                String languageCode = SessionPrefs.getLanguageCode();
                Locale locale;
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode))
                    locale = new Locale(languageCode, countryCode);
                else
                    locale = Locale.US;
                Collator collator = Collator.getInstance(locale);
                // PRIMARY strength compares base letters only. Titles that differ just by case or
                // accents, such as "Cafe" and "café", compare as 0, so a stable sort keeps their
                // existing relative order.
                collator.setStrength(Collator.PRIMARY);
                return collator.compare(lhs.getTitle(), rhs.getTitle());
            }
        }
    }
}
