package com.syrerio.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * <p>A receiver is a wrapper around a UDP datagram socket that listens for trap messages on a specific port.
 * The receiver takes one or more {@linkplain com.syrerio.snmp.TrapListener} or {@linkplain com.syrerio.snmp.V2TrapListener} objects along with their 
 * respective {@linkplain com.syrerio.snmp.TrapFilter} or {@linkplain com.syrerio.snmp.V2TrapFilter} parameters through the {@code subscribe()} methods,
 * and keeps them in 2 {@code Vector} objects.</p>
 * 
 * <p>When the run() method in {@code TrapReceiver} reads from the chosen UDP port (162 by default), it takes the byte data 
 * and decodes it with {@link SnmpAsn1} into a {@linkplain com.syrerio.snmp.SnmpTrap} or a {@linkplain com.syrerio.snmp.SnmpV2PDU}.
 * Based on the {@code version} - 0 for v1, 1 for v2c, {@code TrapReceiver} then iterates through 
 * the matching vector of listeners.</p>
 * 
 * <p>Whether a listener is interested in the trap is decided by invoking the {@code filter} method.  If the method returns {@code true}, the
 * handle method of the listener is invoked.  A listener that throws is removed.</p>
 * 
 * <p>
 * Notes:
 * <ol>
 *   <li> V1 traps go to the V1 listeners, v2 traps go to the V2 listeners, and v3 messages are discarded.</li>
 * </ol>
 */

public class TrapReceiver implements TrapInterface, Runnable {

	private static final String COPYRIGHT = "\nLicensed Materials - Property of IBM\n\n"
			+ "5698-TKS\n\n"
			+ "Copyright IBM Corp. 1999, 2001 All Rights Reserved\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/* instance fields */
	private DatagramSocket sock;

	/**
	 * One 1500-byte buffer is shared by every receive. A longer datagram is cut to this size, and
	 * bytes past the current packet's length still hold data from earlier packets.
	 */
	private byte[] buffer = new byte[1500];

	private DatagramPacket packet;

	/**
	 * Each element is a SingleListener. Vector's own per-call locking is what lets run() iterate
	 * while subscribe() adds entries from other threads.
	 */
	private java.util.Vector V1listeners = new java.util.Vector();

	private java.util.Vector V2listeners = new java.util.Vector();

	/**
	 * Set by terminate() and read by the receive thread. It is volatile so the receive thread sees
	 * the change without holding a lock.
	 */
	private volatile boolean terminating = false;

	/**<p>
	 * Creates a {@code TrapReceiver} with <b>162</b> as the message port and <b>2099</b>
	 * as the registry port (the registry port is ignored).
	 */
	public TrapReceiver() throws SocketException {
		// The registry port is handed on, but initialize() binds only the trap port.
		this.initialize(162, 2099);
	}

	/**
	 * Creates a {@code TrapReceiver} with {@code port} as the message port and <b>2099</b>
	 * as the registry port (the registry port is ignored).
	 */
	public TrapReceiver(int port) throws SocketException {
		this.initialize(port, 2099);
	}

	/**
	 * Creates a {@code TrapReceiver} with {@code trapPort} as the message port and 
	 * {@code registryPort} as the registry port (the registry port is ignored).
	 */
	public TrapReceiver(int trapPort, int registryPort) throws SocketException {
		this.initialize(trapPort, registryPort);
	}

	/**
	 * Changes filter for a particular listener, V1 type.
	 * @param oldFilter the filter to be replaced.
	 * @param newFilter the new filter.
	 */
	public synchronized void changeFilter(TrapListener lstnr,
			com.syrerio.snmp.TrapFilter oldFilter,
			com.syrerio.snmp.TrapFilter newFilter) {
		changeFilter(lstnr, oldFilter, newFilter, true);
	}

	/**
	 * Changes filter for a particular listener, V2 type.
	 * @param oldFilter the filter to be replaced.
	 * @param newFilter the new filter.
	 */
	public synchronized void changeFilter(V2TrapListener lstnr,
			com.syrerio.snmp.V2TrapFilter oldFilter, V2TrapFilter newFilter) {
		changeFilter(lstnr, oldFilter, newFilter, false);
	}

