package com.ibm.sysmgt.storage.api;

/**
 *  VPD (Vital Product Data) descriptor page.
 *
 **/

public class ElementDescPage extends StorageData implements Cloneable 
{

        /**
         *  Page code.
         **/
        public byte bPageCode;

        /**
         *  Reserved.
         **/
        public byte bResv1;

        /**
         *  Length of the page.
         **/
        public short sPageLength;

        /**
         *  Generation code.
         **/
        public int  iGenerationCode;

        /**
         *  VPD data.
         **/
        public char caVpdData[] = new char[432];

};
