/*
 * Builds the alert-manager publish records for one RAID event type or one event detail from a
 * stored qualifier path, a list of raw strings and an optional EventDetailData. getEventPublish
 * turns the raw strings into prefixed NLS keys for a TWGPublishEventType, while
 * getEventPublishDetail wraps a single localized TWGDetail in a TWGPublishDetail under the same
 * container and qualifier.
 */
package com.ibm.sysmgt.raidmgr.raidtwgevent;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;

import java.util.Locale;

class EventDetailPublishData
{

   public static final String PREFACE_REPLACEMENT = "event.qualifier.";

   public String[] _qualifier;

   public EventDetailData _detail;

   public String[] _rq;


   /**
    * Leaves _detail null, so objects built this way suit getEventPublish only.
    */
   public EventDetailPublishData(String[] qualifier, String[] rq)
   {
      this._qualifier = qualifier;
      this._rq = rq;
      _detail = null;
   }


   public EventDetailPublishData(String[] qualifier, String[] rq, EventDetailData detail)
   {
      this._qualifier = qualifier;
      this._rq = rq;
      _detail = detail;
   }


   public EventDetailPublishData(String[] qualifier, EventDetailData detail)
   {
      this._qualifier = qualifier;
      _detail = detail;
      this._rq = null;
   }


   public static TWGPublishEventType getEventPublish(EventDetailPublishData eventDetailPublishData,
                                                     String containerName,
                                                     String nlsFileName)
   {

      TWGPublishEventType eventType = null;
      // _rq must be non-null here; the qualifier-and-detail constructor leaves it null. _rq itself
      // stays unchanged and only the copy is prefixed: for _rq {"a","b"}, tmpRQ becomes
      // {"event.qualifier.a","event.qualifier.b"}.
      String[] tmpRQ = new String[eventDetailPublishData._rq.length];

      if (PREFACE_REPLACEMENT != null)
      {
         for (int cnt = 0; cnt < eventDetailPublishData._rq.length; cnt++)
         {
            tmpRQ[cnt] = PREFACE_REPLACEMENT + eventDetailPublishData._rq[cnt];
         }
      }
      try
      {
         eventType = new TWGPublishEventType(containerName, eventDetailPublishData._qualifier,
                                             1, tmpRQ, nlsFileName,
                                             0);
      }
      catch (Exception e)
      {
         // A construction failure is only logged, so callers receive null instead of an exception.
         JCRMUtil.ErrorLog("EventDetailPublishData:getEventPublish exception! TWGPublishEventType() " + e);
      }

      return eventType;
   }


   /**
    * This static method returns a TWGPublishDetail object from an EventDetailPublishData
    * object
    * 
    * @param eventDetailPublishData - an EventDetailPublishData object
    * @param containerName - the name of a publish container
    * @param nlsFileName - the name of the NLS file holding the detail label
    * @return TWGPublishDetail object formed from the contents of the EventDetailPublishData
    */
   public static TWGPublishDetail getEventPublishDetail(EventDetailPublishData eventDetailPublishData,
                                                        String containerName,
                                                        String nlsFileName)
   {
      // _detail must be set, since EventDetailData.getEventDetail reads its fields, and the
      // rq-only constructor leaves it null. The detail label is localized through the named NLS
      // file, while the publish detail itself uses the default locale.
      TWGPublishDetail pubDetail = new TWGPublishDetail(containerName, eventDetailPublishData._qualifier, Locale
          .getDefault());
      if (pubDetail != null)
      {
         pubDetail.addDetail(EventDetailData.getEventDetail(eventDetailPublishData._detail, nlsFileName));
      }
      else
      {
         JCRMUtil.ErrorLog("EventDetailPublishData:getEventPublishDetail pubdetail is null ");
      }
      return pubDetail;
   }

}
