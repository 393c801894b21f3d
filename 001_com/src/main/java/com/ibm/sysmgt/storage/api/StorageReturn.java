/*
 * A package-private contract for result objects that store a return code plus zero to five extra
 * int values, with one SetValues overload per count.
 */
package com.ibm.sysmgt.storage.api;

interface StorageReturn
{
  void SetValues(int ReturnCode );
  void SetValues(int ReturnCode, int Value1  );
  void SetValues(int ReturnCode, int Value1, int Value2  );
  void SetValues(int ReturnCode, int Value1, int Value2, int Value3  );
  void SetValues(int ReturnCode, int Value1, int Value2, int Value3, int Value4  );
  void SetValues(int ReturnCode, int Value1, int Value2, int Value3, int Value4, int Value5  );

}//eof
