/*
 * Blocks the calling thread until another thread sets a non-null reply, checking every two
 * seconds; the volatile field makes the other thread's write visible here.
 */
package dsx;

public class CommandWaiter extends Thread
{
	private volatile Object reply = null;

	public void setReply(Object obj)
	{
		reply = obj;
	}

	public Object waitForReply()
	{
		if (reply == null)
			{
			while (reply == null)
				{
				try { Thread.sleep(2000); }
				catch (InterruptedException e) {}
				}
			}
		return reply;
	}
}
