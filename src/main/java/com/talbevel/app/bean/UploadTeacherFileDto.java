package com.talbevel.app.bean;

/**
 * A file a teacher attached, with the topic, block and submission it belongs to, for
 * UploadTeacherFileAttachmentService.
 */
public class UploadTeacherFileDto {

	private String fileSubmitId;
	private String submitServerId;
	private String filePath;
	private String fileName;
	private String topicId;
	private String blockId;

	public String getFileSubmitId() {
		return fileSubmitId;
	}

	public String getSubmitServerId() {
		return submitServerId;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getBlockId() {
		return blockId;
	}
}
