package serial.filter;

import java.io.IOException;

import gson.Gson;
import gson.TypeAdapter;

import reflect.TypeToken;

import stream.JsonReader;
import stream.JsonWriter;

/**
 * Adapter for a type that is excluded in at least one direction: the excluded
 * direction is skipped, the other one goes to a lazily resolved delegate.
 */
class LazyTypeAdapter extends TypeAdapter {

    /**
     * Fields are set once in the constructor; only the delegate changes later.
     */
    final Excluder excluder;
    final boolean skipRead;
    final boolean skipWrite;
    final Gson gson;
    final TypeToken typeToken;
    private TypeAdapter delegate;

    LazyTypeAdapter(
        final Excluder excluder,
        final boolean skipRead,
        final boolean skipWrite,
        final Gson gson,
        final TypeToken typeToken
    ) {
        this.excluder = excluder;
        this.skipRead = skipRead;
        this.skipWrite = skipWrite;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    /**
     * The delegate is looked up on first use and cached; a type skipped in both directions never
     * looks it up.
     */
    private TypeAdapter resolveDelegate() {
        TypeAdapter ta = delegate;
        if (ta == null) {
            // The lookup passes the excluder so the type resolves to the adapter after it, not to
            // this one again.
            ta = gson.getDelegateAdapter(excluder, typeToken);
            delegate = ta;
        }
        return ta;
    }

    @Override
    public void write(final JsonWriter out, final Object value) throws IOException {

        // excluded from serialization
        if ( skipWrite ) {
            out.C();
            return;
        }

        final TypeAdapter t = resolveDelegate();
        t.write(out, value);
    }

    @Override
    public Object read(final JsonReader in) throws IOException {

        // excluded from deserialization
        if ( skipRead ) {
            in.F();
            return null;
        }

        final TypeAdapter t = resolveDelegate();
        return t.read(in);
    }
}
