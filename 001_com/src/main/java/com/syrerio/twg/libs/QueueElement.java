package com.syrerio.twg.libs;

/**
 * A unit of work queued on a QueueBatch.
 */
public interface QueueElement
{
    /**
     * The queue type passed to process by QueueBatch's service threads.
     */
    public static final int QTYPE_BATCH = 1;

    /**
     * qtype tells which kind of queue is running the element.
     */
    public void process(int qtype);
}
