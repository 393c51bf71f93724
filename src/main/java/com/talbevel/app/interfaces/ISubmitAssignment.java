/*
 * Single operation that saves an assignment submission for a course and user. The two boolean
 * flags say which kinds of submission apply, and the two communicators and the file list supply
 * their content.
 */
package com.talbevel.app.interfaces;

import com.talbevel.app.bean.FileChooseDto;

import java.util.ArrayList;

public interface ISubmitAssignment
{
    /**
     * Declared to throw any Exception, so callers must catch or propagate failures.
     */
    void saveAssignmentSubmission(String assignmentId,
                                  boolean isOnlineText,
                                  boolean isFileUpload,
                                  OnlineTextFragmentCommunicator onlineTextFragmentCommunicator,
                                  FileUploadFragmentCommunicator fileUploadFragmentCommunicator,
                                  String courseId, String userId, String submissionDate,
                                  String status, ArrayList<FileChooseDto> uploadedContent) throws Exception;
}
