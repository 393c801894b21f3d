package com.ibm.sysmgt.raidmgr.raidtwgevent;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;

/**
 * This class is used to store the details of the detail content of a given alert
 */
class EventDetailData
{

   public String _id;

   public int _datatype;

   public String _label;


   /**
    * EventDetailData constructor - an object of this class contains all the elements needed to create a
    * detail object and eventually add it to an event object
    * 
    * @param detailID - the order number within the list of alert details
    * @param detaillabel - the NLS label which indexes the NLS string for the detail description
    * @param DetailDatatype - the datatype of the detail
    */
   public EventDetailData(String detailID, String detaillabel, int DetailDatatype)
   {
      this._id = detailID;
      this._label = detaillabel;
      this._datatype = DetailDatatype;
   }


   /**
    * This static method creates a TWGDetail object from an EventDetailData object
    * 
    * @param eventDetail - an EventDetailData object which holds the various elements of a detail
    * @param nlsFileName - the name of the NLS file in which the data resides
    * @return returns a newly created TWGDetail object
    */
   public static TWGDetail getEventDetail(EventDetailData eventDetail, String nlsFileName)
   {
      String detailLabel;
      // The label is looked up in the NLS bundle for the JVM default locale. If the bundle or key
      // cannot be read, the label key itself becomes the text, so a detail is still built.
      try
      {
         detailLabel = MultiLocaleBundle.getSharedBundle(nlsFileName).GetBundleForLocale(Locale.getDefault())
             .getString(eventDetail._label);
      }
      catch (Exception e)
      {
         JCRMUtil.ErrorLog("EventDetailData:getEventDetail - exception!" + e);
         // use default en-us string
         detailLabel = eventDetail._label;
      }

      // The id and datatype are passed through unchanged; only the label is localized.
      return new TWGDetail(eventDetail._id, detailLabel, null, eventDetail._datatype);
   }

}
