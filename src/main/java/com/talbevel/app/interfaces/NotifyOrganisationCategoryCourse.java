/*
 * Single callback that passes an untyped object to notify the receiver.
 */
package com.talbevel.app.interfaces;

public interface NotifyOrganisationCategoryCourse
{
	public void notifyOrganisationCategoryCourse(Object object);
}
