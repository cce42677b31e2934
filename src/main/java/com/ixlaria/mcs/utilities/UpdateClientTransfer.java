package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * A Strategy for the transfer of Update Client policies between repositories.
 * The UpdateClientTransfer descendents implement a strategy for the transfer
 * of policies of all types between repositories. This allows the bulk of
 * policy transferring to be done through the RepositoryTransferManager.
 */
public abstract class UpdateClientTransfer implements RepositoryTransferStrategy {
    
    private static final String mark = "(c) Ixlaria Systems Ltd 2001. All Rights Reserved.";
    
    /**
     * The UpdateClientView that display information on transfer progress and
     * is used to query about transfer details.
     */
    protected UpdateClientView view;
    
    /**
     * The UpdateRequest used to communicate with the view about this transfer.
     */
    protected UpdateRequest request;
    
    /**
     * The source repository connection from which repository objects are obtained.
     */
    protected RepositoryConnection srcConnection;
    
    /**
     * The destination repository connection to which repository objects are written.
     */
    protected RepositoryConnection dstConnection;
    
    /**
     * Transfer status indicating the transfer failed.
     */
    public static final int TRANSFER_FAILED = 0;
    /**
     * Transfer status indicating the transfer succeeded.
     */
    public static final int TRANSFER_SUCCEEDED = 1;
    /**
     * Transfer status indicating the transfer is in progress.
     */
    public static final int TRANSFER_IN_PROGRESS = 2;
    
    
    /**
     * A description of the transfer taking place for display to the user.
     */
    protected String transferDescription = "Transfer";
    
    /**
     * Construct a transfer strategy reporting to the given view for the given
     * update request.
     */
    public UpdateClientTransfer(UpdateClientView view, UpdateRequest ur) {
        // The connection fields are not set here. A subclass must assign them, for example in
        // initialiseRepositoryConnections, before doTransfer runs.
        this.view = view;
        this.request = ur;
    }
    
    // javadoc inherited
    public boolean deleteAllExistingObjects(Class identityClass) {
        // By default existing destination objects are kept. A subclass returns true to empty a
        // class in the destination before the copy.
        return false;
    }
    
    // javadoc inherited
    public boolean needExistingObject(RepositoryObject newObject) {
        // Always fetching the existing object lets transferPolicy choose between updating and
        // adding.
        return true;
    }
    
    // javadoc inherited
    public RepositoryObject getTransferObject(RepositoryObject revisedObject,
        RepositoryObject existingObject) {
        // The source object is returned unchanged, so by default every source object is written
        // over whatever the destination holds.
        return revisedObject;
    }
    
    // javadoc inherited
    public abstract boolean abort(RepositoryObject repositoryObject);
    
    // javadoc inherited
    public void transferCompleted()
    throws RepositoryException {
    }
    
    /**
     * Log an informative message.
     * @param message The message to log.
     */
    protected void log(String message) {
    }

    /**
     * Set a description of the transfer for display to the user.
     * @param description The description.
     */
    public void setTransferDescription(String description) {
        // The description prefixes every status message, e.g. "Transfer" gives "Transfer In
        // Progress ...".
        transferDescription = description;
    }
    
    /**
     * Check if the exception indicates a possible update conflict (concurrent
     * change from another source).
     * @param objectDescription The object description given in the exception
     * stack trace.
     * @return boolean true if the exception may indicate an update conflict,
     * false otherwise.
     */
    protected boolean canUpdateConflict(String[] objectDescription) {
        // By default no exception is treated as a possible update conflict.
        return false;
    }
    
    /**
     * Test whether the transfer can begin. The implementer should initialise
     * repository connections as required and perform any other necessary
     * pre-transfer tasks.
     * @return boolean True if the transfer can be started, false if the start
     * of the transfer should be deferred.
     * @throws RepositoryException An error occured preparing for the transfer.
     */
    public boolean canBeginTransfer()
    throws RepositoryException {
        // doTransfer reports TRANSFER_IN_PROGRESS again after this returns, so with this default
        // the view receives that message twice.
        notifyTransferStatus(TRANSFER_IN_PROGRESS);
        return true;
    }
    
    /**
     * Notify the transfer status to the used for information and control.
     * @param status The status of the transfer, one of TRANSFER_xxx.
     */
    public void notifyTransferStatus(int status) {
        // Failure and success go to notifyUpdateCompleted and in-progress to displayStatusMessage.
        // Any other value is ignored without a message.
        switch(status) {
            case TRANSFER_FAILED:
                view.notifyUpdateCompleted(transferDescription + " Failed.");
                break;
            case TRANSFER_SUCCEEDED:
                view.notifyUpdateCompleted(transferDescription + " Succeeded.");
                break;
            case TRANSFER_IN_PROGRESS:
                view.displayStatusMessage(transferDescription + " In Progress ...");
                break;
            default:
        }
    }
    
    /**
     * Setup the connections for the source and destination repositories.
     */
    protected abstract void initialiseRepositoryConnections()
    throws RepositoryException;
    
    
    /**
     * Carry out the data transfer between the repositories. The first step is to
     * check whether the transfer can begin by calling canBeginTransfer. If
     * permitted a transfer manager is set up on the source and destination
     * repositories. This is used to transfer the various Repository
     * objects in the order defined by the classes parameter. The transfer is
     * carried out using the atomic (ie all or nothing) beginOperationSet,
     * endOperationSet and abortOperationSet methods. Both connections are
     * disconnected afterwards.
     * @param classes An array giving the order in which classes of object are
     * to be transfered. Each entry is a RepositoryObject sub-class.
     */
    protected void doTransfer(Class[] classes)
    throws RepositoryException, InterruptedException {
        // Preliminary check to see if a transfer can start now.
        if( canBeginTransfer() ) {
            // The value of abort at the finally decides whether the operation set is abandoned and
            // failure reported. It stays false until beginOperationSet returns, so an exception
            // before that point only disconnects.
            boolean abort = false;
            try {
                // Request the creation of a Transfer Manager
                RepositoryTransferManager transferManager
                    = new RepositoryTransferManager(srcConnection, dstConnection);
                notifyTransferStatus(TRANSFER_IN_PROGRESS);
                // commence the transfer
                abort = dstConnection.beginOperationSet();
                transferManager.transfer(classes, this);
                // complete the transfer
                abort = !dstConnection.endOperationSet();
                // A hook for subclasses, run after the operation set has been ended and before
                // success is reported.
                if(!abort) {
                    transferCompleted();
                    notifyTransferStatus(TRANSFER_SUCCEEDED);
                }
            }
            finally {
                // abort holds the last value assigned: the negated result of endOperationSet, or,
                // if an exception came before that, the result of beginOperationSet.
                try {
                    if(abort) {
                        dstConnection.abortOperationSet();
                        notifyTransferStatus(TRANSFER_FAILED);
                    }
                }
                finally {
                    // Both connections are disconnected on every path, including exceptions. The null
                    // checks are needed because the fields may still be unset.
                    if( srcConnection != null ) {
                        srcConnection.disconnect();
                    }
                    if( dstConnection != null ) {
                        dstConnection.disconnect();
                    }
                }
            }
        }
    }
}
