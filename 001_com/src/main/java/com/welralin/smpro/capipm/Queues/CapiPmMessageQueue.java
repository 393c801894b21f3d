package com.welralin.smpro.capipm.Queues;

import java.util.Vector;

/** <p>Title: CapiPmMessageQueue</p>
 * <p>Description: Helper class used for queueing internal messages. Basically this class works
 * like a FIFO queue</p>
 */
public class CapiPmMessageQueue
{
	/**
	 * Works as FIFO: enQueue adds at the tail, while peek and deQueue take index 0.
	 */
	private Vector msgQ;
	private boolean available = true;		// Only used by the private wait helpers below, which nothing calls
	/**
	 * Holds the most recently read message and is overwritten by every read.
	 */
	private CapiMessage msg;

	// Class constructor
	public CapiPmMessageQueue()
	{
		msgQ = new Vector();
	}

	public void enQueue(CapiMessage msg)
	{
		msgQ.addElement(msg);
	}

	public CapiMessage peek()
	{
		if(msgQ.size() == 0)
		{
			return null;
		}
		msg =(CapiMessage)msgQ.firstElement();
		return msg;
	}

	/**
	 * Returns null on an empty queue or an index past the end. A negative index still throws.
	 */
	public CapiMessage getMessage(int msgIndex)
	{
		if(msgQ.size() == 0)
		{
			// No messages in Queue. return null.
			return null;
		}
		else if(msgQ.size() > msgIndex)
		{
			msg =(CapiMessage)msgQ.elementAt(msgIndex);
			return msg;
		}
		return null;
	}

    /**
     * No bounds check here, unlike getMessage. An out-of-range index throws from Vector.elementAt.
     */
    public CapiMessage getMsgIndex(int msgIndex)
    {
        msg =(CapiMessage)msgQ.elementAt(msgIndex);
        return msg;
    }

	public CapiMessage deQueue()
	{
		if(msgQ.size() == 0)
		{
			return null;
		}
		msg =(CapiMessage)msgQ.firstElement();
		msgQ.removeElementAt(0);
		return msg;
	}

	/**
	 * An index past the end is ignored. Later messages shift down by one.
	 */
	public void removeMsg(int msgIndex)
	{
		if(msgQ.size() <= msgIndex)
		{
			// No message at this index to remove
			return;
		}

		msgQ.removeElementAt(msgIndex);
	}

	public void clear()
	{
		// Remove all the messages from the queue
		msgQ.removeAllElements();
	}

	public boolean isEmpty()
	{
		return msgQ.isEmpty();
	}

	public int size()
	{
		return msgQ.size();
	}

	private void waitToQueue()
	{
		while (!available)
		  {
			  try
			  {
				  wait();
			  }
			  catch (InterruptedException e)
			  {
			  }
		  }
	}

	private void waitToAccess()
	{
		while (available)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		available = true;
		notify();
	}
}
