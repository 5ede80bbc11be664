/*
 * Records a generic Type together with its raw class, taken either from the type argument of a
 * subclass or from a Type or Class passed to get. The type is normalized by i_2.p at construction,
 * and the hash code is computed once then. Equality and toString compare and print that type
 * through i_2.
 */
package xk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import serial.filter.i_2;

public class a_2<T> {
    final Class<? super T> rawType;
    final Type type;
    final int hashCode;

    protected a_2() { this.type = b(getClass()); this.rawType = (Class<? super T>) i_2.q(type); this.hashCode = this.type.hashCode(); }

    /**
     * An anonymous subclass such as new a_2<List<String>>(){} records List<String> as its first
     * type argument, while a subclass that extends a_2 without a type argument throws
     * RuntimeException.
     */
    static Type b(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return i_2.p(parameterized.getActualTypeArguments()[0]);
    }

    public static a_2<?> get(Type type) {
        return new a_2<Object>(type);
    }

    public static <T> a_2<T> get(Class<T> type) { return new a_2<>(type); }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof a_2 && i_2.k(type, ((a_2<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return i_2.r(type);
    }

    a_2(Type type) { this.type = i_2.p(uk.a_2.a(type));this.rawType = (Class<? super T>) i_2.q(this.type);this.hashCode = this.type.hashCode();
    }
}
