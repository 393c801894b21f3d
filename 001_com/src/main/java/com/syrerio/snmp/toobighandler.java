package com.syrerio.snmp;

class toobighandler extends Thread {

    private final static String COPYRIGHT =
        "\nLicensed Materials - Property of IBM\n" + "\n" +
        "5698-TKS\n" + "\n" +
        "Copyright IBM Corp. 1999, 2001 All Rights Reserved\n" + "\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with IBM Corp.\n";


   private PendingResponse pend;
   private SnmpPDU rspPDU;

   toobighandler(PendingResponse pend) {
      this.pend = pend;
      // The response is decoded in the constructor, on the creating thread, before run starts.
      rspPDU = pend.session.decodeMessage(pend.pack.getData(),
                                          pend.pack.getLength());

   }

   public void run() {

      int numvarbinds = rspPDU.varBindListSize();

      // a response with fewer than two varbinds cannot be split
      if (numvarbinds < 2) {
         return;
      }

      // The second PDU starts as a copy of the full response and keeps only the upper half.
      SnmpPDU secondPDU = pend.session.makePDU(rspPDU);

      // split request list into first half, and the rest
      for (int i = numvarbinds / 2 - 1; i >= 0; i--) {
         secondPDU.removeVarBindAt(i);
      }

      for (int j = numvarbinds - 1; j >= (numvarbinds / 2); j--) {
         rspPDU.removeVarBindAt(j);
      }

      // May need to break it down a little farther if still too big
      // - would require a list in this class itself containing the
      // [sub]requests to be performed.

      // invoke a sync call.  generr/toobig would be in rspPDU
      // after this call

      rspPDU = pend.session.send(rspPDU);

      // The second half is sent only if the first succeeded; otherwise its original varbinds are
      // appended unsent and the first half's error stands.
      if (rspPDU.errorStatus == 0) {
      // invoke a sync call.  generr/toobig would be in secondPDU
      // after this call

      secondPDU = pend.session.send(secondPDU);

      // errorIndex is 1-based over the merged list, so a second-half error at 1 after a 2-varbind
      // first half becomes 3.
      if (secondPDU.errorIndex != 0)
          secondPDU.errorIndex += rspPDU.varBindListSize();
      }

      // merge PDUs
      for (int i = 0; i < secondPDU.varBindListSize(); i++) {
         rspPDU.addVarBind(secondPDU.varBindAt(i));
      }
      // A first-half error takes precedence over a second-half error.
      if (rspPDU.errorStatus == 0) {
         rspPDU.errorStatus = secondPDU.errorStatus;
         rspPDU.errorIndex = secondPDU.errorIndex;
      }

      // The original correlator is restored so the pending request matches this merged response.
      rspPDU.correlator = pend.correlator;
      pend.handleResponse(rspPDU);
      // Elapsed time runs from the original send, so it includes both split requests.
      int elapsedTime = (int)(System.currentTimeMillis() - pend.sendTime);
      pend.session.stats.incrReceives(elapsedTime,
                                      rspPDU.varBindListSize());
      SnmpV1API.getSnmpStats().incrReceives(elapsedTime,
                                            rspPDU.varBindListSize());
      if (SnmpV1API.isTracing())
          SnmpV1API.trace("<== Response received thread = " +
                          Thread.currentThread() +
                          "\n" + rspPDU);

   }

}
