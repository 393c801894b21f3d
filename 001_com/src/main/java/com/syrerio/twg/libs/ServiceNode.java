package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGOutput;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * This class is an implementation of an POSIX sockets-like model for
 * communications between ServiceNodes.  Using this class, a multi-threaded
 * application can send and receive buffers of data or receive Command
 * objects using an RPC-like mechanism without worrying about synchronization,
 * ordering or waiting for data.
 *
 */
public class ServiceNode implements Runnable
{
	private static ServiceNodeImplFactory svcnode_factory;	// reference to the ServiceNode factory object
	private ServiceNodeImpl svcnode;	// reference to actual ServiceNodeImplementation object
	private boolean raw;
	private CommandList list;
	private Object listsem;
	private int period_interval;
	private int period_timer;
	private boolean is_active;
	private String name;
	private boolean own_thread;
	private Thread our_thread;
	private boolean is_idle;
	private boolean is_dead;
    CommandWaitList waitlist;
	private ThreadGroup our_tg;
	ObjectQueue queue;
	private static final int IDLE_TIMEOUT = 10000;	// 10 seconds
	
	private LongKeyTable cmd_debug_strings = new LongKeyTable();
	
	/**
	 * Registry of the non-raw ServiceNodes in this JVM, keyed by name.
	 */
	private static Hashtable<String, ServiceNode> svcnode_list
        = new Hashtable<>();
	
	/**
	 * Command code asking a ServiceNode to enable command tracing.
	 */
	public static final int SVCNODE_ENABLE_TRACING_CMD = -74063;
	
	/**
	 * Command code asking a ServiceNode to disable command tracing.
	 */
	public static final int SVCNODE_DISABLE_TRACING_CMD = -74062;
	
	/**
	 * Command code asking a ServiceNode for a string describing
	 * the current state of the service.
	 */
	public static final int SVCNODE_GET_STATUS_CMD = -74061;
	
	/**
	 * Command code asking a ServiceNode to shut down.
	 */
	public static final int SVCNODE_KILL_SERVICE_CMD = -74060;
	
	private LongKeyTable cmd_recv_listeners;	// table of command receive listeners, keyed by command code
	
	
	private CommandReceivedListener def_cmd_recv_listener;	// receive listener for "default" command.  This is called for all commands whose recipients are not in cmd_recv_listeners
	
	private static final boolean isCommandTraceEnabled = false;	// debug switch for command tracing
	
	private static final boolean forceAttemptLocalSend = false; // debug switch: force local sends
	
	private static final boolean forceSendCommandInternal = false;	// debug switch: force sends through SendCommandInternal
	
	/**
	 * Send a command to another service node.  Adds the command to a
	 * pending operation list, encodes the command and hands it to lower-level
	 * transport layer.  If is_async is true, doesn't wait for response,
	 * otherwise waits for the command to complete and be received.
	 *
	 * @param cmd The command to send
	 * @param is_async Whether to send asynchronously or not
	 *
	 * @return true; send failures are reported through the command's return code
	 *
	 * @throws ServiceNodeClosedException if the ServiceNode is closed and no longer usable
	 * @throws ServiceNodeException if the command could not be sent
	 * @throws InterruptedException if interrupted while waiting for synchronous completion (if the command is async, this will never occur)
	 */
	private boolean SendCommandInternal(Command cmd, boolean is_async)
	throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		//Test that this service node is not in raw mode
		if(raw)
			throw new ServiceNodeModeException();

        String cmd_deb = (String)cmd_debug_strings.FindObject(cmd.CommandCode());
		if(cmd_deb != null)
			cmd.setCommandCodeDebugString(cmd_deb);
		// need to store reference here in case this ServiceNode is Close()'d during this method
		ServiceNodeImpl sn = svcnode;
		
		//check if the service is running and still up
		if(is_dead || (sn == null))
		{
			// This failure code is the unsigned 32-bit form of the value that formatReturnCode
			// shows as SEND_FAILED (-65536).
			cmd.SetReturnCode(4294901760L);
            int debug_index = ServiceThread.pushDebugObject(cmd);
            ServiceThread.pushDebugObject("Calling cmd.CommandComplete() due to dead ServiceNode");
			cmd.CommandComplete();
            ServiceThread.popDebugObjectsUpToIndex(debug_index);
			throw new ServiceNodeClosedException();
		}
		
		// The return address must be set before flattening so the reply can be routed back to this
		// node.
		cmd.SetReturnAddress(Name());

		//convert the (probably polymorphic) command to a buffer
        byte[] buf = cmd.MakeFlatInputBuffer(0);
        if (buf == null) {
            cmd.SetReturnCode(4294901760L);
            int debug_index = ServiceThread.pushDebugObject(cmd);
            ServiceThread.pushDebugObject("Calling cmd.CommandComplete() due to error in MakeFlatInputBuffer");
            cmd.CommandComplete();
            ServiceThread.popDebugObjectsUpToIndex(debug_index);
            return true;
        }		
		// The timeout is changed only after the buffer is built, so the encoded packet keeps the
		// caller's timeout. The locally tracked command gets the factory's global value, which
		// InternalTimeElapsed then counts down.
		cmd.SetTimeOut(sn.GetFactory().GetGlobalTimeout(cmd.DestinationAddress(), cmd.TimeOut()) );

		CommandList cl;
		
