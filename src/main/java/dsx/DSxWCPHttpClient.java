package dsx;

import com.rgb.cmdproc.WCPHttpClient;

/**
 * DSx WCPHttpClient wrapper that gives access to the host address.
 */
public class DSxWCPHttpClient extends WCPHttpClient {

	/**
	 * Create a WCPHTTPClient for DSx.
	 * 
	 * @param HostAddressStr
	 *            the IP address of the host.
	 * @param HostPathStr
	 *            the host path to which commands should be directed.
	 */
	public DSxWCPHttpClient(String HostAddressStr, String HostPathStr) {
		super(HostAddressStr, HostPathStr);
	}

	/**
	 * Create a WCPHTTPClient.
	 * 
	 * @param HostStr
	 *            the host name/IP address of the target.
	 * @param GoFormPath
	 *            the host path to which commands should be directed.
	 * @param ConTimeout
	 *            the default connection timeout.
	 * @throws Exception
	 *             any exceptions thrown by the WCPHttpClient constructor.
	 */
	public DSxWCPHttpClient(String HostStr, String GoFormPath, int ConTimeout)
			throws Exception {

		// The timeout is set after the two-argument constructor runs, so it replaces any value
		// that constructor left.
		this(HostStr, GoFormPath);

		// Set the default timeout.
		this.ConTimeout = ConTimeout;
	}

	/**
	 * Return the IP address of the host.
	 *
	 * @return the IP address.
	 */
	public String getHostAddress() {
		// Exposes the inherited HostAddressStr field.
		return HostAddressStr;
	}
}
