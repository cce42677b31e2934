package com.ixlaria.mcs.repository.xml;

import com.ixlaria.mcs.repository.LocalPolicySource;

/**
 * XML policy data source.
 */
public class XMLPolicySource extends LocalPolicySource {
  private String directory;

  public XMLPolicySource(String directory) { this.directory = directory; }

  // Orders sources by their directory.
  public int compareTo(Object object) {
    // Throws ClassCastException for any argument that is not an XMLPolicySource. A null directory
    // on either side throws NullPointerException, so only sources built with a directory can be
    // ordered.
    XMLPolicySource source1 = (XMLPolicySource) object;
    return getDirectory().compareTo(source1.getDirectory());
  }
  
  /**
   * javadoc inherited 
   */
  public boolean equals(Object obj) {
    // Ensure that we handle null and subclasses properly.
    if (!(obj instanceof XMLPolicySource)) {
      return false;
    }
    // Directory strings must match exactly. No path normalisation is done, so "a/b" and "a/b/" are
    // different sources.
    return getDirectory().equals(((XMLPolicySource) obj).getDirectory()); 
  }
  
  /**
   * javadoc inherited 
   */
  public int hashCode() {
    return getClass().hashCode() + getDirectory().hashCode();
  }
                  
  public String getDirectory() { return this.directory; }
  
  public String toString() {
      return "[directory=" + directory + "]";
  }
}
