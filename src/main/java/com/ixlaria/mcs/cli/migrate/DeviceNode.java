/*
 * Builds a device tree in which each node holds one device and links itself into its parent's
 * children when constructed.
 */
package com.ixlaria.mcs.cli.migrate;

import com.ixlaria.mcs.devices.Device;

import java.util.ArrayList;
import java.util.Collection;

/**
  * A node in the device hierarchy tree.
  */
public class DeviceNode {
 
  protected Device device;
  protected DeviceNode parent;
  protected ArrayList children = new ArrayList();
  
  /**
   * A null parent makes this node a root.
   */
  public DeviceNode (DeviceNode parent, Device device) {
    this.device = device;
    this.parent = parent;
    if (parent != null) {
      parent.addChild(this);
    }
  }
    
  public void addChild (DeviceNode node) {
    children.add(node);
  }

  public Device getDevice() {
    return device;
  }
  
  /**
   * Returns the live list, so changes by callers alter the tree.
   */
  public Collection getChildren() {
    return children;
  }
}
