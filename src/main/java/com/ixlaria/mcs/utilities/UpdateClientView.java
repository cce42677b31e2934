package com.ixlaria.mcs.utilities;

/**
 * Define the interface to be implemented by any view with which the Update
 * Client interacts in order to relay information back to the user or request
 * information from the user about an update.
 *
 */
public interface UpdateClientView {
    
    /**
     * Add an UpdateRequestListener to receive notification of the users
     * requests for actions to be taken.
     * @param listener The listener for notifications.
     */
    public void addUpdateRequestListener(UpdateRequestListener listener);
    
    /**
     * Display to the user informative messages during an update.
     * @param message The message to be displayed.
     */
    public void displayStatusMessage(String message);
    
    /**
     * Display to the user to inform them of an error condition.
     * @param message Text giving the error condition.
     */
    public void displayErrorMessage(String message);
    
    /**
     * Display data transfer progress to the user.
     * @param message The message to display, describing the operation being
     * carried out.
     * @param dataTransferred The number of data elements that have been
     * transferred.
     * @param dataTotal The total number of data elements to be transferred.
     * @param dataTotalsValid A flag indicating whether the dataTransferred
     * and dataTotal values are meaningful.
     */
    public void displayDataTransferStatus(
        String message, long dataTransferred, long dataTotal,
        boolean dataTotalsValid);
    
    /**
     * Display a message and request a yes/no response.
     * @param message The message to display.
     * @param options The possible options e.g. Yes and No.
     * @return A boolean indicating whether Yes (true) or No(false) was chosen.
     */
    public boolean displayConfirmDialog(String message, String[] options);
    
    /**
     * Display a message and request the user to choose one of a large number
     * of options.
     * @param message The message to display
     * @param options The possible options.
     * @param values The values corresponding to the options.
     * @param defaultValue The value of the option to default to.
     * @return The value of the option chosen.
     */
    public Object displayOptionDialog(String message, String[] options,
        Object[] values, Object defaultValue);
    
    /**
     * Request an input value from the user based on the given prompt.
     * @param message The prompt to be displayed.
     * @param options The possible options e.g. OK and Cancel
     * @return The value typed by the user or null if the Cancel option was
     * chosen.
     */
    public String displayInputDialog(String message, String[] options);
    
    /**
     * Notify that an update has completed.
     * @param message A message to be displayed.
     */
    public void notifyUpdateCompleted(String message);
    
    /**
     * Get the menu definition for this view.
     * @return The menus of this view.
     */
    public Object[] getMenus();

}
