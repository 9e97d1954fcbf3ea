/*
 * Holds the class name, title and package name captured for one started activity; only the first
 * two have getters.
 */
package app.ad.core;

public class ActivityRecord
{
	private String className;

	public String getClassName()
	{
		return this.className;
	}

	private String title;

	public String getTitle()
	{
		return this.title;
	}

	private String packageName;

	public ActivityRecord(String className, String title, String packageName)
	{
		this.className = className;
		this.title = title;
		this.packageName = packageName;
	}
}
