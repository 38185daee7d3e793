package dsx;

class CPStateManager 
	{
	private static CPStateManager theInstance = null;
	private DSxControlPanel theCP = null;
	
	private CPStateManager()
		{
		}
	
	/**
	 * Only the first call takes effect. Later calls are ignored, even with a different panel.
	 */
	public static void init(DSxControlPanel cp)
		{
		if (theInstance == null)
			{
			theInstance = new CPStateManager();
			theInstance.theCP = cp;
			}
		}
	
	/**
	 * Before init the status change is dropped and only a trace is printed.
	 */
	public static void changeStatus(int newStatus)
		{
		if (theInstance == null)
			{
			Exception e = new Exception("CPStateManger is not initialized.");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return;
			}
		theInstance.theCP.statusChangeManager(newStatus);
		}
	}
