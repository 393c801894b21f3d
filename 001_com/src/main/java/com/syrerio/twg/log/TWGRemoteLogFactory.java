package com.syrerio.twg.log;

/**
 * Makes the remote logs of the TWGLogImpls of a process. TWGLogImpl loads the implementation by
 * the name TWGEnvironment.getRemoteLogFactoryClassName gives.
 */
public interface TWGRemoteLogFactory {

    /**
     * @param localWriter true if this process writes its log files itself
     */
    void initialize(boolean localWriter) throws TWGRemoteLogException;

    /**
     * @return true if records must be prefixed with their 4-byte length
     */
    boolean isPrepend4();

    /**
     * Returns the remote log that takes the records of the given TWGLogImpl.
     */
    TWGRemoteLog create(TWGLogImpl log);

    /**
     * Tells the remote logs that the RAS parameters have changed.
     */
    void updateParms();
}