	/**
	 * Only the first entry whose listener and old filter both match is changed. oldFilter must not
	 * be null, because equals is called on it. A null newFilter, as in subscribe, lets every trap
	 * through.
	 */
	public synchronized void changeFilter(Object lstnr, Object oldFilter,
			Object newFilter, boolean v1) {
		if (lstnr != null) { // no action if lstnr is null
			java.util.Vector list;
			if (v1)
				list = this.V1listeners;
			else
				list = this.V2listeners;
			int limit = list.size();
			SingleListener inst;
			for (int i = 0; i < limit; i++) {
				inst = (SingleListener) list.elementAt(i);
				if (lstnr.equals(inst.listener)
						&& oldFilter.equals(inst.filter)) {
					inst.filter = (newFilter != null) ? newFilter : inst;
					break;
				}
			}
		}
	}

	private void initialize(int port, int registryPort) throws SocketException {
		// Binding can throw SocketException, for example if the port is already in use, and this
		// propagates out of every constructor.
		this.sock = new DatagramSocket(port);
	}

	public void run() {

		Thread.currentThread().setName("TrapReceiver");
		// Runs until a one-byte packet arrives after terminate() has been called. Any other
		// one-byte packet is ignored.
		int version = 0xff;
		while (true) {
			// A new packet is created each time so its length resets to the full buffer. A reused
			// packet would keep the previous datagram's shorter length.
			packet = new DatagramPacket(buffer, buffer.length);
			try {
				sock.receive(packet);
			} catch (IOException ioException) {
				System.out.println("Receive failed - error : " + ioException.toString());
				if (sock.isClosed())
					break;
				continue;
			}
			// a one-byte packet is the terminate signal once terminate() has been called
			if (packet.getLength() == 1) {
				if (terminating) {
					sock.close();
					break;
				}
				continue;
			}
			try {
				SnmpV2PDU v2data=null;
				SnmpTrap v1data=null;
				int limit;
				byte data[] = packet.getData();
				// skip the sequence tag and length, then the version's tag and length
				int ix = 1;
				ix += SnmpBERlength.size(data, ix);
				ix += 2;
				version = data[ix];
				System.out.println(" version of trap is "+version);
				if (version == 0) {
					// Only the v2 decode is given the packet length. The v1 decode receives the
					// whole shared buffer.
					v1data = SnmpAsn1.decodeTrap(data);
					// The sender address is taken from the UDP source of the datagram.
					v1data.senderAddr = new com.syrerio.snmp.data.IPAddress(
							packet.getAddress().getAddress(), 0);
					TrapFilter filt;
					TrapListener lstnr;
					int i;
					limit = V1listeners.size();
					for (i = 0; i < limit; i++) {
						try {
							SingleListener lstnrObj = (SingleListener) V1listeners
									.elementAt(i);
							filt = (TrapFilter) lstnrObj.filter;
							if (filt.filter(v1data)) {
								lstnr = (TrapListener) lstnrObj.listener;
								lstnr.handle(v1data);
							}
						} catch (Throwable t) {
							System.out.println("listener died.");
							// Stepping i and limit back keeps the loop on the element that slid
							// into the removed slot. Without this, the next listener would be
							// skipped.
							V1listeners.removeElementAt(i);
							i--;
							limit--;
							System.out
									.println("error in handling listener:"+t.toString());
						}
					}
				} else if (version == 1) {
					v2data = null;
					// Both decodes can throw SnmpDecodeException. That is caught below, and then
					// the trap is given to no listener.
					v2data = SnmpAsn1.decodeV2PDU(data, packet.getLength());
					int i;
					limit = this.V2listeners.size();
					for (i = 0; i < limit; i++) {
						try {
							SingleListener lstnrObj = (SingleListener) V2listeners
									.elementAt(i);
							V2TrapFilter filtv2 = (V2TrapFilter) lstnrObj.filter;
							if (filtv2.filter(v2data)) {
								V2TrapListener lstnrv2 = (V2TrapListener) lstnrObj.listener;
								lstnrv2.handle(v2data);
							}
						} catch (Throwable t) {
							System.out.println("listener died.");
							V2listeners.removeElementAt(i);
							i--;
							limit--;
							System.out
									.println("error in handling listener:"+t.toString());
						}
					}
				} else if ( version == 3){
					System.out.println("Received V3 message - discarding");
				} else {
					System.out.println("Received trap with version "+version);
				}
			} catch(com.syrerio.snmp.SnmpDecodeException s) {
				// A malformed message is reported only when tracing is on. The loop then continues
				// with the next datagram.
				if (SnmpV1API.isTracing())
					com.syrerio.snmp.SnmpV1API.trace(s.toString());
			} catch (Throwable e) {
				System.out.println("error in handling Trap:"+e.toString());
			}
		}
	}


