/*
 * Runs startup components once each, in dependency order, behind a process-wide singleton. a()
 * reads the meta-data of the InitializationProvider entry and keeps the keys whose value matches
 * the androidx_startup string. It hands each matching StartupComponent class to b(), which builds
 * that class's dependencies first under one lock and caches every result by class.
 */
package androidx.startup;

import com.valnodor.digital.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import startup.StartupComponent;
import startup.StartupException;
import tracing.Tracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a_2 {
  /**
   * Single lock for both singleton creation and every component build.
   */
  private static final Object e = new Object();
  
  /**
   * Volatile so the double-checked read in c() sees a fully built instance.
   */
  private static volatile a_2 d;
  
  final Context c;
  
  final Set<Class<? extends StartupComponent<?>>> b;
  
  /**
   * Results keyed by component class; a key being present is what marks a class as already
   * initialized.
   */
  final Map<Class<?>, Object> a;
  
  a_2(Context paramContext) {
    this.c = paramContext.getApplicationContext();
    this.b = new HashSet<Class<? extends StartupComponent<?>>>();
    this.a = new HashMap<Class<?>, Object>();
  }
  
  /**
   * Only the first caller's context is used; later contexts are ignored once the instance exists.
   */
  public static a_2 c(Context paramContext) {
    if (d == null)
      synchronized (e) {
        if (d == null)
          d = new a_2(paramContext); 
      }  
    return d;
  }
  
  void a() {
    try {
      Tracer.beginSection("Startup");
      ComponentName componentName = new ComponentName(this.c.getPackageName(), InitializationProvider.class.getName());
      // Flag 128 is GET_META_DATA; without it metaData would be null and nothing would be
      // discovered.
      Bundle bundle = this.c.getPackageManager().getProviderInfo(componentName, 128).metaData;
      String str = this.c.getString(R.string.androidx_startup);
      if (bundle != null) {
        HashSet<Class<?>> hashSet = new HashSet<Class<?>>();
        // components are declared as provider meta-data entries whose value is the startup marker
        for (String str1 : bundle.keySet()) {
          if (str.equals(bundle.getString(str1, null))) {
            Class<? extends StartupComponent<?>> clazz = (Class)Class.forName(str1);
            if (StartupComponent.class.isAssignableFrom(clazz)) {
              this.b.add(clazz);
              b(clazz, hashSet);
            } 
          } 
        } 
      } 
      return;
    } catch (PackageManager.NameNotFoundException|ClassNotFoundException nameNotFoundException) {
      StartupException startupException = new StartupException(nameNotFoundException);
      throw startupException;
    } finally {
      Tracer.endSection();
    } 
  }
  
  <T> T b(Class<? extends StartupComponent<?>> paramClass, Set<Class<?>> paramSet) {
    // The monitor is reentrant, so the recursive dependency calls below can take it again on the
    // same thread.
    synchronized (e) {
      boolean bool = Tracer.isEnabled();
      Object object;
      try {
        if (bool)
          Tracer.beginSection(paramClass.getSimpleName()); 
        // A class still in the in-progress set is being built further up the chain; for A
        // depending on B depending on A, the second visit to A throws.
        if (paramSet.contains(paramClass)) {
          String str = String.format("Cannot initialize %s. Cycle detected.", new Object[] { paramClass.getName() });
          throw new IllegalStateException(str);
        } 
        if (!this.a.containsKey(paramClass)) {
          paramSet.add(paramClass);
          try {
            StartupComponent<?> startupComponent = (StartupComponent)paramClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            List list = startupComponent.dependencies();
            if (!list.isEmpty())
              for (Class clazz : (List<Class>)list) {
                if (!this.a.containsKey(clazz))
                  b(clazz, paramSet); 
              }  
            object = startupComponent.create(this.c);
            // Without this removal, a() calling b() again for a class already built as a
            // dependency would hit the cycle check, since that check runs before the cache lookup.
            paramSet.remove(paramClass);
            this.a.put(paramClass, object);
          } catch (Throwable throwable) {
            StartupException startupException = new StartupException(throwable);
            throw startupException;
          } 
        } else {
          object = this.a.get(paramClass);
        } 
      } finally {
        Tracer.endSection();
      } 
      return (T)object;
    } 
  }
}
