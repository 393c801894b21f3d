package com.ibm.sysmgt.raidmgr.raidtwgevent;

import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

/**
 * Static helpers that publish event types and event details to the Alert Manager through a service
 * node. Instances hold no state and only trace their construction and finalization.
 */
public class BaseEvent
{

   public BaseEvent()
   {
      TWGRas.entryExit(4L, "NFBaseEvent.NFBaseEvent");
   }


   public void finalize()
   {
      TWGRas.entryExit(4L, "NFBaseEvent.finalize");
   }


   /**
    * This publishes the event details to the Alert Manager
    * 
    * @param eventDetailPublishData - the details being published
    * @param containerName - name of the container
    * @param nlsFileName - the name of the NLS file holding the detail labels
    * @param serviceNode - the servicenode to be used
    */
   public static void publishEventDetails(EventDetailPublishData[] eventDetailPublishData,
                                          String containerName,
                                          String nlsFileName,
                                          ServiceNode serviceNode)
   {

      TWGRas.entry(4L, "NFBaseEvent.publishEventDetails");

      // create event details
      for (int i = 0; i < eventDetailPublishData.length; i++)
      {
         // Each element is built and sent inside its own try. A failure on one entry is logged and
         // the loop goes on with the next. An empty array sends nothing.
         try
         {
            TWGPublishDetail eventDetail = EventDetailPublishData.getEventPublishDetail(eventDetailPublishData[i],
                                                                                        containerName,
                                                                                        nlsFileName);
            // The command is sent asynchronously, so this returns without waiting for the Alert
            // Manager to accept it.
            serviceNode.SendAsynchCommand(new TWGPublishCommand(eventDetail));
         }
         catch (Exception e)
         {
            TWGRas.error(4L, "NFBaseEvent.publishEventDetails: exception! in publish event detail", e);
         }

      }

   }


   /**
    * This publishes the event types to the Alert Manager
    * 
    * @param eventDetailPublishData - the event types being published
    * @param containerName - name of the container
    * @param nlsFileName - the name of the NLS file
    * @param serviceNode - the servicenode to be used
    */
   public static void publishEventTypes(EventDetailPublishData[] eventDetailPublishData,
                                        String containerName,
                                        String nlsFileName,
                                        ServiceNode serviceNode)
   {

      TWGRas.entry(4L, "NFBaseEvent.publishEvent");

      // create event
      for (int i = 0; i < eventDetailPublishData.length; i++)
      {
         // Same per-element handling as publishEventDetails: a bad entry is logged and skipped,
         // and the rest are still sent.
         try
         {
            TWGPublishEventType eventType = EventDetailPublishData.getEventPublish(eventDetailPublishData[i],
                                                                                   containerName,
                                                                                   nlsFileName);
            serviceNode.SendAsynchCommand(new TWGPublishCommand(eventType));
         }
         catch (Exception e)
         {
            TWGRas.error(4L, "NFBaseEvent.publishEvent: exception! in publish event detail", e);
         }

      }

   }

}
