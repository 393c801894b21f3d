package com.ibm.sysmgt.storage.api;

/**
 *  State data for a physical device.
 **/

public class DevState implements Cloneable
{
        /**
         *  Channel initiator number.
         **/
        public byte bInitiator;

        /**
         *  Other device characteristics.
         **/
        public byte bParameters;

        /**
         *  Miscellaneous flags.
         **/
        public byte bMiscFlag;

        /**
         *  Current device state.
         **/
        public byte bState;

        /**
         *  Size of drive in blocks.
         **/
        public int  iBlockCount;

        /**
         *  Device identifier provided by firmware.
         **/
        public byte bDeviceId[] = new byte[28];

        /**
         *  FRU (Field Replaceable Unit) number.
         **/
        public String sFruNumber;

};
