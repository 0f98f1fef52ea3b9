/*
 * Contract the application class implements to supply SOAPManager's endpoint settings and
 * credentials.
 */
package it.ixrafen.wslibrary;

public interface WSApplication
{
	public String getNamespace();
	public String getUrl();
	public int getTimeout();
	public String getUsername();
	public String getPassword();
}