		//add the command to the pending oper list
		synchronized(listsem)
		{
			// The command is put on the pending list before the buffer is sent. A fast reply or
			// failure report may then find it by CmdId before SendBuffer returns.
			cl = new CommandList(cmd);
			cl.next = list;
			list = cl;
		}
		//if the command is marked as synchronous, setup a
		//notifyable object for when the result comes in
		boolean ok = false;	
		// The monitor is held from the send through to wait(). A completer must take the same
		// monitor before notifyAll, so the notification cannot be lost between the send and the
		// wait.
		synchronized(cmd)	
		{
			try
			{
				//send the data out the connection
				if(SendBuffer(buf, 0, buf.length))
					ok = true;
				else
				{
					synchronized(listsem)
					{
						CommandList cl2;
						CommandList clprev = null;
						// This is a search-only loop with an empty body. It stops at the node for
						// this command, or at null if another thread already removed and completed
						// it.
						for(cl2 = list;cl2 != null && cl2 != cl;clprev = cl2, cl2 = cl2.next);
						if(cl2 == cl)
						{
							if(clprev == null)
								list = cl.next;
							else
								clprev.next = cl.next;
						}
					}
					cmd.SetReturnCode(4294901760L);
					int debug_index = ServiceThread.pushDebugObject(cmd);
					ServiceThread.pushDebugObject("Calling cmd.CommandComplete() due to error in SendBuffer");
					cmd.CommandComplete();
					ServiceThread.popDebugObjectsUpToIndex(debug_index);
				}
			}
			catch (ServiceNodeException s)
			{
				synchronized(listsem)
				{
					CommandList cl2;
					CommandList clprev = null;
					for(cl2 = list; cl2 != null && cl2 != cl;clprev = cl2, cl2 = cl2.next);
					if(cl2 == cl)
					{
						if(clprev == null)
							list = cl.next;
						else
							clprev.next = cl.next;
					}
				}
				cmd.SetReturnCode(4294901760L);
				int debug_index = ServiceThread.pushDebugObject(cmd);
				ServiceThread.pushDebugObject(s);
				ServiceThread.pushDebugObject("Calling cmd.CommandComplete() due to exception in SendBuffer");
				cmd.CommandComplete();
				ServiceThread.popDebugObjectsUpToIndex(debug_index);
				// Other send exceptions are reported only through the return code. A closed node
				// is rethrown so the caller stops using it.
				if (s instanceof ServiceNodeClosedException)
					throw s;
			}	
			synchronized(queue)
			{
				//start the other thread if we need to
				startIfNeeded();
			}	
			// The wait happens only when the send succeeded. A failed send has already been
			// completed above, and waiting on it would hang.
			if(!is_async && ok)
			{
				//wait for the condition var to be notified
				cmd.wait();
			}	
		}	
		// Close() wakes synchronous waiters after failing them, so a closed node is reported by
		// this exception instead of a normal return.
		if(is_dead)
			throw new ServiceNodeClosedException();	
		return true;	
	}

	/**
	 * Send a command to another service node.  This method assumes that the
	 * source and destination service nodes are both located in the same JVM
	 * and that there is no need for the JavaNodeTransport layer to be involved.
	 * Important: Local methods only traverse into the source's CommandList for
	 * performance reasons.  THEREFORE, THIS METHOD SHOULD ONLY BE CALLED FROM
	 * THE TOP-MOST (CALLER) SERVICENODE'S THREAD (THE ONE THAT CALLS SendLocalCommand()),
	 * AND NOT FROM SERVICENODEIMPLS OR THE COMMAND PROCESSING THREADS.  The recipient
	 * ServiceNode's thread is used to process the command.
	 * 
	 * Note: Invocation of this method has no affect whatsoever on the ServiceNode's
	 * tracing features, as the ServiceNode.SetCommandDebugString() method is not used
	 * to maintain an association between command ID's and strings.
	 *
	 * @param cmd The command to send
	 * @param is_async Whether to send asynchronously or not
	 *
	 * @return true if the command was/has been sent, false otherwise
	 */
	private boolean sendCommandLocal(Command cmd, ServiceNode dest, boolean is_async)
		throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		boolean success = true;
		
		if(dest == null)
			throw new ServiceNodeException("Destination ServiceNode is null.");
			
		//Test that this service node is not in raw mode
		if(raw)
			throw new ServiceNodeModeException();
			
		// A command already in flight through the local path is refused, not sent twice. The
		// in-use flag is set below and is never cleared in this method.
		if(cmd.isInUse())
			return false;
			
		cmd.setInUseFlag();
			
		if(is_dead || (svcnode == null))
		{
			cmd.SetReturnCode(4294901760L);
			cmd.CommandComplete();
			cmd.setCompleteFlag();
			throw new ServiceNodeClosedException();
		}
		
		// A fresh ID lets replies and failure reports be matched to this send, even when the
		// Command object is reused.
		cmd.SetNewID();		// to uniquely identify this call to CommandComplete.
		
		cmd.SetTimeOut(svcnode.GetFactory().GetGlobalTimeout(cmd.DestinationAddress(), cmd.TimeOut()) );
				
		cmd.setSenderServiceNode(this);		
		cmd.SetReturnAddress(Name());		
		// The receiver branches on the command type. Type 1 (input) runs the listener, and type 2
		// (output) completes the sender's pending entry.
		cmd.setCmdTypeInput();	// set command type to input before enqueueing.
		
		CommandList cl;
		
		//add the command to the pending oper list
		synchronized(listsem)
		{
			cl = new CommandList(cmd);
			cl.next = list;
			list = cl;
		}
		
		synchronized(cmd)	
		{
			//clear output buffer in case this is an already existing Command
			cmd.ResetOutput();
			
			try
			{
				dest.EnqueueLocalCommand(cmd);
			
				// startIfNeeded runs on this node's queue, not on dest. The enqueue into dest
				// already started the destination's thread.
				synchronized(queue)
				{
					//start the other thread if we need to
					startIfNeeded();
				}	
				// With a local sync send, the waiter is woken by notifyAll in
				// InternalCommandReceive when the reply arrives as an output command. If the
				// sender's node is closed instead, Close() fails the command and wakes it.
				if(!is_async)
				{
					//wait for the condition var to be notified
                    cmd.wait();
				}	
			}
			catch(ServiceNodeClosedException snce)
			{
				// take the command off the pending list and fail it
				synchronized(listsem)
				{
					CommandList cl2;
					CommandList clprev = null;
					for(cl2 = list; cl2 != null && cl2 != cl;clprev = cl2, cl2 = cl2.next);
					if(cl2 == cl)
					{
						if(clprev == null)
							list = cl.next;
						else
							clprev.next = cl.next;
					}
				
					cmd.SetReturnCode(4294901760L);
					cmd.CommandComplete();
					cmd.setCompleteFlag();
					success = false;
				}
			}
		}
		
		return success;
	}
	
    /**
	 * Main constructor for a service node.  Creates a ServiceNodeImpl,
	 * registers this as its listener, and initializes the new instance of
	 * this class.
	 *
	 * @param sn_name The name for this service node
	 * @param make_thrd Whether this class should automatically create a thread to run its command processing loop or not
	 * @param is_raw Whether the new ServiceNode will be in raw mode (e.g. false if it's feeding Commands to a "pipe")
	 *
	 * @exception BadServiceNodeImplException if no ServiceNodeImpl factory has been set to create ServiceNodeImpl's
	 * @exception ServiceNodeClosedException if the underlying ServiceNodeImpl is already closed
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public ServiceNode(String sn_name, boolean make_thrd, boolean is_raw)
		throws BadServiceNodeImplException, ServiceNodeClosedException,
		ServiceNodeException
	{
		// make sure a factory has been set and is available
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
			
		// Fields are set before the factory call because CreateServiceNode and SetServiceNode may
		// already call back into this node.
		raw = is_raw;
		is_dead = false;
		period_interval = 0;
		period_timer = 0;
		is_active = true;
		name = sn_name;
		listsem = new Object();
		own_thread = make_thrd;
		our_thread = null;
		is_idle = false;

		def_cmd_recv_listener = null;
		cmd_recv_listeners = null;
		
		// create ServiceNodeImpl using the factory
		queue = new ObjectQueue();
		svcnode = svcnode_factory.CreateServiceNode(name);

        // register ServiceNodeImpl's listener
        if(svcnode != null)
        {
            // This links the impl back to this node so incoming buffers and death notices are
            // routed here.
            svcnode.SetServiceNode(this);

            // if user didn't give the name, set it to the ServiceNodeImpl's name (given to it by underlying transport)
            if(name == null)
                name = svcnode.Name();
            
			// The creating thread's group is kept so the worker thread started later by
			// startIfNeeded joins the same group.
			our_tg = Thread.currentThread().getThreadGroup();
			
			// Only non-raw nodes can receive Commands, so only they are registered for local
			// lookup by name. A second node with the same name replaces the first in the registry.
			if( ! raw )
				svcnode_list.put(name, this);
        }
        else	// couldn't create underlying ServiceNodeImpl
			throw new ServiceNodeClosedException();
	}
		
	/**
	 * Constructor which allows user to specify own thread.
	 *
	 * @param sn_name The name for this service node
	 * @param make_thrd Whether this class should automatically create a thread to run its command processing loop or not
	 *
	 * @exception BadServiceNodeImplException if no ServiceNodeImpl factory has been set to create ServiceNodeImpl's
	 * @exception ServiceNodeClosedException if the underlying ServiceNodeImpl is already closed
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public ServiceNode(String sn_name, boolean make_thrd)
		throws BadServiceNodeImplException, ServiceNodeClosedException,
		ServiceNodeException
	{
		this(sn_name, make_thrd, false);
	}
		
	/**
	 * This constructor will automatically create a thread for this ServiceNode.
	 *
	 * @param sn_name The name for this service node
	 *
	 * @exception BadServiceNodeImplException if no ServiceNodeImpl factory has been set to create ServiceNodeImpl's
	 * @exception ServiceNodeClosedException if the underlying ServiceNodeImpl is already closed
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public ServiceNode(String sn_name)
		throws BadServiceNodeImplException, ServiceNodeClosedException,
		ServiceNodeException
	{
		this(sn_name, true, false);
	}
		
	/**
	 * This constructor will automatically create a thread for this ServiceNode,
	 * and will have no name.  (Name from ServiceNodeImpl will be used.)
	 *
	 * @exception BadServiceNodeImplException if no ServiceNodeImpl factory has been set to create ServiceNodeImpl's
	 * @exception ServiceNodeClosedException if the underlying ServiceNodeImpl is already closed
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public ServiceNode()
		throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
	{
		this((String)null, true, false);
	}
		
	/**
	 * Another constructor for a service node.  Takes a ServiceNodeImpl and
	 * links this instance of ServiceNode to it.  This constructor is used
	 * by ServiceNodeImplFactory subclasses when one of its ServiceNodeImpl's
	 * accepts a new connection.  This way, ServiceNode subclasses can handle
	 * incoming connections.  This is similar to BSD sockets implementation 
	 * of a listening socket's accept().
	 *
	 * @param imp The ServiceNodeImpl to use in this service node
	 * @param is_raw Whether the new ServiceNode will be in raw mode (e.g. false if it's feeding Commands to a "pipe")
	 * @param make_thrd Whether this class should automatically create a thread to run its command processing loop or not
	 *
	 * @exception ServiceNodeClosedException if the underlying ServiceNodeImpl is already closed
	 */
	public ServiceNode(ServiceNodeImpl imp, boolean is_raw, boolean make_thrd)
		throws ServiceNodeClosedException
	{
		svcnode = imp;
		raw = is_raw;
		is_dead = false;
		period_interval = 0;
		period_timer = 0;
		is_active = true;
		listsem = new Object();
		own_thread = make_thrd;
		our_thread = null;
		is_idle = false;
		queue = new ObjectQueue();
		cmd_recv_listeners = null;
		def_cmd_recv_listener = null;
		
		// Unlike the named constructor, this one does not check for null. A null imp fails here
		// with a NullPointerException, not ServiceNodeClosedException.
		svcnode.SetServiceNode(this);
		name = svcnode.Name();

		our_tg = Thread.currentThread().getThreadGroup();
		
		if( ! raw )
			svcnode_list.put(name, this);
	}
	
	/**
	 * Another constructor which will create a new thread to process commands,
	 * and results will be called on the passed object.
	 *
	 * @param imp The ServiceNodeImpl to use in this service node
	 *
	 * @exception ServiceNodeClosedException if the underlying ServiceNodeImpl is already closed
	 */
	public ServiceNode(ServiceNodeImpl imp)
		throws ServiceNodeClosedException
	{
		this(imp, false, true);
	}
	
	/**
	 * Closes the underlying ServiceNodeImpl.  Any calls on the Command's CommandComplete()
	 * method which are currently being processed will complete before the ServiceNodeImpl
	 * is closed.  This ServiceNode is no longer valid once this method is called.
	 *
	 * @return true if the Close worked, false otherwise.
	 * @exception ServiceNodeException generic ServiceNodeException
	 */
	public synchronized boolean Close()
		throws ServiceNodeException
	{
		boolean rc = true;
		// The node is removed from the registry first so no new local sends find it while it is
		// shutting down. This is a no-op if it was never registered.
		svcnode_list.remove(name);
        int dbg_index = ServiceThread.pushDebugObject("Doing Close()");
		
		if(svcnode != null)
		{			
			// A node that is already dead skips the impl Close, and rc stays true.
			if(!is_dead)
				rc = svcnode.Close();
				
			//NOTE: could be a sync problem here!
			svcnode.SetServiceNode(null);
			svcnode = null;
			
			// The Died marker makes the processing loop see svcnode == null and exit. If no thread
			// is running, startIfNeeded starts one to drain the queue.
			DiedQueueElement o1 = new DiedQueueElement();
			
			synchronized(queue)
			{
				queue.enqueue(o1);
				startIfNeeded();
			}	
		}	

		if(cmd_recv_listeners != null)
		{
			cmd_recv_listeners.EmptyTable();
			cmd_recv_listeners = null;
		}	
		
		def_cmd_recv_listener = null;

		our_tg = null;
		is_dead = true;
        CommandList cl;
		
		// notify anyone who is waiting on any calls on a Command sent on this
		// service node that they have failed and the ServiceNode is dead
		// so they dont hang up forever
		synchronized(listsem)
		{
			// The whole pending list is taken under the lock and handled outside it, so completion
			// callbacks never run while listsem is held.
			cl = list;
			list = null;		
		}
		
		while(cl != null)
		{
			// Every pending command is failed here, whether the impl died, the loop saw the Died
			// marker, or Close() was called on a live node.
			if(is_dead)
			{
				cl.cmd.SetReturnCode(4294901760L);
				synchronized(cl.cmd)
				{
					int debug_index = ServiceThread.pushDebugObject(cl.cmd);
					ServiceThread.pushDebugObject("Calling cl.cmd.CommandComplete() due to closing of service node");
					cl.cmd.CommandComplete();
					cl.cmd.setCompleteFlag();
					ServiceThread.popDebugObjectsUpToIndex(debug_index);
					
					// Every waiter is woken here.
					cl.cmd.notifyAll();
				}
			}

			CommandList cl2 = cl;
			cl = cl.next;
			// Each node's link is cleared so detached entries cannot keep the chain alive.
			cl2.next = null;
		}
		ServiceThread.popDebugObjectsUpToIndex(dbg_index);
		return rc;
	}
	
	/**
	 * Gets the name of this service node.
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 */
	public String Name()
		throws ServiceNodeClosedException
	{
		if(svcnode == null) throw new ServiceNodeClosedException();
		return name;
	}
	
	/**
	 * Returns whether the underlying ServiceNodeImpl is valid or not (i.e. true
	 * the underlying ServiceNodeImpl was successfully created, false otherwise).
	 *
	 * @return true if this object is valid, false otherwise
	 */
	public boolean Create()
	{
		if(svcnode != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns whether this ServiceNode is in raw mode or not.
	 *
	 * @return true if this is a RAW ServiceNode, false if not
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 */
	public boolean IsRawMode()
		throws ServiceNodeClosedException
	{
		if(svcnode == null)
			throw new ServiceNodeClosedException();
		else
			return raw;
	}
	
	/**
	 * Sent when a command comes in on this service node and neither a listener
	 * for its command code nor a default listener is registered.  This method
	 * CAN be overridden by subclasses.  If it returns false, the
	 * ServiceNode.Close() method will automatically be called.
	 * Returns TRUE by default.
	 *
	 * @param cmd The command sent to this service node
	 * @return true for success, false for failure.  If false is returned, the ServiceNode connection is Close()'d.
	 */
	public boolean CommandReceived(Command cmd)
	{
		return true;
	}
	
	/**
	 * This function loops and processes commands that come into the
	 * local ServiceNode queue until the ServiceNode is closed or its own
	 * thread has been idle too long.  When the loop ends for any reason
	 * other than idling, Close() will be called on this ServiceNode.
	 * Callers that drive their own thread (own_thread false) call this
	 * method directly; otherwise the ServiceNode's thread calls it.
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 * @exception ServiceNodeException Any exception that occurs in the ServiceNodeImpl will be rethrown if it's unrecoverable.
	 * @exception InterruptedException if the thread for this ServiceNode is interrupted 
	 */
	public void ProcessCommands()
		throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		boolean self_term = false;
		long idle_timer = 0;
		long cur_t;

        if(svcnode == null)
            throw new ServiceNodeClosedException();

		int dbg_index = ServiceThread.pushDebugObject("Calling ThreadInit()");
		ThreadInit();
		ServiceThread.popDebugObjectsUpToIndex(dbg_index);
	 	cur_t = System.currentTimeMillis();
	 		
		try
		{
			while(true)
			{
				if(svcnode == null)
				break;
				Object obj;
				boolean force_no_elapsed;
				// note that this lock must be held so the below two else case
				// actions and is_idle don't get changed out from under us
	    	 	synchronized(queue)
	    	 	{
	    	 		// A node without its own thread, with no timer and no pending commands, blocks
	    	 		// with no time limit. Enqueue calls wake it through startIfNeeded, which
	    	 		// pushes an UnIdleQueueElement while is_idle is true. is_idle must be set and
	    	 		// cleared inside this lock so that check sees the right value.
	    	 		if(!own_thread && period_interval == 0 && list == null)
	    	 		{
	    	 			//if I'm not an own thread, then it's ok if I take a nap
	    	 			is_idle = true;
	    	 			obj = queue.dequeue();
	    	 			is_idle = false;
	    	 			//since we've been asleep, force elapsed = 0
	    	 			//to prevent timer stuff from going off
	    	 			force_no_elapsed = true;	    	 			
	    	 		}	
	    	 		else	// this is an own thread, or there are commands queued
	    	 		{		// or there is a callback pending.
	    	 			//okay, nobody else dequeued the obj, so wait for 2 seconds
	    	 			//and then decrement the idle timer.  when the timer has
	    	 			//reached zero, sign off and kill ourselves (we're transient
	    	 			//service node threads), unless we're not own_thread, in which
	    	 			//case we have to sleep until we get a I'm Dead object that gets added
	    	 			//into the queue when the ServiceNode is closed
	    	 			obj = queue.dequeue(2000);
	    	 			force_no_elapsed = false;
	    	 		}	
	    	 		// Only an own-thread node with nothing pending and no timer counts idle time.
	    	 		// Past IDLE_TIMEOUT (10 s) the thread exits without closing the node.
	    	 		// our_thread is nulled here so the next enqueue starts a new thread.
	    	 		if(obj == null && own_thread && period_interval == 0 && list == null)
	    	 		{	//no commands, so increment the idle timer and die if reached idle timeout
	    	 			// idle_timer adds the time since cur_t, and cur_t is reset at the bottom
	    	 			// of each pass. Five empty 2-second polls reach about 10 s, and the thread
	    	 			// ends on the next one past that.
	    	 			idle_timer += (System.currentTimeMillis() - cur_t);
	    	 			if(idle_timer > IDLE_TIMEOUT)
	    	 			{	//we're idle
	    	 				our_thread = null;
					 		self_term = true;	
		    	 			break;
	    	 			}	
					}
	    	 		else	// commands are queued, so reset the idle timer
	    	 			idle_timer = 0;	    	 		
	    	 	}	    	 	
	    	 	
			 	//let's see what came in.
		 		if(obj != null)
			  		{
				 		//1.) buffer from service node (as a result of ReceiveData)
				 		if(obj instanceof BufferQueueObject)
				 		{
				 			BufferQueueObject o = (BufferQueueObject)obj;
				 			//this will call ReceiveData in subclasses
				 			InternalDataReceive(o.data, o.start, o.length);
				 			o = null;
				 		}	
				 		//2.) command from somebody (as a result of EnqueueCommand
				 		else if(obj instanceof Command)
				 		{
				 			Command cmd = (Command)obj;	
				 			InternalCommandReceive(cmd);
				 		}
				 		//3.) command that failed internally from somebody (from ProcessSendBuffer, etc)
				 		else if(obj instanceof CommandFailQueueObject)
				 		{
				 			CommandFailQueueObject cf = (CommandFailQueueObject)obj;
                            dbg_index = ServiceThread.pushDebugObject("Processing failed command, rc="+cf.rc);
				 			//we need to find the command in our list so we can mark
				 			//it as complete and set the appropriate ReturnCode
				 			CommandList cl;
				 			CommandList cl2;
				 			
				 			synchronized(listsem)
				 			{
					 			cl = list;
					 			cl2 = null;
					 			// An empty list means no search. The loop stops on a match with cl
					 			// left on it, or at the end with cl null.
					 			boolean done = cl==null;
					 			while(!done)
					 			{
					 				if(cl.cmd.CmdId() ==cf.cmd_id)
					 				{
					 					//found
					 					if(cl2 == null)
					 						list = cl.next;
					 					else
					 						cl2.next=cl.next;
					 					done = true;
					 				}	
					 				else
					 				{
					 					cl2=cl;
					 					cl=cl.next;
					 				}
					 				if(cl==null)
					 					done=true;
					 			}
				 			}
				 			 				 			
				 			// A failure report for a command already completed, timed out or never
				 			// queued is ignored.
				 			if(cl != null)
				 			{
					 			cl.cmd.SetReturnCode(cf.rc);
					            synchronized(cl.cmd)
					            {
					 				ServiceThread.pushDebugObject(cl.cmd);
						            cl.cmd.CommandComplete();
						            cl.cmd.setCompleteFlag();	
					 				ServiceThread.popDebugObject();
						            cl.cmd.notifyAll();
					            }	
				 			}
					            
					        cf = null;
					        cl = null;
					        cl2 = null;
					        ServiceThread.popDebugObjectsUpToIndex(dbg_index);
				 		}	
				 		//4.) nothing - just a ping from the service node to wake us up
				 		else if(obj instanceof UnIdleQueueElement)
				 		{
				 			/* do nothing */
				 		}	
				 		//5.) service node telling us it's dead
				 		else if(obj instanceof DiedQueueElement)
				 		{
				 			// is_dead is set before Close() so that Close fails every pending
				 			// command and skips closing an impl that already died.
				 			is_dead = true;
	    	 				if(svcnode != null)
	    	 					Close();
					 	}	
		    	 		obj = null;		    	 			    	 		
				 	}	
				 	
				 	long new_t = System.currentTimeMillis();
				 	// After the untimed dequeue the time asleep is not charged. Otherwise one long
				 	// sleep would expire every pending command at once.
				 	int elapsed = (int)(new_t - cur_t);
				 	cur_t = new_t;
			 		if((elapsed != 0) && !force_no_elapsed)
			 		{
			 			InternalTimeElapsed(elapsed);
			 		}			 			 		
			 		
			 	}	
		}
		finally
		{
			//if service node hasnt been closed,
			//call Close - it will handle the sending
			//of the I'm Dead notice to the queue
			//and the error/pending lists
			if(svcnode != null && !self_term)
				Close();
				
			// This debug label names ThreadInit, but the call that follows is ThreadTerm.
			dbg_index = ServiceThread.pushDebugObject("Calling ThreadInit()");
			ThreadTerm();
			ServiceThread.popDebugObjectsUpToIndex(dbg_index);
		}	
	}
		
	/**
	 * Receives a buffer (from another service node) and queues it into the
	 * service node's command queue.  If the service node wants to, it
	 * can treat incoming data as a raw byte stream by overriding the
	 * ReceiveData method and setting raw to true in its ctor.
	 *
	 * @param data The buffer
	 * @param start The index of the first valid byte in the buffer
	 * @param length Number of valid bytes in the buffer
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 */
	public void EnqueueReceiveBuffer(byte[] data, int start, int length)
		throws ServiceNodeClosedException
	{
        if(svcnode == null) throw new ServiceNodeClosedException();

		//queue is sync
		BufferQueueObject o = new BufferQueueObject(data, start, length);
	 	synchronized(queue)
	 	{
	 		queue.enqueue(o);		
	 		//start the other thread if we need to
	 		startIfNeeded();
	 	}	
	}

	/**
	 * Receives a command (from another service node) and queues it into the
	 * service node's command queue.
	 *
	 * @param cmd The Command
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 */
	private void EnqueueLocalCommand(Command cmd)
		throws ServiceNodeClosedException
	{
        if(svcnode == null) 
            throw new ServiceNodeClosedException();
        
        synchronized(queue)
        {
            queue.enqueue(cmd);
            startIfNeeded();
        }
	}
	
	/**
	 * Used by implementations of ServiceNodeImpl when a buffer that has been
	 * sent fails. ServiceNodeImpl components which discover failed sends must
	 * call this method so higher level code will know that the command...
	 * (1.) sent.
	 * (2.) there were no errors in the ServiceNodeImpl.
	 * (3.) hasn't yet came back (this is better known as its in the pending operation list).
	 * However, there is an error.  The command failed to get sent to the other ServiceNode.
	 * This method will cause the command to be "completed" with the return code passed.
	 *
	 * @param cmd_id ID of the command which failed.
	 * @param rc Return code to set on the command.
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 */
	public void EnqueueCommandFail(long cmd_id, long rc)
		throws ServiceNodeClosedException
	{
        if(svcnode == null) throw new ServiceNodeClosedException();
		CommandFailQueueObject o = new CommandFailQueueObject(cmd_id, rc);
		
	 	synchronized(queue)
	 	{
			queue.enqueue(o);		
			//start the other thread if we need to
			startIfNeeded();
	 	}	
	}
	
	/**
	 * Used by the ServiceNodeImpl class when it dies.  This function will
	 * enqueue a message into the local queue which will cause this service
	 * node to Close().
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed
	 */
	void EnqueueServiceNodeDeath()
		throws ServiceNodeClosedException
	{		
		if(svcnode == null) throw new ServiceNodeClosedException();
		DiedQueueElement o = new DiedQueueElement();
	 	synchronized(queue)
	 	{
			queue.enqueue(o);		
			//start the other thread if we need to
			startIfNeeded();
	 	}	
	}
	
	private void startIfNeeded()
	{
	 	// At most one worker thread is made per node. our_thread is cleared only when that thread
	 	// retires for idleness.
	 	if(own_thread && (our_thread == null))
	 	{	//no thread running
	 		// The thread name adds the node name to a fixed prefix. With a null name this gives
	 		// "ServiceNode:null", but the next line then throws a NullPointerException.
	 		our_thread = new ServiceThread(our_tg, this, "ServiceNode:" + name);
			if (name.equals("TWGServer"))
	 			our_thread.setPriority(Thread.NORM_PRIORITY + 2);
	 		our_thread.start();
	 	}	
	 	else if(!own_thread && is_idle)
	 	{
	 		//we're not even running, so we need to wake it up
	 		//and this is because we're not an own thread in the
	 		//first place
 			queue.enqueue(new UnIdleQueueElement());
	 	}	
	}
	
	/**
	 * Is there an active connection with the specified remote ServiceNode name?
	 *
	 * @param name Name of remote ServiceNode to test for connectivity
	 *
	 * @return True if connection is active, false if it is not
	 *
	 * @exception ServiceNodeException generic ServiceNode failure
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 */
	public static boolean ConnectionActive(String name)
		throws BadServiceNodeImplException, ServiceNodeException	
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		return svcnode_factory.ConnectionActive(name);
	}
	
	/**
	 * Send a command to another service node asynchronously.  This will
	 * return when the underlying ServiceNodeImpl has accepted the
	 * command.  When
	 * a command that is asynchronous completes, the command object
	 * may be reused, and should be reset before calling SendCommandAsync()
	 * on it again as this can cause synchronization problems.  Remember
	 * to recheck ReturnCode() and RetCode(), since they are not available
	 * until the other endpoint has received the command and called
	 * CommandComplete() on it.
	 *
	 * @param cmd The command to send
	 *
	 * @return true if the command was/has been sent
	 *
	 * @throws ServiceNodeClosedException if the ServiceNode is closed and no longer usable
	 * @throws ServiceNodeException if the command could not be sent
	 * @throws InterruptedException should never occur for asynchronous sends
	 */
	 public boolean SendAsynchCommand(Command cmd)
		throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		// pass along to internal implementation of command send.
		boolean rc = SendCommandInternal(cmd, true);		
		return rc;
	}
	
	/**
	 * Send a command to another service node synchronously.  This will
	 * return when the other endpoint has called the command's
	 * CommandComplete() method.  If an error occurs (i.e. the network
	 * connection fails or the remote endpoint fails to respond), then
	 * it is reported through the command's return code.  When
	 * a command that is synchronous completes, it is safe to recycle
	 * it for another call to SendCommand().  Note that synchronous
	 * methods are not recommended since they can hang up a thread
	 * indefinitely and can prevent shutdown if the method never
	 * returns. If possible, use SendAsynchCommand since it is less
	 * prone to failure.
	 *
	 * @param cmd The command to send
	 *
	 * @return true if the command was/has been sent
	 *
	 * @throws ServiceNodeClosedException if the ServiceNode is closed and no longer usable
	 * @throws ServiceNodeException if the command could not be sent
	 * @throws InterruptedException if interrupted while waiting for synchronous completion
	 */
	public boolean SendCommand(Command cmd)
		throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		// pass along to internal implementation of command send.

		boolean rc = SendCommandInternal(cmd, false);	
			
		return rc;
	}

	/**
	 * Send a command to another service node asynchronously.  This will
	 * return when the underlying ServiceNodeImpl accepts the
	 * command for sending.  When
	 * a command that is asynchronous completes, the command object
	 * may be reused, and should be reset before calling SendCommandAsync()
	 * on it again as this can cause synchronization problems.  Remember
	 * to recheck ReturnCode() and RetCode(), since they are not available
	 * until the other endpoint has received the command and called
	 * CommandComplete() on it.
	 * 
	 * If the RPC is for a local ServiceNode, then there is a shortcut
	 * which bypasses the ServiceNode's ServiceNodeImpl encoders.
	 * Commands are dispatched immediately to the recipient ServiceNode,
	 * and the return code is false if the command is already being
	 * processed.
	 *
	 * @param cmd The command to send
	 *
	 * @return true if the command was/has been sent, false otherwise
	 *
	 * @throws ServiceNodeClosedException if the ServiceNode is closed and no longer usable
	 * @throws ServiceNodeException if the command could not be sent
	 * @throws InterruptedException Should never occur on asynchronous sends
	 */
	 public boolean SendLocalAsyncCommand(Command cmd)
		throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		// if a URL is used, we need to use the ServiceNodeImpl Transport Layer
		if(cmd.DestinationAddress().indexOf("::") != -1)
		{
			return SendCommandInternal(cmd, true);
		}
		else
		{
			ServiceNode destServiceNode;
			
			// look up the ServiceNode
			destServiceNode = svcnode_list.get(cmd.DestinationAddress());
			
			// couldn't find a local ServiceNode
			if(destServiceNode == null)
			{
				// A plain name that is not registered in this JVM falls back to the transport.
				return SendCommandInternal(cmd, true);
			}
			
			return sendCommandLocal(cmd, destServiceNode, true);
		}
	}

	/**
	 * Send a command to another service node synchronously.  This will
	 * return when the other endpoint has called the command's
	 * CommandComplete() method.
	 * When
	 * a command that is synchronous completes, both the command and ServiceNode
	 * must be reset for the Command to be sent again, otherwise
	 * the ServiceNode will return false and the Command will not be sent.
	 * <p>
	 * If a URL is specified in the Command's destination address, then
	 * the RPC is sent using the ServiceNodeImpl Transport Layer.
	 * Otherwise, an internal ServiceNode reference directory is used
	 * to find a ServiceNode in the same JVM, and no IP transport is used
	 * to transition the data.
	 * <p>
	 * Important: Local methods only traverse into the source's CommandList for
	 * performance reasons.  THEREFORE, THIS METHOD SHOULD ONLY BE CALLED FROM
	 * THE TOP-MOST (CALLER) SERVICENODE'S THREAD (THE ONE THAT CALLS SendLocalCommand()),
	 * AND NOT FROM SERVICENODEIMPLS OR THE COMMAND PROCESSING THREADS.  The recipient
	 * ServiceNode's thread is used to process the command.
	 * <p>
	 * Note: Invocation of this method has no affect whatsoever on the ServiceNode's
	 * tracing features, as the ServiceNode.SetCommandDebugString() method is not used
	 * to maintain an association between command ID's and strings.
     *
	 * @param cmd The command to send
	 *
	 * @return true if the command was/has been sent, false otherwise
	 *
	 * @throws ServiceNodeClosedException if the ServiceNode is closed and no longer usable
	 * @throws ServiceNodeException if the command could not be sent
	 * @throws InterruptedException if interrupted while waiting for synchronous completion
	 */
	public boolean SendLocalCommand(Command cmd)
		throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
	{
		boolean rc = true;
		
		// if a URL is used, we need to use the ServiceNodeImpl Transport Layer
		if(cmd.DestinationAddress().indexOf("::") != -1)
		{
			rc = SendCommandInternal(cmd, false);
		}
		else
		{
			ServiceNode destServiceNode;
			
			// look up the ServiceNode
			destServiceNode = svcnode_list.get(cmd.DestinationAddress());
			
			// couldn't find a local ServiceNode
			if(destServiceNode == null)
			{	// send remotely with Transport layer
				rc = SendCommandInternal(cmd, false);
			}
			else	// found a local ServiceNode
				rc = sendCommandLocal(cmd, destServiceNode, false);		
		}
		
		return rc;
	}	

	/**
	 * Implementors should override this method
	 * to allocate any resources needed when
	 * the processing thread starts
	 */
	public void ThreadInit()
	{
		return;
	}
	
	/**
	 * Implementors should override this method
	 * to free any resources that were allocated in
	 * ThreadInit()
	 */
	public void ThreadTerm()
	{
		return;
	}
	
	/**
	 * Notifies a connected service node that a postponed reply is ready.  This method only
	 * works with non-raw ServiceNodes.
	 *
	 * @param cmd The command to send back to the sender
     *
	 * @return true for success, false for failure
	 *
	 * @exception ServiceNodeClosedException has been closed
	 * @exception ServiceNodeException generic ServiceNodeException
	 */
	public boolean SendPostponedReply(Command cmd)
		throws ServiceNodeClosedException, ServiceNodeException
	{
		boolean rc = false;
		
		//need to store reference here in case svcnode is closed
		//during this call
		ServiceNodeImpl sn = svcnode;
		
		if(sn == null) 
			throw new ServiceNodeClosedException();
			
		if(raw)
			throw new ServiceNodeModeException();
			
		synchronized(cmd)
		{
			if(cmd.IsPostponedReply())
			{
				//this refers to a command that is coming back around using the same
				//service node.  can circumvent the data encode/decode if we know
				//it came from somebody in this process, which we do/can.
				if(cmd.getSenderServiceNode() != null)
				{
					// The addresses are swapped so the reply is addressed back to the original
					// sender.
					cmd.SetDestinationAddress(cmd.ReturnAddress());
					cmd.SetReturnAddress(sn.Name());
					cmd.setCmdTypeOutput();
					cmd.getSenderServiceNode().EnqueueLocalCommand(cmd);
				}
				else	// otherwise, the command came from over the network
				{
					cmd.SetReturnAddress(sn.Name());
					// A null flat buffer leaves rc false and sends nothing.
					byte[] dat = cmd.MakeFlatOutputBuffer(0);
					if(dat != null)
					{
						rc = SendBuffer(dat, 0, dat.length);
					}
				}
			}
		}
		return rc;
	}

	/**
	 * Callback that is called when raw data comes to the ServiceNode.  This routine
	 * must be overridden if the ServiceNode is to be set to raw mode.
	 * 
	 * The default implementation does nothing.
	 *
	 * @param data The data
	 * @param start First valid byte index
	 * @param length Number of valid bytes
	 */
	public void ReceiveData(byte[] data, int start, int length)
	{
		return;
	}
	
	/**
	 * Delivers a buffer of data to another service node.
	 *
	 * @param data The data
	 * @param start First valid byte index
	 * @param length Number of valid bytes
	 *
	 * @return true if sent ok, false otherwise
	 *
	 * @exception ServiceNodeClosedException If the underlying ServiceNodeImpl has been closed or is null
	 * @exception ServiceNodeException Any exception that occurs when trying to send data
	 */
	public boolean SendBuffer(byte[] data, int start, int length)
		throws ServiceNodeClosedException, ServiceNodeException
	{
		ServiceNodeImpl sn = svcnode;
		
		if(sn == null) 
			throw new ServiceNodeClosedException();
		return sn.SendBuffer(data, start, length);
	}
	
	/**
	 * Sets a global network timeout value to be used.
	 *
	 * @param timeout Number of milliseconds to timeout after when doing network ops.
	 *
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static void SetGlobalNetworkTimeout(int timeout)
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		svcnode_factory.SetGlobalTimeout(timeout);
	}   
	
	/**
	 * Gets the system name that is used by default for all service nodes.
	 *
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static String LocalSystemName()
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		return svcnode_factory.LocalSystemName();
	}

	/**
	 * Sets the system name that is used by default for all service nodes.
	 *
	 * @param name The system name that is used by default for all service nodes.
	 *
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static void SetLocalSystemName(String name)
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		svcnode_factory.SetLocalSystemName(name);
	}	
	
	/**
	 * Gets the MAC address of the current IP interface.
	 *
	 * @return The MAC address of the localhost.
	 *
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static byte[] LocalMACAddress()
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		return svcnode_factory.LocalMACAddress();
	}

	/**
	 * Gets the MAC addresses of all localhost interfaces as an array of byte arrays.
	 *
	 * @return an array of MAC addresses for all interfaces on the localhost.  To get a textual
	 *  MAC address, it will have to be formatted by the caller.
     *
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static byte[][] LocalMacAddressList()
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		return svcnode_factory.LocalMacAddressList();
	}
	
	/**
	 * Gets the unique ID for this server from the ServiceNodeImpl factory.
	 *
	 * @return The unique ID
	 *
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static byte[] LocalUniqueID()
		throws BadServiceNodeImplException, ServiceNodeException 
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		return svcnode_factory.LocalUniqueID();
	}	
	
	/**
	 * This method is called when the period interval for the ServiceNode expires.  If false is returned,
	 * then the ServiceNode is Close()'d.
	 * @return true for success, false for failure
	 */
	public boolean PeriodicCallback()
	{
		return true;
	}	
	
	/**
	 * Instructs the ServiceNode to call the PeriodicCallback() method at regular intervals as 
	 * specified.  Turns off the timer if the interval is zero.
	 * @param period_msec Number of milliseconds between callbacks
	 * @exception ServiceNodeClosedException if the underlying ServiceNode has died
	 */
	public synchronized void SetPeriodicCallback(int period_msec)
		throws ServiceNodeClosedException
	{
        if(svcnode == null) throw new ServiceNodeClosedException();
		// Both the interval and the countdown are reset, so the first callback comes one full
		// period after this call. Zero turns callbacks off, and ProcessCommands then treats the
		// node as possibly idle.
		period_interval = period_msec;
		period_timer = period_msec;
		
		if(period_msec > 0)
		{
		 	synchronized(queue)
		 	{
				//possibly start the other thread if we need to
				startIfNeeded();
		 	}	
		}
	}
	
	/**
	 * Registers as the service base through the ServiceNodeImpl factory.
	 * 
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static void RegisterAsServiceBase()
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
		svcnode_factory.RegisterAsServiceBase();
	}
	
	/**
	 * Gets the feature flags for the current service.
	 * 
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static int GetFeatureFlags()
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
			
		return svcnode_factory.GetFeatureFlags();
	}
	
	/**
	 * Sets the feature flags for the current service.
	 * 
	 * @exception BadServiceNodeImplException if ServiceNodeImpl factory wasn't created or set.
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public static void SetFeatureFlags(int flags)
		throws BadServiceNodeImplException, ServiceNodeException
	{
		if(svcnode_factory == null)
			throw new BadServiceNodeImplException();
			
		svcnode_factory.SetFeatureFlags(flags);
	}
	
	/**
	 * Sets the ServiceNode from passive mode back to active mode, which is the default.
	 * When the ServiceNode comes out of passive mode, the command event queue is
	 * drained into the ServiceNode via ReceiveData() or CommandReceived()
	 *
	 * @param active True to set active mode, false to set passive mode.
	 *
	 * @exception ServiceNodeClosedException if the underlying ServiceNode has died
	 * @exception ServiceNodeException generic ServiceNode failure
	 */
	public synchronized void SetActive(boolean active)
		throws ServiceNodeClosedException, ServiceNodeException
	{
        if(svcnode == null) throw new ServiceNodeClosedException();
		if(active)
		{
			is_active = true;
	        //drain the queue
	        while(waitlist != null)
	        {
	        	CommandWaitList cwl = waitlist;
	        	waitlist = cwl.next;
	        	InternalDataReceive(cwl.data, cwl.start, cwl.length);
	        }
		}	
		else
			is_active = false;
	}
	
	/**
	 * Returns whether this ServiceNode is active or not.
	 *
	 * @exception ServiceNodeClosedException if the underlying ServiceNode has died
	 */
	public boolean IsActive()
		throws ServiceNodeClosedException
	{
		if(svcnode == null)
			throw new ServiceNodeClosedException();
		else
			return is_active;		
	}
	
	/**
	 * Associates a ServiceNodeImplFactory with this Class.  If this method is called,
	 * and a factory has already been associated with this Class, then the factory
	 * passed here is ignored.
	 *
	 * @param factory ServiceNodeImplFactory to use to create new ServiceNodeImpl objects
	 */
	public static void SetServiceNodeFactory(ServiceNodeImplFactory factory)
	{
		// Only the first factory set is kept. Later calls are ignored, so the factory cannot be
		// replaced in this JVM.
		if(svcnode_factory == null)
            svcnode_factory = factory;
	}
	
	/**
	 * Sets/adds the specified CommandReceivedListener to the recipient list
	 * for command codes sent to this ServiceNode.
	 * 
	 * Note that when a listener is set for a command, the
	 * CommandReceive() method is no longer called automatically when
	 * the command is received.
	 *
	 * @param cmd_code Command ID to register.
	 * @param listener Listener to be invoked when this command is received.
	 */
	public void RegisterCommandListener(long cmd_code, CommandReceivedListener listener)
	{
		if(cmd_recv_listeners == null)
			cmd_recv_listeners = new LongKeyTable();
			
		cmd_recv_listeners.InsertObject(cmd_code, listener);
	}
	
	/**
	 * Deletes/removes any command listeners from the recipient list
	 * for command codes sent to this ServiceNode.
	 *
	 * @param cmd_code Command ID to deregister.
	 */
	public void DeregisterCommandListener(long cmd_code)
	{
		if(cmd_recv_listeners == null)
			return;
			
		cmd_recv_listeners.RemoveObject(cmd_code);
	}
	
	/**
	 * Registers a new "default" command listener that will be invoked
	 * when a command is delivered to ServiceNode.
	 *
	 * @param listener Listener to be invoked when a command which has no listeners in the command list is received.
	 */
	public void RegisterDefaultCommandListener(CommandReceivedListener listener)
	{
		def_cmd_recv_listener = listener;
	}
	
	/**
	 * Deletes/removes the "default" command listeners, so that
	 * the ServiceNode.CommandReceive() method will be called.
	 */
	public void DeregisterDefaultCommandListener()
	{
		def_cmd_recv_listener = null;
	}
	
	/**
	 * Gets the underlying ServiceNodeFactory or null
	 * if one has not been set or created.
	 *
	 * @return Reference to the ServiceNodeImplFactory used by ServiceNode, or null if none has been set.
	 */
	public static ServiceNodeImplFactory GetServiceNodeFactory()
	{
		return svcnode_factory;
	}

	void InternalDataReceive(byte[] dat, int start, int len)
		throws ServiceNodeClosedException
	{
		//if we're raw, just call and return
		if(raw)
		{	
			// In raw mode every buffer goes straight to ReceiveData. A null buffer is dropped.
			if(dat != null)
				ReceiveData(dat, start, len);
			return;
		}	
		//create a dummy command packet and snag out the type
		CmdPacket cmd_pkt = new CmdPacket(dat, start);
		int pkt_type = cmd_pkt.PacketType();
		
		//as long as it's not session stuff (pings or retbuffer), handle wait list
		if(pkt_type == 0)
		{
			if(!is_active)
			{
		        //insert at begining of list
		        CommandWaitList cwl = new CommandWaitList(dat, start, len);
		        cwl.next = waitlist;
		        waitlist = cwl;
			}
			else //active
			{
				Command cmd = new Command(0);
				// If the buffer cannot be parsed into a Command, it is dropped with no reply.
				if(cmd.UseFlatInputBuffer(dat, start))
				{
					// dat is reused to hold the reply buffer. It stays null for a postponed reply,
					// so nothing is sent until SendPostponedReply.
					dat = null;
					boolean rc;		
                    String cmd_deb = (String)cmd_debug_strings.FindObject(cmd.CommandCode());
					if(cmd_deb != null)
						cmd.setCommandCodeDebugString(cmd_deb);
						
					// we need to check if there is a special listener for this command code
					// and use that if it exists.  Use the default one otherwise
		            synchronized(cmd)
		            {
			            CommandReceivedListener crl = null;

						if(cmd_recv_listeners != null)
							crl = (CommandReceivedListener)cmd_recv_listeners.FindObject(cmd.CommandCode());
							
						ServiceThread.pushDebugObject(cmd);
						
						if(crl != null)	// is there a listener for this command code?
							rc = crl.CommandReceived(this, cmd);
						else if(def_cmd_recv_listener != null)	// is there a "default" listener registered?
							rc = def_cmd_recv_listener.CommandReceived(this, cmd);
						else // no, just call hardcoded function to handle command
							rc = CommandReceived(cmd);
							
						ServiceThread.popDebugObject();
						
			            //if hes not gonna be postponing the reply, encode it right away
			            if(!cmd.IsPostponedReply())
			            {
			            	cmd.SetReturnAddress(Name());
			            	dat = cmd.MakeFlatOutputBuffer(0);
							// Encoding failed, so no reply is sent. This also skips the
							// close-on-false check below.
							if(dat == null)
								return;
			            }							
		            }
		            
		            if(dat != null)
		            {
		            	try
		            	{
		            		SendBuffer(dat, 0, dat.length);
		            	}
		            	catch(ServiceNodeException s)
		            	{
		            		dat = null;
		            	}	
		            	dat=null;
		            }	
		            
		            //if return was false, then close connection
		            if(!rc)
		            {
		            	try
		            	{
		            		Close();
		            	}
		            	catch(ServiceNodeException s){}
		            }	
				}	
			}	
		}
		// session wait replies: command in progress or session wait reset
		else if((cmd_pkt.SessionMode() & 4) != 0 &&
				(cmd_pkt.CmdRetCode() == 4294934537L || cmd_pkt.CmdRetCode() == 4294934538L))
		{
			boolean found = false;
			//use the same variable to prevent creating too many vars on the stack
			CommandList cl;

			synchronized(listsem)
			{
				//obtain reference to first entry in list
				cl = list;
				long cmd_id = cmd_pkt.CmdID();

				while(cl != null && !found)
				{
					// The entry is found but stays in the list, because the command is still
					// pending.
					if(cl.cmd.CmdId() == cmd_id)
					{
						found = true;
					}
					else
						cl = cl.next;
				}
			}
			
			if(found)
			{			
				if(cmd_pkt.CmdRetCode() == 4294934537L)	// add session to list of commands in session
	    	 	{
	    	 		cl.wait = true;
	    	 	}
	    	 	else if(cmd_pkt.CmdRetCode() == 4294934538L) // reset timeout for session to wait for another period
		    	 {
		    	 	if(cl.wait)
		    	 	{
		    	 		// NOTE: instead of just resending here, if this is a Local
		    	 		// ServiceNode cmd, it should be treated like it was sent.
		    	 		// (referencing cmd.SendLocal == to subtract from in process cmd count)
						
						byte[] buf = cl.cmd.MakeFlatInputBuffer(0);
						if(buf == null)
						{
							cl.cmd.SetReturnCode(4294901760L);
							int debug_index = ServiceThread.pushDebugObject(cl.cmd);
							ServiceThread.pushDebugObject("Calling cl.cmd.CommandComplete() due to error in MakeFlatInputBuffer in sessions");
							cl.cmd.CommandComplete();
							cl.cmd.setCompleteFlag();
							ServiceThread.popDebugObjectsUpToIndex(debug_index);
							// The failed command was never removed from the pending list. It stays
							// there until it times out or the node closes.
							return;
						}							
						synchronized(cl.cmd)
						{
							try
							{
		
								cl.cmd.SetTimeOut(svcnode.GetFactory().GetGlobalTimeout(cl.cmd.DestinationAddress(), cl.cmd.TimeOut()) );
									
								SendBuffer(buf, 0, buf.length);
							}
							catch(ServiceNodeException s)
							{
							}
						}
					}
				}
				// A session reply for an unknown command falls through to the branches below.
				return;
			}
		}
		
		else if( (pkt_type & 1) != 0) // is this a return buffer?
		{
			//if so, find command in list and complete with buffer
			boolean found = false, done;
			CommandList cl2 = null;
			//use the same variable to prevent creating too many vars on the stack
			CommandList cl;

			synchronized(listsem)
			{
				//obtain reference to first entry in list
				cl = list;
				//see if there are any commands
				done = cl==null;
				long cmd_id = cmd_pkt.CmdID();

				while(!done)
				{
					if(cl.cmd.CmdId() == cmd_id)
					{
						//this is the key of the found element
						found = true;
						if(cl2 == null)
						{
							list = cl.next;
						}	
						else
							cl2.next = cl.next;
						done=true;
					}
					else
					{
						cl2 = cl;
						cl = cl.next;
					}
					if(cl == null)
						done = true;
				}
			}
			
			if(found)
			{	//this is found command
			 	//send data to command
	            cl.cmd.UseFlatOutputBuffer(dat, start);
		   		//mark as complete - notify sync applications
	            //we must sync on the command to notify it its done
	            synchronized(cl.cmd)		            
	            {
					ServiceThread.pushDebugObject(cl.cmd);
					
		            cl.cmd.CommandComplete();
		            cl.cmd.setCompleteFlag();	
					
					ServiceThread.popDebugObject();
		
		            cl.cmd.notifyAll();
	            }
	 		}	
		}
		else if((pkt_type == 2) || (pkt_type == 4))	// check if this is a ping request, and if so return one
		{
			// The ping reply is a 32-byte header followed by the two addresses swapped. For
			// example, a 10-byte destination and a 6-byte return address give a size of 48, with
			// the new return address at 32 and the new destination at 42.
			int size = 32 + cmd_pkt.DestAddrLen() + cmd_pkt.ReturnAddrLen();
			CmdPacket cmd_pkt2 = new CmdPacket(size,0);
			
			cmd_pkt2.SetLength(size);
			cmd_pkt2.SetHeaderLen(32);
			// Setting the low bit turns the ping request into a reply of the same kind, so the
			// sender's reply branch handles it.
			cmd_pkt2.SetPacketType((byte)(cmd_pkt.PacketType() | 1));
			cmd_pkt2.SetStepNum(0);
			cmd_pkt2.SetCmdRetCode(0L);
			cmd_pkt2.SetReturnAddrOff(32);
			cmd_pkt2.SetReturnAddrLen(cmd_pkt.DestAddrLen());
			cmd_pkt2.SetDestAddrOff(cmd_pkt2.ReturnAddrOff() + cmd_pkt2.ReturnAddrLen());
			cmd_pkt2.SetDestAddrLen(cmd_pkt.ReturnAddrLen());
			// place the new dest address in the buffer
			System.arraycopy(cmd_pkt.GetBuffer(), cmd_pkt.DestAddrOff()+start,
							 cmd_pkt2.GetBuffer(),cmd_pkt2.ReturnAddrOff(),
							 cmd_pkt.DestAddrLen());
			// place the new return address in the buffer
			System.arraycopy(cmd_pkt.GetBuffer(), cmd_pkt.ReturnAddrOff()+start, 
							 cmd_pkt2.GetBuffer(),cmd_pkt2.DestAddrOff(),
							 cmd_pkt.ReturnAddrLen());
			cmd_pkt2.SetCmdID(cmd_pkt.CmdID() );

			// copy the session mode from the ping
			cmd_pkt2.SetSessionMode(cmd_pkt.SessionMode());
			//send it off	
            try
            {
            	SendBuffer(cmd_pkt2.GetBuffer(), 0, size);
            }
            catch(ServiceNodeException s){}			
		}	
	}

	void InternalCommandReceive(Command cmd)
		throws ServiceNodeClosedException
	{
	 	//if it's an input command, handle wait list
	 	if(cmd.getCmdType() == 1)
	 	{
	 		if(!is_active)
	 		{	//we're not active, so queue up the command
	 			// A held command is stored flattened, so on replay it goes through
	 			// InternalDataReceive. In that path it is replied to over SendBuffer, not by
	 			// direct enqueue.
	 			byte[] dat = cmd.MakeFlatInputBuffer(0);
	 			if(dat != null)
	 			{
			        //insert at begining of list
			        CommandWaitList cwl = new CommandWaitList(dat, 0, dat.length);
			        cwl.next = waitlist;
			        waitlist = cwl;
	 			}	
	 		}	
	 		else //active
	 		{
	 			boolean rc;		 			
                synchronized(cmd)
                {
                	String dest = cmd.DestinationAddress();
                	
                	// because we're sending back to the originator we
                	// need to set the destination address to the return address
					cmd.SetDestinationAddress(cmd.ReturnAddress());
					cmd.SetReturnAddress(dest);
						
					//is there a listener for this?
		            CommandReceivedListener crl = null;
					if(cmd_recv_listeners != null)
			            crl = (CommandReceivedListener)cmd_recv_listeners.FindObject(cmd.CommandCode());
					
					//if so, call it, otherwise call CommandReceived() to act as a default
		            if(crl != null)
		            	rc = crl.CommandReceived(this, cmd);
		            else if(def_cmd_recv_listener != null)
		            	rc = def_cmd_recv_listener.CommandReceived(this, cmd);
		            else
		            	rc = CommandReceived(cmd);
							
		            //if hes not gonna be postponing the reply,
		            //return it right away
		            if(!cmd.IsPostponedReply())
		            {
						// The destination is set from the return address a second time, which here
						// is the original destination. The sender side then overwrites both
						// addresses when it completes the command.
						cmd.SetDestinationAddress(cmd.ReturnAddress());
		            	// set the return address to this destination name
						cmd.SetReturnAddress(Name());
						
						// need to set a type flag here so the fact
						// that this is now an output command is
						// preserved correctly 
						cmd.setCmdTypeOutput();
						
						// hand the reply straight back to the local sender
						ServiceNode sn = cmd.getSenderServiceNode();
						// With no sender reference the reply is dropped. The sender is also
						// dropped silently if it has closed.
						if(sn != null)
						{
			            	try
			            	{			            					            					            	
				            	sn.EnqueueLocalCommand(cmd);
			            	}
							catch(ServiceNodeClosedException snce)
			            	{
			            	}							            					                
						}
					}	
                }
                
	            //if return was false, then close connection
	            if(!rc)
	            {
	            	try
	            	{
	            		Close();
	            	}
	            	catch(ServiceNodeException s){}
	            }	
	 		}	
	 	}
	 	else if(cmd.getCmdType() == 2)	// output command: a reply coming back
	 	{
			//if so, find command in list and complete it locally
			//use the same variable to prevent creating too many vars on the stack
			CommandList cl;
			CommandList cl2;
			boolean done;
			synchronized(listsem)
			{
				cl = list;
				cl2 = null;
				//see if there are any commands
				done = cl==null;
				while(!done)
				{
					// The match uses object identity, not CmdId, because a local reply is the same
					// Command object that was sent.
					if(cl.cmd == cmd)
					{
						// found the command, remove from list
						if(cl2 == null)
							list = cl.next;
						else
							cl2.next = cl.next;
						done = true;
					}
					else
					{
						//not found here, go to next
						cl2 = cl;
						cl = cl.next;
					}	
					
					if(cl == null)
						done = true;
				}	
			}
			// update return info and notify pending thread
			if(cl != null)
			{
				synchronized(cl.cmd)
				{
					// set the destination address to the replier's address
					// and the return address to this node's name
					cl.cmd.SetDestinationAddress(cmd.ReturnAddress());
					
					cl.cmd.SetReturnAddress(Name());
					cl.cmd.CommandComplete();
					cl.cmd.setCompleteFlag();
					cl.cmd.notifyAll();
				}	
			}
	 	}
	 	else if((cmd instanceof ServiceNodeInternalCommand) ||
                (cmd instanceof SendAuthorizationCommand)
               )
	 	{
 		//internal commands don't get sent over the wire - instead, they are
 		//put right back into the input path
	 		byte[] dat = cmd.MakeFlatInputBuffer(0);
	 		if(dat != null)
	 		{
		 		InternalDataReceive(dat, 0, dat.length);
	 		}	
	 	}	
	}	
	
	void InternalTimeElapsed(int msec_elapsed)
	{
		//NOTE: locking entire list here, maybe
		//there is a deadlock risk.  may
		//want to just lock each time

        CommandList oldlist;
		
		CommandList cl;
	    CommandList cl2;
		
		//obtain reference to first entry in list
		//set list to null so new incoming commands
		//working will go into new list
		synchronized(listsem)
		{
			// The pending list is detached under the lock so the walk below can run without
			// holding listsem. Commands added while the walk runs go into a fresh list, and the
			// two lists are joined again at the end.
			oldlist = list;
			list = null;
			cl = oldlist;
			cl2 = null;
		}
		
		//loop through, sub out time
		while(cl != null)
		{
			//boolean for wait
			boolean sesswait_timeout, sesswait_cmd;
			// check if this is the first time this command has elapsed - if it has, skip
			// this element for this cycle
			if( cl.cmd.isFirstTimeout())
			{
				// A command is skipped on the first tick that sees it. Otherwise time that passed
				// before it was queued would be charged against its timeout.
				cl.cmd.clearFirstTimeout();
				cl2 = cl;
				cl = cl.next;
				continue;
			}
			
			sesswait_timeout = false;
			sesswait_cmd = false;

			if( cl.cmd.SessionWaitTime() > 0)
			{
				sesswait_cmd = true;
				if( msec_elapsed > cl.cmd.SessionWaitTime() )
				{
					cl.wait = false;
					sesswait_timeout = true;
				}
				else
				{
					cl.cmd.SetSessionWaitTime( cl.cmd.SessionWaitTime() - msec_elapsed);
				}
			}
			// Java's && binds tighter than ||, so this reads ((!sesswait_cmd && TimeOut() <
			// elapsed) || sesswait_timeout). A command that has a session wait time never expires
			// on its ordinary timeout here; it ends only when the session wait runs out.
			if( (!sesswait_cmd) && (cl.cmd.TimeOut() < msec_elapsed)|| sesswait_timeout )
			{
				// Only the detached list is changed here. cl2 stays on the last kept node, so
				// unlinking a node never breaks the chain for the nodes after it.
				if(cl2 == null)
					oldlist = cl.next;
				else
					cl2.next = cl.next;
					            		            
	            synchronized(cl.cmd)
	            {
	            	if(!sesswait_timeout)
						cl.cmd.SetReturnCode(4294901762L);
	            	else
						cl.cmd.SetReturnCode(4294934536L);
		            int debug_index = ServiceThread.pushDebugObject(cl.cmd);
					ServiceThread.pushDebugObject("Calling cl.cmd.CommandComplete() due to session timeout");
					
					cl.cmd.CommandComplete();			            					            
					cl.cmd.setCompleteFlag();	
					
					ServiceThread.popDebugObjectsUpToIndex(debug_index);
					
					cl.cmd.notifyAll();
	            }	
	            //advance ONLY whats not in the old list
	            cl = cl.next;
			}
			else
			{
				// Session-wait commands keep their ordinary timeout frozen, so it resumes from the
				// same value once the session wait is cleared.
				if(!sesswait_cmd)	// don't advance if waiting for session to time out ( we wait for time value to go to 0 first )
					cl.cmd.SetTimeOut(cl.cmd.TimeOut() - msec_elapsed);

				cl2 = cl;
				cl = cl.next;
			}
		}
	
		//reset list back to what it should be
		synchronized(listsem)
		{
			//string old list to new
			if(list != null)
			{
				//go through till we find the end
				cl = list;
				// New commands stay at the front and the older ones are appended after them. This
				// keeps the list newest first, the same order the prepend in the send paths gives.
				while(cl.next != null)
					cl = cl.next;
				//string old list to new list	
				cl.next = oldlist;
			}	
			else
				list = oldlist;
		}
		
		if(period_interval != 0)
		{
			// An elapsed time at least as long as the remaining period fires one callback and
			// reloads the full interval. The surplus is dropped, and several missed periods still
			// give only one callback. For example, with an interval of 1000, a remaining timer of
			// 300 and 2500 ms elapsed, there is one callback and the timer goes back to 1000.
			if(period_timer <= msec_elapsed)
			{
				period_timer = period_interval;
				boolean rc;
				rc = PeriodicCallback();
				if(!rc)
				{
					try
					{
						Close();
					}
					catch(ServiceNodeException s)
					{
					}	
				}	
			}
			else
				period_timer -= msec_elapsed;
		}
	}	
		
    /**
     * Thread entry point: processes commands until the ServiceNode stops.
     *
     */
    public void run() 
    {
		// The thread is renamed on each run, so a thread started or reused for this node carries
		// the node's name.
		Thread.currentThread().setName("ServiceNode:" + name);
    	try
    	{
    		ProcessCommands();
    	}
    	catch(InterruptedException x)
    	{
    		try
    		{
    			Close();
    		}
    		catch(ServiceNodeException xx)
    		{
    		}
    	}
    	catch(ServiceNodeException y)
    	{
    		try
    		{
    			Close();
    		}
    		catch(ServiceNodeException yy)
    		{
    		}
    	}
    }

    
    
    // *************************************************************************
    // Private helper classes
    // *************************************************************************
    
    //private classes
    private static class CommandList
    {
        /**
         * This is a singly linked pending-command list, newest first. wait is set once a session
         * in-progress reply is seen for the command.
         */
        public CommandList next;
        public Command cmd;         
        public boolean wait;
        public CommandList(Command c)
        {
            cmd = c;
            next = null;
        	wait = false;
        }
    }

    /**
     * These are flattened commands held while the node is passive, prepended in arrival order.
     */
    private static class CommandWaitList
    {
        public CommandWaitList next;
        public byte[] data;         
        public int start;
        public int length;
        public CommandWaitList(byte[] d, int s, int l)
        {
        	data = d; start = s; length = l;
            next = null;
        }
    }
    
    //used to enqueue network buffers
    private static class BufferQueueObject
    {
        public byte[] data;         
        public int start;
        public int length;
        public BufferQueueObject(byte[] d, int s, int l)
        {
        	data = d; start = s; length = l;
        }
    }
    
    //used to enqueue commands that failed internally in the ServiceNodeImpl
    private static class CommandFailQueueObject
    {
        public long cmd_id;         
        public long rc;
        public CommandFailQueueObject(long cid, long r_c)
        {
        	cmd_id = cid; rc = r_c;
        }
    }
    
    //used to enqueue non-null entries to waken a service node thread when not an own_thread (when there's
    //nothing else going on, either one would do the trick)
    private static class UnIdleQueueElement
    {
        public UnIdleQueueElement()
        {
        }
    }
    
    //a new instance of this class is enqueued when the ServiceNode dies or is closed
    private static class DiedQueueElement
    {
        public DiedQueueElement()
        {
        }
    }

    public void setCommandDebugString(long cc, String debug_str)
    {
        cmd_debug_strings.InsertObject(cc, debug_str);
    }

    public static String getTS()
    {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT,
                        DateFormat.LONG).format(new Date());
    }

    public static String formatCommandCode(Command c)
    {
        // This produces an uppercase "0X" prefix followed by lowercase hex digits.
        return (new StringBuffer().append("0X")
                    .append(Long.toHexString(c.CommandCode()))).toString();
    }

    public static String formatReturnCode(Command c)
    {
        // Return codes are stored as unsigned 32-bit values, so they are cast to int to compare
        // against negative constants. For example, 4294901760 becomes -65536, shown as
        // SEND_FAILED. A default code is shown in hex from the full long value.
        int rc = (int) c.ReturnCode();
        switch(rc)
        {
            case -65534:
                return new StringBuffer().append("SEND_TIMEOUT(")
                    .append(c.TimeOut()).append(")").toString();
            case -65536:
                return "SEND_FAILED";
            case -65533:
                return "SERVICEFAILED";
            case -32760:
                return "SESS_WAIT_EXPIRED";
            case -65535:
                return "SECURE_FAIL";
            case 0:
                return "OK";
            default:
                return new StringBuffer().append("0X")
                    .append(Long.toHexString(c.ReturnCode())).toString();
        }
    }

    public void traceCommandReceived(Command c, String identifier)
    {
        // Tracing must never break command flow, so any failure while formatting or writing is
        // ignored.
        try
        {
            TWGOutput.println(new StringBuffer().append("SNTRC ")
                              .append(identifier).append(" RCVD ")
                              .append(formatCommandCode(c)).append(c.toString())
                              .toString());
        }
        catch(Exception e)
        {
        }
    }

    public void traceCommandReceivedReturn(Command c, String identifier)
    {
        try
        {
            TWGOutput.println(new StringBuffer().append("SNTRC ")
                              .append(identifier).append(" CRRet RC=")
                              .append(formatReturnCode(c)).append(c.toString())
                              .toString());
        }
        catch(Exception e)
        {
        }
    }

    public void traceCommandSend(Command c, String identifier)
    {
        try
        {
            TWGOutput.println(new StringBuffer().append("SNTRC ")
                              .append(identifier).append(" SEND ")
                              .append(formatCommandCode(c)).append(c.toString())
                              .toString());
        }
        catch(Exception e)
        {
        }
    }

    public void traceCommandCompleteCall(Command c, int cn, String identifier)
    {
        try
        {
            TWGOutput.println(new StringBuffer().append("SNTRC ")
                              .append(identifier).append(" CCMP ")
                              .append(formatCommandCode(c)).append(" RC=")
                              .append(formatReturnCode(c)).append(c.toString())
                              .toString());
        }
        catch(Exception e)
        {
        }
    }

    public void traceError(Command c, String message)
    {
        try
        {
            TWGOutput.println(new StringBuffer().append("!! ")
                              .append(message).append(c.toString()).toString());
        }
        catch(Exception e)
        {
        }
    }
    
}
