package com.talbevel.app.bean;

public class AdminParticipantListDTO {
}
