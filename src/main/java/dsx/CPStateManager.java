/*
 * Routes status changes to control panels. init records a fallback panel once, setPanelShown
 * maintains the list of shown panels, and changeStatus sends the new status to every shown panel,
 * or to the fallback when none is shown.
 */
package dsx;

class CPStateManager 
	{
	private static CPStateManager theInstance = null;
	private DSxControlPanel theCP = null;
	private java.util.Vector<DSxControlPanel> shownCPs = new java.util.Vector<DSxControlPanel>();
	
	private CPStateManager()
		{
		}
	
	public static void init(DSxControlPanel cp)
		{
		// Only the first call takes effect; later calls keep the first panel.
		if (theInstance == null)
			{
			theInstance = new CPStateManager();
			theInstance.theCP = cp;
			}
		}
	
	/**
	 * The panels of the shown layout, those polling, receive the status changes; while none is
	 * shown, the first panel does.
	 */
	public static void setPanelShown(DSxControlPanel cp, boolean fShown)
		{
		if (theInstance != null)
			{
			// Removing before adding keeps each panel in the list at most once.
			theInstance.shownCPs.remove(cp);
			if (fShown)
				theInstance.shownCPs.add(cp);
			}
		}

	public static void changeStatus(int newStatus)
		{
		if (theInstance == null)
			{
			Exception e = new Exception("CPStateManger is not initialized.");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return;
			}
		if (theInstance.shownCPs.isEmpty())
			theInstance.theCP.statusChangeManager(newStatus);
		// Iterating over a copy lets a panel's handler change the shown list without disturbing
		// this loop.
		for (DSxControlPanel cp : new java.util.Vector<DSxControlPanel>(theInstance.shownCPs))
			cp.statusChangeManager(newStatus);
		}
	}
