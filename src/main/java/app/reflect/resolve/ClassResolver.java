/*
 * Finds an e_2 by its a_2 id, lists the e_2 values of a b_2 package, or checks whether a name is
 * present in a package.
 */
package app.reflect.resolve;

import java.util.Collection;

import oz.a_2;
import oz.b_2;
import oz.f_2;
import py.e_2;

public interface ClassResolver {
   e_2 findClass(a_2 classId);

   Collection<e_2> findPackageClasses(b_2 packageName);

   boolean hasClass(b_2 packageName, f_2 name);
}
