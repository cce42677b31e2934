package com.ixlaria.mcs.objects;

/**
 * An identity for the user interface objects.
 */
public class UserInterfaceObjectIdentity extends AbstractRepositoryObjectIdentity
{
  private static String
    mark="(c) Example Software Inc 2001. All Rights Reserved.";
  /**
   * The name of the group that the user interface object belongs to.
   */
  private String groupName;

  /**
   * Cached class returned by getObjectClass.
   */
  static Class userInterfaceObjectClass;

  /**
   * Constructs a user interface object identity with the given name and
   * group.
   * @param name The name of the user interface object.
   * @param groupName The name of the group that the object belongs to.
   */
  public UserInterfaceObjectIdentity(String name, String groupName)
  {
    // The group name is stored as given and takes part in equality, hashing and ordering.
    super(name);
    this.groupName = groupName;
  }

  /**
   * Returns the name of group of the object represented by this identity.
   * @return the name of group of the object represented by this identity.
   */
  public String getGroupName()
  {
    return this.groupName;
  }

  /**
   * Returns the class representing the type in this repository object.
   * @return the class representing the type in this repository object.
   */
  public Class getObjectClass()
  {
    // This resolves the UserInterfaceObject class, not this identity class. It is cached in a
    // static field once found.
    return userInterfaceObjectClass == null ? (userInterfaceObjectClass = classForName("com.ixlaria.mcs.objects.UserInterfaceObject")) : userInterfaceObjectClass
;
  }

  /**
   * Compare this object with the given one
   * @param object the given object
   *
   * @return true if this object equals to the given on, false otherwise.
   */
  public boolean equals(java.lang.Object object)
  {
    boolean result;

    if (!super.equals(object))
    {
      result = false;
    }
    else
    {
      // This is reached only when super.equals holds. An object of another class that passes it
      // makes this cast throw.
      UserInterfaceObjectIdentity other =
        (UserInterfaceObjectIdentity) object;

      result = equals(groupName, other.groupName);
    }

    return result;
  }

  /**
   * Returns the has value of this user interface object
   * @return the hashcode of this user interface object
   */
  public int hashCode()
  {
    // The group name is folded in just as equals compares it, keeping the hash consistent with
    // equality.
    return super.hashCode() + hashCode(groupName);
  }

  /**
   * Compares this user interface object with the given object
   * @param object the given object to be compared
   *
   * @return -ve if less than the given object, 0 if equals to and
   * positive otherwise
   */
  public int compareTo(java.lang.Object object)
  {
    int result;

    // Results are ordered by the base comparison first. The group name only breaks ties.
    if ((result = super.compareTo(object)) != 0)
    {
      return result;
    }

    UserInterfaceObjectIdentity other =
      (UserInterfaceObjectIdentity) object;

    if ((result = compare(groupName, other.groupName)) != 0)
    {
      return result;
    }
    return 0;
  }

  /**
   * Adds information about instance fields to the base class's representation
   * @return the string representation of this object
   */
  protected String paramString()
  {
    // Appends e.g. ", groupName=main" to the base representation.
    return super.paramString() + ", groupName=" + groupName;
  }

  public Object visit(
    RepositoryObjectIdentityVisitor visitor, Object param)
  {
    // The visitor must be an InternalRepositoryObjectIdentityVisitor, or the cast throws
    // ClassCastException.
    return ((InternalRepositoryObjectIdentityVisitor)
      visitor).visit(this, param);
  }

  /**
   * Find the class that is associated with given name
   * @param className the given name
   *
   * @return Class associated with the given name
   */
  static Class classForName(String className)
  {
    try
    {
      // A missing class is rethrown as NoClassDefFoundError, so callers need not declare the
      // checked exception.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
