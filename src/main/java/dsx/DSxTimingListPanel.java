package dsx;

import com.rgb.gmodules.TimingListCommandListener;
import com.rgb.gmodules.TimingListPanel;

import java.util.StringTokenizer;

public class DSxTimingListPanel  extends TimingListPanel
{
	static final long serialVersionUID = 1L;
	public static final String LBL_EMPTY_ENTRY = "<empty>";
	public static final String LBL_NO_NAME = "<nameless>";
	public static final String LBL_UNDEFINED = "<undefined>";
	
	private static final String SPACE = " ";
	
	public DSxTimingListPanel(String PanelName, TimingListCommandListener pCmdListener, boolean fShowTimingChkBox)
	{
		super(PanelName, pCmdListener, fShowTimingChkBox);
	}
	
	@Override
	// Parses records and fills in GUI (accompanying internal data structure see GetTimingValues()),
	// showing a placeholder in place of the name when a record carries no name fields.
	public void SetList(String LNames[])
	{
		StringTokenizer stkn;
		int i, j, inds;
		String itemStr;
		String token;
		
		// Events stay off while the box is cleared and refilled. They are turned back on even
		// after a parse failure.
		fEventsEnabled = false;
		TListBox.removeAllItems();
		i = 0;
		
		try 
		{
			while (i < LNames.length) 
			{
				stkn = new StringTokenizer(LNames[i], SPACE);
				token = stkn.nextToken();
				try 
				{
					inds = Integer.parseInt(token);
				} 
				catch (Exception e) 
				{
					// A non-numeric first token uses the record's position, e.g. the third record
					// gets 3.
					inds = i + 1;
				}
				itemStr = inds + ". ";
				// Counts only the tokens after the first, e.g. an index, one name and 13 values
				// give 14.
				switch (stkn.countTokens()) 
				{
					case 0:
					itemStr += token;
					break;
					case 1:
					itemStr += LBL_EMPTY_ENTRY;
					break;
					case 13:
					itemStr += LBL_NO_NAME; // Only the 13 timing fields follow the index.
					break;
					case 14:
					itemStr += stkn.nextToken(); // Single-word name.
					break;
					default:
					// Multi-word name: take everything before the trailing 13 timing fields.
					while (stkn.countTokens() > 13)
					{
						itemStr += stkn.nextToken() + SPACE;
					}
					break;
				}
				for (j = 0; j < 13; j++) 
				{
					if (stkn.hasMoreTokens()) 
					{
						// An index outside TimingValues throws, disables the panel and leaves the
						// list partly filled.
						TimingValues[inds-1][j] = stkn.nextToken();
					} 
					else 
					{
						// Records short of 13 timing fields are padded with "0".
						TimingValues[inds-1][j] = "0";
					}
				}
				TListBox.addItem(itemStr);
				i++;
			}
			TListBox.setSelectedIndex(SelIndex);
			
		} catch (Exception e)
		{
			SetPanelEnabled(false);
		}
		
		fEventsEnabled = true;
	}
}
