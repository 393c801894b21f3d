package com.ibm.sysmgt.storage.api;

/**
 *
 *  This class stores hardware information for the controller.
 *
 **/

public class HardwareDesc implements Cloneable 
{
        /**
         *  Type of board.
         **/
        public byte bBoardDesc[] = new byte[8];

        /**
         *  Type of processor on board.
         **/
        public byte bProcessor[] = new byte[8];

        /**
         *  Channel type count.
         **/
        public byte bNoChanType;

        /**
         *  Host interface type count.
         **/
        public byte bNoHostIntType;

        /**
         *  Compression.
         **/
        public byte bCompression;

        /**
         *  NVRAM type.
         **/
        public byte bNvramType;

        /**
         *  NVRAM size.
         **/
        public int iNvramSize;

};
