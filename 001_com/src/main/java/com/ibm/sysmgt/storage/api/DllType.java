package com.ibm.sysmgt.storage.api;

/**
 *  Wrapper Class for Dll Type
 **/

public class DllType extends Type implements Cloneable {};
