package com.syrerio.twg.log;

/**
 * Where a TWGLogImpl sends its records when this process does not write the log file itself.
 */
public interface TWGRemoteLog {

    /**
     * @param record a record as TWGLogMsg.toByteArray gives it
     */
    void write(byte[] record);
}
