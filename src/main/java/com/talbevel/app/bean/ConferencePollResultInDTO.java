package com.talbevel.app.bean;

/**
 * The voting result of a conference poll, under "votingresult".
 */
public class ConferencePollResultInDTO {
}
