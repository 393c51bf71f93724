/*
 * Holds a single ParticipantListArrayDTO reference, which stays null until setDataDto is called.
 */
package com.talbevel.app.bean;

public class CourseParticipationListDTO {
	ParticipantListArrayDTO dataDto = null;

	public ParticipantListArrayDTO getDataDto() {
		return dataDto;
	}

	public void setDataDto(ParticipantListArrayDTO dataDto) {
		this.dataDto = dataDto;
	}
}
