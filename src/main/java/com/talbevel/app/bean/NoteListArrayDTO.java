/*
 * Wraps a list of NotesListDTO notes with a status string, a maximum-created date and a local
 * checksum.
 */
package com.talbevel.app.bean;

import java.util.List;

public class NoteListArrayDTO {
	
	private String status;
	/**
	 * setNoteList keeps the caller's list instance, so later changes to that list show through
	 * getNoteList.
	 */
	private List<NotesListDTO> noteList;
	private String maxCreatedDat;
	private String serverDataLocalChecksum;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<NotesListDTO> getNoteList() {
		return noteList;
	}
	public void setNoteList(List<NotesListDTO> noteList) {
		this.noteList = noteList;
	}
	public String getMaxCreatedDat() {
		return maxCreatedDat;
	}
	public void setMaxCreatedDat(String maxCreatedDat) {
		this.maxCreatedDat = maxCreatedDat;
	}
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
}
