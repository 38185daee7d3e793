/*
 * Keeps marks in three parallel lists (number, timestamp, name): addMark appends to all three at
 * once, so index i in each getter's array describes the same mark. Each getter copies its list
 * into a new array.
 */
package dsx;

import java.util.ArrayList;

class MarkListStructure
{
	public static final int			MARK_TYPE_NONE	= 0;
	public static final int			MARK_TYPE_PLAY	= 1;
	public static final int			MARK_TYPE_REC	= 2;
  private ArrayList<String>		markNumber 		= new ArrayList<String>();
  private ArrayList<String>		markTimeStamp = new ArrayList<String>();
  private ArrayList<String>		markName 			= new ArrayList<String>();
  private int 				nextMNumber 	= 1; 

  public void addMark(String mnumber, String mtimestamp, String mname)
  {
    // A null number takes the counter, which starts at 1, so two null-numbered adds give "1" then
    // "2". Explicit numbers don't advance it.
    if(mnumber == null)
      markNumber.add(""+(nextMNumber++));
    else
      markNumber.add(mnumber);
    markTimeStamp.add(mtimestamp);
    markName.add(mname);
  }
  
  public String[] getMarkNumbers()
  {
    String[] strArray = new String[markNumber.size()];
    strArray = (String[])markNumber.toArray(strArray);
    return strArray;
  }
  
  public String[] getMarkTimeStamps()
  {
    String[] strArray = new String[markTimeStamp.size()];
    strArray = (String[])markTimeStamp.toArray(strArray);
    return strArray;
  }
  
  public String[] getMarkNames()
  {
    String[] strArray = new String[markName.size()];
    strArray = (String[])markName.toArray(strArray);
    return strArray;
  }
}
