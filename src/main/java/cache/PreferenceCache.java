/*
 * Keeps one string under a key in a SharedPreferencesWrapper and judges its freshness by a list of
 * ExpiryPolicy objects collected by the Builder. put() writes the string and then refreshes, which
 * touches every policy. isExpired() is true as soon as any policy reports expiry. The only shown
 * policy, DurationExpiry, saves a write timestamp beside the data and compares it with the current
 * time. The Builder rejects a null preferences object or key, and each addExpiry call adds one
 * more policy over that same key.
 */
package cache;

import common.SharedPreferencesWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import check.ModelPathChecker;
import nk.p_2;

/**
 * 基於自訂策略的 PreferenceCache。<br>
 * <p>
 * 事先定義好ExpiryPolicy (Cache失效規則)後， 可透過is isExpired() 判斷cache是否有效。
 */
public final class PreferenceCache
{
    /**
     * Cache策略
     */
    private static final class DurationExpiry extends ExpiryPolicy
    {
        private final long durationMillis;

        DurationExpiry(SharedPreferencesWrapper prefs, String key, long durationMillis)
        {
            // The timestamp goes under the data key plus a suffix, so it sits beside the cached
            // string in the same preferences without overwriting it.
            super(prefs, key + "_TIMESTAMP");
            this.durationMillis = durationMillis;
        }

        @Override
        protected boolean isExpired()
        {
            final long savedTimestamp = prefs.getLong(key, 0);
            // With no saved timestamp the default 0 makes the gap the whole current time, so the
            // cache counts as expired. Math.abs also treats a timestamp in the future like one in
            // the past. Example: duration 60000, saved at 1000, now 62000 gives 61000 > 60000, so
            // it is expired.
            return Math.abs(System.currentTimeMillis() - savedTimestamp) > durationMillis;
        }

        @Override
        protected void touch()
        {
            prefs.putLong(key, System.currentTimeMillis());
        }
    }

    public abstract static class ExpiryPolicy
    {
        protected final SharedPreferencesWrapper prefs;
        protected final String key;

        public ExpiryPolicy(SharedPreferencesWrapper prefs, String key)
        {
            this.prefs = prefs;
            this.key = key;
        }

        /**
         * 確認策略是否失效
         */
        protected abstract boolean isExpired();

        protected abstract void touch();
    }

    private final SharedPreferencesWrapper prefs;
    private final String key;
    private final List<ExpiryPolicy> expiryPolicies;

    public void put(String data)
    {
        prefs.putString(key, data);
        // Touching every policy after the write starts each expiry window again from now.
        refresh();
    }

    /**
     * 是否失效。
     *
     * @return false表示有效，TRUE表示失效 。
     * @see ExpiryPolicy
     */
    public boolean isExpired()
    {
        // One expired policy is enough. With no policies the loop never runs and the cache never
        // expires.
        for (ExpiryPolicy policy : expiryPolicies)
        {
            if (policy.isExpired())
                return true;
        }
        return false;
    }

    public void refresh()
    {
        for (ExpiryPolicy policy : expiryPolicies)
        {
            policy.touch();
        }
    }

    public String getString()
    {
        // An absent key reads as an empty string, never null.
        return prefs.getString(key, "");
    }

    private PreferenceCache(Builder builder)
    {
        prefs = builder.prefs;
        key = builder.key;
        expiryPolicies = builder.policies.g();
    }

    public static final class Builder
    {
        private final p_2.a_2<ExpiryPolicy> policies = p_2.S();
        private final SharedPreferencesWrapper prefs;
        private final String key;

        public Builder(SharedPreferencesWrapper prefs, String key)
        {
            this.prefs = ModelPathChecker.checkNotNull(prefs, "preferences can't be null");
            this.key = ModelPathChecker.checkNotNull(key, "primaryKey can't be null");
        }

        public Builder addExpiryMillis(long durationMillis)
        {
            // Every DurationExpiry built here shares the same timestamp key, so when several
            // durations are added the shortest one decides expiry.
            policies.j(new DurationExpiry(prefs, key, durationMillis));
            return this;
        }

        public Builder addExpiry(long duration, TimeUnit timeUnit)
        {
            // Example: addExpiry(2, TimeUnit.HOURS) adds a policy of 7,200,000 ms.
            return addExpiryMillis(timeUnit.toMillis(duration));
        }

        public PreferenceCache build()
        {
            return new PreferenceCache(this);
        }
    }
}