	/**
	 * Adds a listener into a subscription list of this receiver.
	 * @param filter the filter that must "allow" this trap to be passed to the listener.
	 * @param listener the object to handle traps that pass thru the filter.
	 **/
	public synchronized void subscribe(TrapListener listener,
			TrapFilter filter) {
		SingleListener l = new SingleListener(listener, filter);
		V1listeners.addElement(l);
	}

	/**
	 * Adds a listener into a subscription list of this receiver.
	 * @param filter the filter that must "allow" this trap to be passed to the listener.
	 * @param listener the object to handle traps that pass thru the filter.
	 **/
	public synchronized void subscribe(V2TrapListener listener,
			V2TrapFilter filter) {
		SingleListener inst = new SingleListener(listener, filter);
		V2listeners.addElement(inst);
	}

	/**
	 * Terminates the receiver thread.
	 */
	public void terminate() {
		// A single byte is the shutdown signal that run() waits for. If sending fails, the
		// receiver keeps running even though terminating is already true.
		byte[] data = new byte[1];
		DatagramPacket d;
		terminating = true;
		try {
			d = new DatagramPacket(data, data.length, InetAddress
					.getLocalHost(), sock.getLocalPort());
			sock.send(d);
		} catch (Exception e) {
			System.out.println("TrapReceiver: not terminated:"+e.toString());
		}
	}

	/**
	 * Removes this listener/filter from the receiver.
	 * Listener and filter are matched with their equals methods.
	 */
	public void unsubscribe(TrapListener listener,
			com.syrerio.snmp.TrapFilter filter) {
		this.unsubscribe(listener, filter, true);
	}

	/**
	 * Removes this listener/filter from the receiver.
	 * Listener and filter are matched with their equals methods.
	 */
	public void unsubscribe(V2TrapListener listener, V2TrapFilter filter) {
		this.unsubscribe(listener, filter, false);
	}

	/**
	 * removes trap listener. If this listener does not exist in the list, trying
	 * to remove has no effect.
	 */
	synchronized void unsubscribe(Object listener, Object filter, boolean v1) {
		// A null listener is ignored. The filter must not be null, because equals is called on it.
		// Only the first matching entry is removed.
		if (listener != null) {
			java.util.Vector list;
			if (v1)
				list = this.V1listeners;
			else
				list = this.V2listeners;
			int limit = list.size();
			SingleListener inst;
			for (int i = 0; i < limit; i++) {
				inst = (SingleListener) list.elementAt(i);
				if (listener.equals(inst.listener)
						&& filter.equals(inst.filter)) {
					list.removeElementAt(i);
					break;
				}
			}
		}
	}

	/** inner class. cares about a single V1 or V2 listener; without a filter it accepts every trap */
	class SingleListener implements TrapFilter, V2TrapFilter {
		/**
		 * The listener is checked against its filter before handle() is called.
		 */
		protected Object listener;

		protected Object filter;

		protected SingleListener(Object l, Object f) {
			listener = l;
			// With no filter, the entry filters itself and accepts every trap. This keeps filter
			// non-null, and the casts to TrapFilter or V2TrapFilter in run() work because this
			// class implements both.
			if (f != null)
				filter = f;
			else
				filter = this;
		}

		public boolean filter(com.syrerio.snmp.SnmpTrap v1trap) {
			return true;
		}

		public boolean filter(com.syrerio.snmp.SnmpV2PDU v2trap) {
			return true;
		}
	}
}
