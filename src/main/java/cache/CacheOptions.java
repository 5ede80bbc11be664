/*
 * Immutable holder for a single enabled flag: the Builder sets it to true in reset() during
 * construction, setEnabled may change it, and build() copies the Builder's value into a new
 * CacheOptions.
 */
package cache;

public final class CacheOptions
{
    /**
     * 預設為 true
     */
    public final boolean enabled;

    private CacheOptions(Builder builder)
    {
        enabled = builder.enabled;
    }

    public static class Builder
    {
        public Builder()
        {
            reset();
        }

        private void reset()
        {
            enabled = true;
        }

        public boolean enabled;

        /**
         * 預設為 true
         */
        public Builder setEnabled(boolean enabled)
        {
            this.enabled = enabled;
            return this;
        }

        public CacheOptions build()
        {
            return new CacheOptions(this);
        }
    }
}
