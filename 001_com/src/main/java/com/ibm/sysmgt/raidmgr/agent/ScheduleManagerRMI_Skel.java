/*
 * Receives remote calls on the server side and routes each one to a method of a ScheduleManagerRMI
 * object. dispatch first rejects callers whose interface hash differs, then picks a case by
 * operation number. Each case reads its arguments from the call's input stream in a fixed order
 * and releases that stream. It then invokes the server method and opens the result stream, writing
 * any return value to it. The operations table and hash must match those of
 * ScheduleManagerRMI_Stub exactly, or calls land on the wrong method.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Holds no instance state, because dispatch works only on its parameters and locals and the only
 * fields are static constants.
 */
public final class ScheduleManagerRMI_Skel
    implements Skeleton
{

    /**
     * obj must be a ScheduleManagerRMI or the cast throws ClassCastException. Exceptions thrown by
     * the server method are not caught here and leave dispatch unchanged.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A caller whose stub sends a different hash is refused before any argument is read, so a
        // mismatched method table cannot misroute a call.
        if(hash != 8827580006813988955L)
            throw new SkeletonMismatchException("interface hash mismatch");
        ScheduleManagerRMI server = (ScheduleManagerRMI)obj;
        // Operation numbers are indexes into the operations table
        switch(opnum)
        {
        // addJob takes one Job. Both IOException and ClassNotFoundException from reading become
        // UnmarshalException, so the caller sees a remote failure instead of a raw checked
        // exception.
        case 0:
            Job job = null;
            try
            {
                ObjectInput in = call.getInputStream();
                job = (Job)in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                // The finally block releases the input even when reading fails, so the input is
                // finished before the server method runs and before the result stream is opened.
                call.releaseInputStream();
            }
            server.addJob(job);
            try
            {
                // A void method still opens the result stream, with true marking a normal return,
                // so the caller receives a success reply even though nothing further is written.
                call.getResultStream(true);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 1:
            Job newJob = null;
            try
            {
                ObjectInput in = call.getInputStream();
                newJob = (Job)in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.addNewJob(newJob);
            try
            {
                call.getResultStream(true);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 2:
            // No arguments are sent for getJobList, so the input is released at once.
            call.releaseInputStream();
            Vector jobList = server.getJobList();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The whole Vector is serialized, so every element must be serializable or writing
                // fails with MarshalException.
                out.writeObject(jobList);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 3:
            String methodName = null;
            Object methodArgs[] = null;
            try
            {
                ObjectInput in = call.getInputStream();
                methodName = (String)in.readObject();
                // The name is read before the argument array, which must be the same order in
                // which the stub writes them.
                methodArgs = (Object[])in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned object, possibly null, is written as is with writeObject; its runtime
            // class must be serializable.
            Object returnValue = server.invokeMethod(methodName, methodArgs);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 4:
            call.releaseInputStream();
            boolean schedulerEnabled = server.isSchedulerEnabled();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The boolean is written as a raw primitive with writeBoolean, matching the stub's
                // readBoolean; no wrapper object is sent.
                out.writeBoolean(schedulerEnabled);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 5:
            Job oldJob = null;
            Job modifiedJob = null;
            try
            {
                ObjectInput in = call.getInputStream();
                oldJob = (Job)in.readObject();
                // The first Job read is the old job and the second is the modified one, mirroring
                // the stub writing oldJob then newJob.
                modifiedJob = (Job)in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean modified = server.modifyJob(oldJob, modifiedJob);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(modified);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 6:
            Job removedJob = null;
            try
            {
                ObjectInput in = call.getInputStream();
                removedJob = (Job)in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.removeJob(removedJob);
            try
            {
                call.getResultStream(true);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 7:
            boolean enabled = false;
            try
            {
                ObjectInput in = call.getInputStream();
                // readBoolean loads no classes, so only IOException needs handling here.
                enabled = in.readBoolean();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setSchedulerEnabled(enabled);
            try
            {
                call.getResultStream(true);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 8:
            String supportedName = null;
            Object supportedArgs[] = null;
            try
            {
                ObjectInput in = call.getInputStream();
                supportedName = (String)in.readObject();
                supportedArgs = (Object[])in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean supported = server.supportsMethod(supportedName, supportedArgs);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(supported);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        default:
            // Any operation number outside 0 to 8 has no case and is refused here.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * A clone is returned so a caller cannot overwrite entries of the shared static table.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    public ScheduleManagerRMI_Skel()
    {
    }

    /**
     * Array positions define the operation numbers: index 0 is addJob, 2 is getJobList, 8 is
     * supportsMethod. Reordering entries changes which case handles a call unless the stub's table
     * changes in the same way.
     */
    private static final Operation operations[] = {
        new Operation("void addJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("void addNewJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("java.util.Vector getJobList()"), new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"), new Operation("boolean isSchedulerEnabled()"), new Operation("boolean modifyJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job, com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("void removeJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("void setSchedulerEnabled(boolean)"), new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
    };
    /**
     * The same value that dispatch compares against and that the stub sends with each call.
     */
    private static final long interfaceHash = 8827580006813988955L;

}
