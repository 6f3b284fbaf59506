/*
 * Exception raised by the XSL helper; each constructor only forwards a message, a cause, or both
 * to BdlException.
 */
package lu.solronix.util.xsl;

import lu.solronix.util.common.BdlException;

public class XslException extends BdlException
{
	private static final long serialVersionUID = 1L;

	public XslException(Throwable t)
	{
		super(t);
	}

	public XslException(String msg)
	{
		super(msg);
	}

	public XslException(String msg, Throwable t)
	{
		super(msg, t);
	}
}
