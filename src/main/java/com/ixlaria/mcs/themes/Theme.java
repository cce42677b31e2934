package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
* Cacheable repository object representing a theme.
*
*/
public class Theme extends AbstractCacheableRepositoryObject {
  private static String mark =
    "(c) Acme Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
          new LogDispatcher("com.ixlaria.mcs.themes.Theme");

  // ///////////////////////////////////////////////////////////////////////
  // Constants
  // ///////////////////////////////////////////////////////////////////////
  public static String MARINER_ELEMENT_STYLE_PREFIX = "VE-";

  /**
   * The name of the menu tag, used to build the menu style class name.
   */
  public static String MARINER_MENU_TAG = "menu";

  /**
   * The name of the style class for menu elements which determines that the
   * element should be rendered by a menu plugin.
   */
  public static String MARINER_MENU_STYLE_CLASS = MARINER_ELEMENT_STYLE_PREFIX + MARINER_MENU_TAG;


  // ///////////////////////////////////////////////////////////////////////
  // Constructors.
  // ///////////////////////////////////////////////////////////////////////

  /** Construct a new instance of a Theme. */
  public Theme() {
    // The no-argument form leaves the name and project to be supplied later through the
    // superclass.
    super();
  }

  /**
   * Construct a new instance of a Theme
   * @param theme      the Theme identifier
   */
  public Theme(String theme) {
    // The string is passed unchanged to the superclass as the theme identifier.
    super(theme);
  }

  /**
   * Builds the theme from an existing identity rather than from a name.
   */
  public Theme(ThemeIdentity identity) {
    super(identity);
  }

  /**
   * A theme's identity is built from its project and name, and ThemeIdentity reports Theme as its
   * object class.
   */
  protected RepositoryObjectIdentity createIdentity() {
    return new ThemeIdentity(getProject(), getName());
  }
}
