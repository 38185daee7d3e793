/*
 * Runs one command string on its own thread through the command processor and passes the reply to
 * an optional CommandWaiter. It substitutes "Finished" when DSxUtils.isNull flags the reply, so
 * the waiter still sees a non-null reply.
 */
package dsx;

public class CommandThread extends Thread
	{
	private String theCommand;
	private String reply = "";
	private CommandWaiter cmdWaiter;
	private DSxTCmdProcessor pCmdProc;
	private static final String MSG_FINISHED = "Finished";
	
	public CommandThread(String command, CommandWaiter waiter, DSxCmdManager dsxCmdMgr)
		{
		theCommand = command;
		cmdWaiter = waiter;
		pCmdProc = dsxCmdMgr.getCmdProcessor();
		}
	
	@Override
	public void run()
		{
		reply = "";
		reply = pCmdProc.directCmdExecute(theCommand);

		if (cmdWaiter != null)
			{
			if (DSxUtils.isNull(reply))
				reply = MSG_FINISHED;
			cmdWaiter.setReply(reply);
			}
		}
	
	public String getReply()
		{
		return reply;
		}

	}
