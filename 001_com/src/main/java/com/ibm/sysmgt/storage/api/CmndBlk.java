package com.ibm.sysmgt.storage.api;

/**
 *
 *  Command block used by JCRMController API method calls that issue commands.
 *
 **/

public class CmndBlk extends StorageData implements Cloneable 
{

        /**
         *  Operation code identifying the desired command.
         **/
	public int iCmndOpCode;

        /**
         *  Sub operation code; combined with the opcode this forms the
         *  command type pair.
         **/
	public int iCmndSubOpCode;

        /**
         *  Command specific control value.
         **/
	public int iCmndCntrlField;

        /**
         *  Reserved.
         **/
	public int iResv1;

        /**
         *  Data address.
         **/
	public DataAddr oDataAddr;

};
