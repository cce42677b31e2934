package com.ixlaria.mcs.utilities;

/**
 * The UpdateRequestListener interface defines low-level methods required for
 * communication between the various update client views and the control entity.
 * The interaction with these views leads to requests being made, the interface
 * provides a method to receive such requests.
 *
 */
public interface UpdateRequestListener {
  
  /**
   * Provide notification that a request for processing by the Update Client 
   * has been issued.
   * @param request The update request for servicing.
   */
  public void updateRequested(UpdateRequest request);
  
  /**
   * Provide notification that a cancellation of an update has been requested.
   */
  public void updateCancelled();
    
}
