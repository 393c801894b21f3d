/*
 * Client-side proxy that turns calls on ScheduleManagerIntf into remote calls through the
 * inherited RemoteRef. Every method follows one sequence. It opens a call with newCall, giving its
 * operation index and the interface hash, then writes its arguments in a fixed order and calls
 * invoke. It then reads any return value and finally calls done. Indexes and argument order mirror
 * the cases in ScheduleManagerRMI_Skel.dispatch. Runtime exceptions, remote exceptions and each
 * method's declared application exceptions reach the caller unchanged; any other checked exception
 * is wrapped in UnexpectedException.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Keeps no state of its own beyond the static operation table; the connection lives in the ref
 * field inherited from RemoteStub.
 */
public final class ScheduleManagerRMI_Stub extends RemoteStub
    implements ScheduleManagerIntf
{

    /**
     * Leaves the inherited ref unset, so the stub can make calls only after a ref has been
     * supplied.
     */
    public ScheduleManagerRMI_Stub()
    {
    }

    /**
     * Stores the reference that every method uses to open, send and finish its call.
     */
    public ScheduleManagerRMI_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Sends one Job as operation 0. If the server method throws AlreadyInListException, ref.invoke
     * rethrows it here and its own catch passes it through.
     */
    public void addJob(Job job)
        throws AlreadyInListException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 0, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(job);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            // invoke sends the call and waits for the reply; for a void method there is no result
            // to read afterwards.
            ref.invoke(call);
            ref.done(call);
            return;
        } 
        catch(RuntimeException ex)
        {
            // Catch order matters: runtime and remote exceptions are caught first so they are not
            // wrapped. For example, the MarshalException thrown above is a RemoteException and
            // reaches the caller as is.
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(AlreadyInListException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            // Only checked exceptions that addJob does not declare end up here, wrapped so the
            // method signature still holds.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Same sequence as addJob but with operation 1; DateExpiredException from the server passes
     * through unchanged.
     */
    public void addNewJob(Job job)
        throws DateExpiredException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 1, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(job);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(DateExpiredException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    public Vector getJobList()
        throws RemoteException
    {
        try
        {
            // getJobList takes no arguments, so invoke follows newCall directly without writing to
            // the output stream.
            RemoteCall call = ref.newCall(this, operations, 2, 8827580006813988955L);
            ref.invoke(call);
            Vector obj;
            try
            {
                ObjectInput in = call.getInputStream();
                // If the reply is not a Vector the cast throws ClassCastException, which is a
                // RuntimeException and is rethrown unchanged by the outer catch.
                obj = (Vector)in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                // done runs in finally, so the call is finished even when reading the reply fails.
                ref.done(call);
            }
            return obj;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Writes the name and then the argument array, the order in which skeleton case 3 reads them.
     * The result is whatever object the server returned, null included.
     */
    public Object invokeMethod(String methodName, Object methodArgs[])
        throws RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 3, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(methodName);
                out.writeObject(methodArgs);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            Object obj;
            try
            {
                ObjectInput in = call.getInputStream();
                // No cast is applied, so any serializable return type is accepted as is.
                obj = in.readObject();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            } 
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return obj;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 4 sends nothing and reads one primitive boolean written by writeBoolean on the
     * server. readBoolean can throw only IOException, so there is no ClassNotFoundException catch.
     */
    public boolean isSchedulerEnabled()
        throws RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 4, 8827580006813988955L);
            ref.invoke(call);
            boolean flag;
            try
            {
                ObjectInput in = call.getInputStream();
                flag = in.readBoolean();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return flag;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * oldJob must be written before newJob because skeleton case 5 takes the first object read as
     * the old job. DateExpiredException and NotFoundException each get their own catch so both
     * reach the caller unwrapped.
     */
    public boolean modifyJob(Job oldJob, Job newJob)
        throws DateExpiredException, NotFoundException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 5, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(oldJob);
                out.writeObject(newJob);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            boolean flag;
            try
            {
                ObjectInput in = call.getInputStream();
                flag = in.readBoolean();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return flag;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(DateExpiredException ex)
        {
            throw ex;
        } 
        catch(NotFoundException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 6 sends one Job and expects no result; NotFoundException from the server passes
     * through unchanged.
     */
    public void removeJob(Job job)
        throws NotFoundException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 6, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(job);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(NotFoundException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The flag is sent as a raw primitive with writeBoolean, which skeleton case 7 reads with
     * readBoolean.
     */
    public void setSchedulerEnabled(boolean arg)
        throws RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 7, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeBoolean(arg);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the same pair of arguments as invokeMethod but as operation 8, and reads back a
     * boolean instead of an object.
     */
    public boolean supportsMethod(String methodName, Object methodArgs[])
        throws RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 8, 8827580006813988955L);
            try
            {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(methodName);
                out.writeObject(methodArgs);
            } 
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            boolean flag;
            try
            {
                ObjectInput in = call.getInputStream();
                flag = in.readBoolean();
            } 
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return flag;
        } 
        catch(RuntimeException ex)
        {
            throw ex;
        } 
        catch(RemoteException ex)
        {
            throw ex;
        } 
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Must match the skeleton's table entry for entry and in the same order, since each method
     * passes a position in this array as its operation number.
     */
    private static final Operation operations[] = {
        new Operation("void addJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("void addNewJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("java.util.Vector getJobList()"), new Operation("java.lang.Object invokeMethod(java.lang.String, java.lang.Object[])"), new Operation("boolean isSchedulerEnabled()"), new Operation("boolean modifyJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job, com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("void removeJob(com.ibm.sysmgt.raidmgr.agent.scheduler.Job)"), new Operation("void setSchedulerEnabled(boolean)"), new Operation("boolean supportsMethod(java.lang.String, java.lang.Object[])")
    };
    /**
     * The same value that each method passes to newCall as a literal and that dispatch checks on
     * arrival.
     */
    private static final long interfaceHash = 8827580006813988955L;

}
