package com.talbevel.app.bean;

import java.io.Serializable;

/**
 * One organisation category, in the "data" list of OrganisationCategoryDTO.
 */
public class OrganisationCategoryBean implements Serializable {
}
