/*
 * Holds one queued message: reply and error codes, an identifier, four numeric parameters, a
 * controller sequence number and an arbitrary data payload. Each field has a plain getter and
 * setter with no validation, so numeric fields read 0 and object fields read null until they are
 * set.
 */
package com.welralin.smpro.capipm.Queues;

import com.welralin.smpro.capipm.CapiDataTypes.CapiIdentifierData;

/** <p>Title: CapiMessage</p>
	* <p>Description: Represents a message that is placed on or removed from a queue.</p>
	* <p>Contains reply code and return data.</p>
	*/
public class CapiMessage
{
	private long replyCode;
	private long errorCode;
	private CapiIdentifierData capiId;
    private long parm1;
    private long parm2;
    private long parm3;
    private long parm4;
	/**
	 * Stored and returned exactly as given; nothing here assigns, orders or checks it.
	 */
	private long controllerSequenceNumber;
	/**
	 * Kept by reference, so the caller and every reader of this message share the same payload
	 * object.
	 */
	private Object data;

	public long getReplyCode()
	{
		return this.replyCode;
	}

	public void setReplyCode(long rc)
	{
		this.replyCode = rc;
	}

	public CapiIdentifierData getCapiId()
	{
		return this.capiId;
	}

	public void setCapiId(CapiIdentifierData i)
	{
		this.capiId = i;
	}

	public long getErrorCode()
	{
		return this.errorCode;
	}

	public void setErrorCode(long ec)
	{
		this.errorCode = ec;
	}

	public Object getData()
	{
		return this.data;
	}

	public void setData(Object d)
	{
		this.data = d;
	}

    public long getParm1()
    {
        return parm1;
    }

    public void setParm1(long parm1)
    {
        this.parm1 = parm1;
    }

    public long getParm2()
    {
        return parm2;
    }

    public void setParm2(long parm2)
    {
        this.parm2 = parm2;
    }

    public long getParm3()
    {
        return parm3;
    }

    public void setParm3(long parm3)
    {
        this.parm3 = parm3;
    }

    public long getParm4()
    {
        return parm4;
    }

    public void setParm4(long parm4)
    {
        this.parm4 = parm4;
    }

    public void setControllerSequenceNumber(long csn)
    {
        this.controllerSequenceNumber = csn;
    }

    public long getControllerSequenceNumber()
    {
        return this.controllerSequenceNumber;
    }
}
