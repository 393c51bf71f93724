/*
 * Plain holder with getters and setters for a category id, a subcategory flag and a random
 * question count, all kept as strings.
 */
package com.talbevel.app.bean;

/**
 * One question bank category a quiz draws random questions from.
 */
public class QuizQuestionBankDTO {

	private String categoryId;
	/**
	 * The flag is a String, not a boolean, so the caller decides which text means true.
	 */
	private String isSubcategoryFlag;
	/**
	 * The count must be parsed before use as a number; an unset count reads null.
	 */
	private String questionRandomCount;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getIsSubcategoryFlag() {
		return isSubcategoryFlag;
	}

	public void setIsSubcategoryFlag(String isSubcategoryFlag) {
		this.isSubcategoryFlag = isSubcategoryFlag;
	}

	public String getQuestionRandomCount() {
		return questionRandomCount;
	}

	public void setQuestionRandomCount(String questionRandomCount) {
		this.questionRandomCount = questionRandomCount;
	}
}
