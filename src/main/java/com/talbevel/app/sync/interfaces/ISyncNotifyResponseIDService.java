package com.talbevel.app.sync.interfaces;

/**
 * Told the server id that replaces a local entity id once the server has stored the entity.
 */
public interface ISyncNotifyResponseIDService
{
	public void updateServerID(String localEntityID, String serverResponseID, String entityType);
}
