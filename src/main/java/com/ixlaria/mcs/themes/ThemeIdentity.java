package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.InternalRepositoryObjectIdentityVisitor;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
* Identifies a theme.
*/
public class ThemeIdentity
  extends AbstractRepositoryObjectIdentity {

  private static String mark =
    "(c) Acme Corp 2001. All Rights Reserved.";

  /**
   * Initialise an instance of {@link ThemeIdentity}.
   *
   * @param project       The project that this theme belongs to.
   * @param themeName     The name of the theme in the project.
   */
  public ThemeIdentity(Project project, String themeName) {
    super(project, themeName);
  }

  /**
   * Initialise an instance of {@link ThemeIdentity}.
   *
   * <p>This constructor is used by the back end where it is necessary to
   * construct requests using a theme identity where the project is not known
   * at construction time but it is known at the time the request is made and
   * so the information is taken from the execution context and so there
   * is no need to set the project at construction time.</p>
   *
   * @param themeName     The name of the theme in the project.
   */
  public ThemeIdentity(String themeName) {
    // The project stays null here; the existing comment above explains where it is taken from
    // later.
    super(null, themeName);
  }

  // Javadoc inherited.
  public Class getObjectClass() {
    // The class is resolved by name on first use and kept in the static field shared by all
    // instances; later calls return that cached Class.
    if (themeClass == null) {
      themeClass =
        loadClass("com.ixlaria.mcs.themes.Theme");
    }
    return themeClass;
  }

  static Class themeClass;

  // Javadoc inherited.
  public Object visit(RepositoryObjectIdentityVisitor visitor, Object object) {
    // The visitor must be an InternalRepositoryObjectIdentityVisitor, otherwise the cast throws
    // ClassCastException.
    return ((InternalRepositoryObjectIdentityVisitor) visitor).visit(
      this, object);
  }

  // Loads the named class, failing with NoClassDefFoundError if it is missing.
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
