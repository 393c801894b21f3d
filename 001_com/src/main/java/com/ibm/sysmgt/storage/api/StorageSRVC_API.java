/*
 * A public interface that declares no methods, so implementing it requires nothing.
 */
package com.ibm.sysmgt.storage.api;

public interface StorageSRVC_API
{
}//eof
